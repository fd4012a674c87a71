package io.velbetia.gamechanger.pro.match_features.ui.matches

import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ProMatchesSeparatorBinding

/** A titled separator between the sections of the matches list; second tells whether its arrow points up. */
class ProMatchesSeparatorViewHolder(
    private val binding: ProMatchesSeparatorBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(pair: Pair<String, Boolean>) {
        binding.title = pair.first
        binding.directionUp = pair.second
        binding.executePendingBindings()
    }
}
