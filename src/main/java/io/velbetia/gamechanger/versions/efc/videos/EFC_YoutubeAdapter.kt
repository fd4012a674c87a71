package io.velbetia.gamechanger.versions.efc.videos

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.YoutubeAdvertItemBinding
import io.velbetia.gamechanger.models.adverts.AdvertResponse
import io.velbetia.gamechanger.models.youtube.YoutubeItem
import io.velbetia.gamechanger.utils.DateUtil

/**
 * Mixes adverts and videos in one list. Each entry pairs its view type with its payload, so the
 * type and the cast in onBindViewHolder always agree.
 */
class EFC_YoutubeAdapter(
    private val mCallback: ClickListener,
    private val isHorizontalList: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // array data
    private var mData: ArrayList<Pair<Int, Any>> = ArrayList()

    // Define the type ofViews that we
    // had used in this RecyclerView
    companion object {
        private const val TAG = "YoutubeAdapter"
        private const val HORIZONTAL_MAX = 10
        const val ADVERT_ITEM = 0
        const val VIDEO_ITEM = 1
    }

    /**
     * Videos are appended to the end, and the whole list is refreshed.
     */
    fun addItem(item: YoutubeItem) {
        mData.add(Pair(VIDEO_ITEM, item))
        notifyDataSetChanged()
    }

    /**
     * Adverts go to the head of the list, so each new advert shifts existing rows down by one and
     * appears before earlier ones. A full horizontal strip drops its last row to keep the cap.
     */
    fun addAdvert(item: AdvertResponse) {
        mData.add(0, Pair(ADVERT_ITEM, item))
        notifyItemInserted(0)
        if (isHorizontalList && mData.size > HORIZONTAL_MAX) notifyItemRemoved(HORIZONTAL_MAX)
    }


    // ViewHolder class, which defines UI for each item in the list
    inner class ItemViewHolder(var view: View) :
        RecyclerView.ViewHolder(
            view
        ) {
        /**
         * Either layout chosen in onCreateViewHolder must provide these three ids.
         */
        var image: AppCompatImageView =
            itemView.findViewById<AppCompatImageView>(R.id.video_youtube_item_image)!!
        var date: AppCompatTextView =
            itemView.findViewById<AppCompatTextView>(R.id.video_youtube_item_date)!!
        var title: AppCompatTextView =
            itemView.findViewById<AppCompatTextView>(R.id.video_youtube_item_title)!!

        fun bind(item: YoutubeItem) {

            title.text = item.snippet.title
            date.text = DateUtil.formatNewsDate(
                item.contentDetails.videoPublishedAt
            )
            Glide.with(image.context)
                .load(item.snippet.thumbnails.high.url) // image url
                .into(image) // image view
            itemView.setOnClickListener {
                mCallback.VideoClicked(item)
            }
        }
    }

    inner class AdvertItemViewHolder(private val binding: YoutubeAdvertItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(advert: AdvertResponse) {
            // An advert without advertData loads no image and attaches no click handler here.
            advert.attributes.advert?.advertData?.let { advertData ->
                Glide.with(binding.advertImage.context)
                    .load(GcApiUrls.ADVERTISING + advertData.images.mobile.key)
                    .into(binding.advertImage)

                itemView.setOnClickListener {
                    mCallback.AdvertClicked(advertData.url)
                }

            }
        }
    }

    // Interface for passing Click/Touch data
    interface ClickListener {
        fun VideoClicked(item: YoutubeItem?)
        fun AdvertClicked(item: String?)
    }

    // ---------------------------------------------------------
    // RecyclerView.Adapter methods

    // This function checks the item viewtype
    // and depending on view type we inflate the layout
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(
                if (isHorizontalList)
                    R.layout.video_youtube_item_horizontal
                else
                    R.layout.video_youtube_item,
                parent,
                false
            )
        // Only ADVERT_ITEM and VIDEO_ITEM are valid. Any other view type throws.
        return when (viewType) {
            ADVERT_ITEM -> AdvertItemViewHolder(
                YoutubeAdvertItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            VIDEO_ITEM -> ItemViewHolder(view)
            else -> throw AssertionError("unhandled viewType: $viewType")
        }
    }

    // This is where the data gets bound to the ViewHolder based on the ViewType
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The casts rely on getItemViewType reading the same mData entry that is bound here.
        when (viewHolder.itemViewType) {
            ADVERT_ITEM -> {
                val holder = viewHolder as AdvertItemViewHolder
                val item = mData[position].second
                holder.bind(item as AdvertResponse)
            }
            VIDEO_ITEM -> {
                val holder = viewHolder as ItemViewHolder
                val item = mData[position].second
                holder.bind(item as YoutubeItem)
            }
        }
    }

    // get size of dataset, capped for the horizontal list
    override fun getItemCount(): Int {
        return if (isHorizontalList)
            // The horizontal strip shows at most HORIZONTAL_MAX rows. With 3 adverts and 12
            // videos, it shows the 3 adverts and the first 7 videos, because adverts at the head
            // count toward the cap.
            minOf(HORIZONTAL_MAX, mData.size)
        else
            mData.size
    }

    override fun getItemViewType(position: Int): Int {
        return mData[position].first
    }
}
