/*
 * Lists a squad by position group: each row shows the group's title over a two-column grid of
 * player cards. Taps on cards go to the listener, which is passed through to each inner
 * PlayerAdapter.
 */
package io.velbetia.gamechanger.versions.gamechanger.squads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ItemSquadGroupBinding
import io.velbetia.gamechanger.models.PlayerGroup

/**
 * The squad by position: one row per group that has players, its title over a grid of player
 * cards (PlayerAdapter); a tap on a card goes to listener.
 */
class SquadGroupAdapter(
    groups: List<PlayerGroup>,
    private val listener: PlayerAdapter.OnClickListener
) : RecyclerView.Adapter<SquadGroupAdapter.GroupViewHolder>() {

    /**
     * Filtered once at construction, and positions index this filtered copy; e.g. groups A (3
     * players), B (0) and C (2) give 2 rows, with position 1 being C. Later changes to the list
     * passed in are not reflected.
     */
    private val groups = groups.filter { it.players.isNotEmpty() }

    /**
     * Declared inner so bind can reach the adapter's listener.
     */
    inner class GroupViewHolder(private val binding: ItemSquadGroupBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(group: PlayerGroup) {
            val context = binding.root.context
            binding.groupTitle.text = group.title
            // Two columns: a group of 5 players takes 3 rows, the last one half full.
            binding.groupPlayersRecycler.layoutManager = GridLayoutManager(context, SPAN_COUNT)
            // A new PlayerAdapter is built on each bind, so a recycled row drops the players of
            // its previous group.
            binding.groupPlayersRecycler.adapter = PlayerAdapter(context, group.players, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder(ItemSquadGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    override fun getItemCount(): Int = groups.size

    companion object {
        private const val SPAN_COUNT = 2
    }
}
