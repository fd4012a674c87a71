package io.velbetia.gamechanger.videos2.streamline.models

import java.io.Serializable

/**
 * Content linked to an event, e.g. the video and audio streams of a live event.
 */
data class Relationships(
    val content: List<StreamlineContent>? = null
) : Serializable
