/*
 * Tests the shop, social and tickets menu screens through one helper. tapFirst attaches a fragment
 * to a plain activity and forces a layout so the RecyclerView creates its first view holder. It
 * then checks the row count, clicks row 0 and returns the data URI of the activity the click
 * started. startStandIns and stopStandIns, imported from the ticketing package, bracket every test
 * with a running ClubApiServer.
 */
package io.velbetia.gamechanger.versions.shared.menus

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.ticketing.startStandIns
import io.velbetia.gamechanger.ticketing.stopStandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.clubapi.ClubApiServer

/** The menu sheet's shop, social and tickets screens, filled from the stored config. */
@RunWith(RobolectricTestRunner::class)
class MenuScreensTest {
    private lateinit var server: ClubApiServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = startStandIns(app)
    }

    @After
    fun tearDown() = stopStandIns(server)

    /** Opens the screen and taps the first row; the link it opens. */
    private fun tapFirst(fragment: Fragment, list: Int, rows: Int): String {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val recycler = activity.findViewById<View>(android.R.id.content)!!.findViewById<RecyclerView>(list)!!
        // The activity is never made visible, so without this explicit measure and layout the
        // RecyclerView would hold no view holders and findViewHolderForAdapterPosition(0) would
        // give null; 1000 by 2000 pixels leaves room for the rows.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        assertEquals(rows, recycler.adapter!!.itemCount)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // data is the started intent's URI, so each test compares the full link including its
        // query parameters.
        return shadowOf(app).nextStartedActivity.data.toString()
    }

    @Test
    fun shopOpensTheCategoryWithTheUtmParameters() {
        // The shop link gains the utm_source and utm_medium parameters; two rows are expected.
        assertEquals("https://shop.clubhost.example/home-kit?utm_source=app&utm_medium=android", tapFirst(ShopFragment(), R.id.shop_recycler, 2))
    }

    @Test
    fun socialLinksOpenTheNetwork() {
        assertEquals("https://instagram.example/club?utm_source=app&utm_medium=android", tapFirst(SocialLinksFragment(), R.id.social_menu_recycler, 2))
    }

    @Test
    fun ticketsOpenTheTicketingLink() {
        assertEquals("https://clubhost.example/ticketing/buy", tapFirst(TicketsFragment(), R.id.ticket_recycler, 1))
    }
}
