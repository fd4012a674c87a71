package io.velbetia.gamechanger.videos2.streamline.models

import java.io.Serializable

/**
 * A video's images by orientation, read by ImageHolderDeserializer.
 */
data class ImageHolder(
    val landscape: Image? = null
) : Serializable {
    data class Image(
        val key: String? = null
    ) : Serializable
}
