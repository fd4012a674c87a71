package io.velbetia.gamechanger.videos2.data.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.velbetia.gamechanger.videos2.streamline.models.ImageHolder
import java.lang.reflect.Type

/**
 * Reads a video's imageData. The CMS sends an object ({"landscape": {"key": ...}}, where an image
 * may also be given as its bare key) or, for a video without images, an empty array or string;
 * anything but an object gives null instead of a parse error.
 */
class ImageHolderDeserializer : JsonDeserializer<ImageHolder?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ImageHolder? {
        if (json == null || !json.isJsonObject) return null
        return ImageHolder(landscape = image(json.asJsonObject.get("landscape")))
    }

    private fun image(element: JsonElement?): ImageHolder.Image? {
        return when {
            element == null -> null
            element.isJsonObject -> element.asJsonObject.get("key")
                ?.takeIf { it.isJsonPrimitive }
                ?.let { ImageHolder.Image(it.asString) }
            element.isJsonPrimitive && element.asString.isNotEmpty() -> ImageHolder.Image(element.asString)
            else -> null
        }
    }
}
