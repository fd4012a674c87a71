/*
 * Fills one spotlight card from a Videos2Data item: title, description, formatted date, and
 * optional duration, category and caption badges. The image is loaded with Glide at 400 by 200,
 * and the provider's entitlement handling updates the lock view. Each optional view is explicitly
 * shown or hidden on every bind, so a recycled holder never keeps the previous item's state. A tap
 * passes the item to the spotlight adapter's click listener.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.databinding.Videos2LatestSpotlightItemBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.VideosProvider
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestSpotlightAdapter

class LatestSpotlightItemViewHolder(
    private val binding: Videos2LatestSpotlightItemBinding,
    private val context: Context,
    private val callback: Videos2LatestSpotlightAdapter.ClickListener
) : RecyclerView.ViewHolder(binding.root) {
    private val TAG = "LatestSpotlightItemView"
    /**
     * These sizes go to getImageUrl for the requested image size; the image is then fitted into
     * the view by fitCenter.
     */
    private val LATEST_SPOTLIGHT_IMAGE_WIDTH = 400
    private val LATEST_SPOTLIGHT_IMAGE_HEIGHT = 200

    fun bind(data: Videos2Data) {
        Log.d(TAG, "bind: ")
        binding.title.text = data.title
        binding.description.text = data.description
        binding.date.text = data.getFormattedDate(context)

        // Only null hides the badge; an empty duration string still shows an empty visible badge.
        if (data.duration != null) {
            binding.duration.text = data.duration
            binding.duration.visibility = View.VISIBLE
        } else {
            binding.duration.visibility = View.GONE
        }

        if (data.category != null) {
            binding.category.text = data.category
            binding.category.visibility = View.VISIBLE
        } else {
            binding.category.visibility = View.GONE
        }

        if (data.hasSubtitles()) {
            binding.closedCaptions.visibility = View.VISIBLE
        } else {
            binding.closedCaptions.visibility = View.GONE
        }
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
            .load(data.getImageUrl(LATEST_SPOTLIGHT_IMAGE_WIDTH, LATEST_SPOTLIGHT_IMAGE_HEIGHT))
            .fitCenter()
            .into(binding.image)

        val videosProvider: VideosProvider = Videos2Manager.getInstance(context).videosProvider
        // The provider receives the item and the lock view, and decides from the item's
        // entitlement how the lock view is shown.
        videosProvider.handleEntitlementTag(data, binding.lock)

        binding.root.setOnClickListener(View.OnClickListener {
            callback?.onVideoClicked(data)
        })
    }
}
