/*
 * Loads a team's table through ProTableViewModel and ProTableRepository from ClubApiServer. It
 * then shows the table in EFC_TableBottomSheetFragment after the server is closed, so the sheet
 * renders from its arguments alone. A second test opens FullScreenTableActivity by team ID and
 * checks its rows and that its full-screen button closes it. A third checks that a 500 answer
 * without body leaves the view model in Resource.Error. texts flattens a view tree into its
 * non-empty strings in layout order, and the assertions compare against that list.
 */
package io.velbetia.gamechanger.versions.efc.matches

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.models.TableData
import io.velbetia.gamechanger.models.TableResponse
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.tables.ProTableViewModel
import io.velbetia.gamechanger.versions.gamechanger.matches.FullScreenTableActivity
import java.nio.file.Path
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.clubapi.ClubApiServer

/** The everton table sheet and the full-screen table, on the stand-in's sample tables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EFC_TableBottomSheetFragmentTest {

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Works depth-first: a TextView gives its text, a ViewGroup gives the texts of its children in
     * child order, and anything else gives nothing. Empty strings are dropped at every level, so
     * first() is the first non-empty label, here the competition name.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotEmpty() }

    /**
     * Returns the first screenData value that is no longer Resource.Loading, which is either the
     * loaded table or an error.
     */
    private fun loadTable(teamID: String): Resource<TableResponse?> {
        val model = ProTableViewModel(ProTableRepository())
        model.loadTable(teamID)
        LocalServer.waitFor { model.screenData.value !is Resource.Loading }
        return model.screenData.value!!
    }

    @Test
    fun sheetShowsTheLoadedTableAndOpensItFullScreen() {
        val table: TableData = ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            // The table is read from data.body. The server is closed after this block, before the
            // sheet is shown.
            loadTable("t2398").data!!.body!!
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = EFC_TableBottomSheetFragment.newInstance("t2398", table)
        sheet.show(activity.supportFragmentManager, "table")
        settle()

        val recycler = sheet.requireView().findViewById<RecyclerView>(R.id.tables_recycler)
        val shown = texts(recycler)
        assertEquals("Women's League", shown.first())
        // Expects the header label Pos and three team names of the t2398 table.
        assertTrue(shown.containsAll(listOf("Pos", "Velbetia Women", "Eastfield Ladies", "Westport Women")))

        // The full-screen button lives inside the table list, so it is looked up on the recycler.
        recycler.findViewById<View>(R.id.full_screen_button).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenTableActivity::class.java.name, started.component!!.className)
        assertEquals("t2398", started.getStringExtra("TEAM_ID"))
    }

    @Test
    fun fullScreenTableLoadsTheTeamsTableAndCloses() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val intent = android.content.Intent().putExtra("TEAM_ID", "t11")
            val activity = Robolectric.buildActivity(FullScreenTableActivity::class.java, intent).setup().get()
            val recycler = activity.findViewById<RecyclerView>(R.id.tables_recycler)
            LocalServer.waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
            settle()

            val shown = texts(recycler)
            assertEquals("National League", shown.first())
            assertEquals(6, recycler.adapter!!.itemCount)
            assertTrue(shown.containsAll(listOf("Velbetia", "Kingsmoor Rovers", "Northbridge United")))

            // In the full-screen activity the same button finishes the activity instead of
            // starting another one.
            recycler.findViewById<View>(R.id.full_screen_button).performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun aTableCallThatFailsWithoutBodyEndsInError() {
        // The handler ignores its three arguments and answers 500 with an empty body. No
        // ClubApiServer is started for this call.
        LocalServer { _, _, _ -> 500 to "" }.use {
            assertTrue(loadTable("t11") is Resource.Error)
        }
    }
}
