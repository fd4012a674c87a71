/*
 * Feeds a RecyclerView with player profile sections, mapping each PlayerProfileSection variant to
 * a ViewType whose ordinal serves as the view type number. onCreateViewHolder turns that number
 * back into a ViewType to build the matching holder, and onBindViewHolder casts the holder by the
 * item's variant, so all three when blocks must stay in step. submitList replaces the whole list
 * and redraws every row.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.databinding.ItemPlayerBioBinding
import io.velbetia.gamechanger.databinding.ItemPlayerNewsBinding
import io.velbetia.gamechanger.databinding.ItemPlayerStatsBinding
import io.velbetia.gamechanger.databinding.ItemVideoBinding

class PlayerProfileAdapter(private val isDarkMode: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is changed only through submitList.
     */
    private val items = mutableListOf<PlayerProfileSection>()

    fun submitList(sections: List<PlayerProfileSection>) {
        // Clearing then adding copies the element references, so later adds or removes on the
        // caller's list leave the adapter unchanged.
        items.clear()
        items.addAll(sections)
        notifyDataSetChanged() // Consider using DiffUtil for better performance
    }

    /**
     * Ordinals follow the ViewType declaration order; reordering it changes the numbers but keeps
     * both directions consistent.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PlayerProfileSection.Moments -> ViewType.MOMENTS.ordinal
            is PlayerProfileSection.Articles -> ViewType.ARTICLES.ordinal
            is PlayerProfileSection.Videos -> ViewType.VIDEOS.ordinal
            is PlayerProfileSection.Bio -> ViewType.BIO.ordinal
            is PlayerProfileSection.Stats -> ViewType.STATS.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An unknown number throws IndexOutOfBoundsException; only values from getItemViewType
        // arrive here.
        return when (ViewType.entries[viewType]) {
            ViewType.MOMENTS -> {
                val composeView = ComposeView(parent.context).apply {
                    // The ComposeView takes the parent's ViewModelStoreOwner, which the lookup may
                    // return as null, so composables inside can obtain view models.
                    setViewTreeViewModelStoreOwner(parent.findViewTreeViewModelStoreOwner())
                }
                StorytellerMomentsViewHolder(composeView)
            }
            ViewType.ARTICLES -> ArticlesViewHolder(ItemPlayerNewsBinding.inflate(inflater, parent, false))
            ViewType.VIDEOS -> VideosViewHolder(ItemVideoBinding.inflate(inflater, parent, false))
            ViewType.BIO -> PlayerBioViewHolder(ItemPlayerBioBinding.inflate(inflater, parent, false), isDarkMode)
            ViewType.STATS -> StatsViewHolder(ItemPlayerStatsBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only because getItemViewType chose the holder type from the same item
        // variant at this position.
        when (val item = items[position]) {
            is PlayerProfileSection.Moments -> (holder as StorytellerMomentsViewHolder).bind(item.collection)
            is PlayerProfileSection.Articles -> (holder as ArticlesViewHolder).bind(item)
            is PlayerProfileSection.Videos -> (holder as VideosViewHolder).bind(item)
            is PlayerProfileSection.Bio -> (holder as PlayerBioViewHolder).bind(item)
            is PlayerProfileSection.Stats -> (holder as StatsViewHolder).bind(item)
        }
    }

    override fun getItemCount() = items.size

    /**
     * The declaration order fixes the view type numbers.
     */
    enum class ViewType {
        BIO,
        STATS,
        MOMENTS,
        ARTICLES,
        VIDEOS
    }
}
