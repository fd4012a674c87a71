package io.velbetia.gamechanger.models

import java.io.Serializable

/** A club of a player's career with his appearances there. */
data class CareerHistory(
    val dateString: String? = null,
    val clubName: String? = null,
    val appearances: String? = null,
    val clubCrestKey: String? = null
) : Serializable
