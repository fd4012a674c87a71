/*
 * Groups the line-up into rows once, when the adapter is built, and draws each row in code as one
 * weighted text view per player. Nothing is recomputed after construction, so a changed line-up
 * needs a new adapter. Each label's name comes from displayName, which checks the squad list
 * before the line-up data.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.lineup

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.match_centre.TeamDatum
import io.velbetia.gamechanger.models.match_centre.TeamPlayer

/**
 * The starting eleven drawn as formation rows, one per position from the goalkeeper forward,
 * each row holding its players' shirt numbers and names side by side. Players with no known
 * position are left out. A squad player with the line-up player's ID lends his known name.
 */
class ProMatchCentreLineupFormationAdapter(
    teamData: TeamDatum,
    private val squadList: List<Player>?
) : RecyclerView.Adapter<ProMatchCentreLineupFormationAdapter.RowViewHolder>() {

    /**
     * Example: starters with 1 Goalkeeper, 4 Defender, 4 Midfielder and 2 Forward give four rows
     * of 1, 4, 4 and 2 players; with no Midfielder there are three rows, because empty positions
     * are dropped.
     */
    private val rows: List<List<TeamPlayer>> = run {
        val starting = teamData.teamPlayers.orEmpty().filter { it.status == "Start" }
        PlayerPosition.entries
            .map { position -> starting.filter { PlayerPosition.from(it.position) == position } }
            .filter { it.isNotEmpty() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RowViewHolder(row)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) = holder.bind(rows[position])

    override fun getItemCount() = rows.size

    private fun displayName(teamPlayer: TeamPlayer): String? {
        // Squad IDs may carry a "p" prefix, so both "123" and "p123" match the line-up ID 123;
        // with no squad list or no match, squadPlayer is null.
        val squadPlayer = squadList?.find { it.playerID == teamPlayer.playerID || it.playerID == "p${teamPlayer.playerID}" }
        return when {
            // Prefers the squad's known name, then the line-up's known name, then the surname; the
            // surname can still be null, and the label then shows an empty name.
            !squadPlayer?.knownName.isNullOrEmpty() -> squadPlayer?.knownName
            teamPlayer.knownName.isNotEmpty() -> teamPlayer.knownName
            else -> teamPlayer.surname
        }
    }

    inner class RowViewHolder(private val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        fun bind(players: List<TeamPlayer>) {
            // Holders are reused across rows, so the previous row's labels are removed before new
            // ones are added.
            row.removeAllViews()
            players.forEach { player ->
                val label = AppCompatTextView(row.context)
                label.gravity = Gravity.CENTER
                label.setPadding(0, 8, 0, 8)
                label.text = "${player.shirtNumber ?: ""}\n${displayName(player) ?: ""}"
                // Zero width with weight 1 splits the row evenly: four players each get a quarter
                // of its width.
                row.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
    }
}
