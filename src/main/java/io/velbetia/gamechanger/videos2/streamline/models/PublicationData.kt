package io.velbetia.gamechanger.videos2.streamline.models

import java.io.Serializable

/**
 * Publication and creation times of a video (ISO 8601).
 */
data class PublicationData(
    val publishedAt: String? = null,
    val createdAt: String? = null
) : Serializable
