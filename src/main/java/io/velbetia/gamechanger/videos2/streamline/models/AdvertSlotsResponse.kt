package io.velbetia.gamechanger.videos2.streamline.models

/**
 * The video advert slots: {"data": [...]}.
 */
data class AdvertSlotsResponse(
    val data: List<StreamlineAd>? = null
)
