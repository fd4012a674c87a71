/*
 * Runs the schedule screen. It observes the activity-scoped view model's schedule events, puts
 * live entries first, and splits them into a featured carousel and a plain list below it. Reloads
 * come from swipe-to-refresh, from each resume, and from a timer aligned to the minute. The timer
 * starts in onStart and is removed in onStop, and it reloads only while some streamline entry is
 * inside its start/finish window. Tapping an entry in either list opens a bottom sheet with its
 * streams.
 */
package io.velbetia.gamechanger.videos2.ui.schedule

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.material.appbar.AppBarLayout
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.databinding.Videos2ScheduleFragmentBinding
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.widgets.RecyclerViewWormIndicator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Videos2ScheduleFragment : Fragment() {
    private var _binding: Videos2ScheduleFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; using it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val refreshDelay = 60000L // 60 seconds
    private val refreshHandler = Handler(Looper.getMainLooper())

    /**
     * The activity is the owner, so this view model is shared with the activity. The provider's
     * factory is used when one is present, and the default factory otherwise.
     */
    private val viewModel: Videos2ViewModel? by viewModels<Videos2ViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            Videos2Manager.getInstance(GamechangerApplication.appContext).videosProvider.viewModelFactory
                ?: defaultViewModelProviderFactory
        }
    )

    private val refreshRunnable = object : Runnable {
        override fun run() {
            if (shouldRefresh()) {
                viewModel?.loadSchedule()
            }
            val currentTime = System.currentTimeMillis()
            // Waits until the next whole minute. Example: at 15000 ms past a minute the remainder
            // is 15000, so the delay is 45000 ms.
            val delayUntilNextMinute = refreshDelay - (currentTime % refreshDelay)
            // The runnable posts itself again every time, whether or not it reloaded, so only
            // removeCallbacks in onStop ends the loop.
            refreshHandler.postDelayed(this, delayUntilNextMinute)

            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val nextRefreshTime = currentTime + delayUntilNextMinute
            Log.d("ScheduleFragment", "Next refresh scheduled for: ${sdf.format(Date(nextRefreshTime))}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = Videos2ScheduleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        observeViewModel()
    }

    private fun setupUI() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel?.loadSchedule()
        }

        // Swipe-to-refresh works only while the app bar is fully expanded (offset 0), so a
        // downward swipe first opens the app bar.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefresh.isEnabled = (verticalOffset == 0)
        })
    }

    private fun observeViewModel() {
        viewModel?.scheduleEvents?.observe(viewLifecycleOwner) { videosData ->
            videosData?.let { list ->
                val context = requireContext()
                // Booleans sort true above false, so live entries come first; the sort is stable,
                // so ties keep the view model's order.
                list.sortedByDescending { it.isLiveNow(context) }
            }?.let {
                // The first four items feed the carousel and the list shows the rest.
                setupFeaturedRecyclerView(it.take(4))
                // With four or fewer entries the list is empty, and setupRecyclerView hides its
                // title.
                setupRecyclerView(it.drop(4))
            }
            // The spinner stops on every emission, including a null list.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun setupRecyclerView(data: List<Videos2Data>) {
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context)
            // Each emission installs a new adapter and layout manager, replacing the previous
            // ones.
            adapter = Videos2ScheduleAdapter(data, this@Videos2ScheduleFragment::handleStreamClick)
        }
        binding.title.visibility = if(binding.recycler.adapter?.itemCount == 0){ View.GONE } else { View.VISIBLE }
    }

    private fun setupFeaturedRecyclerView(data: List<Videos2Data>) {
        binding.featuredRecycler.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = Videos2ScheduleFeaturedAdapter(data, this@Videos2ScheduleFragment::handleStreamClick)
            clipToPadding = false
            clipChildren = false

            // PagerSnapHelper sets itself as the fling listener, and attaching a second one would
            // throw, so later emissions skip this step.
            if (onFlingListener == null) {
                PagerSnapHelper().attachToRecyclerView(this)
            }
        }

        // The indicator appears only when there are at least two cards to page between.
        if (data.size > 1) {
            binding.indicatorContainer.visibility = View.VISIBLE
            RecyclerViewWormIndicator(binding.indicatorContainer, binding.featuredRecycler)
                .setup(data.size)
        } else {
            binding.indicatorContainer.visibility = View.GONE
        }
    }

    internal fun handleStreamClick(video: Videos2Data) {
        val bottomSheet = Videos2ScheduleStreamsBottomSheet.newInstance(video)
        // The sheet is shown through the parent fragment manager under a fixed tag.
        bottomSheet.show(parentFragmentManager, "StreamListBottomSheet")
    }

    private fun shouldRefresh(): Boolean {
        // True if any entry is StreamlineLiveVideos2Data whose start/finish window, with its
        // offset or 0, is accepted by DateUtil.isBetweenDates. Other entries are checked with null
        // attributes, and a null schedule gives false.
        return viewModel?.scheduleEvents?.value?.any {
            val streamlineData = (it as? StreamlineLiveVideos2Data)?.streamlineVideoData
            val attributes = streamlineData?.attributes
            DateUtil.isBetweenDates(context, attributes?.startAt, attributes?.finishAt, attributes?.offsetAsInt ?: 0)
        } ?: false
    }

    override fun onStart() {
        super.onStart()
        val currentTime = System.currentTimeMillis()
        // The first tick is also placed on the next minute, using the same arithmetic as the
        // runnable.
        val delayUntilNextMinute = refreshDelay - (currentTime % refreshDelay)
        refreshHandler.postDelayed(refreshRunnable, delayUntilNextMinute)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the schedule, separate from the timer's conditional reload.
        viewModel?.loadSchedule()
    }

    override fun onStop() {
        super.onStop()
        // Removing the runnable stops timed reloads while the fragment is not visible, and onStart
        // schedules them again.
        refreshHandler.removeCallbacks(refreshRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment holds no views after its view is destroyed.
        _binding = null
    }
}
