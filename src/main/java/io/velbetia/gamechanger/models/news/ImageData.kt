package io.velbetia.gamechanger.models.news

import java.io.Serializable

/** A CMS image: its image handler [key] and its full [location] URL. */
data class ImageData(
    val key: String? = null,
    val location: String? = null
) : Serializable
