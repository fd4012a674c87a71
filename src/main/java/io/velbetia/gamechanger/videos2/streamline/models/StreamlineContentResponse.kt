package io.velbetia.gamechanger.videos2.streamline.models

/**
 * A single video by id: {"data": {...}}.
 */
data class StreamlineContentResponse(
    val data: StreamlineContent? = null
)
