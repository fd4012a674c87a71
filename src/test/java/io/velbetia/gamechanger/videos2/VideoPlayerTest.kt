/*
 * Tests Videos2PlayerActivity and its StreamlinePlayerFragment against the local club API. open
 * starts the activity with only a video id and waits for the fragment to appear in the player
 * frame. The tests then read the media3 player's current item or the error view. Two tests start
 * signed out on the members' video v2, sign in from the locked sheet and count what follows: one
 * checks the session checks the server recorded, the other the dialogs still showing.
 */
package io.velbetia.gamechanger.videos2

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.pulse.PulseSignIn
import io.velbetia.gamechanger.videos2.streamline.StreamlinePlayerFragment
import io.velbetia.gamechanger.videos2.ui.activities.Videos2PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.pulsesso.PulseSsoStub

/** Videos2PlayerActivity with StreamlinePlayerFragment (media3) on the Streamline stand-in's sample content. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    @get:Rule val clubApi = ClubApiRule()

    private fun open(videoId: String): StreamlinePlayerFragment {
        // Only VIDEO_ID is passed, so the activity has to fetch the video's data itself.
        val intent = Intent(RuntimeEnvironment.getApplication(), Videos2PlayerActivity::class.java).putExtra("VIDEO_ID", videoId)
        val activity = Robolectric.buildActivity(Videos2PlayerActivity::class.java, intent).setup().get()
        var fragment: StreamlinePlayerFragment? = null
        LocalServer.waitFor {
            // The fragment is looked up again on each check because it is added to the frame
            // later; as? gives null for any other fragment there.
            fragment = activity.supportFragmentManager.findFragmentById(R.id.player_frame) as? StreamlinePlayerFragment
            fragment?.view != null
        }
        return fragment!!
    }

    @Test
    fun aSignedVideoPlaysItsHlsStreamWithTheSessionToken() {
        val fragment = open("v4")
        val playerView = fragment.requireView().findViewById<PlayerView>(R.id.player_view)
        // The player gets its media item only after the video's stream data arrives.
        LocalServer.waitFor { playerView.player?.currentMediaItem != null }
        val uri = playerView.player!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals("stream.mux.com", uri.host)
        // The stream path is built from the video id, and the session token goes in the token
        // query parameter.
        assertEquals("/pb-v4.m3u8", uri.path)
        assertTrue(uri.getQueryParameter("token")!!.isNotEmpty())
    }

    /** Opens the members' video v2 signed out and signs in from its sheet's Log in. */
    private fun signInFromTheLockedVideosSheet(email: String, password: String): ActivityController<Videos2PlayerActivity> {
        clubApi.server.mount("auth.clubhost.example", PulseSsoStub(PulseSsoStub.USERS))
        val player = Robolectric.buildActivity(Videos2PlayerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), Videos2PlayerActivity::class.java).putExtra("VIDEO_ID", "v2")).setup()
        // Opening v2 signed out shows the auth sheet, which is waited for under its tag in the
        // activity's manager.
        LocalServer.waitFor { player.get().supportFragmentManager.findFragmentByTag("Videos2AuthBottomSheet")?.view != null }
        val sheet = player.get().supportFragmentManager.findFragmentByTag("Videos2AuthBottomSheet")!!
        // The login button tap is passed as the step that starts the sign-in, and signInFrom runs
        // the sign-in around it.
        PulseSignIn.signInFrom(player, email, password) { sheet.requireView().findViewById<View>(R.id.login_button).performClick() }
        return player
    }

    @Test
    fun aMemberWhoSignsInFromTheLockedVideosSheetIsBackOnItPlayingIt() {
        val player = signInFromTheLockedVideosSheet("alex.morgan@example.com", "season-pass-1")

        // the sign-in reloads the player, which now plays the video, set up once
        fun playing() = (player.get().supportFragmentManager.findFragmentById(R.id.player_frame) as? StreamlinePlayerFragment)
            ?.view?.findViewById<PlayerView>(R.id.player_view)?.player?.currentMediaItem?.localConfiguration?.uri
        LocalServer.waitFor { playing() != null }
        assertEquals("/pb-v2.m3u8", playing()!!.path)
        // The condition never holds, so the count below is taken after this wait instead of as
        // soon as playback starts.
        PulseSignIn.waitUntil { false } // later answers too
        // The server's recorded calls must hold exactly one session check, so the reload after
        // sign-in checks the session only once.
        assertEquals(1, clubApi.server.calls.count { it == "POST /api/streamline/session-check" })
    }

    @Test
    fun aSignedInUserWithoutTheEntitlementIsToldOnce() {
        signInFromTheLockedVideosSheet("jordan.reyes@example.com", "digital-pass-3")
        // Only AlertDialogs still showing count; a prompt that was shown and dismissed does not.
        fun prompts() = ShadowDialog.getShownDialogs().filter { it is AlertDialog && it.isShowing }
        LocalServer.waitFor { prompts().isNotEmpty() }
        PulseSignIn.waitUntil { false } // later answers too
        // After the extra wait there must still be exactly one prompt, not one per answer from the
        // server.
        assertEquals(1, prompts().size)
    }

    @Test
    fun aMembersVideoIsLockedForASignedOutUser() {
        val fragment = open("v2")
        val error = fragment.requireView().findViewById<View>(R.id.player_error_container)
        // Signed out, the members' video shows the error container instead of playing.
        LocalServer.waitFor { error.visibility == View.VISIBLE }
        val playerView = fragment.requireView().findViewById<PlayerView>(R.id.player_view)
        // No media item was set, so nothing was loaded for the locked video.
        assertNull(playerView.player?.currentMediaItem)
    }
}
