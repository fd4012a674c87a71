/*
 * Implements the video adapter's click callbacks for an activity, but only the BrivoLix video
 * click does anything, and all it does is write a debug log line. Every other callback, including
 * the category, favourite player and YouTube ones, has an empty body, so those clicks have no
 * effect.
 */
package io.velbetia.gamechanger.versions.gamechanger

import android.app.Activity
import android.util.Log

import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection
import io.velbetia.gamechanger.models.youtube.YoutubeItem
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoAdapter

class ClickListenerInVideoPlayerActivity(
    private val owner: Activity
) : EFC_VideoAdapter.ClickListener {

    override fun onVideoClicked(video: BrivoLixVideoData) {
        Log.d("Clicklistener", "onVideoClicked: Video clicked")
    }
    override fun onCategoryViewAll(videoSection: VideoSection) {
        // do nothing
    }

    override fun FavPlayerClicked(player: Player) {
        // do nothing
    }

    override fun onYoutubeViewAll() {
        // do nothing
    }

    override fun onYoutubeVideoClicked(item: YoutubeItem) {
        // do nothing
    }
    override fun YoutubeItem(item: YoutubeItem) {
        // do nothing
    }
}
