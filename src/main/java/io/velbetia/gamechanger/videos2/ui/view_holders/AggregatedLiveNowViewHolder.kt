/*
 * Builds the single row that sums up the calendar events that are live right now. It can replace
 * the text title with a brand logo taken from the provider's config. It keeps only the events that
 * report isLiveNow and shows them in a nested vertical list. When nothing is live the row
 * collapses to zero size, and a tap anywhere on the row goes to the internal callback's
 * aggregatedLiveNowClicked.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2AggregatedLiveNowBinding
import io.velbetia.gamechanger.utils.ImageHandler
import io.velbetia.gamechanger.videos2.LatestAdapterViewholderCallback
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.VideosProvider
import io.velbetia.gamechanger.videos2.models.Videos2Config
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2EventNameAdapter

class AggregatedLiveNowViewHolder(
    private val binding: Videos2AggregatedLiveNowBinding,
    private val context: Context,
    private val internalCallback: LatestAdapterViewholderCallback
) : RecyclerView.ViewHolder(binding.root) {
    private val TAG = "Videos2LiveNowViewHo"

    fun bind(calendarEvents: List<Videos2Data?>?) {
        //... brand logo or title config
        if (context.resources.getBoolean(R.bool.videos2_live_now_show_logo)) {
            val videosProvider: VideosProvider =
                Videos2Manager.getInstance(context).videosProvider
            val config: Videos2Config? = videosProvider.config
            if (config != null) {
                // A resource flag picks the dark or light logo key, so each build flavour or theme
                // can choose its variant without code changes.
                val logoKey: String? = if (context.resources.getBoolean(R.bool.videos2_use_logo_dark)) {
                    config.logoDarkKey
                } else {
                    config.logoLightKey
                }
                //override sets to the header imageview
                if (!logoKey.isNullOrEmpty()) {
                    // The logo replaces the title only when the key is non-empty; with a null or
                    // empty key the title stays visible and the logo view is left as it was.
                    ImageHandler.loadImage(context, binding.logo, logoKey, null, context.resources.getDimensionPixelSize(R.dimen.videos2_logo_height))
                    binding.logo.visibility = View.VISIBLE
                    binding.title.visibility = View.GONE
                }
                // The brand name is set even when the logo has hidden the title, so the text is
                // ready if a later bind shows the title again.
                if (!config.brandName.isNullOrEmpty()) {
                    binding.title.text = config.brandName
                }
            }
        }

        //... live Now
        val liveVids: MutableList<Videos2Data?> = ArrayList<Videos2Data?>()
        //...filter out current events
        if (calendarEvents != null) {
            // A null list and any null entries are skipped, so either of them ends in the
            // collapsed branch below.
            for (data: Videos2Data? in calendarEvents) {
                if (data != null && data.isLiveNow(context)) {
                    liveVids.add(data)
                }
            }
        }

        //...only show if we have live events
        if (liveVids.size == 0) {
            // GONE on its own can still leave the RecyclerView slot sized, so the params are
            // shrunk to 0x0 as well.
            binding.root.visibility = View.GONE
            binding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            // The visible branch must restore full-width params because a recycled holder may
            // still carry the 0x0 params from an earlier empty bind.
            binding.root.visibility = View.VISIBLE
            binding.root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        // Each bind builds a new adapter, even an empty one, so no events from an earlier bind
        // stay in the nested list.
        val adapter: Videos2EventNameAdapter = Videos2EventNameAdapter(context, liveVids)
        binding.events.setLayoutManager(LinearLayoutManager(context))
        binding.events.setAdapter(adapter)
        // Suppresses further layout and scroll calls on the nested list once its adapter is set.
        binding.events.suppressLayout(true)

        binding.root.setOnClickListener(View.OnClickListener(function = fun(_: View?) {
            internalCallback.aggregatedLiveNowClicked()
        }))
    }
}
