/*
 * Adapts a BrivoLix live event to the Videos2Data shape the video screens read. The id, title and
 * description come straight from the event, playback uses the first item's entry id, and dates
 * come from the event's start and end. Fields the event lacks (entitlements, policy, media types,
 * duration, image) return null. StreamlineVideosProvider reads a null entitlement list as free.
 * The nested data classes are Serializable because the event is held by this video data.
 */
package io.velbetia.gamechanger.videos2.models

import android.content.Context
import io.velbetia.gamechanger.utils.DateUtil
import java.io.Serializable

/**
 * A BrivoLix live event. Each of its items is one stream (video or audio) with its own entry id.
 */
class BrivoLixLiveVideos2Data(val brivoLixLiveEvent: BrivoLixLiveEvent) : Videos2Data() {
    override val type = TYPE_STREAM_AMG_LIVE
    override val id: String?
        get() = brivoLixLiveEvent.id
    /**
     * Only the first stream's entry id is played, so an event with no items has no playback id.
     */
    override val playbackId: String?
        get() = brivoLixLiveEvent.itemData.firstOrNull()?.mediaData?.entryId
    override val title: String?
        get() = brivoLixLiveEvent.title
    override val subtitle: String
        get() = ""
    override val description: String?
        get() = brivoLixLiveEvent.description
    override val category: String
        get() = "LIVE NOW"
    override val categories: String
        get() = "LIVE NOW"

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
     * The pattern gives the weekday, the day, the short month, then the literal text "- From"
     * before the start hour and minute.
     */
    override fun getFormattedDate(c: Context): String {
        return DateUtil.formatVideoDate(c, brivoLixLiveEvent.startDate, "EEE dd MMM '- From' HH:mm")
    }

    override fun getFormattedTime(c: Context): String {
        return DateUtil.formatVideoTime(c, brivoLixLiveEvent.startDate)
    }

    // e.g. "Live video & audio"; empty when no item names its media type
    override fun listAvailableStreams(): String {
        // Null media types are skipped and distinct keeps first-seen order. For example, items
        // video, video, audio join to "video & audio".
        val streams = brivoLixLiveEvent.itemData.mapNotNull { it.metaData.media_type }.distinct()
        return if (streams.isNotEmpty()) "Live ${streams.joinToString(" & ")}" else ""
    }

    override fun isLiveNow(context: Context?): Boolean {
        // The event counts as live only between its start and end dates, as DateUtil judges them.
        return DateUtil.isBetweenDates(context, brivoLixLiveEvent.startDate, brivoLixLiveEvent.endDate, 0)
    }

    override val timeSince: String?
        get() = DateUtil.timeSince(brivoLixLiveEvent.startDate)
    override val duration: String?
        get() = null

    override fun getImageUrl(width: Int, height: Int): String? = null
}

/**
 * A BrivoLix live event and its streams.
 */
data class BrivoLixLiveEvent(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val itemData: List<BrivoLixLiveItem> = emptyList()
) : Serializable

/**
 * The defaults give every item non-null metadata and media data, so their fields can be read
 * without a null check on the holder.
 */
data class BrivoLixLiveItem(
    val metaData: BrivoLixLiveMetaData = BrivoLixLiveMetaData(),
    val mediaData: BrivoLixLiveMediaData = BrivoLixLiveMediaData()
) : Serializable

/**
 * media_type is "video" or "audio".
 */
data class BrivoLixLiveMetaData(
    val media_type: String? = null
) : Serializable

data class BrivoLixLiveMediaData(
    val entryId: String? = null
) : Serializable
