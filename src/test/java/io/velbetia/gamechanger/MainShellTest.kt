/*
 * Robolectric tests that drive MainActivity on a 360x640dp screen and check where its bottom bar,
 * menu sheet and broadcasts lead. Each test calls start() to set up the activity and make it
 * visible, then lets the main looper run. Next it selects a bar item, clicks a sheet row, sends a
 * local broadcast or removes the network. After an idle() it reads the NavController's current
 * destination, the next started activity or the application's registered receivers.
 */
package io.velbetia.gamechanger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.velbetia.gamechanger.helpers.NetworkStateReceiver
import io.velbetia.gamechanger.versions.shared.general.PageActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** MainActivity's shell: the bottom bar over the nav graph and the menu sheet from R.raw.bottom_sheet_menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainShellTest {
    @get:Rule
    val clubApi = ClubApiRule()

    /**
     * Robolectric pauses the main looper, so queued navigation, layout and broadcasts only run
     * when this moves simulated time forward, by 500 ms unless told otherwise.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun MainActivity.bar() = findViewById<BottomNavigationView>(R.id.bottom_nav_bar)
    /**
     * Throws if the fragment is not a NavHostFragment or has no current destination yet.
     */
    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination!!.id

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().also { idle() }

    @Test
    fun aMenuSheetOptionOpensItsScreen() {
        val main = start()
        // Setting selectedItemId runs the bar's item-selected handling, as a tap would.
        main.bar().selectedItemId = R.id.navigation_bottom_sheet
        idle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.navigationHandler.sheetBehavior.state)

        val sheet = main.findViewById<RecyclerView>(R.id.bottom_sheet_recycler)
        sheet.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // "Squad"
        idle()
        assertEquals(R.id.navigation_squad, main.destination())
    }

    @Test
    fun aMenuSheetPageOptionOpensThePageScreen() {
        val main = start()
        main.bar().selectedItemId = R.id.navigation_bottom_sheet
        idle()
        val sheet = main.findViewById<RecyclerView>(R.id.bottom_sheet_recycler)
        // A row that has not been laid out has no view holder and the lookup below would return
        // null, so row 7 is scrolled into view first and idle() lets layout run.
        sheet.scrollToPosition(7)
        idle()
        sheet.findViewHolderForAdapterPosition(7)!!.itemView.performClick() // "Stadium Guide", a pageSlug
        // nextStartedActivity takes the oldest intent the activity's shadow recorded, or null if
        // there is none.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PageActivity::class.java.name, started.component!!.className)
        assertEquals("stadium-guide", started.getSerializableExtra("PAGE_SLUG"))
    }

    @Test
    fun aShellMadeAgainAfterOnboardingIsTheOnlyOneThatStillListens() {
        val main = start()
        val broadcasts = LocalBroadcastManager.getInstance(main)
        val replies = mutableListOf<Intent>()
        broadcasts.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { replies.add(intent) }
        }, IntentFilter("LIVE_AUDIO_PLAYER_IS_LIVE"))

        // If a receiver left over from before ONBOARDING_COMPLETE still listened, the check below
        // would get two replies instead of one.
        broadcasts.sendBroadcast(Intent("ONBOARDING_COMPLETE"))
        idle()
        broadcasts.sendBroadcast(Intent("LIVE_AUDIO_PLAYER_IS_LIVE_CHECK"))
        idle()
        assertEquals(1, replies.size)
        // This also requires exactly one NetworkStateReceiver registered on the application.
        assertEquals(1, shadowOf(main.application).registeredReceivers.count { it.broadcastReceiver is NetworkStateReceiver })
    }

    @Test
    fun offlineATabLeadsToTheConnectionErrorScreen() {
        val main = start()
        val connectivity = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, anything reading activeNetworkInfo sees no connection at
        // all.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        main.bar().selectedItemId = R.id.navigation_efc_news
        idle()
        assertEquals(R.id.navigation_connection_error, main.destination())
    }
}
