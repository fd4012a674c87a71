/*
 * Opens screens by their FragmentMap name in a full MainActivity under Robolectric and checks the
 * visible texts. Each test runs against the local club API server that ClubApiRule starts for it.
 * Most tests go through open, which builds the activity with the stored team list, requests
 * navigation, then polls the looper until the expected texts show. The last test instead calls
 * goToMatchesTabs and checks which tab is selected.
 */
package io.velbetia.gamechanger

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import io.velbetia.gamechanger.constants.FragmentMap
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.utils.StorageUtil
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** FragmentMap names of screens with no test of their own open them in MainActivity, on the stand-in's content. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FragmentMapScreensTest {
    @get:Rule
    val clubApi = ClubApiRule()

    /** Opens the screen FragmentMap names [name] and waits until [shows] holds of its texts. */
    private fun open(name: String, shows: (List<String>) -> Boolean): List<String> {
        val main = startMain()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The navigation request repeats on every poll. A call made before the navigation graph is
        // ready is therefore retried until the current destination equals the id FragmentMap holds
        // for the name.
        LocalServer.waitFor {
            main.navigationHandler.onLoadDetailFragment(null, name)
            host.navController.currentDestination?.id == FragmentMap.getFragments()[name]
        }
        var seen = emptyList<String>()
        LocalServer.waitFor {
            // idleFor moves the main looper's clock forward by 50 ms on each pass. Delayed posts
            // run as well as tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Texts are read through the texts helper from the view of the host's primary
            // navigation fragment. Blank strings are dropped, so list positions count only
            // non-blank texts, which the subList checks below rely on.
            seen = host.childFragmentManager.primaryNavigationFragment?.view?.let(::texts).orEmpty().filter(String::isNotBlank)
            shows(seen)
        }
        // Returns the last texts read, which are the ones for which shows held.
        return seen
    }

    private fun startMain(): MainActivity {
        // as the splash screen does: the club's teams, the first team first
        StorageUtil.getInstance(RuntimeEnvironment.getApplication()).saveTeamsListDataV2(
            Gson().fromJson(File("stubs/clubapi/content/teams.json").readText(), Array<Team>::class.java).toList())
        // setup takes the activity through create, start and resume. visible attaches its window
        // so views get measured and laid out.
        return Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    }

    @Test
    fun aggregatedLatestShowsTheFeaturedMatchAndTopStories() {
        val seen = open("AggregatedLatestFragment") { "Kingsmoor preview: all you need to know" in it }
        // The seen texts are the assertion message, so a failure prints what the screen showed.
        assertTrue(seen.toString(), seen.containsAll(listOf("Match Centre", "Top stories")))
    }

    @Test
    fun efcLatestShowsTheFeaturedMatchNewsAndTheTeamsMatches() {
        val seen = open("EFC_LatestFragment") { "All fixtures" in it }
        assertTrue(seen.toString(), seen.containsAll(listOf("Kingsmoor preview: all you need to know", "NOR")))
    }

    @Test
    fun teamTabsShowTheTeamsAndTheFirstTeamsMatches() {
        val seen = open("TeamTabsFragment") { "Kingsmoor" in it }
        // subList(1, 3) takes the second and third texts seen, so the two tab titles must come
        // right after the first text, in this order.
        assertEquals(listOf("Men", "Women"), seen.subList(1, 3))
    }

    @Test
    fun matchesShowsTheMatchesAndTablesTabsOverEachTeamsMatches() {
        val seen = open("MatchesFragment") { "Westport" in it && "Kingsmoor" in it }
        assertEquals(listOf("Matches", "Tables"), seen.subList(1, 3))
    }

    @Test
    fun goingToTheMatchesTablesTabOpensMatchesOnTables() {
        val main = startMain()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Index 1 asks for the second tab. The wait passes once the TabLayout with id tabs in the
        // shown fragment has that tab selected.
        main.navigationHandler.goToMatchesTabs(1)
        LocalServer.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TabLayout>(R.id.tabs)?.selectedTabPosition == 1
        }
    }
}
