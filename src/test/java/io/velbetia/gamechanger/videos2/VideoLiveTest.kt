/*
 * Tests the hub's Live tab and schedule against the local club API, whose content is copied and
 * edited so that event e1 stays live whatever the clock says. signIn drives the sign-in flow
 * without a browser by calling the authorization URL with credentials and feeding the redirect
 * back to the app, and it must run before a screen opens. Then a tap on a watch button or on a
 * stream in the schedule either starts Videos2PlayerActivity with a session token or shows the
 * locked dialog. One test also builds the player to check the server's socket session.
 */
package io.velbetia.gamechanger.videos2

import android.app.Activity
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.texts
import io.velbetia.gamechanger.auth.pulse.PulseAuth
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.activities.Videos2PlayerActivity
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2LiveFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2MainFragment
import io.velbetia.gamechanger.videos2.ui.schedule.Videos2ScheduleFragment
import io.velbetia.gamechanger.videos2.ui.schedule.Videos2ScheduleStreamsBottomSheet
import java.nio.file.Files
import java.nio.file.Path
import net.openid.appauth.AuthorizationResponse
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.pulsesso.PulseSsoStub

/** The hub's Live tab: a live event's members-only stream, the entitlement check and the session token. */
@RunWith(RobolectricTestRunner::class)
class VideoLiveTest {
    /**
     * The rule serves the folder liveAllDay returns instead of the plain content folder.
     */
    @get:Rule val clubApi = ClubApiRule { liveAllDay() }

    /** The sample content with the match event e1 live from yesterday to tomorrow, whatever the clock says. */
    private fun liveAllDay(): Path {
        val dir = Files.createTempDirectory("videolive")
        Files.list(Path.of("stubs/clubapi/content")).forEach { Files.copy(it, dir.resolve(it.fileName)) }
        val events = dir.resolve("live-events.json")
        // Both timestamps are replaced as plain text, moving e1's start earlier and its end later;
        // if the file doesn't hold those exact strings, nothing is changed.
        Files.writeString(events, Files.readString(events)
            .replace("2025-03-01T14:00:00.000Z", "2025-02-28T00:00:00.000Z").replace("2025-03-01T17:30:00.000Z", "2025-03-02T23:00:00.000Z"))
        return dir
    }

