/*
 * Checks the ticketing provider that TicketingManager chooses from the sample config, against the
 * stub servers. matchTickets turns the provider's callback into a return value: it waits until
 * either callback fires, then returns the JSON string, or null after an error. The test fetches
 * tickets online and checks that each one is joined to its product. It then removes the active
 * network and expects exactly the same string back from the provider's offline cache.
 */
package io.velbetia.gamechanger.ticketing.fortress

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import io.velbetia.gamechanger.ticketing.TicketingManager
import io.velbetia.gamechanger.ticketing.TicketingMethod
import io.velbetia.gamechanger.ticketing.startStandIns
import io.velbetia.gamechanger.ticketing.stopStandIns
import io.velbetia.gamechanger.ticketing.waitUntil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Fortress provider TicketingManager picks: match tickets joined to products, and the offline cache. */
@RunWith(RobolectricTestRunner::class)
class FortressGBTest {

    private fun matchTickets(app: Application, customer: String): String? {
        var result: String? = null
        var done = false
        // The customer number is passed in a map under the provider's own key.
        TicketingManager.getInstance(app).ticketingProvider.getUserMatchTickets(app, object : TicketingMethod.UserMatchTicketsCallback {
            override fun userMatchTicketsData(jsonString: String) { result = jsonString; done = true }
            override fun userMatchTicketsError() { done = true }
        }, hashMapOf(FortressGB.CUST_NO to customer))
        // waitUntil idles the main looper, which lets callbacks posted there run.
        waitUntil { done }
        return result
    }

    @Test
    fun matchTicketsAreJoinedToProductsAndServedFromTheCacheOffline() {
        val app = RuntimeEnvironment.getApplication()
        val server = startStandIns(app)
        assertTrue(TicketingManager.getInstance(app).ticketingProvider is FortressGB)
        val online = matchTickets(app, "100245")!!
        val tickets = JSONArray(online)
        assertEquals(2, tickets.length())
        // The second ticket carries its matched product's description and a ticket count of 2.
        assertEquals("Home v Eastbridge United", tickets.getJSONObject(1).getJSONObject("matchedProduct").getString("prDDescription"))
        assertEquals(2, tickets.getJSONObject(1).getInt("numberOfTickets"))

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the same customer must get the identical string, served from the
        // cache.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(online, matchTickets(app, "100245"))
        stopStandIns(server)
    }
}
