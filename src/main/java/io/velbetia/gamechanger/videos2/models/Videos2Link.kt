package io.velbetia.gamechanger.videos2.models

/**
 * A web link row of the video feed.
 */
data class Videos2Link(
    val url: String? = null
)
