/*
 * Binds a list of video entries into horizontal carousel cards, one card per entry, and passes a
 * tap on a card to the caller's callback with that entry. Each bind fills in the text fields and
 * hides a blank category or date. It then hands the lock view to the videos provider's entitlement
 * handler, loads a thumbnail through Glide, and shows the captions label only when the entry has
 * subtitles.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ItemViewVideoBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.Videos2Data

// --------------------------------------------------------------
// Video Carousel Adapter
// --------------------------------------------------------------------

class VideoCarouselAdapter(
    private val items: List<Videos2Data>,
    private val onItemClick: (Videos2Data) -> Unit
) : RecyclerView.Adapter<VideoCarouselAdapter.VideoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row to the parent itself.
        val binding = ItemViewVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class VideoViewHolder(private val binding: ItemViewVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Videos2Data) {
            binding.title.text = item.title
            binding.duration.text = item.duration ?: ""

            // Category and date
            val category = item.category ?: ""
            val date = item.getFormattedDate(binding.root.context)

            binding.category.text = category
            binding.date.text = date

            // Visibility is set both ways on every bind because holders are reused. A category
            // made only of spaces counts as blank and is hidden.
            binding.category.isVisible = category.isNotBlank()
            binding.date.isVisible = !date.isNullOrBlank()

            // Entitlement tag styling and visibility on the lock view
            Videos2Manager.getInstance(binding.root.context).videosProvider.handleEntitlementTag(
                item,
                binding.lock
            )

            // The thumbnail is requested at 320 by 180. The squad placeholder shows while it
            // loads, and the gradient replaces it if the load fails.
            Glide.with(binding.image.context)
                .load(item.getImageUrl(width = 320, height = 180))
                .placeholder(R.drawable.squad_placeholder)
                .error(R.drawable.placeholder_gradient)
                .centerCrop()
                .into(binding.image)

            binding.closedCaptions.text = item.subtitle
            binding.closedCaptions.isVisible = item.hasSubtitles()

            // The listener is set again on each bind so that it captures the entry this holder now
            // shows.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
