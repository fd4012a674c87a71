package io.velbetia.gamechanger.models.match_centre

import io.velbetia.gamechanger.models.news.ImageData
import java.io.Serializable

/**
 * CMS additions to a [Fixture]: ticket and custom button links, an external match centre, a
 * featured image, and the team and season of custom fixtures.
 */
data class MediaAssets(
    val teamID: String? = null,
    val seasonID: Int? = null,
    val ticketUrl: String? = null,
    val customUrl: String? = null,
    val customLabel: String? = null,
    val externalMatchCentre: String? = null,
    val featuredImageData: ImageData? = null
) : Serializable
