/*
 * Adapts a StreamlineContent record to the Videos2Data contract so a live stream can be listed and
 * played like other video items. Every property reads through the content's nullable attributes on
 * each access, so nothing is cached and values follow the wrapped object. The playback id depends
 * on both mediaType and assetMediaType. Image URLs prefer a landscape key and otherwise fall back
 * to a sized thumbnail URL built from the first playback id. Dates and durations are formatted by
 * DateUtil.
 */
package io.velbetia.gamechanger.videos2.models

import android.content.Context
import android.net.Uri
import android.util.Log
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContent

class StreamlineLiveVideos2Data(private val streamlineContent: StreamlineContent) : Videos2Data() {
    /**
     * The class's simple name, used only to label the debug log of built thumbnail URLs.
     */
    private val TAG = this::class.simpleName
    override val type = TYPE_STREAMLINE_LIVE
    override val id: String?
        get() {
            return streamlineContent?.id
        }

    override val playbackId: String?
        get() {
            return when {
                // Only the pair "video" and "live-stream" uses the active asset's playback id; any
                // other pair, e.g. "audio" with "live-stream", takes the first listed playback id,
                // or null when the list is empty or absent.
                assetMediaType == "video" && mediaType == "live-stream" -> {
                    streamlineContent.attributes?.assetData?.activeAssetPlaybackId
                }
                else ->
                    streamlineContent.attributes?.assetData?.playbackIds?.firstOrNull()?.id
            }
        }
    override val title: String?
        get() {
            return streamlineContent.attributes?.title
        }
    override val subtitle: String?
        get() {
            return streamlineContent.attributes?.subtitle
        }
    override val description: String?
        get() {
            return streamlineContent.attributes?.description
        }
    /**
     * Both labels are fixed strings and do not depend on the content.
     */
    override val category: String
        get() = "LIVE NOW"
    override val categories: String
        get() = "LIVE NOW"

    override fun hasSubtitles(): Boolean {
        return streamlineContent?.attributes?.hasSubtitles() == true
    }

    override val entitlements: List<String>?
        get() {
            return streamlineContent.attributes?.accessData?.entitlements
        }
    override val policy: String?
        get() {
            // Read from the first playback id in every case, independent of which branch
            // playbackId takes.
            return streamlineContent.attributes?.assetData?.playbackIds?.firstOrNull()?.policy
        }

    override val mediaType: String?
        get() {
            return streamlineContent.attributes?.mediaType
        }

    override val assetMediaType: String?
        get() {
            return streamlineContent.attributes?.assetMediaType
        }

    override fun getFormattedDate(c: Context): String {
        return DateUtil.formatStreamlineDate(c, streamlineContent.attributes?.startAt,
                "EEE dd MMM '- From' HH:mm")
    }

    override fun getFormattedTime(c: Context): String {
        return DateUtil.formatVideoTime(c, streamlineContent.attributes?.startAt)
    }

    override val timeSince: String?
        get() {
            // publishedAt is preferred; createdAt is used only when publishedAt is null.
            return if (streamlineContent?.attributes?.publicationData?.publishedAt != null) {
                DateUtil.timeSince(streamlineContent.attributes?.publicationData?.publishedAt)
            } else {
                DateUtil.timeSince(streamlineContent.attributes?.publicationData?.createdAt)
            }
        }

    override val duration: String?
        get() {
            // A missing duration is formatted as 0.
            return DateUtil.formatDuration(streamlineContent?.attributes?.assetData?.duration?.toInt() ?: 0)
        }

    override fun getImageUrl(width: Int, height: Int): String? {
        return when {
            // The landscape key is appended to IMAGE_HANDLER_URL unchanged, so width and height
            // only affect the fallback thumbnail.
            streamlineContent?.attributes?.imageHolder?.landscape?.key != null -> {
                GcApiUrlsJvm.IMAGE_HANDLER_URL + streamlineContent?.attributes?.imageHolder?.landscape?.key
            }
            // When this branch is taken, getStreamlineImage runs twice, building and logging the
            // URL each time.
            getStreamlineImage(streamlineContent, width, height) != null -> {
                getStreamlineImage(streamlineContent, width, height)
            }
            else -> null
        }
    }

    /**
     * Puts the first playback id and "thumbnail.jpg" into the path, then adds token, a fixed time
     * of 5, width and height as query parameters. Any exception, such as get(0) on an empty
     * playback id list, yields null instead of propagating.
     */
    private fun getStreamlineImage(video: StreamlineContent, width: Int, height: Int): String? {
        try {
            val builder = Uri.Builder()
            builder.encodedPath("https://image.mux.com/")
            builder.appendEncodedPath(video.attributes?.assetData?.playbackIds?.get(0)?.id)
            builder.appendEncodedPath("thumbnail.jpg")
            builder.appendQueryParameter("token", video.attributes?.assetData?.thumbnailToken)
            builder.appendQueryParameter("time", "5")
            builder.appendQueryParameter("width", width.toString())
            builder.appendQueryParameter("height", height.toString())
            Log.d(TAG, "getStreamlineImage: ${builder.build()}")
            return builder.build().toString()
        } catch (ignored: Exception) {
            return null
        }
    }

    override fun isLiveNow(context: Context?): Boolean {
        // A null context counts as not live without consulting the content.
        return context != null && streamlineContent.hasLiveMedia(context)
    }

    // Lists the media types of all streaming assets that have an asset id, e.g. "Live video & audio"
    override fun listAvailableStreams(): String {
        if (streamlineContent != null) {
            val availableStreams = ArrayList<String>()
            streamlineContent.attributes?.streamingData?.assetData?.forEach {
                if (it.assetID != null) {
                    availableStreams.add(it.mediaType)
                }
            }
            // Returns the empty string when attributes or streaming data are missing or no entry
            // has an asset id.
            if (availableStreams.isNotEmpty()) {
                return "Live ${availableStreams.joinToString(" & ") { it }}"
            }
        }
        return ""
    }

    /**
     * Returns the wrapped instance itself, not a copy.
     */
    val streamlineVideoData: StreamlineContent
        get() = streamlineContent
}
