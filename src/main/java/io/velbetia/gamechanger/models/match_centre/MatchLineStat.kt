package io.velbetia.gamechanger.models.match_centre

/** A match stat drawn as a bar split between home and away ([isPercent] for possession). */
data class MatchLineStat(
    val label: String,
    val homeStat: Double,
    val awayStat: Double,
    val isPercent: Boolean
)
