/*
 * Adapts one StreamlineContent record to the Videos2Data shape, so shared video code can read ids,
 * titles, tags, access data, dates and images without knowing the record's layout. Each property
 * is recomputed on every read by walking the nullable attributes chain, so a missing link gives
 * null, an empty string, false or zero. Date, time and age values prefer the publication date and
 * fall back to the creation date, and both are handed to DateUtil. getImageUrl picks between two
 * stored image keys and a thumbnail address built by getStreamlineImage.
 */
package io.velbetia.gamechanger.videos2.models

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContent

class StreamlineVideos2Data(private val streamlineContent: StreamlineContent): Videos2Data() {

    /**
     * Fixed to TYPE_STREAMLINE, which tells callers this is the Streamline variant rather than one
     * of the other type constants.
     */
    override val type: String = TYPE_STREAMLINE

    private val TAG = this::class.simpleName

    override val id: String?
        get() = streamlineContent.id

    override val playbackId: String?
        get() {
            // Only the first playback id is read; a missing or empty list gives null.
            return streamlineContent.attributes?.assetData?.playbackIds?.firstOrNull()?.id ?: null
        }

    override val title: String?
        get() = streamlineContent.attributes?.title ?: null

    override val subtitle: String
        get() = ""

    override val description: String?
        get() = streamlineContent.attributes?.description ?: null

    override val category: String?
        get() {
            // Only the first category is used, with underscores turned into spaces, so
            // "match_highlights" becomes "match highlights".
            return streamlineContent.attributes?.tagData?.categories?.getOrNull(0)?.replace("_", " ") ?: null
        }

    override val categories: String
        get() = TextUtils.join(", ", streamlineContent.attributes?.tagData?.categories ?: listOf<String>())

    override fun hasSubtitles(): Boolean {
        return streamlineContent.attributes?.hasSubtitles() ?: false
    }

    override val entitlements: List<String>?
        get() = streamlineContent.attributes?.accessData?.entitlements ?: null

    override val policy: String?
        get() {
            // Read from the same first playback id as playbackId, so the id and its policy come
            // from one entry.
            return streamlineContent.attributes?.assetData?.playbackIds?.firstOrNull()?.policy ?: null
        }

    override val mediaType: String?
        get() = streamlineContent.attributes?.mediaType ?: null

    override val assetMediaType: String?
        get() = streamlineContent.attributes?.assetMediaType ?: null

    override fun getFormattedDate(c: Context): String {
        // publishedAt is used when set; otherwise createdAt is formatted with the same "dd MMM
        // yyyy" pattern.
        val createdAt = streamlineContent.attributes?.publicationData?.publishedAt ?: null

        if(createdAt != null){
            Log.d(TAG, "getFormattedDate getPublishedAt: ${streamlineContent.attributes?.publicationData?.publishedAt}")
            return DateUtil.formatStreamlineDate(
                c,
                streamlineContent.attributes?.publicationData?.publishedAt,
                "dd MMM yyyy"
            )!!
        }

        Log.d(TAG, "getFormattedDate getCreatedAt: ${streamlineContent.attributes?.publicationData?.createdAt}")
        return DateUtil.formatStreamlineDate(
            c,
            streamlineContent.attributes?.publicationData?.createdAt,
            "dd MMM yyyy"
        )!!
    }

    override fun getFormattedTime(c: Context): String {


        // Uses the same order as getFormattedDate: publishedAt first, then createdAt.
        val createdAt = streamlineContent.attributes?.publicationData?.publishedAt ?: null

        if(createdAt != null){
            return DateUtil.formatVideoTime(
                c,
                streamlineContent.attributes?.publicationData?.publishedAt
            )!!
        }

        return DateUtil.formatVideoTime(
            c,
            streamlineContent.attributes?.publicationData?.createdAt
        )!!
    }

    override fun listAvailableStreams(): String {
        // Returns an empty string for this type, whatever the content.
        return ""
    }

    override fun isLiveNow(context: Context?): Boolean {
        // Returns false for this type; the context is not read.
        return false
    }

    override val timeSince: String?
        get() {
            // Counts from publishedAt when set, otherwise from createdAt.
            val createdAt = streamlineContent.attributes?.publicationData?.publishedAt ?: null

            if(createdAt != null){
               return DateUtil.timeSince(
                   streamlineContent.attributes?.publicationData?.publishedAt
               )
            }

            return DateUtil.timeSince(
                streamlineContent.attributes?.publicationData?.createdAt
            )
        }

    override val duration: String?
        get() = DateUtil.formatDuration(streamlineContent.attributes?.assetData?.duration?.toInt() ?: 0 )

    override fun getImageUrl(width: Int, height: Int): String? {
        // Custom thumbnail first, then the landscape image, then a Mux-generated thumbnail
        if(streamlineContent.attributes?.customThumbnail != null){
            // The customThumbnail key is appended as read to the image handler base.
            return GcApiUrlsJvm.IMAGE_HANDLER_URL + streamlineContent.attributes?.customThumbnail?.key

        }else if (streamlineContent.attributes?.imageHolder != null && streamlineContent.attributes?.imageHolder?.landscape != null && streamlineContent.attributes?.imageHolder?.landscape?.key != null){
            return GcApiUrlsJvm.IMAGE_HANDLER_URL + streamlineContent.attributes?.imageHolder?.landscape?.key
        }else if (getStreamlineImage(streamlineContent, width, height) != null){
            return getStreamlineImage(streamlineContent, width, height)
        }
        return null
    }

    /**
     * Builds a thumbnail address from the first playback id, the thumbnailToken and fixed time,
     * width and height query values. Any exception while building, such as get(0) on an empty
     * playback id list, is swallowed and the method returns null.
     */
    private fun getStreamlineImage(video: StreamlineContent, width: Int, height: Int): String? {
        try {
            val builder = Uri.Builder()
            builder.encodedPath("https://image.mux.com/")
            builder.appendEncodedPath(
                video?.attributes?.assetData?.playbackIds?.get(0)?.id
            )
            builder.appendEncodedPath("thumbnail.jpg")
            builder.appendQueryParameter(
                "token",
                video?.attributes?.assetData?.thumbnailToken
            )
            builder.appendQueryParameter("time", "5")
            builder.appendQueryParameter("width", width.toString())
            builder.appendQueryParameter("height", height.toString())
            Log.d(TAG, "getStreamlineImage: " + builder.build().path)
            return builder.build().toString()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Gives callers that need raw fields the wrapped record itself.
     */
    val streamlineVideoData: StreamlineContent
        get() = streamlineContent
}
