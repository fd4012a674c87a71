package io.velbetia.gamechanger.models.search

/** The news search answer; [Hits.found] is the number of matching articles. */
data class NewsSearch(val hits: Hits = Hits()) {

    data class Hits(val found: Int = 0)
}
