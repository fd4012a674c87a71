/*
 * Binds one Fixture, with the home team first and the away team second, to the medium, large and
 * small match card layouts. Each test checks which team name field, score, kick-off and date that
 * card shows. The default time zone is forced to UTC before each test, so the kick-off text does
 * not depend on the machine running it.
 */
package io.velbetia.gamechanger.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.TeamDatum
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Match cards bound to a Fixture: team names, score and kick-off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MatchCardBindingTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Before
    fun utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    /**
     * Only period changes between cases; the first TeamDatum ends up in the home views and the
     * second in the away views.
     */
    private fun fixture(period: String) = Fixture().apply {
        this.period = period
        homeOrAway = "Home"
        kickOffUTC = "2024-05-19T15:00:00"
        kickOffTZ = "UTC"
        venue = "Goodison Park"
        teamData = listOf(
            TeamDatum(teamName = "Everton", shortTeamName = "Everton", teamNameInitials = "EVE", score = "2"),
            TeamDatum(teamName = "Sheffield United", shortTeamName = "Sheff Utd", teamNameInitials = "SHU", score = "1"))
    }

    @Test
    fun mediumCardShowsAResult() {
        val binding = ContentWidgetMatchItemMediumBinding.inflate(LayoutInflater.from(context))
        binding.fixture = fixture("FullTime")
        binding.executePendingBindings()

        assertEquals("EVE", binding.homeTeam.text.toString())
        assertEquals("SHU", binding.awayTeam.text.toString())
        assertEquals("2", binding.homeScore.text.toString())
        assertEquals("1", binding.awayScore.text.toString())
        assertEquals("15:00", binding.kickOff.text.toString())
        assertEquals("Sun 19 May", binding.date.text.toString())
        // homeOrAway "Home" shows as H on the medium card.
        assertEquals("H", binding.homeAway.text.toString())
    }

    @Test
    fun largeCardShowsAnUpcomingMatch() {
        val binding = ContentWidgetMatchItemLargeBinding.inflate(LayoutInflater.from(context))
        // copy with score null gives an upcoming match with no scores; this card then hides the
        // live minutes and shows the match centre button.
        binding.fixture = fixture("PreMatch").apply { teamData = teamData!!.map { it.copy(score = null) } }
        binding.executePendingBindings()

        // The large card uses shortTeamName, the medium card the initials and the small card the
        // full teamName.
        assertEquals("Everton", binding.homeTeam.text.toString())
        assertEquals("Sheff Utd", binding.awayTeam.text.toString())
        assertEquals("15:00", binding.kickOff.text.toString())
        assertEquals("Goodison Park", binding.venue.text.toString())
        assertEquals(View.GONE, binding.matchMinutes.visibility)
        assertEquals(View.VISIBLE, binding.buttonMatchCentre.visibility)
    }

    @Test
    fun smallCardShowsBothTeams() {
        val binding = ContentWidgetMatchItemSmallBinding.inflate(LayoutInflater.from(context))
        binding.fixture = fixture("FullTime")
        binding.executePendingBindings()

        assertEquals("Everton", binding.homeTeam.text.toString())
        assertEquals("Sheffield United", binding.awayTeam.text.toString())
        assertEquals("2", binding.homeScore.text.toString())
        // The small card's date leaves out the weekday that the medium card shows.
        assertEquals("19 May", binding.date.text.toString())
    }
}
