/*
 * Exercises the video browse screen against the local club API served by ClubApiRule. Each test
 * either opens the hub on a tab or opens the latest feed and taps something in it. It then follows
 * the intent that tap starts into a fresh Videos2BrowseActivity and checks the view types and
 * texts of its result list. The helpers run in a fixed order: hub, then browseFromLatest, then
 * list or types. The hub and browseFromLatest helpers share one lazily built activity per test,
 * and every wait goes through LocalServer.waitFor until the asynchronous content is in.
 */
package io.velbetia.gamechanger.videos2

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.PlayerAttributes
import io.velbetia.gamechanger.models.PlayerNew
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.videos2.models.Videos2Category
import io.velbetia.gamechanger.videos2.models.Videos2CategoryAttributes
import io.velbetia.gamechanger.videos2.models.Videos2Collection
import io.velbetia.gamechanger.videos2.ui.activities.Videos2BrowseActivity
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseAdapter
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2BrowseFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2FilterBottomSheet
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2LatestFragment
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2MainFragment
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestMatchCarouselViewHolder
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The browse screens: Videos2BrowseActivity as the latest feed opens it, and the Browse tab's filter sheet. */
@RunWith(RobolectricTestRunner::class)
class VideoBrowseTest {
    /**
     * Starts the local club API for each test, so every request the screens make is answered from
     * the files under stubs/clubapi/content.
     */
    @get:Rule val clubApi = ClubApiRule()

