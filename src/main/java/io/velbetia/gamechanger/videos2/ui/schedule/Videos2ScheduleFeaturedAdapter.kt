/*
 * Shows featured schedule entries as cards in a horizontal carousel, and tags rows the same way as
 * the plain schedule list. When the adapter holds more than one entry, each new holder sizes its
 * card to part of the parent's width, adds margins and fixes the text line counts, so neighbouring
 * cards peek in beside it. bind fills the card's header with the entry, its live state and a hero
 * image, and passes taps on the view-streams button to the click listener.
 */
package io.velbetia.gamechanger.videos2.ui.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.Videos2ScheduleFeaturedItemBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.Videos2Data

class Videos2ScheduleFeaturedAdapter(
    scheduleList: List<Videos2Data>,
    private val clickListener: (Videos2Data) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType {
     SCHEDULE_ITEM
    }

    val data = mutableListOf<Pair<ViewType, Videos2Data>>()

    init {
        scheduleList.forEach{
            data.add(Pair(ViewType.SCHEDULE_ITEM, it))
        }
    }

    inner class ScheduleFeaturedItemViewHolder(
        private val binding: Videos2ScheduleFeaturedItemBinding,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // itemCount is the outer adapter's count. Example: a 1080 px wide parent gives cards
            // 918 px wide. With a single entry the card keeps the layout's own size and the line
            // limits below stay unset.
            if (itemCount > 1) {
                val itemWidth = (parent.width * 0.85).toInt()
                val layoutParams = RecyclerView.LayoutParams(
                    itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The vertical margin uses the standard padding and the horizontal margin uses
                    // the halve padding dimension, so the gap between two cards is twice the
                    // horizontal value.
                    val verticalPadding = binding.root.resources.getDimensionPixelOffset(R.dimen.standard_padding)
                    val horizontalPadding = binding.root.resources.getDimensionPixelOffset(R.dimen.halve_padding)
                    setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                }
                // A one-line title and a description fixed at exactly two lines keep card heights
                // equal, even when a description is short.
                binding.header.eventTitle.maxLines = 1
                binding.header.eventDescription.apply {
                    maxLines = 2
                    minLines = 2
                }
                // Card sizing happens once, when the holder is created, and uses the parent's
                // width at that moment.
                binding.root.layoutParams = layoutParams
            }
        }

        fun bind(videoData: Videos2Data) {
            binding.header.event = videoData
            // streamActive is set from isLiveNow at bind time, so it changes only when the row is
            // bound again.
            binding.header.streamActive = videoData.isLiveNow(binding.root.context)
            val imageUrl = videoData.getImageUrl(320, 180) ?:
                GcApiUrlsJvm.IMAGE_HANDLER_URL + Videos2Manager.getInstance(binding.root.context).videosProvider.config?.fallbackImageKey
            Glide.with(binding.header.eventHeroImage.context)
                .load(imageUrl)
                .fitCenter()
                .into(binding.header.eventHeroImage)

            // Only the button opens the streams; taps on the rest of the card do nothing here.
            binding.btnViewStreams.setOnClickListener {
                clickListener(videoData)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The parent is passed on so the holder can size its card against the carousel's width.
        return when (ViewType.values()[viewType]){
            ViewType.SCHEDULE_ITEM -> ScheduleFeaturedItemViewHolder(
                Videos2ScheduleFeaturedItemBinding.inflate(inflater, parent, false),
                parent
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val videoData = data[position].second

        when (holder.itemViewType){
            ViewType.SCHEDULE_ITEM.ordinal -> {
                (holder as ScheduleFeaturedItemViewHolder).bind(videoData)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = data[position].first.ordinal
}
