package io.velbetia.gamechanger.videos2.streamline.models

import com.google.gson.JsonObject

/**
 * One video advert slot, kept in the shape the API sends so it can be stored and read back whole.
 */
data class StreamlineAd(
    val id: String? = null,
    val type: String? = null,
    val attributes: JsonObject? = null
)
