package io.velbetia.gamechanger.models

import java.io.Serializable

/** The attributes of a [PlayerNew]. */
data class PlayerAttributes(
    val playerName: String? = null,
    val playerKnownName: String? = null
) : Serializable
