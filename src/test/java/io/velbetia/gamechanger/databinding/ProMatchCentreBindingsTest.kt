/*
 * Inflates each pro match centre data-bound layout through its generated binding and sets a
 * Fixture, plus an index, title or ScorePrediction for some layouts. It then runs the pending
 * bindings and checks the bound text and visibility, and that the views the fragments use exist.
 * One fixture helper serves every case and only period varies; period drives the live, pre-match
 * and full-time branches in the layouts.
 */
package io.velbetia.gamechanger.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.ScorePrediction
import io.velbetia.gamechanger.models.match_centre.TeamDatum
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Inflates the pro match centre data-bound layouts through the app mapper and checks what they bind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProMatchCentreBindingsTest {
    /**
     * A getter, so each use builds a fresh inflater on a themed wrapper; the AppTheme attributes
     * must resolve for these layouts to inflate.
     */
    private val inflater get() = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    private fun fixture(period: String) = Fixture().apply {
        this.period = period
        matchID = "m1"; venue = "Goodison"; matchMinute = "45"; competitionName = "League"
        // kickOffUTC carries a Z suffix and the zone is given separately. These tests check
        // kick-off visibility only, never its text.
        kickOffUTC = "2024-05-01T14:00:00Z"; kickOffTZ = "Europe/London"
        teamData = listOf(
            TeamDatum(teamID = "1", teamName = "Home FC", shortTeamName = "Home", teamNameInitials = "HOM", score = "2"),
            TeamDatum(teamID = "2", teamName = "Away United", shortTeamName = "Away", teamNameInitials = "AWY", score = "1"))
    }

    @Test fun activity() {
        val b = ProMatchCentreActivityBinding.inflate(inflater)
        // Checks that inflate returned the generated implementation class.
        assertTrue(b is ProMatchCentreActivityBindingImpl)
        // SecondHalf counts as live: the status reads LIVE, matchMinute 45 shows as 45' Mins, and
        // the buy tickets button is hidden.
        b.fixture = fixture("SecondHalf"); b.executePendingBindings()
        assertEquals("HOM", b.homeTeam.text.toString()); assertEquals("AWY", b.toolbarMatchAwayTeam.text.toString())
        assertEquals("2", b.toolbarMatchHomeScore.text.toString()); assertEquals("Goodison", b.venue.text.toString())
        assertEquals(View.VISIBLE, b.matchMinutes.visibility); assertEquals("45' Mins", b.matchMinutes.text.toString())
        assertEquals("LIVE", b.matchCentreStatus.text.toString()); assertEquals(View.GONE, b.buttonBuyTickets.visibility)
        // The coordinator layout is the root view itself.
        assertNotNull(b.countdown); assertNotNull(b.proMatchCentreDetailViewpager); assertSame(b.root, b.coordinatorLayout)
    }

    @Test fun lists() {
        val c = ProMatchCentreCommentaryFragmentBinding.inflate(inflater); assertSame(c.root, c.swipeRefresh); assertNotNull(c.recycler)
        val l = ProMatchCentreLatestNewsFragmentBinding.inflate(inflater); assertSame(l.root, l.swipeRefresh); assertNotNull(l.matchCentreLatestRecycler)
        // A binding with no variable set still starts with pending bindings, and one execute
        // clears the flag.
        assertTrue(c.hasPendingBindings()); c.executePendingBindings(); assertFalse(c.hasPendingBindings())
        val w = ProMatchCentreWatchFragmentBinding.inflate(inflater); w.executePendingBindings()
        // The empty-state include starts hidden; its first child is the TextView that holds the
        // message.
        assertEquals(View.GONE, w.empty.root.visibility); assertNotNull(w.recycler); assertNotNull(w.swipeRefresh)
        assertEquals("No videos for this match yet.", (w.empty.root as android.view.ViewGroup).getChildAt(0).let { (it as android.widget.TextView).text.toString() })
        val s = ProMatchCentreStatsFragmentBinding.inflate(inflater); s.executePendingBindings()
        assertEquals("No stats for this match yet.", ((s.empty.root as android.view.ViewGroup).getChildAt(0) as android.widget.TextView).text.toString())
        assertNotNull(s.container); assertNotNull(s.matchStatsRecycler); assertEquals(R.id.empty, s.empty.root.id)
    }

    @Test fun form() {
        val f = ProMatchCentreFormFragmentBinding.inflate(inflater); assertTrue(f.hasPendingBindings())
        f.fixture = fixture("FullTime"); f.executePendingBindings(); assertFalse(f.hasPendingBindings())
        assertEquals("Home FC", f.homeTeam.text.toString()); assertEquals("Away United", f.awayTeam.text.toString())
        assertNotNull(f.homeForm); assertNotNull(f.recycler)
        val i = ProMatchCentreFormMatchItemBinding.inflate(inflater); i.fixture = fixture("FullTime"); i.executePendingBindings()
        assertEquals("2", i.homeScore.text.toString()); assertEquals("1", i.awayScore.text.toString()); assertEquals("League", i.competition.text.toString())
        val t = ProMatchCentreTitleBinding.inflate(inflater); t.title = "Last Meetings"; t.executePendingBindings()
        assertEquals("Last Meetings", (t.root as android.widget.TextView).text.toString())
        // index picks the team: 1 gives the second TeamDatum's shortTeamName, Away, and switching
        // to 0 through setVariable gives Home.
        val tab = ProMatchCentreTeamTabBinding.inflate(inflater); tab.fixture = fixture("PreMatch"); tab.index = 1; tab.executePendingBindings()
        assertEquals("Away", tab.teamName.text.toString())
        assertTrue(tab.setVariable(io.velbetia.gamechanger.BR.index, 0)); tab.executePendingBindings(); assertEquals("Home", tab.teamName.text.toString())
    }

    @Test fun todays() {
        val fr = ProMatchCentreTodaysGamesFragmentBinding.inflate(inflater); fr.fixture = fixture("PreMatch"); fr.executePendingBindings()
        assertEquals("League", fr.header.competition.text.toString()); assertNotNull(fr.recycler); assertNotNull(fr.swipeRefresh)
        val pre = ProMatchCentreTodaysGameItemBinding.inflate(inflater); pre.fixture = fixture("PreMatch"); pre.executePendingBindings()
        // PreMatch hides the scores, shows the kick-off and leaves the status blank; FullTime
        // below reverses both visibilities and shows FT.
        assertEquals(View.GONE, pre.homeScore.visibility); assertEquals(View.VISIBLE, pre.kickOff.visibility); assertEquals("", pre.status.text.toString())
        val ft = ProMatchCentreTodaysGameItemBinding.inflate(inflater); ft.fixture = fixture("FullTime"); ft.executePendingBindings()
        assertEquals(View.VISIBLE, ft.homeScore.visibility); assertEquals(View.GONE, ft.kickOff.visibility); assertEquals("FT", ft.status.text.toString())
        assertEquals("Home FC", ft.homeTeam.text.toString())
    }

    @Test fun predictions() {
        val p = ProMatchCentrePredictionsFragmentBinding.inflate(inflater); p.fixture = fixture("PreMatch"); p.executePendingBindings()
        // With no ScorePrediction the home side reads "-" and the no-prediction view shows. A
        // prediction of 3 to 0 then shows the 0 as "0", not "-", and hides that view.
        assertEquals("-", p.homePrediction.text.toString()); assertEquals(View.VISIBLE, p.noPrediction.visibility)
        p.scorePrediction = ScorePrediction("m1", 3, 0); p.executePendingBindings()
        assertEquals("3", p.homePrediction.text.toString()); assertEquals("0", p.awayPrediction.text.toString()); assertEquals(View.GONE, p.noPrediction.visibility)
    }
}
