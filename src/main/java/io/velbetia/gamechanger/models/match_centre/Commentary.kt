package io.velbetia.gamechanger.models.match_centre

import io.velbetia.gamechanger.models.Player
import java.io.Serializable

/**
 * A minute-by-minute entry: an event of the match data feed ([type], [playerRef1]/[playerRef2]) or
 * a CMS entry ([displayType] with [content]). [player1] and [player2] are filled in by the app
 * from the squad.
 */
class Commentary : Serializable {
    val commentaryID: String? = null
    val type: String? = null
    val time: String? = null
    val period: String? = null
    val comment: String? = null
    val playerRef1: String? = null
    val playerRef2: String? = null
    val displayType: String? = null
    val content: Content = Content()
    var player1: Player? = null
    var player2: Player? = null

    /** The CMS part of an entry: its event icon, image, text or embed code. */
    data class Content(
        val eventType: String? = null,
        val image: Image? = null,
        val comment: String? = null,
        val embed: String? = null
    ) : Serializable

    data class Image(val imageKey: String? = null) : Serializable
}
