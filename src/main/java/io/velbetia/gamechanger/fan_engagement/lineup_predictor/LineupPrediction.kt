package io.velbetia.gamechanger.fan_engagement.lineup_predictor

/**
 * A user's lineup prediction, stored on the device per matchID.
 */
data class LineupPrediction(
    val matchID: String
)
