/*
 * Drives the Matches fragment with two saved teams against ClubApiServer. It checks that the tabs
 * follow the saved team names and that tapping a match card launches ProMatchCentreActivity
 * carrying a Fixture. It also checks that the table sheet opened from the floating button holds
 * the table of the page currently shown, including after paging away and back. The local
 * tableShown helper clicks the button and reads the TableData argument of the sheet it finds by
 * tag.
 */
package io.velbetia.gamechanger.versions.efc.matches

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.TableData
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreActivity
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.models.retrofitresponses.TeamAttributes
import io.velbetia.gamechanger.utils.StorageUtil
import java.nio.file.Path
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.clubapi.ClubApiServer

/** The everton Matches tab: a page of match cards per saved team; the table button shows the shown team's table. */
@RunWith(RobolectricTestRunner::class)
class EFC_MatchesFragmentTest {

    /**
     * Every team built here gets showInApp = true and the given name, which the tabs later show.
     */
    private fun team(id: String, name: String) = Team(id, TeamAttributes().apply { teamName = name; showInApp = true })

    /**
     * Idles the main looper five times for 50 ms, 250 ms of fake time in all, so posted work and
     * short delays get to run.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    @Test
    fun pagePerTeamAndTheTableOfTheShownTeam() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            StorageUtil.getInstance(activity).saveTeamsListDataV2(listOf(team("t11", "Men"), team("t2398", "Women")))
            val fragment = EFC_MatchesFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val view = fragment.requireView()
            val pager = view.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager)
            val tabs = view.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
            // Tabs come in the order the teams were saved: Men (t11) first, then Women (t2398).
            assertEquals(listOf("Men", "Women"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

            // Returns null until the sheet exists and carries TABLE_DATA, so it can serve as a
            // waitFor condition. Each call taps the button again.
            fun tableShown(): TableData? {
                view.findViewById<android.view.View>(R.id.table_fab).performClick()
                settle()
                val sheet = fragment.childFragmentManager.findFragmentByTag("TableBottomSheetFragment") as EFC_TableBottomSheetFragment?
                return sheet?.arguments?.getSerializable("TABLE_DATA") as TableData?
            }

            // settle() runs inside the condition, so each check first lets pending main-thread
            // work finish.
            LocalServer.waitFor {
                settle()
                (pager.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount ?: 0) > 0
            }
            // A match card's tap opens the match centre the picker names, with the card's fixture.
            val cards = pager.findViewById<RecyclerView>(R.id.recycler)
            // Picks the first laid-out card that has a match centre button or is itself clickable.
            // The tap goes to the button when there is one.
            val card = (0 until cards.childCount).map { cards.getChildAt(it) }.first {
                it.findViewById<android.view.View>(R.id.button_match_centre) != null || it.hasOnClickListeners()
            }
            (card.findViewById<android.view.View>(R.id.button_match_centre) ?: card).performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(ProMatchCentreActivity::class.java.name, opened.component!!.className)
            assertTrue(opened.getSerializableExtra("FIXTURE_DATA") is Fixture)

            // Page 0 is the Men team (t11), whose table is the National League.
            LocalServer.waitFor { tableShown() != null }
            assertEquals("National League", tableShown()!!.competitionName)

            // Switching to the Women page must change the sheet to that team's table, and
            // switching back must restore the first one.
            pager.currentItem = 1
            LocalServer.waitFor { tableShown()?.competitionName == "Women's League" }
            pager.currentItem = 0
            settle()
            assertEquals("National League", tableShown()!!.competitionName)
            assertTrue(view.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount > 0)
        }
    }
}
