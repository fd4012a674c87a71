package io.velbetia.gamechanger.models

import java.io.Serializable

/** A squad player of the squad API (v2), used by the video screens. */
data class PlayerNew(
    val id: String = "",
    val attributes: PlayerAttributes? = null
) : Serializable
