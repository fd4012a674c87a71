/*
 * Shows playlists as image tiles with an optional title and reports a tap on a tile to the
 * listener passed to the constructor. ListAdapter diffs each submitted list through the nested
 * DiffUtil callback. onCreateViewHolder inflates one binding per row, and onBindViewHolder passes
 * the playlist at that position to PlaylistViewHolder.bind. That method sets the title's
 * visibility, loads the image with Glide and installs the click listener.
 */
package io.velbetia.gamechanger.videos2.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.PlaylistTabRecyclerItemBinding
import io.velbetia.gamechanger.videos2.streamline.models.Playlist

class Videos2PlaylistTabAdapter(
    private val callback: Videos2PlaylistTabAdapterClickListener
)
    : ListAdapter<Playlist, Videos2PlaylistTabAdapter.PlaylistViewHolder>(DiffUtil())
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val binding = PlaylistTabRecyclerItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PlaylistViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * The nested class shadows the library's DiffUtil, so its ItemCallback has to be named by its
     * full package. Rows count as the same item when their ids match, and as unchanged when the
     * playlists are equal.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<Playlist>() {
        override fun areItemsTheSame(oldItem: Playlist, newItem: Playlist): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Playlist, newItem: Playlist): Boolean {
            return oldItem == newItem
        }
    }

    abstract class ItemViewHolder(binding: PlaylistTabRecyclerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        open fun bind(playlist: Playlist) {}
    }

    inner class PlaylistViewHolder(private val binding: PlaylistTabRecyclerItemBinding) :
        ItemViewHolder(binding) {

        override fun bind(playlist: Playlist) {

            // The check is case-sensitive and matches "[HIDE]" anywhere in the title.
            if (playlist.attributes.title.contains("[HIDE]")) {
                // playlists marked [HIDE] show only their image, without title and gradient
                binding.playlistTitle.visibility = View.GONE
                binding.gradient.visibility = View.GONE
            }
            else {
                binding.playlistTitle.text = playlist.attributes.title
                binding.playlistTitle.visibility = View.VISIBLE
                binding.gradient.visibility = View.VISIBLE
            }

            // The key is appended directly to the handler URL, with no separator added in between.
            val imageUrl = GcApiUrls.IMAGE_HANDLER_URL + playlist.attributes.imageData.imageKey

            Glide.with(binding.root.context)
                .asBitmap()
                .load(imageUrl)
                .into(binding.playlistImage)

            // Each bind replaces the previous listener, so a tap always reports the playlist
            // currently bound to this row.
            binding.root.setOnClickListener {
                callback.onPlaylistClick(playlist)
            }
        }

    }

    interface Videos2PlaylistTabAdapterClickListener {
        fun onPlaylistClick(playlist: Playlist)
    }

}
