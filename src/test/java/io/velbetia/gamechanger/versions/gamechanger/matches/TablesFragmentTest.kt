/*
 * Checks the Tables tab against ClubApiServer serving the sample content folder. A TablesFragment
 * for team t11 is attached to a bare AppCompatActivity, and the test polls until the first
 * competition row is bound. It then clicks that row's full-screen button and replays the started
 * intent into FullScreenTableActivity. The server stays open for the whole use block, so both
 * screens reach it, and it is closed even when an assertion throws.
 */
package io.velbetia.gamechanger.versions.gamechanger.matches

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.clubapi.ClubApiServer

/** The generic Tables tab: the team's league table, and its full-screen button opens the whole table. */
@RunWith(RobolectricTestRunner::class)
class TablesFragmentTest {

    @Test
    fun teamTableAndFullScreen() {
        ClubApiServer.start(Path.of("stubs/clubapi/content")).pointAppHere().use {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val fragment = TablesFragment().apply { arguments = Bundle().apply { putString("TEAM_ID", "t11") } }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.tables_recycler)
            // The table arrives asynchronously, so the competition row exists only once the
            // response is bound; reading it earlier would give null.
            LocalServer.waitFor { recycler.findViewById<TextView>(R.id.competition_name) != null }
            assertEquals("National League", recycler.findViewById<TextView>(R.id.competition_name).text.toString())

            recycler.findViewById<android.view.View>(R.id.full_screen_button).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals("t11", started.getStringExtra("TEAM_ID"))
            val full = Robolectric.buildActivity(FullScreenTableActivity::class.java, started).setup().get()
            // The count must pass 2, so a list holding only one or two items keeps the wait going;
            // the elvis fallback keeps the lambda from throwing while the view or adapter is still
            // missing.
            LocalServer.waitFor { (full.findViewById<RecyclerView>(R.id.tables_recycler)?.adapter?.itemCount ?: 0) > 2 }
        }
    }
}
