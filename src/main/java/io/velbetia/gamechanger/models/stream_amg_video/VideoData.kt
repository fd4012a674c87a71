package io.velbetia.gamechanger.models.stream_amg_video

import java.io.Serializable

/**
 * A video of the video feed: its entry, titles and publication dates. The app stamps
 * [sectionID] and [sectionName] with the section it was listed in.
 */
open class VideoData : Serializable {
    var id: String? = null
    var mediaData: MediaData? = null
    var metaData: MetaData? = null
    var publicationData: PublicationData? = null
    var sectionID: String? = null
    var sectionName: String? = null

    data class MediaData(
        val entryId: String? = null,
        val thumbnailUrl: String? = null
    ) : Serializable

    /** [userprofile] is the access level ("Paid", "Freemium"); [videoDuration] is in seconds. */
    data class MetaData(
        val title: String? = null,
        val userprofile: String? = null,
        val videoDuration: Int? = null
    ) : Serializable

    data class PublicationData(
        val createdAt: String? = null,
        val publishedAt: String? = null,
        val releaseFrom: String? = null
    ) : Serializable
}
