package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** A side's match statistics, as the match data feed names them. */
data class TeamStats(
    val possessionPercentage: Double? = null,
    val totalScoringAtt: Int? = null,
    val ontargetAttAssist: Int? = null,
    val blockedScoringAtt: Int? = null,
    val goalAssist: Int? = null,
    val wonCorners: Int? = null,
    val totalCross: Int? = null,
    val accurateFwdZonePass: Int? = null,
    val totalOffside: Int? = null,
    val aerialWon: Int? = null,
    val fkFoulLost: Int? = null,
    val totalPass: Int? = null,
    val accuratePass: Int? = null,
    val totalTackle: Int? = null,
    val wonTackle: Int? = null,
    val totalYelCard: Int? = null,
    val totalRedCard: Int? = null
) : Serializable
