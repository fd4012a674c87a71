package io.velbetia.gamechanger.models

import java.io.Serializable

/**
 * The app configuration the club API serves (`data.attributes` of the config call): shared app
 * settings under [core] and football settings under [sport].
 */
data class ConfigResponse(
    val core: Core? = null,
    val sport: SportConfigWrapper? = null
) : Serializable {

    data class Core(
        val liveDomain: String = "",
        val stylesheet: String? = null,
        val appVersions: AppVersions? = null,
        val ecommerceLinks: List<EcommerceLink>? = null,
        val ticketingLinks: List<TicketingLink>? = null,
        val social: Social? = null
    ) : Serializable

    data class AppVersions(val android: AppVersion? = null) : Serializable

    data class AppVersion(val minVersionNumber: Int? = null) : Serializable

    data class Social(val socialMediaLinks: List<SocialLink>? = null) : Serializable
}
