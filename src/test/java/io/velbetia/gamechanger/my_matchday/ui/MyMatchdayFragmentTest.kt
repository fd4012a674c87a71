/*
 * Builds MyMatchdayFragment over a bare activity with a local club API server, once signed out and
 * once signed in. The signed-out test saves fixture m3 as the featured match, then checks the
 * adapter's row types, the count of tiles and links, the today's games list and the content tabs.
 * The signed-in test mounts PulseSsoStub on the auth host and runs the authorization request with
 * credentials over plain HTTP. It hands the redirect to the app's response handling and waits for
 * the login before building the fragment. Each server is closed by use when its test ends.
 */
package io.velbetia.gamechanger.my_matchday.ui

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.utils.StorageUtil
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.clubapi.ClubApiServer
import android.app.Activity
import android.net.Uri
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.auth.pulse.PulseAuth
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import net.openid.appauth.AuthorizationResponse
import okhttp3.Request
import org.junit.Assert.assertTrue
import stubs.pulsesso.PulseSsoStub

/** My Matchday for a signed-out fan: the match, the live-stream row and the digital tiles and links. */
@RunWith(RobolectricTestRunner::class)
class MyMatchdayFragmentTest {

    @Test
    fun signedOutFanGetsTheDigitalMatchday() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // The fixture is fetched through the app's Retrofit client, unwrapped from its
            // envelope, and saved before the fragment is added, so the fragment's first build sees
            // it.
            StorageUtil.getInstance(activity).saveFeaturedMatch(RetrofitApiManager.gamechangerApi.getFixture("m3", null, null).execute().body()!!.body!!)
            val fragment = MyMatchdayFragment()
            // commitNow creates the fragment's view synchronously, before requireView is called.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val view = fragment.requireView()
            val adapter = view.findViewById<RecyclerView>(R.id.recycler).adapter!!

            // Each view type int is used as an index into ViewType.entries, so it must equal the
            // enum's ordinal.
            val types = (0 until adapter.itemCount).map { MyMatchdayAdapter.ViewType.entries[adapter.getItemViewType(it)] }
            assertEquals(listOf(MyMatchdayAdapter.ViewType.FIXTURE_HEADER, MyMatchdayAdapter.ViewType.LIVE_STREAM, MyMatchdayAdapter.ViewType.TITLE), types.take(3))
            // Nine rows in all across the three tile and link kinds.
            assertEquals(9, types.count { it == MyMatchdayAdapter.ViewType.BUTTON || it == MyMatchdayAdapter.ViewType.BUTTON_FULL_WIDTH || it == MyMatchdayAdapter.ViewType.LINK })
            // today's games of the match's competition
            LocalServer.waitFor { (view.findViewById<RecyclerView>(R.id.todays_games_recycler).adapter?.itemCount ?: 0) > 0 }
            // shown open, as the Today's games button's first tap (collapse) expects
            view.measure(0, 0); view.layout(0, 0, 1080, 20000)
            // A non-zero height after layout shows the list starts expanded.
            assertTrue(view.findViewById<RecyclerView>(R.id.todays_games_recycler).height > 0)
            val tabs = view.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
            // Tab titles are read from each tab's custom view, in order.
            assertEquals(listOf("Latest News", "Video"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString() })
        }
    }

    /** The user's segment (premium-matchday-attendee) picks the hospitality matchday with the tickets row. */
    @Test
    fun hospitalityGuestGetsTicketsAndTheLoungeTiles() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).mount("auth.clubhost.example", PulseSsoStub(PulseSsoStub.USERS)).pointAppHere().use {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // The cast fails the test if the configured auth method is not PulseAuth.
            val auth = LoginManager.getAuthMethod(activity) as PulseAuth
            val request = auth.authorizationRequest(null)
            // The credentials are appended to the authorization URL, which is then called directly
            // rather than through a browser.
            val url = request.toUri().buildUpon().appendQueryParameter("username", "sam.okafor@example.com").appendQueryParameter("password", "member-pass-2").build()
            // Only the reply's Location header is kept; the authorization response is built from
            // it.
            val location = OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url.toString()).build()).execute().use { it.header("Location") }
            // The response is built against the original request, then packed into an intent.
            val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(location)).build().toIntent()
            // Delivered to a plain activity with PulseAuth's handling action; the login completes
            // asynchronously, hence the wait that follows.
            Robolectric.buildActivity(Activity::class.java, response.setAction(PulseAuth.ACTION_HANDLE_AUTHORIZATION_RESPONSE)).setup()
            LocalServer.waitFor { auth.isUserLoggedIn }

            val fragment = MyMatchdayFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)
            // The signed-in rows load asynchronously, so the test waits until the adapter has any.
            LocalServer.waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
            val adapter = recycler.adapter!!
            val types = (0 until adapter.itemCount).map { MyMatchdayAdapter.ViewType.entries[adapter.getItemViewType(it)] }
            // The first two rows must be the tickets row and then a title.
            assertEquals(listOf(MyMatchdayAdapter.ViewType.TICKETS, MyMatchdayAdapter.ViewType.TITLE), types.take(2))
            // Layout makes the recycler bind its rows, so their texts can be collected.
            recycler.measure(0, 0); recycler.layout(0, 0, 1080, 20000)
            val texts = mutableListOf<String>()
            // Walks the view tree recursively and gathers the text of every TextView.
            fun collect(v: android.view.View) { if (v is TextView) texts += v.text.toString(); if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
            collect(recycler)
            // On failure, the message lists every collected text.
            assertTrue(texts.toString(), "Your Lounge" in texts)
        }
    }
}