    /**
     * Lazy, so the activity is built on first use; JUnit 4 makes a new test-class instance for
     * each test, so no activity is shared between tests.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /** The hub on a tab, once the Streamline config with its category filter is in. */
    private fun hub(tab: String): Videos2MainFragment {
        // The tab name goes in as the STARTING_TAB argument before the fragment is attached, so
        // the hub reads it when it creates its pages.
        val hub = Videos2MainFragment().apply { arguments = bundleOf("STARTING_TAB" to tab) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        // A null filter list counts as not ready because of the == true, so the wait only ends
        // once a filter labelled Category is present.
        LocalServer.waitFor { Videos2Manager.getInstance(activity).videosProvider.videoFilters?.any { it.label == "Category" } == true }
        return hub
    }

    /** What a tap on the latest feed opens: the browse activity of the intent it starts. */
    private fun browseFromLatest(tap: (Videos2LatestFragment) -> Unit): Videos2BrowseFragment {
        val hub = hub("Latest")
        // The latest page is a child fragment that the hub creates later, so the wait needs both
        // the fragment and its view before tap can use it.
        LocalServer.waitFor { hub.childFragmentManager.fragments.any { it is Videos2LatestFragment && it.view != null } }
        // single() throws if there is no latest fragment, or more than one.
        tap(hub.childFragmentManager.fragments.filterIsInstance<Videos2LatestFragment>().single())
        // nextStartedActivity removes the intent from the shadow's queue; if the tap started
        // nothing it is null, and the next line fails on it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Videos2BrowseActivity::class.java.name, intent.component!!.className)
        // The browse activity is built from the captured intent itself, so it sees exactly the
        // extras the latest feed put in.
        val browse = Robolectric.buildActivity(Videos2BrowseActivity::class.java, intent).setup().get()
        return browse.supportFragmentManager.findFragmentByTag("Videos2BrowseFragment") as Videos2BrowseFragment
    }

    /**
     * Returns the browse list only once it holds at least one row; a missing adapter counts as
     * zero rows.
     */
    private fun Videos2BrowseFragment.list(): RecyclerView {
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
        LocalServer.waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
        return recycler
    }

    /**
     * Maps every adapter position to its view type, in order; this fails with a
     * NullPointerException if the list has no adapter.
     */
    private fun RecyclerView.types() = (0 until adapter!!.itemCount).map { adapter!!.getItemViewType(it) }

    @Test
    fun aCategoryShowsOnlyItsVideos() {
        // Calls the fragment's category callback directly instead of tapping a row, with a
        // category built in the test.
        val browse = browseFromLatest { it.onCategoryClicked(Videos2Category(Videos2CategoryAttributes("interviews"))) }
        val types = browse.list().types()
        assertEquals(Videos2BrowseAdapter.TYPE_RESULT_COUNTER, types[0])
        // Large and small video rows are counted together, so the test holds whichever layout the
        // adapter picks for each video.
        assertEquals(3, types.count { it == Videos2BrowseAdapter.TYPE_VIDEO_LARGE || it == Videos2BrowseAdapter.TYPE_VIDEO_SMALL })
        assertEquals("Search in: interviews", browse.requireView().findViewById<SearchView>(R.id.search_view).queryHint)
    }

    @Test
    fun aCollectionSearchesInItsTitle() {
        // A collection with an empty video list is enough to open browse; the hint comes from its
        // title.
        val browse = browseFromLatest { it.onCollectionClicked(Videos2Collection("Highlights", emptyList())) }
        assertEquals("Search in: Highlights", browse.requireView().findViewById<SearchView>(R.id.search_view).queryHint)
        // Called only for its wait, so the test fails if the collection's results never fill the
        // list.
        browse.list()
    }

    @Test
    fun aMatchOfTheMatchesRowHeadsItsVideos() {
        // as the splash screen does: the club's teams
        StorageUtil.getInstance(activity).saveTeamsListDataV2(Gson().fromJson(Files.readString(Path.of("stubs/clubapi/content/teams.json")), Array<Team>::class.java).toList())
        val browse = browseFromLatest { latest ->
            val feed = latest.requireView().findViewById<RecyclerView>(R.id.recycler)
            var row: LatestMatchCarouselViewHolder? = null
            // Each check looks only at the rows attached right now; a feed 1000 pixels high moves
            // down 500 pixels per failed check until a match carousel holder shows.
            LocalServer.waitFor { // scrolls down the feed to the Matches row
                row = (0 until feed.childCount).map { feed.getChildViewHolder(feed.getChildAt(it)) }.filterIsInstance<LatestMatchCarouselViewHolder>().firstOrNull()
                if (row == null) feed.scrollBy(0, feed.height / 2)
                // The lambda returns false after a scroll, so waitFor checks again with the feed
                // in its new position.
                row != null
            }
            // The carousel has its own nested list, looked up inside the row's view.
            val matches = row!!.itemView.findViewById<RecyclerView>(R.id.recycler)
            // The nested list fills in asynchronously, so the first match must be bound before the
            // count and the tap.
            LocalServer.waitFor { matches.findViewHolderForAdapterPosition(0) != null }
            assertEquals(4, matches.adapter!!.itemCount) // the first team's matches of the season
            // Tapping the first match starts the browse intent that browseFromLatest then
            // captures.
            matches.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        assertEquals(Videos2BrowseAdapter.TYPE_MATCH_HEADER, browse.list().types()[0])
    }

    @Test
    fun aPlayerFromTheCarouselHeadsItsVideos() {
        // The player id and name are built in the test; only the name is checked against the
        // header.
        val browse = browseFromLatest { it.onPlayerClicked(PlayerNew("p3", PlayerAttributes("Luca Brenner", null))) }
        val recycler = browse.list()
        assertEquals(Videos2BrowseAdapter.TYPE_PLAYER_HEADER, recycler.types()[0])
        // Position 0 is the header row just asserted, so it has a bound holder once the list is
        // filled.
        val header = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Luca Brenner", header.findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun theFilterSheetNarrowsTheBrowseTabToShortVideos() {
        val hub = hub("Browse")
        // The Browse tab's fragment is a child of the hub, like the latest page in the other
        // tests.
        LocalServer.waitFor { hub.childFragmentManager.fragments.any { it is Videos2BrowseFragment && it.view != null } }
        val browse = hub.childFragmentManager.fragments.filterIsInstance<Videos2BrowseFragment>().single()
        // The unfiltered row count, including any non-video rows, kept to compare with the
        // filtered list.
        val all = browse.list().adapter!!.itemCount
        browse.requireView().findViewById<android.view.View>(R.id.filter_icon).performClick()
        // The filter sheet is added to the browse fragment's own child manager under this tag, so
        // the lookup goes there and not to the hub.
        LocalServer.waitFor { browse.childFragmentManager.findFragmentByTag("Videos2FilterBottomSheet")?.view != null }
        val sheet = browse.childFragmentManager.findFragmentByTag("Videos2FilterBottomSheet") as Videos2FilterBottomSheet
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Waits for the option at the given position to be bound, then clicks it; the list's
        // contents can change between the two taps, so each tap waits again.
        fun tap(position: Int) {
            LocalServer.waitFor { options.findViewHolderForAdapterPosition(position) != null }
            options.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            LocalServer.waitFor { true }
        }
        tap(1) // Length
        tap(1) // Under 5 minutes
        sheet.requireView().findViewById<android.view.View>(R.id.apply).performClick()

        val recycler = browse.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Waits for the refreshed list, whose first row is the result counter, before counting.
        LocalServer.waitFor { recycler.types().firstOrNull() == Videos2BrowseAdapter.TYPE_RESULT_COUNTER }
        val counted = recycler.types().count { it == Videos2BrowseAdapter.TYPE_VIDEO_LARGE || it == Videos2BrowseAdapter.TYPE_VIDEO_SMALL }
        assertEquals(10, counted) // the 11 videos under 5 minutes that have a start date
        // The filtered list must be shorter than the row count before the filter.
        assert(counted < all)
    }
}
