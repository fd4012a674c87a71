package io.velbetia.gamechanger.models.stream_amg_video

import java.io.Serializable

/** The video feed: a flat list of videos ([itemData]) or titled [sections] of them. */
data class VideoFeed(
    val sections: List<VideoSection>? = null,
    val itemData: List<BrivoLixVideoData?>? = null
) : Serializable
