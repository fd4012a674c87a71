package io.velbetia.gamechanger.models

/** A goal, card or substitution of a line-up player, shown as an icon beside his name. */
data class MatchEvent(
    val eventType: String?,
    val playerName: String?,
    val time: String?
)
