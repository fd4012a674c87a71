package io.velbetia.gamechanger.videos2.streamline.models

/**
 * A video playlist. A title containing "[HIDE]" is shown without its title text.
 */
data class Playlist(
    val id: String? = null,
    val attributes: PlaylistAttributes = PlaylistAttributes(),
    val relationships: PlaylistRelationships = PlaylistRelationships()
)

data class PlaylistAttributes(
    val title: String = "",
    val imageData: PlaylistImageData = PlaylistImageData()
)

data class PlaylistImageData(
    val imageKey: String = ""
)

data class PlaylistRelationships(
    val videos: PlaylistVideos = PlaylistVideos()
)

data class PlaylistVideos(
    val data: List<StreamlineContent> = emptyList()
)
