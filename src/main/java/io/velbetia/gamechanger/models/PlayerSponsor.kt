package io.velbetia.gamechanger.models

import java.io.Serializable

/** An entry of [PlayerProfileData.sponsorsArray]. */
data class PlayerSponsor(
    val sponsorImageKey: String? = null,
    val sponsorLink: String? = null
) : Serializable
