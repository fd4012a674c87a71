/*
 * Sealed set of the sections a player profile screen can show: biography, stat groups with an
 * optional season name, news for a search query, videos with a click callback, and moments from an
 * optional collection.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import io.velbetia.gamechanger.models.StatGroup
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.videos2.models.Videos2Data

sealed class PlayerProfileSection {
    data class Bio(
        val name: String,
        val shirtNumber: String,
        val position: String,
        val quote: String?,
        val bio: String,
        val imageUrl: String,
    ): PlayerProfileSection()
    data class Stats(val statGroups: List<StatGroup>, val seasonName: String?): PlayerProfileSection()
    /**
     * Defaults to loading with no news, so a section can be built from its query alone before
     * results exist.
     */
    data class Articles(
        val searchQuery: String,
        val newsItems: List<News> = emptyList(),
        val isLoading: Boolean = true,
    ): PlayerProfileSection()
    data class Videos(
        val title: String,
        val videos: List<Videos2Data>,
        val onItemClick: (Videos2Data) -> Unit = {},
    ): PlayerProfileSection()
    data class Moments(val collection: String?): PlayerProfileSection()
    data class ButtonItem(val label: String)
}
