package io.velbetia.gamechanger.videos2.streamline.models

/**
 * The playlists: {"data": [playlist, ...]}.
 */
data class PlaylistResponse(
    val data: List<Playlist>? = null
)
