package io.velbetia.gamechanger.videos2.streamline.models

import java.io.Serializable

/**
 * Live stream data of an event: the fixture it covers and its streams (mediaType "video" or
 * "audio"; a stream is available once it has an assetID).
 */
data class StreamingData(
    val matchID: String? = null,
    val assetData: List<StreamingAsset>? = null
) : Serializable

data class StreamingAsset(
    val assetID: String? = null,
    val mediaType: String = ""
) : Serializable
