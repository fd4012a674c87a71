/*
 * Drives the lineup predictor the way a fan reaches it. Fixture m3 and the squad of t11 are
 * fetched from a local club API server, the match centre is built with that fixture, and its
 * predictor card is tapped. The intent that tap started is then used to build
 * LineupPredictorActivity. Tapping a slot shows a dialog tagged "picker", and tapping a squad row
 * there fills the slot. Submitting stores the prediction under the match ID in StorageUtil, and a
 * predictor reopened with the same intent shows the saved pick.
 */
package io.velbetia.gamechanger.fan_engagement.lineup_predictor

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreActivity
import io.velbetia.gamechanger.utils.StorageUtil
import java.nio.file.Path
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

/** The match centre's "Predict the lineup" card opens the predictor; a slot filled from the squad is saved per match. */
@RunWith(RobolectricTestRunner::class)
class LineupPredictorActivityTest {

    /**
     * A fresh server is started before each test and closed after it, so no state carries over
     * between tests.
     */
    private lateinit var server: ClubApiServer

    @Before fun start() { server = ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere() }
    @After fun stop() = server.close()

    /**
     * Fetches a path from the server and returns only the "body" member of its JSON envelope,
     * which the Gson parses expect.
     */
    private fun body(path: String) = JsonParser.parseString(java.net.URL(server.url() + path).readText()).asJsonObject["body"]

    /**
     * Read through a getter each time, so it resolves to the application Robolectric set up for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    // The splash stores the club's squad; here the stand-in's squad of the home side t11.
    private val squad: List<Player> by lazy { Gson().fromJson(body("/api/squad?teamID=t11"), object : TypeToken<List<Player>>() {}.type) }

    /** The predictor as the match centre's card starts it. */
    private fun started(): Intent {
        // Saved under t11 before the match centre is built, so the squad is already in storage
        // when the predictor opens from the card.
        StorageUtil.getInstance(app).saveSquadList(squad, "t11")
        val fixture = Gson().fromJson(body("/api/fixtures/single?matchID=m3"), Fixture::class.java)
        val centre = Robolectric.buildActivity(ProMatchCentreActivity::class.java,
            Intent(app, ProMatchCentreActivity::class.java).putExtra("FIXTURE_DATA", fixture)).setup().get()

        // Under Robolectric the tap starts nothing; the started intent is taken from the shadow
        // and handed back for the test to build.
        centre.findViewById<android.view.View>(R.id.lineup_predictor).performClick()
        return shadowOf(centre).nextStartedActivity
    }

    private fun pickFirst(predictor: LineupPredictorActivity) {
        // The !! fails the test if tapping a slot did not show a dialog under the "picker" tag.
        val picker = predictor.supportFragmentManager.findFragmentByTag("picker")!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Measure and layout make the RecyclerView bind rows; without them
        // findViewHolderForAdapterPosition returns null.
        picker.measure(0, 0); picker.layout(0, 0, 1080, 1920)
        // Every squad player must get exactly one row.
        assertEquals(squad.size, picker.adapter!!.itemCount)
        picker.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Runs posted work so the pick reaches the predictor before the slot is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun slotFilledFromTheSquadIsSaved() {
        // Kept so the reopened predictor gets the same extras, and so the same match ID.
        val started = started()
        val predictor = Robolectric.buildActivity(LineupPredictorActivity::class.java, started).setup().get()
        // Slots are found by view tag, and "GK" is the goalkeeper slot.
        val goalkeeper = predictor.window.decorView.findViewWithTag<TextView>("GK")
        goalkeeper.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        pickFirst(predictor)
        assertEquals("Hale", predictor.window.decorView.findViewWithTag<TextView>("GK").text.toString())

        predictor.findViewById<android.view.View>(R.id.button_submit).performClick()
        val saved = StorageUtil.getInstance(app).getLineupPrediction("m3")!!
        // The prediction is stored under m3, with formation 4-4-2 and the GK slot holding p101,
        // the first squad player's ID.
        assertEquals("4-4-2" to "p101", saved.formation to saved.players["GK"]!!.playerID)
        // Reopened, the predictor shows the saved pick.
        val again = Robolectric.buildActivity(LineupPredictorActivity::class.java, started).setup().get()
        assertEquals("Hale", again.window.decorView.findViewWithTag<TextView>("GK").text.toString())
    }

    @Test
    fun thePickerStaysOpenWithTheSquadThroughARotation() {
        // The controller is kept rather than the activity, so that recreate can be called on it.
        val predictor = Robolectric.buildActivity(LineupPredictorActivity::class.java, started()).setup()
        predictor.get().window.decorView.findViewWithTag<TextView>("GK").performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Recreation stands in for a rotation; pickFirst then looks up the picker in the new
        // activity, so the dialog and its squad rows must survive.
        predictor.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        pickFirst(predictor.get())
        assertEquals("Hale", predictor.get().window.decorView.findViewWithTag<TextView>("GK").text.toString())
    }
}
