/*
 * Opens the match centre under Robolectric with a fixture fetched from a ClubApiServer serving
 * stubs/clubapi/content. It checks the stats, commentary, line-ups and predictions tabs, plus a
 * round trip through the score predictor. open fetches a single fixture, unwraps its body into a
 * Fixture and starts whichever class MatchCentreActivityPicker gives, passing the fixture under
 * FIXTURE_DATA. select moves the ViewPager2 to a tab by title and returns that page's view. tab
 * also waits until a recycler on that page has more than one row. settle advances the main looper
 * in short steps so that posted work, and work posted from it, runs.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.shawnlin.numberpicker.NumberPicker
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.fan_engagement.score_predictor.ScorePredictorActivity
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.commentary.ProMatchCentreCommentaryAdapter
import io.velbetia.gamechanger.texts
import io.velbetia.gamechanger.utils.StorageUtil
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.clubapi.ClubApiServer

/** The match centre as a match card opens it (MatchCentreActivityPicker, FIXTURE_DATA), its tabs, and the score predictor. */
@RunWith(RobolectricTestRunner::class)
class ProMatchCentreActivityTest {

    private lateinit var server: ClubApiServer

    /**
     * pointAppHere sends the app's requests to this server, and stop closes it after each test.
     */
    @Before fun start() { server = ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere() }
    @After fun stop() = server.close()

    /**
     * Five 50 ms steps, 250 ms in all, instead of one idle, so callbacks posted by earlier
     * callbacks also get their turn.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** Opens the match centre with the fixture a match card holds (as the fixtures list gives it). */
    @Suppress("UNCHECKED_CAST")
    private fun open(matchID: String): ActivityController<Activity> {
        // A blocking read on the test thread. The reply wraps the fixture in a body field, which
        // is unwrapped on the next line.
        val json = java.net.URL(server.url() + "/api/fixtures/single?matchID=" + matchID).readText()
        val card = Gson().fromJson(JsonParser.parseString(json).asJsonObject["body"], Fixture::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchCentreActivityPicker.matchCentreActivityClass)
            .putExtra("FIXTURE_DATA", card)
        // The cast to Class<Activity> is unchecked, hence the suppression. Tests that care about
        // the concrete class assert it themselves.
        return Robolectric.buildActivity(MatchCentreActivityPicker.matchCentreActivityClass as Class<Activity>, intent).setup()
    }

