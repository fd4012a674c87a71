package io.velbetia.gamechanger.models

import java.io.Serializable

/** A titled group of a player's position stats (e.g. "Attack": goals, shots...). */
data class StatGroup(
    val title: String? = null,
    val stats: List<Stat>? = null
) : Serializable {

    data class Stat(
        val label: String? = null,
        val value: String? = null
    ) : Serializable
}
