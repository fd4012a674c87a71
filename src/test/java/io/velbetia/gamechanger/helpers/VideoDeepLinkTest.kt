/*
 * Starts SplashActivity with a push's videoEntryId while ClubApiRule serves the club API, and
 * waits for the splash to start MainActivity. MainActivity is built from that intent, and it must
 * then start EFC_VideoPlayerActivity. The video arrives as a serialized BrivoLixVideoData under
 * VIDEO_DATA, and its metadata title must match the served data.
 */
package io.velbetia.gamechanger.helpers

import android.content.Intent
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoPlayerActivity
import io.velbetia.gamechanger.versions.shared.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push's videoEntryId: the splash looks the video up by its entry and hands it to MainActivity, which opens the player. */
@RunWith(RobolectricTestRunner::class)
class VideoDeepLinkTest {
    @get:Rule
    val clubApi = ClubApiRule()

    @Test
    fun aVideoEntryIdOpensThePlayerWithThatVideo() {
        val app = RuntimeEnvironment.getApplication()
        val push = Intent(app, SplashActivity::class.java).putExtra("videoEntryId", "0_iv0223")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        var next: Intent? = null
        // Polls until the intent the splash started names MainActivity.
        LocalServer.waitFor { next = next ?: shadowOf(splash).nextStartedActivity; next?.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // first() drains MainActivity's started intents up to the player's and throws if none of
        // them names the player.
        val player = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == EFC_VideoPlayerActivity::class.java.name }
        val video = player.getSerializableExtra("VIDEO_DATA") as BrivoLixVideoData
        assertEquals("Diego: we should have won it", video.metaData!!.title)
    }
}
