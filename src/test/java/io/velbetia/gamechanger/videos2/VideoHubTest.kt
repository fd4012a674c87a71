/*
 * Checks the video hub's pager and latest feed, a schedule-driven hero, and the view model's
 * search paging against the local club API. Every test builds its own activity. The hub is added
 * to that activity directly, and the assertions then wait through LocalServer.waitFor for the
 * feed, the schedule or the search result. One test swaps the rule's server for one serving a
 * changed copy of the content, so the rest of the test reads the edited feed config.
 */
package io.velbetia.gamechanger.videos2

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.videos2.models.Videos2SearchResponse
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2LatestFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2MainFragment
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.clubapi.ClubApiServer

/** The video hub (Videos2MainFragment, navigation_videos_2) on the Streamline stand-in's sample content. */
@RunWith(RobolectricTestRunner::class)
class VideoHubTest {
    /**
     * Serves the content under stubs/clubapi/content; a test may replace its server with one
     * reading another folder.
     */
    @get:Rule val clubApi = ClubApiRule()

    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun hub(activity: AppCompatActivity, tab: String?): Videos2MainFragment {
        // A null tab still goes into the bundle as STARTING_TAB, and the hub chooses its opening
        // page without it.
        val hub = Videos2MainFragment().apply { arguments = bundleOf("STARTING_TAB" to tab) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        return hub
    }

    @Test
    fun hubOpensOnItsStartingTabAndTheLatestFeedFillsIn() {
        val activity = activity()
        val hub = hub(activity, "Live")
        val pager = hub.requireView().findViewById<ViewPager2>(R.id.pager)
        // The pager holds four pages, and "Live" must land on index 2.
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(2, pager.currentItem)

        LocalServer.waitFor { hub.childFragmentManager.fragments.any { it is Videos2LatestFragment && it.view != null } }
        val latest = hub.childFragmentManager.fragments.filterIsInstance<Videos2LatestFragment>().single()
        val recycler = latest.requireView().findViewById<RecyclerView>(R.id.recycler)
        // More than three rows shows the feed filled from the server, not just a first few rows.
        LocalServer.waitFor { (recycler.adapter?.itemCount ?: 0) > 3 }
    }

    @Test
    fun aNextLiveMatchHeroShowsTheFirstEventOfTheSchedule() {
        val folder = Files.createTempDirectory("content")
        // Files.list does not recurse, so only the folder's direct entries are copied before one
        // of them is edited.
        Files.list(Path.of("stubs/clubapi/content")).forEach { Files.copy(it, folder.resolve(it.fileName)) }
        val feeds = folder.resolve("video-feeds.json")
        // A plain text replace: the file must contain the heroType line exactly in this form, or
        // nothing changes and the hero stays a carousel.
        Files.writeString(feeds, Files.readString(feeds).replace("\"heroType\": \"carousel\"", "\"heroType\": \"nextLiveMatch\""))
        // The old server is closed first, then the new one on the edited copy is stored in the
        // rule and the app is pointed to it before any screen loads.
        clubApi.server.close()
        clubApi.server = ClubApiServer.start(folder).pointAppHere()

        val activity = activity()
        val hub = hub(activity, null)
        LocalServer.waitFor { hub.childFragmentManager.fragments.any { it is Videos2LatestFragment && it.view != null } }
        val latest = hub.childFragmentManager.fragments.filterIsInstance<Videos2LatestFragment>().single()
        val recycler = latest.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Gets the Videos2ViewModel scoped to the activity, through the same factory the videos
        // provider offers, to read the schedule the hero is based on.
        val schedule = ViewModelProvider(activity, Videos2Manager.getInstance(activity).videosProvider.viewModelFactory)[Videos2ViewModel::class.java].scheduleEvents
        // Both the schedule and the first feed row must be in, because the hero's title is
        // compared with the schedule's first event.
        LocalServer.waitFor { !schedule.value.isNullOrEmpty() && recycler.findViewHolderForAdapterPosition(0) != null }
        val title = recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title)
        assertEquals(schedule.value!!.first().title, title.text.toString())
    }

    @Test
    fun searchFindsByTitleAndPagesOnByTwelve() {
        val activity = activity()
        val model = ViewModelProvider(activity, Videos2Manager.getInstance(activity).videosProvider.viewModelFactory)[Videos2ViewModel::class.java]
        var result: Videos2SearchResponse? = null
        // observeForever records every value without a lifecycle owner, so result is always the
        // latest search response.
        model.searchResults.observeForever { result = it }
        val fields = arrayOf("title", "tagData.searchTags", "tagData.tags")

        // Searching for "interview" in these three fields, page 0 with 12 per page, must return
        // exactly the videos v3 and v18.
        model.videoSearch("t", "interview", fields, null, 0, 12)
        LocalServer.waitFor { result != null }
        assertEquals(setOf("v3", "v18"), result!!.data.map { it.id }.toSet())

        // Reset before each search so the wait ends on that search's answer and not on the
        // previous one.
        result = null
        // A null query matches every video; page 0 is full at 12 and the total is larger.
        model.videoSearch("t", null, fields, null, 0, 12)
        LocalServer.waitFor { result != null }
        assertEquals(12, result!!.data.size)
        assertTrue(result!!.total > 12)
        result = null
        model.videoSearch("t", null, fields, null, 1, 12)
        LocalServer.waitFor { result != null }
        // Page 1 holds what is left after the first 12; a total of 20 gives 8, so this also needs
        // a total of at most 24.
        assertEquals(result!!.total - 12, result!!.data.size)
    }
}
