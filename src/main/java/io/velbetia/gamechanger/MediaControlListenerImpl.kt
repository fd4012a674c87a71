/*
 * Drives the bottom audio control bar of the main screen and the background media service that
 * plays live audio. Each play method builds an HLS manifest URL from an entry or playback id plus
 * an optional token, slides the bar into view, then starts and binds MediaPlayerService with the
 * URL and a title as intent extras. A play call made while serviceBound is true closes the audio
 * instead, so the same entry point toggles. The MediaControlListener callbacks swap the bar icon
 * and rebroadcast each state locally, and liveAudioClosed stops the concurrency ping, unbinds and
 * stops the service, and slides the bar away.
 */
package io.velbetia.gamechanger

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.crm.CrmManager
import io.velbetia.gamechanger.databinding.ActivityMainBinding
import io.velbetia.gamechanger.helpers.MediaPlayerService
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.stream_play.StreamFixture
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.videos2.streamline.StreamlineConcurrencyChecker
import io.velbetia.gamechanger.videos2.streamline.StreamlineVideosProvider
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContent

/**
 * Keeps the binding and activity for its whole life; the activity owns serviceConnection and
 * concurrencyChecker, which these methods read and replace.
 */
class MediaControlListenerImpl(
        private val binding: ActivityMainBinding,
        private val owner: MainActivity
) : MediaPlayerService.MediaControlListener {

    private val TAG = javaClass.simpleName
    /**
     * Service handle used by the play/pause button and by liveAudioClosed; this class never
     * assigns it, and while it is null, button presses and the stopSelf call do nothing.
     */
    var player: MediaPlayerService? = null
    var audioTitle: String? = null
    /**
     * Decides whether a play call starts audio or closes it; within this class it is only ever set
     * to false, in liveAudioClosed.
     */
    var serviceBound = false

    /**
     * Hides the bar at construction so it appears only once a play method runs, and wires its two
     * buttons to the toggle and close actions.
     */
    init {
        Log.d(TAG, "setupAudioControls: ")
        binding.audioControlContainer.visibility = View.GONE
        binding.audioControlInclude.audioControlBarPlayPause.setOnClickListener { liveAudioPausePlay() }
        binding.audioControlInclude.audioControlBarClose.setOnClickListener { liveAudioClosed() }
    }


    /**
     * Starts audio for a match-centre fixture, or closes the current audio if serviceBound is
     * already true.
     */
    fun playLiveAudio(entryId: String?, kSession: String?, f: Fixture) {
        if (!serviceBound) {
            if (binding.audioControlContainer != null) {
                binding.audioControlContainer.visibility = View.VISIBLE
                // Slides the bar back to its resting offset over 300 ms, and shows the pause icon
                // only once the slide has finished.
                binding.audioControlContainer.animate().translationY(0.0F).setDuration(300L).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.audioControlInclude.audioControlBarPlayPause.setImageDrawable(
                                AppCompatResources.getDrawable(
                                        owner, R.drawable.ic_pause_black_24dp))
                    }
                })
            }
            // The title takes the first two teamData entries: a null teamData yields "null vs
            // null", and a list with fewer than two entries throws before any URL is built.
            audioTitle = f.teamData?.get(0)?.shortTeamName + " vs " + f.teamData?.get(1)?.shortTeamName
            binding.audioControlInclude.audioControlBarTitle.text = audioTitle
            // encodedPath holds the scheme and host as raw path text, and appendEncodedPath adds
            // text without escaping, putting a slash in only when the path does not already end in
            // one. For example, "p/" plus the partner id gives "p/<id>", and appending "sp/" then
            // gives "p/<id>/sp/".
            val uriBuilder = Uri.Builder().also { builder ->
                builder.encodedPath("https://open.http.mp.brivolix.com/p/")
                builder.appendEncodedPath(owner.getString(R.string.stream_amg_partner_id))
                builder.appendEncodedPath("sp/")
                builder.appendEncodedPath(owner.getString(R.string.stream_amg_audio_partner_id))
                builder.appendEncodedPath("playManifest/entryId/")
                builder.appendEncodedPath(entryId)
                builder.appendEncodedPath("format/applehttp/protocol/https/uiConfId/")
                builder.appendEncodedPath(owner.getString(R.string.stream_amg_ui_conf_live))
                builder.appendEncodedPath("a.m3u8")
            }
            // The session token is added as an escaped ks query parameter only when it is present;
            // otherwise the manifest is requested with no token.
            if (kSession != null) {
                uriBuilder.appendQueryParameter("ks", kSession)
            }
            val videoUrl = uriBuilder.build().toString()
            // The query holds the session token, so it is left out of the log
            Log.d(TAG, "AUDIO URL - ${videoUrl.substringBefore('?')}")
            // The same intent both starts the service, so it keeps running apart from the binding,
            // and binds it through the activity's serviceConnection, carrying the URL and title as
            // the media and AUDIO_TITLE extras.
            val playerIntent = Intent(owner, MediaPlayerService::class.java)
            playerIntent.putExtra("media", videoUrl)
            playerIntent.putExtra("AUDIO_TITLE", audioTitle)
            owner.startService(playerIntent)
            owner.bindService(playerIntent, owner.serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            liveAudioClosed()
        }
    }

    /**
     * Same flow as playLiveAudio, for a stream-play fixture, with a CRM action recorded first and
     * a fallback title.
     */
    fun playStreamFeedAudio(entryId: String?, kSession: String?, f: StreamFixture?) {
        if (!serviceBound) {
            // The !! throws if the CRM provider is null, and this happens before the bar is shown
            // or any service starts.
            CrmManager.getInstance(owner).crmProvider!!.recordCRMAction(0, DateUtil.getDateNow(owner, null))
            if (binding.audioControlContainer != null) {
                binding.audioControlContainer.visibility = View.VISIBLE
                binding.audioControlContainer.animate().translationY(0.0F).setDuration(300L).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.audioControlInclude.audioControlBarPlayPause.setImageDrawable(
                                AppCompatResources.getDrawable(
                                        owner, R.drawable.ic_pause_black_24dp))
                    }
                })
            }
            // A match title needs both teams; a null fixture or a missing side falls back to the
            // app name followed by " Live Match".
            if (f?.homeTeam != null && f.awayTeam != null) {
                audioTitle = f.homeTeam.name + " vs " + f.awayTeam.name
                binding.audioControlInclude.audioControlBarTitle.text = audioTitle
            } else {
                audioTitle = owner.getString(R.string.app_name) + " Live Match"
                binding.audioControlInclude.audioControlBarTitle.text = audioTitle

            }
            val uriBuilder = Uri.Builder().also { builder ->
                builder.encodedPath("https://open.http.mp.brivolix.com/p/")
                builder.appendEncodedPath(owner.getString(R.string.stream_amg_partner_id))
                builder.appendEncodedPath("sp/")
                builder.appendEncodedPath(owner.getString(R.string.stream_amg_audio_partner_id))
                builder.appendEncodedPath("playManifest/entryId/")
                builder.appendEncodedPath(entryId)
                builder.appendEncodedPath("format/applehttp/protocol/https/uiConfId/")
                builder.appendEncodedPath(owner.getString(R.string.stream_amg_ui_conf_live))
                builder.appendEncodedPath("a.m3u8")
            }
            if (kSession != null) {
                uriBuilder.appendQueryParameter("ks", kSession)
            }
            val videoUrl = uriBuilder.build().toString()
            // The query holds the session token, so it is left out of the log
            Log.d(TAG, "AUDIO URL - ${videoUrl.substringBefore('?')}")
            val playerIntent = Intent(owner, MediaPlayerService::class.java)
            playerIntent.putExtra("media", videoUrl)
            playerIntent.putExtra("AUDIO_TITLE", audioTitle)
            owner.startService(playerIntent)
            owner.bindService(playerIntent, owner.serviceConnection, Context.BIND_AUTO_CREATE)

        } else {
            liveAudioClosed()
        }
    }

    /**
     * Plays a Streamline item by its playback id; unlike the other two play methods, it also opens
     * a concurrency socket for this session before playback.
     */
    fun playStreamlineAudioFeed(content: StreamlineContent, token: String?, id: String?, playbackID: String) {
        Log.d(TAG, "playStreamlineAudioFeed: $playbackID")
        if (!serviceBound) {
            val userID = LoginManager.getAuthMethod(owner).userID
            // The session id combines the signed-in user's id with the passed id, so the checker
            // tracks this user on this item.
            val sessionID = StreamlineVideosProvider.buildSessionID(userID, id)
            // The checker is kept on the activity so that liveAudioClosed and Stop can stop its
            // ping later; each start replaces the previous reference.
            owner.concurrencyChecker = StreamlineConcurrencyChecker(owner, sessionID)
            owner.concurrencyChecker?.openSocket()
            CrmManager.getInstance(owner).crmProvider!!.recordCRMAction(0, DateUtil.getDateNow(owner, null))

            if (binding.audioControlContainer != null) {
                Log.d(TAG, "playStreamlineAudioFeed: HERE")
                binding.audioControlContainer.visibility = View.VISIBLE
                binding.audioControlContainer.animate().translationY(0.0F).setDuration(300L).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.audioControlInclude.audioControlBarPlayPause.setImageDrawable(
                                AppCompatResources.getDrawable(owner, R.drawable.ic_pause_black_24dp))
                    }
                })
            }

            // Only a NullPointerException inside this block is caught, and the catch shows a short
            // toast and nothing more; the bar and socket set up above stay as they are.
            try {
                // A missing attributes or title leaves audioTitle null, and the bar then shows an
                // empty title.
                audioTitle = content.attributes?.title
                binding.audioControlInclude.audioControlBarTitle.text = audioTitle
                Log.d(TAG, "playStreamlineAudioFeed: $audioTitle")
                Log.d(TAG, "playStreamlineAudioFeed: ${binding.audioControlInclude.audioControlBarTitle.text}")


                val uriBuilder = Uri.Builder().also { builder ->

                    builder.encodedPath("https://stream.mux.com/")
                    // appendPath escapes its segment, so playback id "abc" ends the path in
                    // "/abc.m3u8", and any reserved character in the id would be percent-encoded.
                    builder.appendPath("$playbackID.m3u8")
                }
                if (token != null) {
                    uriBuilder.appendQueryParameter("token", token)
                }

                val videoUrl = uriBuilder.build().toString()
                // The query holds the playback token, so it is left out of the log
                Log.d(TAG, "playStreamlineAudioFeed: AUDIO URL - ${videoUrl.substringBefore('?')}")
                val playerIntent = Intent(owner, MediaPlayerService::class.java)
                playerIntent.putExtra("media", videoUrl)
                playerIntent.putExtra("AUDIO_TITLE", audioTitle)
                // Of the three play methods, only this one passes the playback id to the service,
                // as AUDIO_PLAYBACK_ID.
                playerIntent.putExtra("AUDIO_PLAYBACK_ID", playbackID)

                owner.startService(playerIntent)
                owner.bindService(playerIntent, owner.serviceConnection, Context.BIND_AUTO_CREATE)
            } catch (e: NullPointerException) {
                Toast.makeText(owner, "Error accessing live audio", Toast.LENGTH_SHORT).show()
            }
        } else {
            liveAudioClosed()
        }

    }

    /**
     * Toggles by the service's own isPlaying flag; the icon is not changed here, only in the
     * Pause, Play, Stop and Resume callbacks.
     */
    fun liveAudioPausePlay() {
        if (player != null) {
            if (player!!.isPlaying) {
                player!!.pauseMedia()
            } else {
                player!!.playMedia()
            }
        }
    }

    /**
     * Tears down in order: stop the concurrency ping, unbind, stop the service, then slide the bar
     * down and hide it.
     */
    fun liveAudioClosed() {
        if (owner.concurrencyChecker != null) {
            owner.concurrencyChecker?.stopPing()
        }
        if (serviceBound) {
            // unbindService throws IllegalArgumentException when the connection is not registered;
            // the exception is logged, and finally clears the flag either way.
            try {
                owner.unbindService(owner.serviceConnection)
            } catch (e: IllegalArgumentException) {
                Log.w(TAG, "Tried to unbind when not bound", e)
            } finally {
                serviceBound = false
            }
        }
        // stopSelf is needed because the service was also started with startService, and unbinding
        // alone leaves a started service running.
        player?.stopSelf()
        serviceBound = false
        // Translating by the bar's own height moves it fully below its resting place, so a 120 px
        // bar ends 120 px lower, and only then is it set to GONE.
        binding.audioControlContainer.animate().translationY(binding.audioControlContainer.height.toFloat()).setDuration(300L).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.audioControlContainer.visibility = View.GONE
            }
        })

    }


    /**
     * Pause callback: relays a LIVE_AUDIO_PLAYER_PAUSED local broadcast to in-app receivers and
     * shows the play icon so the button offers to resume.
     */
    override fun Pause() {
        Log.d(TAG, "Pause: ")
        val intent = Intent("LIVE_AUDIO_PLAYER_PAUSED")
        LocalBroadcastManager.getInstance(owner).sendBroadcast(intent)
        binding.audioControlInclude.audioControlBarPlayPause.setImageDrawable(
                AppCompatResources.getDrawable(owner, R.drawable.ic_play_arrow_black_24dp))
    }

    /**
     * Play callback: sends its own local broadcast and shows the pause icon, since a press now
     * pauses.
     */
    override fun Play() {
        Log.d(TAG, "Play: ")
        val intent = Intent("LIVE_AUDIO_PLAYER_PLAY")
        LocalBroadcastManager.getInstance(owner).sendBroadcast(intent)
        binding.audioControlInclude.audioControlBarPlayPause.setImageDrawable(
                AppCompatResources.getDrawable(owner, R.drawable.ic_pause_black_24dp))

    }

    /**
     * Stop also ends the concurrency ping but, unlike liveAudioClosed, leaves the bar visible and
     * the binding and serviceBound as they are.
     */
    override fun Stop() {
        Log.d(TAG, "Stop: ")
        if (owner.concurrencyChecker != null) {
            owner.concurrencyChecker?.stopPing()
        }
        val intent = Intent("LIVE_AUDIO_PLAYER_STOP")
        LocalBroadcastManager.getInstance(owner).sendBroadcast(intent)
        binding.audioControlInclude.audioControlBarPlayPause.setImageDrawable(
                AppCompatResources.getDrawable(owner, R.drawable.ic_play_arrow_black_24dp))
    }

    /**
     * Mirrors Play with a separate broadcast action, so receivers can tell a resume from a fresh
     * start.
     */
    override fun Resume() {
        Log.d(TAG, "Resume: ")
        val intent = Intent("LIVE_AUDIO_PLAYER_RESUME")
        LocalBroadcastManager.getInstance(owner).sendBroadcast(intent)
        binding.audioControlInclude.audioControlBarPlayPause.setImageDrawable(
                AppCompatResources.getDrawable(owner, R.drawable.ic_pause_black_24dp))
    }

    /**
     * On a stream error, the user is told no audio stream is available yet, and the full close
     * path runs, hiding the bar.
     */
    override fun Error() {
        Toast.makeText(owner, R.string.no_audio_stream_yet, Toast.LENGTH_LONG).show()
        liveAudioClosed()
    }

    fun playLiveVideo(entryId: String, kSession: String, customerId: String) {
    }
}
