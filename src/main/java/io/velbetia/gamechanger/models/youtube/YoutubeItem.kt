/*
 * Models a playlist item as nested classes that follow the JSON; thumbnails and content details
 * default to empty objects, while the resource ID stays nullable.
 */
package io.velbetia.gamechanger.models.youtube

import java.io.Serializable

/** A video of the club's YouTube feed (YouTube Data API playlist item). */
data class YoutubeItem(
    val snippet: Snippet = Snippet(),
    val contentDetails: ContentDetails = ContentDetails()
) : Serializable {

    data class Snippet(
        val title: String? = null,
        val thumbnails: Thumbnails = Thumbnails(),
        val resourceId: ResourceId? = null
    ) : Serializable

    /**
     * Only the high-resolution thumbnail is kept, and its url may still be null.
     */
    data class Thumbnails(val high: Thumbnail = Thumbnail()) : Serializable

    data class Thumbnail(val url: String? = null) : Serializable

    data class ResourceId(val videoId: String? = null) : Serializable

    data class ContentDetails(val videoPublishedAt: String? = null) : Serializable
}
