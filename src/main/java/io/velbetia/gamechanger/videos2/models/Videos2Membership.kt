package io.velbetia.gamechanger.videos2.models

/**
 * A video membership level (keyed by its entitlement) with the texts shown on content it locks.
 */
data class Videos2Membership(
    val entitlement: String? = null,
    val lockedVideoTitle: String = "",
    val lockedVideoMessage: String = ""
)
