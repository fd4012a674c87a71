package io.velbetia.gamechanger.models.news

/** A fixture named by a fixtures list block of a news article. */
data class MatchSummary(
    val matchID: String? = null,
    val season: String? = null,
    val squad: String? = null
)
