package io.velbetia.gamechanger.models.stream_amg_video

import java.io.Serializable

/** A titled row of the video feed; [alternateColor] shows it in the alternate colours. */
data class VideoSection(
    var id: String? = null,
    var name: String? = null,
    var itemData: List<BrivoLixVideoData?>? = null,
    var alternateColor: Boolean? = null,
    var pageSize: Int? = null
) : Serializable
