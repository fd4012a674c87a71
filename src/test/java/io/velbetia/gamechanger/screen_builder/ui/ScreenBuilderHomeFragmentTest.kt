/*
 * Adds ScreenBuilderHomeFragment to a bare activity against the stub club server and checks what
 * its recycler and live-events header end up showing. The first test stores a featured match
 * before the fragment is added. It then waits for rows and checks that a matchday row comes first,
 * followed by three page widgets, and that a signed-out user gets no membership card. The second
 * test copies the sample content to a temporary folder and widens one event's time window in that
 * copy. It serves the copy so that the header has an event live.
 */
package io.velbetia.gamechanger.screen_builder.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.EvertonContentWidgetTypes
import io.velbetia.gamechanger.utils.StorageUtil
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.clubapi.ClubApiServer

/** Home: the CMS page R.string.screen_id_default, with the Everton widgets placed and filtered. */
@RunWith(RobolectricTestRunner::class)
class ScreenBuilderHomeFragmentTest {

    @Test
    fun homeIsTheCmsHomePageWithTheMatchdayCardOnMatchday() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // the sample's featured match (m3) kicks off today
            StorageUtil.getInstance(activity).saveFeaturedMatch(RetrofitApiManager.gamechangerApi.getFixture("m3", null, null).execute().body()!!.body!!)
            // The featured match is already in storage when the fragment is created and committed.
            val home = ScreenBuilderHomeFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
            val recycler = home.requireView().findViewById<RecyclerView>(R.id.recycler)
            // Loading is asynchronous, so the test polls until the adapter has a row; while no
            // adapter is set, the count is taken as zero.
            LocalServer.waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }

            // Index 0 is the matchday row, and subList(1, 4) takes indexes 1 to 3, the next three
            // widgets.
            val shown = (recycler.adapter as ScreenBuilderAdapter).data.map { it.second.widgetType }
            assertEquals(EvertonContentWidgetTypes.MY_MATCHDAY.textValue, shown[0])
            assertEquals(listOf("BrazeBanner", "HeroUpcomingFixture", "NewsCarousel"), shown.subList(1, 4))
            // signed out: no membership card
            assertFalse("MembershipCard" in shown)
        }
    }

    /** The live-events header (from the video schedule the home loads on resume) shows what is live now. */
    @Test
    fun liveEventsHeaderShowsTheEventLiveNow() {
        // The edits go to a temporary copy, so the shared sample folder stays unchanged for other
        // tests.
        val content = java.nio.file.Files.createTempDirectory("content")
        java.io.File("stubs/clubapi/content").copyRecursively(content.toFile())
        val events = content.resolve("live-events.json").toFile()
        // the match stream (e1) runs all of the sample's day
        events.writeText(events.readText().replace("2025-03-01T14:00:00.000Z", "2025-03-01T00:00:00.000Z").replace("2025-03-01T17:30:00.000Z", "2025-03-01T23:59:59.000Z"))
        ClubApiServer.start(content).pointAppHere().use {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val home = ScreenBuilderHomeFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
            val header = home.requireView().findViewById<android.view.View>(R.id.live_events_header)
            // The header only counts once it turns visible, after which its list must hold exactly
            // one event.
            LocalServer.waitFor { header.visibility == android.view.View.VISIBLE }
            assertEquals(1, header.findViewById<RecyclerView>(R.id.events).adapter!!.itemCount)
        }
    }
}
