package io.velbetia.gamechanger.models.adverts

import io.velbetia.gamechanger.models.news.ImageData
import java.io.Serializable

/** An advert served for an ad slot: its images and the link it opens. */
data class Advert(val advertData: AdvertData? = null) : Serializable {

    data class AdvertData(
        val url: String = "",
        val images: Images = Images()
    ) : Serializable

    data class Images(val mobile: ImageData = ImageData()) : Serializable
}
