package io.velbetia.gamechanger.models.aggregatedfeed

import io.velbetia.gamechanger.models.match_centre.TeamDatum
import java.io.Serializable

/** The match of an aggregated feed item: its two sides, home first. */
data class AggregatedMatchData(val teamData: List<TeamDatum> = emptyList()) : Serializable
