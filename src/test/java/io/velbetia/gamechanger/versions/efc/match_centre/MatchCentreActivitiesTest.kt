/*
 * Opens two match centre activities on a fixture fetched from ClubApiServer and waits until their
 * list shows rows. The shared rows helper does the fetch, builds the launch intent and returns the
 * row count. Each test differs only in the activity class, the match ID and the recycler it
 * watches.
 */
package io.velbetia.gamechanger.versions.efc.match_centre

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchCentreActivity
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.clubapi.ClubApiServer

/** The older match centres: the widget's EFC_MatchCentreActivity (min by min) and the generic one (today's games). */
@RunWith(RobolectricTestRunner::class)
class MatchCentreActivitiesTest {

    /**
     * Fetches the fixture for matchID and starts type with it as the FIXTURE_DATA extra. It
     * returns the adapter's item count once that count is above zero, and the server is closed
     * when the block ends.
     */
    private fun <A : Activity> rows(type: Class<A>, matchID: String, recyclerId: Int) =
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use { server ->
            val json = java.net.URL(server.url() + "/api/fixtures/single?matchID=" + matchID).readText()
            // The fixture sits under the response's "body" key, so only that object is handed to
            // Gson.
            val fixture = Gson().fromJson(JsonParser.parseString(json).asJsonObject["body"], Fixture::class.java)
            val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtra("FIXTURE_DATA", fixture)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // A missing view or an unset adapter counts as zero rows while loading goes on.
            LocalServer.waitFor { (activity.findViewById<RecyclerView>(recyclerId)?.adapter?.itemCount ?: 0) > 0 }
            activity.findViewById<RecyclerView>(recyclerId).adapter!!.itemCount
        }

    @Test
    fun widgetMatchCentreShowsTheCommentary() {
        rows(EFC_MatchCentreActivity::class.java, "m2", R.id.commentary_recycler)
    }

    @Test
    fun genericMatchCentreShowsTodaysGamesOfTheCompetition() {
        rows(MatchCentreActivity::class.java, "m3", R.id.todays_games_recycler)
    }
}
