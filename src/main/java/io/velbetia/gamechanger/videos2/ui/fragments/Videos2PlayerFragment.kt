package io.velbetia.gamechanger.videos2.ui.fragments

import androidx.fragment.app.Fragment

/**
 * A provider's player, hosted by the player screen, which drives it through these controls; a
 * player that lacks one keeps the no-op.
 */
abstract class Videos2PlayerFragment : Fragment() {

    open fun playerResume() {}

    open fun playerPause() {}

    open fun startPiP() {}

    open fun endPiP() {}

    /** The playing position in seconds. */
    open fun currentPosition(): Long = 0

    /** Moves playback to a position in milliseconds. */
    open fun playerScrub(currentPosition: Long) {}

    /** The address of the stream being played. */
    open fun getVideoUrl(): String = ""
}
