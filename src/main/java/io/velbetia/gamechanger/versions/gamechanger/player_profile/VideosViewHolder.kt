/*
 * Shows a titled horizontal video carousel for a player profile section, or collapses the whole
 * row when the section has no videos.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ItemVideoBinding

class VideosViewHolder(private val binding: ItemVideoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PlayerProfileSection.Videos) {
        // An empty list hides only the root. The else branch makes the root visible again when a
        // reused holder was hidden before.
        if (item.videos.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.apply {
                videosTitle.text = item.title
                videosTitle.visibility = View.VISIBLE
                videoRecycler.visibility = View.VISIBLE
                // A new layout manager and adapter are built on each bind, so the carousel always
                // uses this section's list and click callback.
                videoRecycler.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
                videoRecycler.adapter = VideoCarouselAdapter(item.videos, item.onItemClick)
                root.visibility = View.VISIBLE
            }
        }
        binding.root.requestLayout()
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VideosViewHolder {
            val binding = ItemVideoBinding.inflate(inflater, parent, false)
            return VideosViewHolder(binding)
        }
    }
}
