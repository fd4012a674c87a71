/*
 * Lists an optional header before the games, with headerCount as the offset between adapter
 * positions and indices into games. The view type picks which binding to inflate, and
 * onBindViewHolder tells the two apart by binding class.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.todays_games

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGameHeaderBinding
import io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGameItemBinding
import io.velbetia.gamechanger.models.match_centre.Fixture

/**
 * The other games of the match centre's competition day: one row per game of [games], after a
 * header row for [fixture]'s competition and date when [showHeader] is true.
 */
class ProMatchCentreTodaysGamesAdapter(
    private val fixture: Fixture,
    private val games: List<Fixture>,
    private val showHeader: Boolean
) : RecyclerView.Adapter<ProMatchCentreTodaysGamesAdapter.GameViewHolder>() {

    class GameViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Either 1 or 0; the item count, the view type and the index into games all depend on it.
     */
    private val headerCount get() = if (showHeader) 1 else 0

    override fun getItemCount(): Int = games.size + headerCount

    /**
     * Example: with the header shown and three games, position 0 is the header and positions 1 to
     * 3 are games.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < headerCount) TYPE_HEADER else TYPE_GAME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return GameViewHolder(
            if (viewType == TYPE_HEADER) ProMatchCentreTodaysGameHeaderBinding.inflate(inflater, parent, false)
            else ProMatchCentreTodaysGameItemBinding.inflate(inflater, parent, false)
        )
    }

    /**
     * With the header, position 1 binds games[0]; without it, position 0 does.
     */
    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        when (val binding = holder.binding) {
            is ProMatchCentreTodaysGameHeaderBinding -> binding.fixture = fixture
            is ProMatchCentreTodaysGameItemBinding -> binding.fixture = games[position - headerCount]
        }
        // Runs the bindings now rather than on the next frame, so the row holds its values before
        // RecyclerView measures it.
        holder.binding.executePendingBindings()
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_GAME = 1
    }
}
