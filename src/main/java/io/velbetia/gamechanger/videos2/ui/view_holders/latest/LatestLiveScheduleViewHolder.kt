/*
 * Fills the live-schedule section of the latest feed with up to three live items in a vertical
 * list. Tapping any item reports onLiveCalendarEventsClicked, and the all button reports
 * goToLiveTab. Null or empty live data hides the section's container instead.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.Videos2LatestLiveScheduleBinding
import io.velbetia.gamechanger.models.news.WidgetContent
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LiveAdapter

class LatestLiveScheduleViewHolder(
    private val binding: Videos2LatestLiveScheduleBinding,
    private val mActivity: FragmentActivity,
    private val callback: Videos2LatestAdapter.ClickListener
) : RecyclerView.ViewHolder(binding.root) {


    fun bind(content: WidgetContent, liveData: List<Videos2Data>?) {
        Log.d(TAG, "bind: liveData " + (liveData?.size ?: 0))

        // Only the inner container is hidden here; the root view keeps its layout params, unlike
        // the collapsing holders.
        if (liveData.isNullOrEmpty()) {
            binding.container.visibility = View.GONE
        } else {
            binding.container.visibility = View.VISIBLE
            // A new layout manager and adapter are set on each non-empty bind, so items from an
            // earlier bind are not kept.
            binding.recycler.layoutManager = LinearLayoutManager(mActivity.applicationContext)
            // Both click arguments are ignored, so every row leads to the same calendar action.
            val videos2LiveAdapter = Videos2LiveAdapter(mActivity) { _, _ ->
                callback.onLiveCalendarEventsClicked()
            }
            // show at most the first three live events
            for (d in liveData.take(3)) {
                videos2LiveAdapter.addItem(d)
            }
            if (videos2LiveAdapter.itemCount == 0) {
                videos2LiveAdapter.addEmpty()
            }
            binding.recycler.adapter = videos2LiveAdapter
            binding.allButton.setOnClickListener { callback.goToLiveTab() }
        }
    }

    companion object {
        private const val TAG = "LatestLiveScheduleViewH"
    }
}
