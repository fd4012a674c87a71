package io.velbetia.gamechanger.fan_engagement.lineup_predictor

import io.velbetia.gamechanger.models.Player

/**
 * A user's lineup prediction, stored on the device per matchID: the [formation] (e.g. "4-4-2") and
 * the player chosen for each of its positions ("GK", "DEF1", "MID2", ...).
 */
data class LineupPrediction(
    val matchID: String,
    val formation: String,
    val players: Map<String, Player>
)
