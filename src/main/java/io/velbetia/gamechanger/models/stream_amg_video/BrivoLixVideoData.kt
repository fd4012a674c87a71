package io.velbetia.gamechanger.models.stream_amg_video

/** The video feed's items under the provider's name: a [VideoData]. */
class BrivoLixVideoData : VideoData()
