/*
 * Shows the schedule entries as a vertical list with one row per Videos2Data. The constructor
 * wraps each entry in a pair tagged SCHEDULE_ITEM. getItemViewType returns that tag's ordinal,
 * onCreateViewHolder turns the ordinal back into the enum to inflate a row, and onBindViewHolder
 * casts the holder and binds the entry at that position. Each bound row shows the formatted date,
 * loads a 320x180 thumbnail or a configured fallback image, and passes taps to the listener given
 * at construction.
 */
package io.velbetia.gamechanger.videos2.ui.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.Videos2ScheduleItemBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.Videos2Data

class Videos2ScheduleAdapter(
    scheduleList: List<Videos2Data>,
    private val clickListener: (Videos2Data) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType {
     SCHEDULE_ITEM
    }

    /**
     * Rows in display order, and its size is the item count; RecyclerView does not see edits to
     * this list unless a notify method is called.
     */
    val data = mutableListOf<Pair<ViewType, Videos2Data>>()

    init {
        scheduleList.forEach{
            data.add(Pair(ViewType.SCHEDULE_ITEM, it))
        }
    }

    inner class ScheduleItemViewHolder(private val binding: Videos2ScheduleItemBinding)
        : RecyclerView.ViewHolder(binding.root){

        fun bind(event: Videos2Data) {
            binding.event = event
            binding.streamSchedule.text = event.getFormattedDate(binding.root.context)
            // When the entry has no image URL, the URL is built from the image handler base plus
            // the fallback key from the videos provider config.
            val imageUrl = event.getImageUrl(320, 180) ?:
                GcApiUrlsJvm.IMAGE_HANDLER_URL + Videos2Manager.getInstance(binding.root.context).videosProvider.config?.fallbackImageKey

            Glide.with(binding.streamThumbnail.context)
                .load(imageUrl)
                .fitCenter()
                .into(binding.streamThumbnail)

            // Each bind replaces the previous listener, so a recycled row reports the entry it
            // shows now, not one it showed before.
            binding.root.setOnClickListener {
                clickListener(event)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType is always an ordinal produced by getItemViewType, so indexing values() maps it
        // straight back to the enum.
        return when (ViewType.values()[viewType]){
            ViewType.SCHEDULE_ITEM -> ScheduleItemViewHolder(
                Videos2ScheduleItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val event = data[position].second

        // Only SCHEDULE_ITEM is handled; a holder of any other type would be left unbound.
        when (holder.itemViewType){
            ViewType.SCHEDULE_ITEM.ordinal -> {
                (holder as ScheduleItemViewHolder).bind(event)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = data[position].first.ordinal
}
