/*
 * Drives the live audio flow under Robolectric. A member signs in through the sign-on stub mounted
 * on the local server, opens the video hub's Live tab and taps listen. The test then starts
 * MediaPlayerService itself, with the stream URL moved to the local server. Player actions the app
 * sends over LocalBroadcastManager are collected in broadcasts and polled by play, and the
 * server's concurrency sockets show when the audio session opens and closes. The three tests cover
 * normal play with pause, resume and close; a refused stream; and a stream that ends on its own.
 */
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import stubs.clubapi.ClubApiServer
import stubs.pulsesso.PulseSsoStub

/** MainActivity's audio bar: the video hub's listen button starts MediaPlayerService with the live audio stream. */
@RunWith(RobolectricTestRunner::class)
class LiveAudioBarTest {
    /**
     * The rule starts its server on a freshly copied and edited content directory, so each test
     * gets its own files.
     */
    @get:Rule val clubApi = ClubApiRule { content() }

    /** The sample with the match event e1 live from yesterday to tomorrow, whatever the clock says; its audio stream finished long ago if [audioEnded]. */
    private fun content(audioEnded: Boolean = false): Path {
        // The shared content is copied into a temporary directory so the edits below leave the
        // originals untouched.
        val dir = Files.createTempDirectory("liveaudio")
        Files.list(Path.of("stubs/clubapi/content")).forEach { Files.copy(it, dir.resolve(it.fileName)) }
        val events = dir.resolve("live-events.json")
        var text = Files.readString(events)
            .replace("2025-03-01T14:00:00.000Z", "2025-02-28T00:00:00.000Z").replace("2025-03-01T17:30:00.000Z", "2025-03-02T23:00:00.000Z")
        // With audioEnded, only the last occurrence of the new end time is rewritten, to a time
        // shortly after the new start. 24 is the character length of that timestamp text.
        if (audioEnded) text = text.lastIndexOf("2025-03-02T23:00:00.000Z").let { text.replaceRange(it, it + 24, "2025-02-28T00:30:00.000Z") }
        Files.writeString(events, text)
        return dir
    }

