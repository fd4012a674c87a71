package io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.databinding.Videos2NextLiveMatchHeroBinding
import io.velbetia.gamechanger.videos2.models.Videos2Data

/** The "nextLiveMatch" hero: the first event of the live calendar, once the live events arrive. */
class LatestNextLiveMatchViewHolder(private val binding: Videos2NextLiveMatchHeroBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(events: List<Videos2Data>) {
        val event = events.firstOrNull()
        binding.event = event
        binding.executePendingBindings()
        Glide.with(binding.image).load(event?.getImageUrl(600, 400)).centerCrop().into(binding.image)
    }
}
