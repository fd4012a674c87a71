package io.velbetia.gamechanger.helpers

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Plays the live audio of the main activity's audio bar (MediaControlListenerImpl): started with
 * the stream address in the extra "media" and its title in "AUDIO_TITLE", bound through
 * [LocalBinder]. It tells its [MediaControlListener] when playback starts, pauses, resumes, ends
 * or fails. The player gives up audio focus to other apps and pauses when the headphones are
 * unplugged (the system's "becoming noisy" broadcast).
 */
class MediaPlayerService : Service(), Player.Listener {

    /** The audio bar's side of the service. */
    interface MediaControlListener {
        fun Pause()
        fun Play()
        fun Stop()
        fun Resume()
        fun Error()
    }

    inner class LocalBinder : Binder() {
        fun getService(): MediaPlayerService = this@MediaPlayerService
    }

    private val binder = LocalBinder()
    private var player: ExoPlayer? = null
    private var started = false

    var mediaControlListener: MediaControlListener? = null

    private var mediaUrl: String? = null
    private var audioTitle: String? = null

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val media = intent?.getStringExtra("media")
        if (media != null && media != mediaUrl) {
            mediaUrl = media
            audioTitle = intent.getStringExtra("AUDIO_TITLE")
            startPlayer(media)
        }
        return START_NOT_STICKY
    }

    private fun startPlayer(url: String) {
        player?.release()
        started = false
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .build()
        player = ExoPlayer.Builder(this)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build().also {
                it.addListener(this)
                it.setMediaItem(
                    MediaItem.Builder().setUri(url)
                        .setMediaMetadata(MediaMetadata.Builder().setTitle(audioTitle).build())
                        .build()
                )
                it.playWhenReady = true
                it.prepare()
            }
    }

    fun playMedia() {
        player?.play()
    }

    fun pauseMedia() {
        player?.pause()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            if (started) mediaControlListener?.Resume() else mediaControlListener?.Play()
            started = true
        } else if (player?.playWhenReady == false) {
            mediaControlListener?.Pause()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) mediaControlListener?.Stop()
    }

    override fun onPlayerError(error: PlaybackException) {
        mediaControlListener?.Error()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        mediaControlListener = null
        super.onDestroy()
    }
}
