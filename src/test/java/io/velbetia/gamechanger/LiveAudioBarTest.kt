package io.velbetia.gamechanger

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.auth.pulse.PulseAuth
import io.velbetia.gamechanger.helpers.MediaPlayerService
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2LiveFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2MainFragment
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import net.openid.appauth.AuthorizationResponse
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.pulsesso.PulseSsoStub

/** MainActivity's audio bar: the video hub's listen button starts MediaPlayerService with the live audio stream. */
@RunWith(RobolectricTestRunner::class)
class LiveAudioBarTest {
    @get:Rule val clubApi = ClubApiRule {
        // the sample's match event e1 live from yesterday to tomorrow, whatever the clock says
        val dir = Files.createTempDirectory("liveaudio")
        Files.list(Path.of("stubs/clubapi/content")).forEach { Files.copy(it, dir.resolve(it.fileName)) }
        val events = dir.resolve("live-events.json")
        Files.writeString(events, Files.readString(events)
            .replace("2025-03-01T14:00:00.000Z", "2025-02-28T00:00:00.000Z").replace("2025-03-01T17:30:00.000Z", "2025-03-02T23:00:00.000Z"))
        dir
    }

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun signIn(email: String, password: String) {
        clubApi.server.mount("auth.clubhost.example", PulseSsoStub(PulseSsoStub.USERS))
        val auth = LoginManager.getAuthMethod(RuntimeEnvironment.getApplication()) as PulseAuth
        val request = auth.authorizationRequest(null)
        val url = request.toUri().buildUpon().appendQueryParameter("username", email).appendQueryParameter("password", password).build()
        val location = OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url.toString()).build()).execute().use { it.header("Location") }
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(location)).build().toIntent()
        Robolectric.buildActivity(android.app.Activity::class.java, response.setAction(PulseAuth.ACTION_HANDLE_AUTHORIZATION_RESPONSE)).setup()
        LocalServer.waitFor { auth.isUserLoggedIn }
    }

    @Test
    fun aMemberListensToTheLiveMatchInTheAudioBar() {
        signIn("alex.morgan@example.com", "season-pass-1")
        val app = RuntimeEnvironment.getApplication()
        // The host creates the service when the activity binds to it
        val service = Robolectric.buildService(MediaPlayerService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlayerService::class.java), service.get().onBind(null))
        val broadcasts = mutableListOf<String>()
        val receiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(c: android.content.Context, i: Intent) { broadcasts.add(i.action!!) }
        }
        listOf("LIVE_AUDIO_PLAYER_STARTED", "LIVE_AUDIO_PLAYER_PAUSED", "LIVE_AUDIO_PLAYER_RESUME").forEach {
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, android.content.IntentFilter(it))
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().also { idle() }
        main.navigationHandler.goToVideos2Tab("Live")
        idle()
        val hub = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<Videos2MainFragment>().single()
        LocalServer.waitFor { hub.childFragmentManager.fragments.any { it is Videos2LiveFragment && it.view != null } }
        val recycler = hub.childFragmentManager.fragments.filterIsInstance<Videos2LiveFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler)
        LocalServer.waitFor { recycler.findViewById<View>(R.id.listen_container)?.visibility == View.VISIBLE }
        recycler.findViewById<View>(R.id.listen_container).performClick()

        LocalServer.waitFor { main.mediaControlListener.serviceBound }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.audio_control_container).visibility)
        val started = shadowOf(app).nextStartedService
        val stream = Uri.parse(started.getStringExtra("media"))
        assertEquals("/pb-live-audio.m3u8", stream.path)
        assertTrue(stream.getQueryParameter("token")!!.isNotEmpty())
        assertEquals(main.mediaControlListener.audioTitle, started.getStringExtra("AUDIO_TITLE"))
        assertTrue(broadcasts.contains("LIVE_AUDIO_PLAYER_STARTED"))
        // The live stream's concurrency socket announces the user's session for the audio stream
        val user = LoginManager.getAuthMethod(app).userID
        LocalServer.waitFor { clubApi.server.streamlineSockets().any { it.sessionID?.startsWith("$user-s1-audio-") == true } }

        // The host hands the start command on; then the bar's close button ends it
        service.withIntent(started).startCommand(0, 1)
        main.findViewById<View>(R.id.audio_control_bar_close).performClick()
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.audio_control_container).visibility)
        assertTrue(!main.mediaControlListener.serviceBound)
        LocalServer.waitFor { clubApi.server.streamlineSockets().none { it.open } }
    }
}
