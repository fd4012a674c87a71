package io.velbetia.gamechanger.models.aggregatedfeed

import io.velbetia.gamechanger.models.news.ImageData
import java.io.Serializable

/**
 * An item of the aggregated home feed: a news article or promo (post fields and image), a
 * match ([matchData]), a stream or a social post ([content]).
 */
data class AggregatedFeedItemAttributes(
    val postID: String = "",
    val postTitle: String = "",
    val postSlug: String? = null,
    val publishedDateTime: String? = null,
    val imageData: ImageData = ImageData(),
    val content: Content? = null,
    val matchData: AggregatedMatchData? = null
) : Serializable {

    /** A stream's title and ID, or a social post's network and embed HTML. */
    data class Content(
        val title: String? = null,
        val streamID: String? = null,
        val socialMediaType: String? = null,
        val html: String? = null
    ) : Serializable
}