    /** Shows the tab titled [title] and returns its page (the pager keeps every tab's page). */
    private fun select(activity: Activity, title: String): View {
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // first throws if no tab carries that title, for example if the string resource differs
        // from the tab text.
        val index = (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == title }
        val pager = activity.findViewById<ViewPager2>(R.id.pro_match_centre_detail_viewpager)
        pager.currentItem = index
        settle()
        // A ViewPager2's only child is its internal RecyclerView, so tab index's page is the
        // holder at that adapter position. The !! fails if that page was not laid out.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Shows the tab titled [title] and returns its page's recycler [id] once it has rows. */
    private fun tab(activity: Activity, title: String, id: Int): RecyclerView {
        val page = select(activity, title)
        var recycler: RecyclerView? = null
        // settle runs inside the condition, so loading callbacks are dispatched between checks.
        // More than one row is needed, because the commentary list, for one, starts with a title
        // row.
        LocalServer.waitFor {
            settle()
            recycler = page.findViewById(id)
            (recycler?.adapter?.itemCount ?: 0) > 1
        }
        return recycler!!
    }

    @Test
    fun finishedMatchShowsItsStats() {
        val activity = open("m1").get()
        // For fixture m1 the picker must choose ProMatchCentreActivity.
        assertTrue(activity is ProMatchCentreActivity)
        val stats = tab(activity, activity.getString(R.string.mc1_tab_stats), R.id.match_stats_recycler)
        assertTrue(stats.adapter!!.itemCount > 1)
    }

    @Test
    fun commentaryShowsFeedEventsAndClubTextInOrder() {
        val activity = open("m2").get()
        val recycler = tab(activity, activity.getString(R.string.mc1_tab_commentary), R.id.recycler)
        val adapter = recycler.adapter!!
        // Maps each row's view type back to the enum by ordinal, so the order of ViewType entries
        // must match the values getItemViewType returns.
        val types = (0 until adapter.itemCount).map { ProMatchCentreCommentaryAdapter.ViewType.entries[adapter.getItemViewType(it)] }
        val (T, I, C) = Triple(ProMatchCentreCommentaryAdapter.ViewType.TITLE, ProMatchCentreCommentaryAdapter.ViewType.ITEM, ProMatchCentreCommentaryAdapter.ViewType.CUSTOM_TEXT)
        // A title, then feed events, with one custom club text among them at the fourth position.
        assertEquals(listOf(T, I, I, C, I, I, I), types)
        // Shown on this first visit of the tab.
        assertTrue(texts(recycler).toString(), "Line-ups are confirmed." in texts(recycler))
    }

    /**
     * A 1600dp-tall screen, so that all line-up rows, down to the substitutes, are laid out and
     * reachable by texts.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    fun lineupsShowEachSidesStartersAndSubstitutes() {
        val activity = open("m3").get()
        val recycler = tab(activity, activity.getString(R.string.mc1_tab_lineups), R.id.lineup_recycler)
        assertTrue(texts(recycler).containsAll(listOf("Starting 11", "Brenner", "Substitutes", "Diego")))
        // The second team tab switches the same recycler to the other side's players.
        activity.findViewById<TabLayout>(R.id.team_tabs).getTabAt(1)!!.select()
        settle()
        assertTrue(texts(recycler).containsAll(listOf("Starting 11", "Achebe", "Substitutes", "Varga")))
    }

    @Test
    fun scorePredictionIsSavedAndShownAgain() {
        val controller = open("m3")
        val activity = controller.get()
        val predictions = select(activity, activity.getString(R.string.mc1_tab_predictions))
        // No prediction is saved yet for m3, so the empty state shows.
        assertEquals(View.VISIBLE, predictions.findViewById<View>(R.id.no_prediction).visibility)
        // The pre-match header appears only after the fixture loads, so its visibility is waited
        // for while settling.
        LocalServer.waitFor { settle(); (activity as ProMatchCentreActivity).findViewById<android.view.View>(R.id.pre_match_container)?.visibility == android.view.View.VISIBLE }
        // Before kick-off the header counts down.
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.countdown).visibility)
        activity.findViewById<android.view.View>(R.id.score_predictor).performClick()
        // The click starts ScorePredictorActivity, and the recorded intent is replayed into a real
        // instance.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ScorePredictorActivity::class.java.name, started.component!!.className)

        val predictor = Robolectric.buildActivity(ScorePredictorActivity::class.java, started).setup().get()
        predictor.findViewById<NumberPicker>(R.id.number_picker_home).value = 2
        predictor.findViewById<NumberPicker>(R.id.number_picker_away).value = 1
        predictor.findViewById<android.view.View>(R.id.button_submit).performClick()
        // Submitting stores the prediction in StorageUtil under the match id m3.
        assertEquals(2, StorageUtil.getInstance(predictor).getScorePrediction("m3")!!.homePrediction)
        // Back in the match centre, the predictions tab shows it.
        controller.pause().resume()
        settle()
        assertEquals("2", predictions.findViewById<TextView>(R.id.home_prediction).text.toString())
        assertEquals(View.GONE, predictions.findViewById<View>(R.id.no_prediction).visibility)

        // A second predictor built from the same intent shows the saved 2 and 1 instead of
        // starting blank.
        val again = Robolectric.buildActivity(ScorePredictorActivity::class.java, started).setup().get()
        assertEquals("2", again.findViewById<android.widget.TextView>(R.id.score_predictor_number_home).text.toString())
        assertEquals(1, again.findViewById<NumberPicker>(R.id.number_picker_away).value)
    }
}
