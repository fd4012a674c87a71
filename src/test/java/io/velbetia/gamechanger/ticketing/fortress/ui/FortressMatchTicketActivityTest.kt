/*
 * Opens FortressMatchTicketActivity for one match ticket with a count of two and checks its pager,
 * its rotating entry codes, and its wallet button against the stub servers. setUp starts the
 * servers and stores the config before each test, and tearDown stops them afterwards. The test
 * waits for two pages and reads the first one through the pager's inner RecyclerView, checking its
 * title and code format. It then advances the main looper a second at a time until the code
 * changes. Finally it clicks the wallet button and checks the link that was started.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.ticketing.fortress.models.AggregatedTicketInfo
import io.velbetia.gamechanger.ticketing.startStandIns
import io.velbetia.gamechanger.ticketing.stopStandIns
import io.velbetia.gamechanger.ticketing.waitUntil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.clubapi.ClubApiServer

/** A match's tickets: rotating entry codes from FortressGB and the wallet link, against the Fortress stand-in. */
@RunWith(RobolectricTestRunner::class)
class FortressMatchTicketActivityTest {
    private lateinit var server: ClubApiServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = startStandIns(app)
    }

    @After
    fun tearDown() = stopStandIns(server)

    @Test
    fun ticketsShowRotatingCodesAndAddToWallet() {
        val intent = Intent(app, FortressMatchTicketActivity::class.java)
            .putExtra("TICKET_INFO", AggregatedTicketInfo("M-2503", 2))
            .putExtra("CUSTOMER_NUMBER", "100245")
        val activity = Robolectric.buildActivity(FortressMatchTicketActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.ticket_pager)!!
        waitUntil { (pager.adapter?.itemCount ?: 0) == 2 }
        // ViewPager2 keeps its pages in a RecyclerView child at index 0, and position 0 is the
        // first ticket. This is a lambda so that each call looks the view up again after a rebind.
        val page = { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView }
        waitUntil { page().findViewById<TextView>(R.id.ticket_code)!!.text.isNotEmpty() }

        assertEquals("Main stand, row 4, seat 17", page().findViewById<TextView>(R.id.ticket_title)!!.text.toString())
        val code = page().findViewById<TextView>(R.id.ticket_code)!!.text.toString()
        // The code is the ticket id without its hyphen, then the customer number, then 1, and six
        // digits after the underscore.
        assertTrue(code, code.matches(Regex("M2503-100245-1_\\d{6}")))

        // the code is renewed each second and changes with the next 30 s window of TrueTime
        val codeNow = { page().findViewById<TextView>(R.id.ticket_code)!!.text.toString() }
        // The loop gives up after 35 seconds, which is longer than one 30-second window. Each
        // round moves the looper's clock one second and also sleeps 100 ms of wall time.
        val end = System.currentTimeMillis() + 35_000
        while (codeNow() == code && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
        // Only the six digits change; the prefix stays the same.
        assertNotEquals(code, codeNow())
        assertTrue(codeNow().startsWith("M2503-100245-1_"))

        page().findViewById<TextView>(R.id.ticket_wallet_button)!!.performClick()
        // The wallet activity is started asynchronously, so the test waits until one is queued on
        // the application.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val wallet = shadowOf(app).nextStartedActivity.data.toString()
        assertTrue(wallet, wallet.startsWith("https://clubhost.example/ticketing/fortress/wallet/"))
    }
}
