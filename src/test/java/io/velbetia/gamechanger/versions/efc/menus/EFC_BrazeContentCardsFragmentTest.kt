/*
 * Checks that MainActivity's navigation handler, given the name EFC_BrazeContentCardsFragment,
 * lands on the content cards destination. That screen must show the Inbox title and a Braze
 * ContentCardAdapter on its list.
 */
package io.velbetia.gamechanger.versions.efc.menus

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The FragmentMap name "EFC_BrazeContentCardsFragment" opens the content cards screen in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class EFC_BrazeContentCardsFragmentTest {
    @get:Rule
    val clubApi = ClubApiRule()

    @Test
    fun theFragmentMapNameOpensTheContentCardsScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The navigation call sits inside the condition, so it is repeated on each check until the
        // host's primary fragment is the content cards screen.
        LocalServer.waitFor {
            main.navigationHandler.onLoadDetailFragment(null, "EFC_BrazeContentCardsFragment")
            host.childFragmentManager.primaryNavigationFragment is EFC_BrazeContentCardsFragment
        }
        // The destination id confirms that the name was mapped to
        // navigation_efc_braze_content_cards.
        assertEquals(R.id.navigation_efc_braze_content_cards, host.navController.currentDestination!!.id)
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Inbox", screen.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertTrue(screen.findViewById<RecyclerView>(R.id.contentCardList).adapter is ContentCardAdapter)
    }
}
