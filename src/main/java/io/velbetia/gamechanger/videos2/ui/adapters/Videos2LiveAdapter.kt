/*
 * Builds a list of live-event rows by appending. The owner calls the add methods in display order,
 * and each call stores the item and its view type side by side and announces one insertion at the
 * end. Rows are large or small heroes, a header, an upcoming-event item or an empty state; header
 * and empty rows carry no data. A hero shows its watch and listen buttons only when the event has
 * a stream of that media type, and a tap passes that stream with "video" or "audio" to
 * clickListener. An item row passes the event itself.
 */
package io.velbetia.gamechanger.videos2.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.databinding.Videos2LiveEmptyBinding
import io.velbetia.gamechanger.databinding.Videos2LiveHeaderBinding
import io.velbetia.gamechanger.databinding.Videos2LiveHeroLargeBinding
import io.velbetia.gamechanger.databinding.Videos2LiveHeroSmallBinding
import io.velbetia.gamechanger.databinding.Videos2LiveItemBinding
import io.velbetia.gamechanger.videos2.models.BrivoLixLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.view_holders.live.LiveHeroViewHolder

/**
 * Live events: events live now as heroes with their watch and listen buttons, then the upcoming
 * ones. A tap hands the chosen stream (or event) and its media type to the click listener.
 */
class Videos2LiveAdapter(
    private val activity: FragmentActivity,
    private val clickListener: (Videos2Data, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are parallel lists: data[i] and types[i] describe row i, and add keeps their sizes
     * equal. Nothing in this class removes rows.
     */
    private val data = mutableListOf<Videos2Data?>()
    private val types = mutableListOf<Int>()

    private fun add(item: Videos2Data?, type: Int) {
        data.add(item)
        types.add(type)
        // The new row is always the last one, e.g. after three adds it is at position 2, so only
        // that position is announced and earlier rows are not rebound.
        notifyItemInserted(data.size - 1)
    }

    fun addHeroLarge(item: Videos2Data) = add(item, TYPE_HERO_LARGE)
    fun addHeroSmall(item: Videos2Data) = add(item, TYPE_HERO_SMALL)
    fun addHeader() = add(null, TYPE_HEADER)
    fun addItem(item: Videos2Data) = add(item, TYPE_ITEM)
    fun addEmpty() = add(null, TYPE_EMPTY)

    override fun getItemViewType(position: Int) = types[position]

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HERO_LARGE -> StreamsHeroViewHolder(Videos2LiveHeroLargeBinding.inflate(inflater, parent, false), activity, clickListener)
            TYPE_HERO_SMALL -> StreamsHeroViewHolder(Videos2LiveHeroSmallBinding.inflate(inflater, parent, false), activity, clickListener)
            TYPE_ITEM -> ItemViewHolder(Videos2LiveItemBinding.inflate(inflater, parent, false))
            // Header and empty rows need no binding, so anonymous holders are enough and
            // onBindViewHolder skips them.
            TYPE_HEADER -> object : RecyclerView.ViewHolder(Videos2LiveHeaderBinding.inflate(inflater, parent, false).root) {}
            else -> object : RecyclerView.ViewHolder(Videos2LiveEmptyBinding.inflate(inflater, parent, false).root) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and empty rows match neither branch and stay as they were inflated. A null item
        // in an item row is skipped, while a hero passes null on so that both of its buttons are
        // hidden.
        when (holder) {
            is StreamsHeroViewHolder -> holder.bind(data[position])
            is ItemViewHolder -> data[position]?.let { holder.bind(it) }
        }
    }

    /** A live event's hero: watch opens its video stream, listen its audio stream. */
    class StreamsHeroViewHolder(
        binding: androidx.viewbinding.ViewBinding,
        activity: FragmentActivity,
        clickListener: (Videos2Data, String) -> Unit
    ) : LiveHeroViewHolder(binding, activity, clickListener) {

        /**
         * Each button is set up on its own, so an event with only an audio stream shows listen and
         * hides watch.
         */
        override fun handleData(data: Videos2Data?) {
            setup(watchContainer, data, VIDEO)
            setup(listenContainer, data, AUDIO)
        }

        /**
         * For Streamline events the stream is the first related content whose assetMediaType
         * matches, wrapped as a new StreamlineLiveVideos2Data. For BrivoLix events it is the event
         * itself when any of its items has a matching media_type. Any other type gives null.
         */
        private fun setup(button: View?, data: Videos2Data?, mediaType: String) {
            // Null data, or no stream of that type, leaves stream null; the button is then hidden
            // and its listener does nothing.
            val stream = data?.let { stream(it, mediaType) }
            button?.visibility = if (stream != null) View.VISIBLE else View.GONE
            // The listener is replaced on every bind because holders are reused across events.
            button?.setOnClickListener { stream?.let { clickListener(it, mediaType) } }
        }

        /** The event's stream of that media type. */
        private fun stream(data: Videos2Data, mediaType: String): Videos2Data? = when (data) {
            is StreamlineLiveVideos2Data -> data.streamlineVideoData.relationships?.content
                ?.firstOrNull { it.attributes?.assetMediaType == mediaType }
                ?.let { StreamlineLiveVideos2Data(it) }
            is BrivoLixLiveVideos2Data -> data.takeIf { e -> e.brivoLixLiveEvent.itemData.any { it.metaData.media_type == mediaType } }
            else -> null
        }
    }

    /** An upcoming event. */
    inner class ItemViewHolder(private val binding: Videos2LiveItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Videos2Data) {
            binding.title.text = item.title
            binding.date.text = item.getFormattedDate(activity)
            binding.availability.text = item.listAvailableStreams()
            // Asks for a 400 by 225 image, a 16:9 size that fitCenter scales into the thumbnail
            // view.
            Glide.with(activity).load(item.getImageUrl(400, 225)).fitCenter().into(binding.thumbnail)
            // An event without a media type opens as video, e.g. a null assetMediaType passes
            // "video".
            binding.root.setOnClickListener { clickListener(item, item.assetMediaType ?: VIDEO) }
        }
    }

    companion object {
        private const val TYPE_HERO_LARGE = 0
        private const val TYPE_HERO_SMALL = 1
        private const val TYPE_HEADER = 2
        private const val TYPE_ITEM = 3
        private const val TYPE_EMPTY = 4
        /**
         * These strings must equal the media types in the data, since stream() compares them with
         * assetMediaType and media_type.
         */
        private const val VIDEO = "video"
        private const val AUDIO = "audio"
    }
}
