package io.velbetia.gamechanger.models.match_centre

import java.io.Serializable

/** One side of a [Fixture] (index 0 home, 1 away): names, crest, score, line-up and team stats. */
data class TeamDatum(
    val teamID: String? = null,
    val teamName: String? = null,
    val shortTeamName: String? = null,
    val teamNameInitials: String? = null,
    val teamCrest: String? = null,
    val teamCrestCustom: String? = null,
    val score: String? = null,
    val penaltyShootOutScore: String? = null,
    val teamPlayers: List<TeamPlayer>? = null,
    val teamStats: TeamStats? = null
) : Serializable
