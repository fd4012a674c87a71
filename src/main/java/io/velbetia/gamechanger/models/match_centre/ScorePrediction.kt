package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** The user's predicted score for a fixture; [predictionID] is the fixture's matchID. */
data class ScorePrediction(
    val predictionID: String? = null,
    val homePrediction: Int = 0,
    val awayPrediction: Int = 0
) : Serializable {

    /** The key the prediction is stored under. */
    val matchID: String
        get() = predictionID.orEmpty()
}