    /**
     * idleFor advances the main looper's clock, so scheduled callbacks run without real waiting.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the player's clock run (the main looper's time) until done() holds, for at most 10 s. */
    private fun play(done: () -> Boolean) {
        // Unlike LocalServer.waitFor, each pass also advances looper time by 50 ms, which timed
        // player events need. The 10 s limit is real wall-clock time.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle(50)
        }
        assertTrue("no result in time", done())
    }

    private fun signIn(email: String, password: String) {
        // Mounting the sign-on stub under the sign-in host lets the authorization request be
        // answered locally for the stub's listed users.
        clubApi.server.mount("auth.clubhost.example", PulseSsoStub(PulseSsoStub.USERS))
        val auth = LoginManager.getAuthMethod(RuntimeEnvironment.getApplication()) as PulseAuth
        val request = auth.authorizationRequest(null)
        // The credentials go into the authorization URL's query. The Location header of the answer
        // is then parsed as the redirect carrying the authorization response.
        val url = request.toUri().buildUpon().appendQueryParameter("username", email).appendQueryParameter("password", password).build()
        val location = OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url.toString()).build()).execute().use { it.header("Location") }
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(location)).build().toIntent()
        // The response intent carries PulseAuth's handling action. setup delivers it, and the wait
        // lasts until PulseAuth reports a signed-in user.
        Robolectric.buildActivity(android.app.Activity::class.java, response.setAction(PulseAuth.ACTION_HANDLE_AUTHORIZATION_RESPONSE)).setup()
        LocalServer.waitFor { auth.isUserLoggedIn }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the action of each recorded broadcast in arrival order. The later indexOf checks use
     * this order.
     */
    private val broadcasts = mutableListOf<String>()

    /** A member taps the listen button of the hub's live event in MainActivity; the service the host made for it. */
    private fun listen(): Pair<MainActivity, ServiceController<MediaPlayerService>> {
        signIn("alex.morgan@example.com", "season-pass-1")
        // The host creates the service when the activity binds to it
        val service = Robolectric.buildService(MediaPlayerService::class.java).create()
        // When the app binds to MediaPlayerService it gets this created service's binder. The
        // activity therefore talks to the same instance the test drives with startCommand.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlayerService::class.java), service.get().onBind(null))
        val receiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(c: android.content.Context, i: Intent) { broadcasts.add(i.action!!) }
        }
        // One receiver is registered for all five player actions.
        listOf("LIVE_AUDIO_PLAYER_STARTED", "LIVE_AUDIO_PLAYER_PLAY", "LIVE_AUDIO_PLAYER_PAUSED", "LIVE_AUDIO_PLAYER_RESUME", "LIVE_AUDIO_PLAYER_STOP").forEach {
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, android.content.IntentFilter(it))
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().also { idle() }
        main.navigationHandler.goToVideos2Tab("Live")
        idle()
        // The hub must be the only Videos2MainFragment among the children of the primary
        // navigation fragment; single fails the test otherwise.
        val hub = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<Videos2MainFragment>().single()
        LocalServer.waitFor { hub.childFragmentManager.fragments.any { it is Videos2LiveFragment && it.view != null } }
        val recycler = hub.childFragmentManager.fragments.filterIsInstance<Videos2LiveFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler)
        // The listen container becomes visible only once the live event's row is bound, so the
        // click waits for it.
        LocalServer.waitFor { recycler.findViewById<View>(R.id.listen_container)?.visibility == View.VISIBLE }
        recycler.findViewById<View>(R.id.listen_container).performClick()
        // serviceBound turns true once the activity's connection to the service is made.
        LocalServer.waitFor { main.mediaControlListener.serviceBound }
        return main to service
    }

    /** The host hands the start command on, with Mux's host (stream.mux.com) reaching the stand-in's. */
    private fun startAtStandIn(service: ServiceController<MediaPlayerService>, started: Intent, stream: Uri) {
        // The path and the encoded query, token included, are kept. Only the scheme and host are
        // swapped for the address muxUrl returns.
        val atStandIn = clubApi.server.muxUrl() + stream.encodedPath + (stream.encodedQuery?.let { "?$it" } ?: "")
        // Intent(started) copies the app's start intent, keeping its other extras, such as the
        // title. Only media is replaced before onStartCommand runs.
        service.withIntent(Intent(started).putExtra("media", atStandIn)).startCommand(0, 1)
    }

    @Test
    fun aMemberListensToTheLiveMatchInTheAudioBar() {
        val (main, service) = listen()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.audio_control_container).visibility)
        // nextStartedService takes the intent the app passed to startService when listening began.
        val started = shadowOf(app).nextStartedService
        val stream = Uri.parse(started.getStringExtra("media"))
        assertEquals("/pb-live-audio.m3u8", stream.path)
        // The stream is signed, so a non-empty token query parameter must be present.
        assertTrue(stream.getQueryParameter("token")!!.isNotEmpty())
        assertEquals(main.mediaControlListener.audioTitle, started.getStringExtra("AUDIO_TITLE"))
        assertTrue(broadcasts.contains("LIVE_AUDIO_PLAYER_STARTED"))
        // The live stream's concurrency socket announces the user's session for the audio stream
        val user = LoginManager.getAuthMethod(app).userID
        // The wait holds once any socket has a session id that starts with the user id followed by
        // -s1-audio-.
        LocalServer.waitFor { clubApi.server.streamlineSockets().any { it.sessionID?.startsWith("$user-s1-audio-") == true } }

        startAtStandIn(service, started, stream)
        play { broadcasts.contains("LIVE_AUDIO_PLAYER_PLAY") }
        val playPause = main.findViewById<View>(R.id.audio_control_bar_play_pause)
        playPause.performClick()
        play { broadcasts.contains("LIVE_AUDIO_PLAYER_PAUSED") }
        // isPlaying is checked after each broadcast: false once paused, true once resumed.
        assertTrue(!service.get().isPlaying)
        playPause.performClick()
        play { broadcasts.contains("LIVE_AUDIO_PLAYER_RESUME") }
        assertTrue(service.get().isPlaying)

        // The bar's close button ends it
        main.findViewById<View>(R.id.audio_control_bar_close).performClick()
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.audio_control_container).visibility)
        assertTrue(!main.mediaControlListener.serviceBound)
        // isStoppedBySelf shows the service called stopSelf rather than being stopped from
        // outside.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        // single fails unless exactly one socket has the audio session prefix. That socket must
        // then report closed.
        LocalServer.waitFor { clubApi.server.streamlineSockets().single { it.sessionID!!.startsWith("$user-s1-audio-") }.open.not() }
    }

    @Test
    fun aStreamThatWillNotPlayClosesTheBarWithAMessage() {
        val (main, service) = listen()
        val started = shadowOf(app).nextStartedService
        // without its token the signed stream is refused
        startAtStandIn(service, started, Uri.parse(started.getStringExtra("media")).buildUpon().clearQuery().build())
        // The wait ends at the first toast. Its text must be the no-audio-stream message.
        play { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.no_audio_stream_yet), ShadowToast.getTextOfLatestToast())
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.audio_control_container).visibility)
        assertTrue(!main.mediaControlListener.serviceBound)
        service.destroy()
    }

    @Test
    fun aStreamThatHasEndedStopsWithTheBarLeftToPlayAgain() {
        // The rule's server is closed and replaced before listen, so the app starts against
        // content whose audio has already ended.
        clubApi.server.close()
        clubApi.server = ClubApiServer.start(content(audioEnded = true)).pointAppHere()
        val (main, service) = listen()
        val started = shadowOf(app).nextStartedService
        startAtStandIn(service, started, Uri.parse(started.getStringExtra("media")))
        // the stream's last minutes play out
        play { broadcasts.contains("LIVE_AUDIO_PLAYER_STOP") }
        // PLAY must come before STOP in the list. indexOf gives -1 for a missing action, and the
        // range excludes -1.
        assertTrue(broadcasts.indexOf("LIVE_AUDIO_PLAYER_PLAY") in 0 until broadcasts.indexOf("LIVE_AUDIO_PLAYER_STOP"))
        // Unlike the close button, the end of the stream leaves the bar showing.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.audio_control_container).visibility)
        // and the concurrency ping stops with it
        val user = LoginManager.getAuthMethod(app).userID
        LocalServer.waitFor { clubApi.server.streamlineSockets().single { it.sessionID!!.startsWith("$user-s1-audio-") }.open.not() }
        service.destroy()
    }
}
