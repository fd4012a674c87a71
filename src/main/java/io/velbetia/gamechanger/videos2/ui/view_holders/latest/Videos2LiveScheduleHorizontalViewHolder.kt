/*
 * Lays the given live events out in a horizontal list, each drawn by the live tab's horizontal
 * item holder. Taps on the heading go to the latest-feed callback.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.Videos2LiveItemHorizontalBinding
import io.velbetia.gamechanger.databinding.Videos2LiveScheduleHorizontalBinding
import io.velbetia.gamechanger.videos2.LatestAdapterViewholderCallback
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.view_holders.live.LiveItemHorizontalViewHolder

/** The live schedule as a horizontal strip; its heading leads to the live tab. */
class Videos2LiveScheduleHorizontalViewHolder(
    private val binding: Videos2LiveScheduleHorizontalBinding,
    private val activity: FragmentActivity,
    private val callback: LatestAdapterViewholderCallback
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(events: List<Videos2Data>) {
        binding.title.setOnClickListener { callback.videos2LiveSchedulerHorizontalClicked() }
        // A new layout manager and adapter are set on every bind, so the list shows the events
        // passed last.
        binding.recycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The adapter indexes the events list captured from this bind, and that list's size is its
        // item count.
        binding.recycler.adapter = object : RecyclerView.Adapter<LiveItemHorizontalViewHolder>() {
            // The activity is handed through to each item holder.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                LiveItemHorizontalViewHolder(Videos2LiveItemHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false), activity)

            override fun onBindViewHolder(holder: LiveItemHorizontalViewHolder, position: Int) = holder.bind(events[position])

            override fun getItemCount() = events.size
        }
    }
}
