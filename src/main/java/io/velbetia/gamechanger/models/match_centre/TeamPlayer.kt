package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** A player of a [TeamDatum] line-up with his goals, bookings, substitutions and match stats. */
data class TeamPlayer(
    val playerID: String? = null,
    val knownName: String = "",
    val surname: String? = null,
    val shirtNumber: String? = null,
    val position: String? = null,
    val status: String? = null,
    val goals: List<Goal>? = null,
    val bookings: List<Booking>? = null,
    val substitution: List<Substitution>? = null,
    val playerStats: PlayerStats? = null
) : Serializable {

    data class Goal(
        val type: String? = null,
        val time: String? = null
    ) : Serializable

    /** The player who came on for this one, and when. */
    data class Substitution(
        val subOnKnownName: String = "",
        val subOnSurname: String? = null,
        val time: String? = null
    ) : Serializable

    data class PlayerStats(
        val wonTackle: Int? = null,
        val totalScoringAtt: Int? = null,
        val accuratePass: Int? = null,
        val saves: Int? = null,
        val keeperPickUp: Int? = null,
        val punches: Int? = null
    ) : Serializable
}
