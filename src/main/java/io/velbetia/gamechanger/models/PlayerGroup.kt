package io.velbetia.gamechanger.models

import java.io.Serializable

/** A squad section (e.g. "Goalkeepers") and its players, as the squad-by-position API gives it. */
data class PlayerGroup(
    val title: String? = null,
    val players: List<Player> = emptyList()
) : Serializable
