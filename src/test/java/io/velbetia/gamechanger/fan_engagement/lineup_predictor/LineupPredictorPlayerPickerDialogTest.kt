/*
 * Shows LineupPredictorPlayerPickerDialog over a bare activity with two players built in place,
 * and taps the second row. The host listener must receive that player paired with the slot key the
 * dialog was built with. Afterwards the dialog must be gone from the fragment manager.
 */
package io.velbetia.gamechanger.fan_engagement.lineup_predictor

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The line-up predictor's player picker hands the tapped player, with the slot it was opened for, to its host and closes. */
@RunWith(RobolectricTestRunner::class)
class LineupPredictorPlayerPickerDialogTest {

    @Test
    fun tappedPlayerGoesBackToTheHost() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // playerID and knownName are set to the same name, so the assertion can identify the
        // player by ID.
        val players = listOf("Pickford", "Tarkowski").map { name -> Player().apply { playerID = name; knownName = name } }
        val chosen = mutableListOf<Pair<String, Player>>()
        // Each callback is recorded, so a missing or duplicate call changes the list.
        val host = object : LineupPredictorPlayerPickerDialog.DialogListener {
            override fun onPlayerSelected(playerPair: Pair<String, Player>) { chosen.add(playerPair) }
        }
        // "CB1" is only the slot key handed in, and it is expected back unchanged.
        val dialog = LineupPredictorPlayerPickerDialog(host, "CB1", players)
        dialog.show(activity.supportFragmentManager, "picker")
        // Idling creates the dialog's view before requireView is called.
        shadowOf(Looper.getMainLooper()).idle()

        val recycler = dialog.requireView().findViewById<RecyclerView>(R.id.recycler)
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        // Position 1 is the second player in the list.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("CB1" to "Tarkowski"), chosen.map { it.first to it.second.playerID })
        // A null lookup by the tag shows the dialog dismissed itself after the pick.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("picker") == null)
    }
}
