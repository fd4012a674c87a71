/*
 * Shows the link's address as its text and hands the link to the feed's click listener when the
 * row is tapped.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.Videos2LatestLinkBinding
import io.velbetia.gamechanger.videos2.models.Videos2Link
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter

/** A web link row. */
class LatestLinkViewHolder(
    private val binding: Videos2LatestLinkBinding,
    private val activity: FragmentActivity,
    private val callback: Videos2LatestAdapter.ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(link: Videos2Link) {
        binding.link.text = link.url
        // The whole row is the tap target, not only the text.
        binding.root.setOnClickListener { callback.onLinkClicked(link) }
    }
}
