package io.velbetia.gamechanger.videos2.streamline.models

import java.io.Serializable

/**
 * The Mux asset of a video: playback ids with their policy ("public" or "signed"), the id a live
 * stream plays from, its duration in seconds, image tokens and status ("active" while live).
 */
data class AssetData(
    val playbackIds: List<PlaybackId>? = null,
    val activeAssetPlaybackId: String? = null,
    val duration: Double? = null,
    val thumbnailToken: String? = null,
    val storyboardToken: String? = null,
    val status: String? = null
) : Serializable

data class PlaybackId(
    val id: String? = null,
    val policy: String? = null
) : Serializable
