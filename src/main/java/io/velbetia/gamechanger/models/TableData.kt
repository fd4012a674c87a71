package io.velbetia.gamechanger.models

import java.io.Serializable

/** A competition's league table; [teamID] is set by the app to the team it is shown for. */
data class TableData(
    val competitionID: Int? = null,
    val competitionName: String? = null,
    val leagueTable: LeagueTable = LeagueTable(),
    var teamID: String? = null
) : Serializable {

    data class LeagueTable(val teamStandings: List<TeamStanding> = emptyList()) : Serializable
}
