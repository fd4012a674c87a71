/*
 * Shows FixturesFragment for a saved team whose featured match w3 has period SecondHalf, and
 * checks two things. The listen button sends a local MESSAGE_LIVE_AUDIO_PLAYER broadcast carrying
 * that fixture. After more than a minute of fake time, the list is fetched again and given a new
 * adapter.
 */
package io.velbetia.gamechanger.versions.gamechanger.matches

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.models.retrofitresponses.TeamAttributes
import io.velbetia.gamechanger.utils.StorageUtil
import java.nio.file.Path
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.clubapi.ClubApiServer

/** The generic fixtures list: the live featured match offers listen and watch, and the list refreshes every minute while it is live. */
@RunWith(RobolectricTestRunner::class)
class FixturesFragmentTest {

    @Test
    fun liveMatchListensAndPollsEveryMinute() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val storage = StorageUtil.getInstance(activity)
        storage.saveTeamsListDataV2(listOf(Team("t2398", TeamAttributes().apply { teamName = "Women"; showInApp = true })))
        storage.saveFeaturedMatch(Fixture().apply { matchID = "w3"; period = "SecondHalf" })
        // Every broadcast on MESSAGE_LIVE_AUDIO_PLAYER is collected, so both the count and the
        // fixture can be checked.
        val broadcasts = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: Intent) { broadcasts.add(intent) }
        }, IntentFilter("MESSAGE_LIVE_AUDIO_PLAYER"))

        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val fragment = FixturesFragment().apply { arguments = Bundle().apply { putSerializable("TEAM", Team("t2398")) } }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.fixtures_recycler)
            LocalServer.waitFor { recycler.findViewById<View>(R.id.listen_button)?.visibility == View.VISIBLE }

            recycler.findViewById<View>(R.id.listen_button).performClick()
            shadowOf(Looper.getMainLooper()).idle() // local broadcasts are delivered on the main looper
            // single() also fails if the click sent no broadcast or more than one.
            assertEquals("w3", (broadcasts.single().getSerializableExtra("FIXTURE_DATA") as Fixture).matchID)

            // The live match starts the polling at once; then every 60 s the list is fetched and rebuilt.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The adapter is remembered after one second. The list counts as rebuilt once it holds
            // a different adapter object.
            val shown = recycler.adapter
            // 61 s of fake time passes the 60 s poll interval, so at least one refresh is due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            LocalServer.waitFor { recycler.adapter !== shown }
            // The rebuilt list must show at least four items, so the repeated fetch returned
            // content.
            assertTrue(recycler.adapter!!.itemCount >= 4)
        }
    }
}
