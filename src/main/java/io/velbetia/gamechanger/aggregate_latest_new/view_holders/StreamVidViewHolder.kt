/*
 * Binds a stream video feed item to a row showing its title and thumbnail, and reports taps with
 * the item's stream ID. The four views are looked up once in init. bind then sets the title and
 * loads the image, either from the image handler by key or from a thumbnail URL built from the
 * partner ID string resource and the stream ID, and attaches the click listener.
 */
package io.velbetia.gamechanger.aggregate_latest_new.view_holders

import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.aggregate_latest_new.AggregatedListener
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.AggregatedVideoItemBinding
import io.velbetia.gamechanger.models.AttributesWrapper
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes

import org.json.JSONException

class StreamVidViewHolder
    (var binding: AggregatedVideoItemBinding, val mCallback: AggregatedListener) :
    AggregatedItemViewHolder(binding.root) {
    // Attributes of the item last passed to bind; replaced on every bind.
    private var aggregatedFeedItem: AggregatedFeedItemAttributes? = null
    private val duration: AppCompatTextView
    private val image: AppCompatImageView
    private val icon: AppCompatImageView
    private val title: AppCompatTextView

    init {

        duration = itemView.findViewById(R.id.video_item_duration)
        image = itemView.findViewById(R.id.video_item_image)
        icon = itemView.findViewById(R.id.video_item_icon)
        title = itemView.findViewById(R.id.video_item_title)
    }

    override fun bind(item: Any) {
        val wrapper = item as AttributesWrapper<*>
        this.aggregatedFeedItem = wrapper.attributes as AggregatedFeedItemAttributes?
        var sid: String?

        try {
            title.text = aggregatedFeedItem?.content?.title

            sid = aggregatedFeedItem?.content?.streamID

            Log.d(TAG, "StreamVidViewHolder: " + aggregatedFeedItem?.content?.title)
            Log.d(TAG, "StreamVidViewHolder: " + aggregatedFeedItem?.content?.streamID)

            // An image key takes precedence over the stream thumbnail.
            if (aggregatedFeedItem!!.imageData?.key != null) {
                Glide.with(binding.root.context).load(GcApiUrls.IMAGE_HANDLER_URL + aggregatedFeedItem!!.imageData?.key).into(image)
            }
            else{
                val partnerId =
                    binding.root.context.resources.getString(R.string.stream_amg_partner_id)
                // Without image data, use the BrivoLix thumbnail of the stream
                val url = "https://open.http.mp.brivolix.com/p/$partnerId/sp/${partnerId}00/" +
                        "thumbnail/entry_id/$sid/version/100002/acv/202/width/592/height/351"

                // With no stream ID the image is cleared, so a recycled row does not keep the
                // previous item's picture.
                sid?.let {
                    Glide.with(binding.root.context).load(url).into(image)
                } ?: Glide.with(binding.root.context).clear(image)
            }


            // The listener captures this bind's sid and each bind replaces it, so a recycled row
            // reports its current item; sid may be null.
            binding.root.setOnClickListener { v ->
                mCallback.onVideoItemClicked(
                    sid
                )
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
