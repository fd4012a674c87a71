package io.velbetia.gamechanger.viewmodels

/**
 * Answer of the matches list call: {"data": [{"attributes": fixture}, ...]}.
 */
data class MatchesResponse(
    val data: List<MatchesResponseData>? = null
)
