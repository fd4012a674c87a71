/*
 * Checks which fixtures ProMatchesAdapter keeps, and in what order, for each ProMatchesTypes
 * value. It hands the adapter three matches placed relative to now and reads back its private data
 * list by reflection.
 */
package io.velbetia.gamechanger.pro.match_features.ui.matches

import androidx.appcompat.app.AppCompatActivity
import io.velbetia.gamechanger.models.match_centre.Fixture
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Which matches a list type keeps: upcoming and today's for FIXTURES, finished ones (newest first) for RESULTS, both for ALL. */
@RunWith(RobolectricTestRunner::class)
class ProMatchesAdapterTest {

    private fun fixture(id: String, days: Long, period: String) = Fixture().apply {
        matchID = id
        this.period = period
        // Truncating to seconds drops any fraction Instant.toString would print. Replacing Z with
        // .000Z then gives milliseconds followed by Z, the kick-off format this adapter is fed.
        kickOffUTC = Instant.now().plus(days, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString().replace("Z", ".000Z")
    }

    /**
     * Fourteen and seven days ago, both finished, and seven days ahead, not yet started.
     */
    private val matches = listOf(fixture("old", -14, "FullTime"), fixture("last", -7, "FullTime"), fixture("next", 7, "PreMatch"))

    /** The matches of the list's cards, in the order shown. */
    private fun shown(type: ProMatchesTypes): List<String?> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ProMatchesAdapter(activity, type)
        adapter.setFixtures(matches)
        // data holds Pairs. Only rows whose second part is a Fixture count as match cards, so
        // other rows are dropped by mapNotNull.
        val rows = ProMatchesAdapter::class.java.getDeclaredField("data").apply { isAccessible = true }.get(adapter) as List<*>
        return rows.mapNotNull { ((it as Pair<*, *>).second as? Fixture)?.matchID }
    }

    @Test
    fun listTypesFilterFixturesAndResults() {
        assertEquals(listOf("next"), shown(ProMatchesTypes.FIXTURES))
        // RESULTS puts the newest first, so last (7 days ago) comes before old (14 days ago). ALL
        // keeps kick-off order, oldest first.
        assertEquals(listOf("last", "old"), shown(ProMatchesTypes.RESULTS))
        assertEquals(listOf("old", "last", "next"), shown(ProMatchesTypes.ALL))
    }
}
