/*
 * Shows a "live now" row that starts out collapsed and appears only once the activity-scoped
 * Videos2ViewModel reports at least one event that is live now. bind collapses the row, wires the
 * button to the video screen's "/live" route, and then observes the schedule. Each delivered list
 * may load a logo from the Videos2 config before the live check runs. Nothing here collapses the
 * row again when events stop being live; only the next bind does.
 */
package io.velbetia.gamechanger.my_matchday.ui.view_holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.MyMatchdayLiveBinding
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation.Route
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data

class MyMatchdayLiveViewHolder(
    private val binding: MyMatchdayLiveBinding,
    private val activity: FragmentActivity
) : RecyclerView.ViewHolder(binding.root) {

    val TAG = this::class.simpleName
    val context: Context = binding.root.context

    // One observer for the holder: observing it again on a rebind adds no second one.
    private val eventsObserver = Observer<List<Videos2Data>?> { calendarEvents ->
        if (calendarEvents != null) {
            updateLiveEventsHeader(calendarEvents)
        }
    }

    fun bind() {

        // The row collapses first, so a recycled holder shows nothing until a list containing a
        // live event arrives.
        shouldBeHidden(binding.root, true)

        binding.button.setOnClickListener {
            ScreenBuilderNavigation.route(
                activity,
                Route.screenRoute(
                    Route.VIDEO,
                    "/live"
                )
            )
        }
        getEvents()
    }

    private fun getEvents() {
        // When the provider has no factory, nothing is observed and the row stays collapsed.
        Videos2Manager
            .getInstance(activity)
            .videosProvider
            .viewModelFactory?.let { viewModelFactory ->
                val viewModel = ViewModelProvider(
                    activity,
                    viewModelFactory
                )[Videos2ViewModel::class.java]

                // The activity is the lifecycle owner, so the observer stays registered until the
                // activity is destroyed, not when the holder is recycled.
                viewModel.scheduleEvents.observe(activity, eventsObserver)
            }
    }


    private fun updateLiveEventsHeader(
        calendarEvents: List<Videos2Data?>
    ) {

        // Should we show the logo.
        if (activity.resources.getBoolean(R.bool.videos2_live_now_show_logo)) {
            // Without a config, or with an empty key, no logo is loaded and the logo view keeps
            // its current visibility. The URL is IMAGE_HANDLER_URL with the dark or light key
            // appended, depending on a boolean resource.
            Videos2Manager.getInstance(context).videosProvider.config?.let { videos2Config ->
                val logoId = if (activity.resources.getBoolean(R.bool.videos2_use_logo_dark)) {
                    videos2Config.logoDarkKey
                } else {
                    videos2Config.logoLightKey
                }

                if (!logoId.isNullOrEmpty()) {
                    Glide
                        .with(activity)
                        .load(GcApiUrls.IMAGE_HANDLER_URL + logoId)
                        .fitCenter()
                        .into(
                            binding.logo
                        )
                    binding.logo.isVisible = true
                }
            }
        }

        val eventsLiveNow: MutableList<Videos2Data> = ArrayList()
        // Null entries are skipped. For example, a list holding null, one past event and one live
        // event leaves one entry, which is enough to show the row.
        for (calendarEvent in calendarEvents) {
            if (calendarEvent != null && calendarEvent.isLiveNow(context)) {
                eventsLiveNow.add(calendarEvent)
            }
        }

        // An empty result leaves the row as it is and does not hide it.
        if (eventsLiveNow.isNotEmpty()) {
            shouldBeHidden(binding.root, false)
        }
    }

    private fun shouldBeHidden(
        view: View,
        hideMe: Boolean
    ) {
        when (hideMe) {
            true -> {
                view.isVisible = false
                // A zero size on top of GONE makes the holder take no space in the list.
                // layoutParams must already be set, which happens when the root is inflated into
                // its parent.
                view.layoutParams.height = 0
                view.layoutParams.width = 0
            }
            false -> {
                view.isVisible = true
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}
