/*
 * Shows FortressTicketingMainFragment in a bare activity against the stub servers and checks what
 * it lists for a signed-out user and for two members. open builds a new activity, adds the
 * fragment synchronously, and returns the content view. count reads a list's item count, giving -1
 * while the list has no adapter. A signed-out user gets the login container, and clicking login
 * disables the button while the sign-in waits for a return. One member gets a card, a season pass,
 * and one match ticket. Another member has a match ticket but no season passes, so that section is
 * hidden.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.ticketing.signIn
import io.velbetia.gamechanger.ticketing.startStandIns
import io.velbetia.gamechanger.ticketing.stopStandIns
import io.velbetia.gamechanger.ticketing.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.clubapi.ClubApiServer

/** The ticketing tab (navigation_in_app_ticketing) against the Fortress stand-ins. */
@RunWith(RobolectricTestRunner::class)
class FortressTicketingMainFragmentTest {
    private lateinit var server: ClubApiServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = startStandIns(app)
    }

    @After
    fun tearDown() = stopStandIns(server)

    private lateinit var activity: AppCompatActivity

    private fun open(): View {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment before returning, so its views can be searched at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FortressTicketingMainFragment()).commitNow()
        return activity.findViewById<View>(android.R.id.content)!!
    }

    /**
     * Returning -1 lets the waits tell a list without an adapter apart from an empty one.
     */
    private fun View.count(id: Int) = findViewById<RecyclerView>(id)!!.adapter?.itemCount ?: -1

    @Test
    fun loggedOutShowsTheLoginButton() {
        val view = open()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tickets_logged_out_container)!!.visibility)
        val login = view.findViewById<View>(R.id.ticketing_login_button)!!
        login.performClick()
        // the sign-in was started (here no browser answers it): the button waits for the return
        assertFalse(login.isEnabled)
    }

    @Test
    fun memberSeesCardAndFilteredPassesAndUnexpiredMatchTickets() {
        // Signing in happens before open, so the fragment starts with the member already signed
        // in.
        signIn(app, "alex.morgan@example.com", "season-pass-1")
        val view = open()
        // Both lists must have adapters before their counts are checked.
        waitUntil { view.count(R.id.my_ticket_recycler) >= 0 && view.count(R.id.season_ticket_scroller) >= 0 }

        // membership card + ST25: PARKING is excluded, HOSP25 is not among the included products
        assertEquals(2, view.count(R.id.season_ticket_scroller))
        // M-2503 only: M-2502's product has expired
        assertEquals(1, view.count(R.id.my_ticket_recycler))
        // This member's navigation drawer list has exactly one entry.
        assertEquals(1, view.count(R.id.navigation_drawer))
    }

    @Test
    fun matchTicketsShowWithoutSeasonPasses() {
        signIn(app, "sam.okafor@example.com", "member-pass-2")
        val view = open()
        // This member's one match ticket must appear before the season section is checked.
        waitUntil { view.count(R.id.my_ticket_recycler) == 1 }
        assertEquals(View.GONE, view.findViewById<View>(R.id.season_ticket_container)!!.visibility)
    }
}
