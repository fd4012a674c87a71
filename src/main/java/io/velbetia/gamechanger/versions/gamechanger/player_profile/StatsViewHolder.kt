/*
 * Renders player stats as nested lists. StatsViewHolder binds a profile Stats section by giving
 * its recycler a StatGroupAdapter, which inflates one card per stat group. Each card holds a grid
 * of STAT_COLUMNS columns, filled by StatAdapter with one value-and-label tile per stat.
 * StatGroupAdapter is public so PlayerStatsFragment can use it directly.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ItemPlayerStatsBinding
import io.velbetia.gamechanger.databinding.ItemViewStatBinding
import io.velbetia.gamechanger.databinding.PlayerStatSectionBinding
import io.velbetia.gamechanger.models.StatGroup

/**
 * The player's position stats: one card per stat group (title, season, a grid of value tiles).
 */
class StatsViewHolder(private val binding: ItemPlayerStatsBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every bind creates a new layout manager and adapter, so a recycled holder never keeps the
     * previous section's groups.
     */
    fun bind(item: PlayerProfileSection.Stats) {
        binding.statsRecyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.statsRecyclerView.adapter = StatGroupAdapter(item.statGroups, item.seasonName)
    }

    /** One PlayerStatSectionBinding card per group (also the older screens' PlayerStatsFragment). */
    class StatGroupAdapter(
        private val groups: List<StatGroup>,
        private val seasonName: String?
    ) : RecyclerView.Adapter<StatGroupAdapter.SectionViewHolder>() {

        /**
         * Exposes the card binding so onBindViewHolder can fill it.
         */
        class SectionViewHolder(val binding: PlayerStatSectionBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SectionViewHolder(PlayerStatSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
            val group = groups[position]
            holder.binding.playerStatSectionTitle.text = group.title
            /**
             * The same season name is shown on every card.
             */
            holder.binding.playerStatSectionSeason.text = seasonName
            /**
             * A null or blank season hides the label entirely, so it takes no space.
             */
            holder.binding.playerStatSectionSeason.visibility = if (seasonName.isNullOrBlank()) View.GONE else View.VISIBLE
            /**
             * Three columns: 7 stats fill rows of 3, 3 and 1.
             */
            holder.binding.playerStatSectionRecycler.layoutManager = GridLayoutManager(holder.binding.root.context, STAT_COLUMNS)
            /**
             * A group with null stats still shows its title, over an empty grid.
             */
            holder.binding.playerStatSectionRecycler.adapter = StatAdapter(group.stats ?: emptyList())
        }

        override fun getItemCount() = groups.size
    }

    /**
     * Private, so it is only used for the grid inside each group card.
     */
    private class StatAdapter(private val stats: List<StatGroup.Stat>) : RecyclerView.Adapter<StatAdapter.StatViewHolder>() {

        class StatViewHolder(val binding: ItemViewStatBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            StatViewHolder(ItemViewStatBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: StatViewHolder, position: Int) {
            /**
             * Value and label are shown as they come, with no formatting.
             */
            holder.binding.statValue.text = stats[position].value
            holder.binding.statLabel.text = stats[position].label
        }

        override fun getItemCount() = stats.size
    }

    companion object {
        private const val STAT_COLUMNS = 3
    }
}
