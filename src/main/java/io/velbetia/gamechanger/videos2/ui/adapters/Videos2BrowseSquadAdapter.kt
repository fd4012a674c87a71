/*
 * Shows a mixed list in which PlayerNew items become clickable player rows and every other item
 * becomes a heading showing its toString(). The view type is chosen per position from the item's
 * class, and binding casts the item back to match. A tap on a player row hands that player to the
 * PlayerClicked callback. Lists are submitted through ListAdapter, whose diff matches players by
 * id and other items by equality.
 */
package io.velbetia.gamechanger.videos2.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.Videos2BrowseSquadHeaderBinding
import io.velbetia.gamechanger.databinding.Videos2BrowseSquadRecyclerItemBinding
import io.velbetia.gamechanger.models.PlayerNew

/**
 * A squad to browse videos by player: players, with position headings (plain strings) between them.
 */
class Videos2BrowseSquadAdapter(private val callback: PlayerClicked) :
    ListAdapter<Any, RecyclerView.ViewHolder>(Diff()) {

    interface PlayerClicked {
        fun playerClicked(player: PlayerNew)
    }

    override fun getItemViewType(position: Int) = if (getItem(position) is PlayerNew) TYPE_PLAYER else TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PLAYER) {
            PlayerViewHolder(Videos2BrowseSquadRecyclerItemBinding.inflate(inflater, parent, false))
        } else {
            HeaderViewHolder(Videos2BrowseSquadHeaderBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlayerViewHolder -> holder.bind(getItem(position) as PlayerNew)
            is HeaderViewHolder -> holder.binding.title.text = getItem(position).toString()
        }
    }

    inner class PlayerViewHolder(private val binding: Videos2BrowseSquadRecyclerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(player: PlayerNew) {
            binding.player = player
            binding.executePendingBindings()
            // The listener is set on every bind because holders are reused for different players,
            // and the closure captures the player bound this time.
            binding.root.setOnClickListener { callback.playerClicked(player) }
        }
    }

    class HeaderViewHolder(val binding: Videos2BrowseSquadHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private class Diff : DiffUtil.ItemCallback<Any>() {
        /**
         * Two players are the same row when their ids match even if other fields differ, so a
         * changed player is redrawn in place. Headings match only by equality, e.g. "Defenders"
         * and "Defenders".
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            if (oldItem is PlayerNew && newItem is PlayerNew) oldItem.id == newItem.id else oldItem == newItem

        /**
         * The lint check is suppressed because items are typed Any, so content comparison relies
         * on each item's own equals.
         */
        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_PLAYER = 1
    }
}
