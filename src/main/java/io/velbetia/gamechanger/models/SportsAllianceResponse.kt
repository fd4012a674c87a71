package io.velbetia.gamechanger.models

/** The Sports Alliance sign-in token answer (OAuth fields). */
data class SportsAllianceResponse(
    val access_token: String? = null,
    val refresh_token: String? = null,
    val expires_in: Long? = null
)
