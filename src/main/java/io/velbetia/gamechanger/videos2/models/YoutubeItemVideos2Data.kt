/*
 * Adapts a YouTube playlist item to Videos2Data. The id and playback id are both the snippet's
 * resource video id, and the title and thumbnail come from the snippet. Dates come from the
 * content details' published time. The item is never live, lists no streams, and returns null for
 * entitlements, policy and media types.
 */
package io.velbetia.gamechanger.videos2.models

import android.content.Context
import io.velbetia.gamechanger.models.youtube.YoutubeItem
import io.velbetia.gamechanger.utils.DateUtil

/**
 * A YouTube playlist item; its id is the YouTube video id, played by the YouTube player.
 */
class YoutubeItemVideos2Data(private val youtubeItem: YoutubeItem) : Videos2Data() {
    override val type = TYPE_YOUTUBE_ITEM
    override val id: String?
        get() = youtubeItem.snippet?.resourceId?.videoId
    /**
     * Playback reuses the id, so a missing resource id leaves both null.
     */
    override val playbackId: String?
        get() = id
    override val title: String?
        get() = youtubeItem.snippet?.title
    override val subtitle: String
        get() = ""
    override val description: String?
        get() = null
    override val category: String?
        get() = null
    override val categories: String
        get() = ""

    override fun hasSubtitles(): Boolean = false

    override val entitlements: List<String>?
        get() = null
    override val policy: String?
        get() = null
    override val mediaType: String?
        get() = null
    override val assetMediaType: String?
        get() = null

    /**
     * The date uses the news date format and ignores the context; the time below uses the video
     * time format.
     */
    override fun getFormattedDate(c: Context): String? {
        return DateUtil.formatNewsDate(youtubeItem.contentDetails?.videoPublishedAt)
    }

    override fun getFormattedTime(c: Context): String? {
        return DateUtil.formatVideoTime(c, youtubeItem.contentDetails?.videoPublishedAt)
    }

    override fun listAvailableStreams(): String = ""

    override fun isLiveNow(context: Context?): Boolean = false

    override val timeSince: String?
        get() = DateUtil.timeSince(youtubeItem.contentDetails?.videoPublishedAt)
    override val duration: String?
        get() = null

    /**
     * Only the high-quality thumbnail is returned; the requested width and height are ignored.
     */
    override fun getImageUrl(width: Int, height: Int): String? {
        return youtubeItem.snippet?.thumbnails?.high?.url
    }
}
