/*
 * Binds a month header: first is the label and second the game count, so 1 gives "1 Game", 3 gives
 * "3 Games" and 0 gives "0 Game".
 */
package io.velbetia.gamechanger.pro.match_features.ui.matches

import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ProMatchesMonthHeaderBinding

class ProMatchesMonthHeaderViewHolder(
    private val binding: ProMatchesMonthHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    val TAG = this::class.simpleName

    fun bind(pair: Pair<String, Int>) {
        binding.apply {
            month.text = pair.first
            count.text = "${pair.second} " + if (pair.second > 1) "Games" else "Game"
        }
    }
}