    /**
     * The sign-in stub has to be mounted on the auth host before the request goes out; without it
     * the call has no server to answer it.
     */
    private fun signIn(email: String, password: String) {
        clubApi.server.mount("auth.clubhost.example", PulseSsoStub(PulseSsoStub.USERS))
        val auth = LoginManager.getAuthMethod(RuntimeEnvironment.getApplication()) as PulseAuth
        val request = auth.authorizationRequest(null)
        // Username and password go in as extra query parameters on the authorization URL, so no
        // login page is involved.
        val url = request.toUri().buildUpon().appendQueryParameter("username", email).appendQueryParameter("password", password).build()
        // The request goes through the app's own OkHttp client, and only the Location header of
        // its response is kept; that is the redirect back to the app carrying the authorization
        // result.
        val location = OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url.toString()).build()).execute().use { it.header("Location") }
        // Parses the redirect into an AuthorizationResponse tied to the same request and turns it
        // into an intent.
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(location)).build().toIntent()
        // Setting PulseAuth's response action and starting a plain Activity with it hands the
        // result to the app, which finishes the sign-in asynchronously.
        Robolectric.buildActivity(Activity::class.java, response.setAction(PulseAuth.ACTION_HANDLE_AUTHORIZATION_RESPONSE)).setup()
        // Waits until the auth method reports the user as signed in, so later screens see a
        // member.
        LocalServer.waitFor { auth.isUserLoggedIn }
    }

    /** Opens the hub on its Live tab: the list of events. */
    private fun liveList(activity: AppCompatActivity): RecyclerView {
        val hub = Videos2MainFragment().apply { arguments = bundleOf("STARTING_TAB" to "Live") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        // The Live page is created by the hub as a child fragment, so both it and its view must
        // exist first.
        LocalServer.waitFor { hub.childFragmentManager.fragments.any { it is Videos2LiveFragment && it.view != null } }
        val live = hub.childFragmentManager.fragments.filterIsInstance<Videos2LiveFragment>().single()
        return live.requireView().findViewById(R.id.recycler)
    }

    /** Opens the hub on its Live tab and taps the live event's watch button. */
    private fun watchLiveEvent(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val recycler = liveList(activity)
        // findViewById on the list returns the first watch button it finds among the bound rows.
        LocalServer.waitFor { recycler.findViewById<android.view.View>(R.id.watch_container) != null }
        recycler.findViewById<android.view.View>(R.id.watch_container).performClick()
        return activity
    }

    @Test
    fun theLivePageListsAnUpcomingEventButNotAFinishedOne() {
        val recycler = liveList(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        LocalServer.waitFor { recycler.adapter != null }
        // Rows are bound only when on screen, so each position is scrolled to and waited for
        // before its texts are read with the texts helper.
        val shown = (0 until recycler.adapter!!.itemCount).flatMap {
            recycler.scrollToPosition(it)
            LocalServer.waitFor { recycler.findViewHolderForAdapterPosition(it) != null }
            texts(recycler.findViewHolderForAdapterPosition(it)!!.itemView)
        }
        // The upcoming match's title must show on the page, and the finished one's must not.
        assertTrue("Northbridge United v Velbetia" in shown)
        assertFalse("Harbour City v Velbetia" in shown)
    }

    @Test
    fun aMemberWatchesTheLiveStreamWithASessionToken() {
        signIn("alex.morgan@example.com", "season-pass-1")
        val activity = watchLiveEvent()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        LocalServer.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Videos2PlayerActivity::class.java.name, intent.component!!.className)
        // The intent carries the event's stream video, live mode and a non-empty token.
        assertEquals("s1-video", (intent.getSerializableExtra("VIDEO_DATA") as Videos2Data).id)
        assertTrue(intent.getBooleanExtra("LIVE_PLAYER", false))
        assertTrue(intent.getStringExtra("TOKEN")!!.isNotEmpty())

        // The live player keeps the stand-in's concurrency socket open with the user's session for the stream
        Robolectric.buildActivity(Videos2PlayerActivity::class.java, intent).setup()
        val user = LoginManager.getAuthMethod(activity).userID
        // The session id must start with the signed-in user's id and the video id, so a socket
        // from a signed-out session would not match.
        LocalServer.waitFor { clubApi.server.streamlineSockets().any { it.open && it.sessionID?.startsWith("$user-s1-video-") == true } }
    }

    @Test
    fun aMemberPicksTheVideoStreamOfAnEventInTheSchedule() {
        signIn("alex.morgan@example.com", "season-pass-1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val hub = Videos2MainFragment().apply { arguments = bundleOf("STARTING_TAB" to "Latest") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        // Switches the hub from Latest to its schedule, which appears as another child fragment.
        hub.goToLiveEvents()
        LocalServer.waitFor { hub.childFragmentManager.fragments.any { it is Videos2ScheduleFragment && it.view != null } }
        val schedule = hub.childFragmentManager.fragments.filterIsInstance<Videos2ScheduleFragment>().single()
        val featured = schedule.requireView().findViewById<RecyclerView>(R.id.featured_recycler)
        LocalServer.waitFor { featured.findViewHolderForAdapterPosition(0) != null }
        // The first featured event's streams button opens the stream list sheet.
        featured.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.btn_view_streams).performClick()

        LocalServer.waitFor { hub.childFragmentManager.findFragmentByTag("StreamListBottomSheet")?.view != null }
        val sheet = hub.childFragmentManager.findFragmentByTag("StreamListBottomSheet") as Videos2ScheduleStreamsBottomSheet
        val streams = sheet.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Waits until a second stream is bound, so the sheet lists more than one stream before the
        // first is picked.
        LocalServer.waitFor { streams.findViewHolderForAdapterPosition(1) != null }
        streams.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        LocalServer.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Videos2PlayerActivity::class.java.name, intent.component!!.className)
        // The player gets the parent event and the chosen stream as separate extras.
        assertEquals("e1", (intent.getSerializableExtra("PARENT_EVENT") as Videos2Data).id)
        assertEquals("s1-video", (intent.getSerializableExtra("VIDEO_DATA") as Videos2Data).id)
        assertTrue(intent.getStringExtra("TOKEN")!!.isNotEmpty())
    }

    @Test
    fun aSignedOutUserIsToldTheMembersStreamIsLocked() {
        val activity = watchLiveEvent()
        // With no sign-in the watch tap shows a dialog instead of starting the player.
        LocalServer.waitFor { ShadowAlertDialog.getLatestDialog() != null }
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.videos2_locked_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Nothing is queued on the shadow, so the player was never started.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }
}
