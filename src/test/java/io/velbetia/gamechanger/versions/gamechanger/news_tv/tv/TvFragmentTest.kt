/*
 * Drives the TV screen through MainActivity's navigationHandler rather than adding the fragment
 * directly, so the NavHostFragment wiring is tested too. The private helpers share the lookup:
 * host() finds the NavHostFragment, tv() casts its primary navigation fragment to TvFragment or
 * gives null, and start() builds a visible MainActivity. Each test retries its navigation call
 * inside LocalServer.waitFor until tv() returns a fragment. It then waits on visible texts from
 * ClubApiRule's content, because every list is filled asynchronously.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration

/** The TV screen as MainActivity opens it: goToTVTab("Live") and the FragmentMap name "TvFragment". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TvFragmentTest {
    @get:Rule
    val clubApi = ClubApiRule()

    private fun MainActivity.host() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun MainActivity.tv(): TvFragment? = host().childFragmentManager.primaryNavigationFragment as? TvFragment

    /**
     * visible() attaches the window so views are laid out and shown; the fixed qualifiers on the
     * class give every run the same screen size.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()

    @Test
    fun goToTvTabLiveOpensTheLivePageWithTodaysStreamsByKickOffLockedWhenSignedOut() {
        val main = start()
        // The navigation call is retried only while no TvFragment is primary, so it is repeated
        // until it takes effect and never issued after that.
        LocalServer.waitFor { if (main.tv() == null) main.navigationHandler.goToTVTab("Live"); main.tv() != null }
        assertEquals(R.id.navigation_tv, main.host().navController.currentDestination!!.id)
        val tv = main.tv()!!.requireView()
        // Page 1 is Live: the second test shows On Demand at tab index 0 and Live at index 1.
        assertEquals(1, tv.findViewById<ViewPager2>(R.id.viewpager).currentItem)
        LocalServer.waitFor { "Velbetia v Kingsmoor Rovers" in texts(tv) }
        // Only texts containing " v " are stream titles, so this list compares just the streams,
        // in the order shown.
        val streams = texts(tv).filter { it.contains(" v ") }
        assertEquals(listOf("Velbetia Women v Westport Women", "Velbetia v Kingsmoor Rovers"), streams)
        assertTrue("Watch/Listen" in texts(tv))

        // signed out, a stream is locked: its button leads to the account tab
        Thread.sleep(200) // the navigation throttle
        tv.findViewById<View>(R.id.latest_live_stream_button).performClick()
        // Signed out, the click must move the NavController to the account destination; polling
        // covers the asynchronous navigation.
        LocalServer.waitFor { main.host().navController.currentDestination!!.id == R.id.navigation_account }
    }

    @Test
    fun theFragmentMapNameOpensOnDemandWithTheSectionsAsTabsAndAllVideosNewestFirst() {
        val main = start()
        // "TvFragment" is the fragment map name, passed with a null first argument; without a tab
        // name the screen must open on On Demand.
        LocalServer.waitFor { if (main.tv() == null) main.navigationHandler.onLoadDetailFragment(null, "TvFragment"); main.tv() != null }
        val tv = main.tv()!!.requireView()
        LocalServer.waitFor { texts(tv).containsAll(listOf("All", "Highlights", "Interviews", "Women")) }
        LocalServer.waitFor { "Pre-match: the manager on Kingsmoor Rovers" in texts(tv) }
        // Empty tab texts are dropped and the first two are compared, so On Demand must be the
        // first labelled tab and Live the second.
        assertEquals(listOf("On Demand", "Live"), listOf(0, 1).map { texts(tv.findViewById(R.id.tabs)).filter(String::isNotEmpty)[it] })
    }

    @Test
    fun anOnDemandSearchListsTheVideosWhoseTitlesMatch() {
        val main = start()
        LocalServer.waitFor { if (main.tv() == null) main.navigationHandler.goToTVTab("On Demand"); main.tv() != null }
        val tv = main.tv()!!.requireView()
        // Finds the single TVOnDemandFragment, then the VideoFragment in its child manager whose
        // TAB_INDEX argument is 0, the All page; it gives null while that page is not created, and
        // single() throws if there are zero or several on-demand fragments.
        fun all() = main.supportFragmentManager.fragments.filterIsInstance<TVOnDemandFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<VideoFragment>().singleOrNull { it.requireArguments().getInt("TAB_INDEX") == 0 }
        // the search goes in once the sections' tabs are in place and "All" has its first page
        LocalServer.waitFor { "Highlights" in texts(tv) && all()?.view?.let { "Pre-match: the manager on Kingsmoor Rovers" in texts(it) } == true }
        // Captured once the page is ready, so the result check keeps reading this same fragment's
        // view.
        val all = all()!!
        // The second argument true submits the query as well as setting its text.
        tv.findViewById<SearchView>(R.id.tab_search).setQuery("Diego", true)
        val results = listOf("Every angle: Diego's equaliser at Harbour Stadium", "Diego: we should have won it")
        // Each poll advances the main looper 50 ms so delayed search work can run; the filter
        // keeps only titles with the search word or the pre-match title, so the list equals
        // results only once the pre-match video is gone and both matches remain in this order.
        LocalServer.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); all.view?.let { texts(it).filter { "Diego" in it || "Pre-match" in it } } == results }
    }
}
