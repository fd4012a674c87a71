/*
 * Shows a YouTube player for the video id passed in the VIDEO_ID extra. The video loads once the
 * player reports it is ready, and the close button finishes the screen. The player view observes
 * the activity lifecycle, so it follows the screen's start, stop and destroy.
 */
package io.velbetia.gamechanger.versions.shared.youtube

import android.os.Bundle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import io.velbetia.gamechanger.databinding.YoutubePlayerActivityBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/** Plays the YouTube video named by VIDEO_ID. */
class YoutubePlayerActivity : BaseActivity() {

    private lateinit var binding: YoutubePlayerActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = YoutubePlayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the extra is missing, the screen finishes before any player listener is attached.
        val videoId = intent.getStringExtra("VIDEO_ID") ?: return finish()
        lifecycle.addObserver(binding.playerView)
        binding.playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Playback starts from 0 seconds.
                youTubePlayer.loadVideo(videoId, 0f)
            }
        })
        binding.close.setOnClickListener { finish() }
    }
}
