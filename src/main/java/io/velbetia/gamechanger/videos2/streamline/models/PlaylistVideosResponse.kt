package io.velbetia.gamechanger.videos2.streamline.models

/**
 * One playlist with its videos: {"data": {"id", "attributes", "relationships": {"videos":
 * {"data": [...]}}}}.
 */
data class PlaylistVideosResponse(
    val data: Playlist = Playlist()
)
