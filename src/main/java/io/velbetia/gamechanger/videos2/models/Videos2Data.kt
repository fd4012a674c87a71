/*
 * Declares the common video shape that playback and listing code reads, with StreamlineVideos2Data
 * as the subclass shown here. Being sealed limits subclasses to this module and package, and
 * Serializable lets instances travel through Serializable channels. Besides the abstract
 * accessors, it carries two mutable fields that callers set, session and startPosition, and the
 * string constants naming each type.
 */
package io.velbetia.gamechanger.videos2.models

import android.content.Context
import java.io.Serializable

sealed class Videos2Data: Serializable {
    /**
     * Holds one of the companion TYPE_ constants.
     */
    abstract val type: String

    abstract val id: String?

    abstract val playbackId: String?

    abstract val title: String?

    abstract val subtitle: String?

    abstract val description: String?

    abstract val category: String?

    abstract val categories: String

    abstract fun hasSubtitles(): Boolean

    abstract val entitlements: List<String>?

    abstract val policy: String?

    abstract val mediaType: String?

    abstract val assetMediaType: String?

    abstract fun getFormattedDate(c: Context): String?

    abstract fun getFormattedTime(c: Context): String?

    abstract fun listAvailableStreams(): String

    abstract fun isLiveNow(context: Context?): Boolean

    abstract val timeSince: String?

    abstract val duration: String?

    abstract fun getImageUrl(width: Int, height: Int): String?

    var session: Videos2Session? = null

    /**
     * Starts at 0 until a caller sets it.
     */
    var startPosition: Long = 0

    companion object {
        private val TAG = "Videos2Data"

        val TYPE_STREAM_AMG = "STREAM_AMG"
        val TYPE_YOUTUBE_ITEM = "TYPE_YOUTUBE_ITEM"
        val TYPE_STREAMLINE = "STREAMLINE"
        val TYPE_STREAM_AMG_LIVE = "TYPE_STREAM_AMG_LIVE"
        val TYPE_STREAMLINE_LIVE = "STREAMLINE_LIVE"
    }
}
