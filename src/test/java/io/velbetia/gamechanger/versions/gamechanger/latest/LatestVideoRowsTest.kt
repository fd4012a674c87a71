/*
 * Opens LatestFragment through MainActivity's navigation handler, triggers a refresh and waits
 * until the newest served video title appears in the list. It then checks the stored video feed:
 * newest title first, eight titles in all. The fixed screen qualifiers give the list a known size
 * to lay out in.
 */
package io.velbetia.gamechanger.versions.gamechanger.latest

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.texts
import io.velbetia.gamechanger.utils.StorageUtil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The generic latest screen (FragmentMap "LatestFragment"): a refresh ends with the served videos as a row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LatestVideoRowsTest {
    @get:Rule
    val clubApi = ClubApiRule()

    @Test
    fun aRefreshShowsTheServedVideosNewestFirstInAVideoRow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The navigation call is repeated on each check until the host's primary fragment is
        // LatestFragment.
        LocalServer.waitFor {
            main.navigationHandler.onLoadDetailFragment(null, "LatestFragment")
            host.childFragmentManager.primaryNavigationFragment is LatestFragment
        }
        (host.childFragmentManager.primaryNavigationFragment as LatestFragment).onRefresh()
        val list = main.findViewById<RecyclerView>(R.id.latest_recycler)
        // Each check scrolls to the last item and idles 50 ms, so rows further down are laid out
        // before the title is looked for.
        LocalServer.waitFor {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            "Pre-match: the manager on Kingsmoor Rovers" in texts(list)
        }
        // the row is the stored feed of all videos, newest first
        val titles = StorageUtil.getInstance(main).videoFeed!!.itemData!!.map { it!!.metaData!!.title }
        assertEquals(listOf("Pre-match: the manager on Kingsmoor Rovers", "Lund: ready for Eastfield"), titles.take(2))
        // Eight videos make up the whole stored feed; only the first two are compared by title.
        assertEquals(8, titles.size)
    }
}
