package io.velbetia.gamechanger.helpers

import android.content.Intent
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData
import io.velbetia.gamechanger.versions.shared.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push's videoEntryId: the splash looks the video up by its entry and hands it to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class VideoDeepLinkTest {
    @get:Rule
    val clubApi = ClubApiRule()

    @Test
    fun aVideoEntryIdOpensMainActivityWithThatVideo() {
        val app = RuntimeEnvironment.getApplication()
        val push = Intent(app, SplashActivity::class.java).putExtra("videoEntryId", "0_iv0223")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        var next: Intent? = null
        LocalServer.waitFor { next = next ?: shadowOf(splash).nextStartedActivity; next?.component?.className == MainActivity::class.java.name }
        val video = next!!.getSerializableExtra("VIDEO_DEEPLINK") as BrivoLixVideoData
        assertEquals("Diego: we should have won it", video.metaData!!.title)
    }
}
