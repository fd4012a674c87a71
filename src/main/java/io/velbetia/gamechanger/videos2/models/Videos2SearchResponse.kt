package io.velbetia.gamechanger.videos2.models

/**
 * One page of video search results for the caller that tagged the search; total counts all
 * matches.
 */
data class Videos2SearchResponse(
    val tag: String?,
    val data: List<Videos2Data>,
    val total: Int
)
