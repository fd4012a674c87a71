/*
 * Hosts a child ScreenBuilderFragment that is set up with a default screen id, wires the toolbar
 * buttons to MainActivity's navigation handler, and shows a collapsible header listing events that
 * are live now. On every resume, the activity-scoped Videos2ViewModel reloads its schedule at once
 * and then every 60 seconds until pause. Each schedule emission rebuilds the header's list. The
 * header starts hidden and slides open or shut by animating its layout height. setupViews must run
 * before the first observation, so that its GONE does not overwrite a header an early emission has
 * just opened.
 */
package io.velbetia.gamechanger.screen_builder.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.ScreenBuilderHomeFragmentBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2TabFragments
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestLiveEventsAdapter

open class ScreenBuilderHomeFragment : BaseFragment() {

    private lateinit var binding: ScreenBuilderHomeFragmentBinding
    protected var screenBuilderFragment: ScreenBuilderFragment? = null
    private var topMarginView: View? = null

    protected override fun setTopMarginView(topMarginView: View?) {
        this.topMarginView = topMarginView
    }

    /**
     * Reads from binding rather than the stored field, so this is valid only after onCreateView
     * has inflated the layout.
     */
    protected override fun getTopMarginView(): View? {
        return binding.latestToolbar.toolbarViews
    }

    val TAG = this::class.simpleName

    /**
     * Scoped to the activity, so other fragments of that activity share this instance and its
     * schedule. The provider's factory is used when it returns one, and the fragment's default
     * factory otherwise.
     */
    private val videos2ViewModel : Videos2ViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            Videos2Manager.getInstance(GamechangerApplication.appContext).videosProvider.getViewModelFactory()
                ?: defaultViewModelProviderFactory
        }
    )

    private var mContext = GamechangerApplication.appContext

    /**
     * Milliseconds between schedule reloads.
     */
    private val INTERVAL = 60000 //1 minuite
    var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Each run reloads and re-posts itself on the main looper, so one run schedules the next
     * INTERVAL later. The chain continues until stopRepeatingTask removes the pending post.
     */
    private var mHandlerTask: Runnable = object : Runnable {
        override fun run() {
            videos2ViewModel?.loadSchedule()
            mHandler.postDelayed(this, INTERVAL.toLong())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Not attached here, because the fragment manager adds the returned root to the container.
        binding = ScreenBuilderHomeFragmentBinding.inflate(
            inflater, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val screenId = mContext.getString(R.string.screen_id_default)
        // If the container holds no fragment or one of another type, the safe cast yields null and
        // setup is skipped.
        screenBuilderFragment = childFragmentManager.findFragmentById(R.id.fragment_container) as? ScreenBuilderFragment;
        screenBuilderFragment?.setupViewModel(screenId)

        setupViews()
        observeLiveEvents()
    }

    private fun observeLiveEvents(){
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and is
        // not doubled when the view is recreated. Null lists are ignored, leaving the header as it
        // was.
        videos2ViewModel?.scheduleEvents?.observe(viewLifecycleOwner, Observer { events ->
            if (events != null){
                updateLiveEventsHeader(events)
            }
        })

    }

    private fun setupViews(){

        // The account button is shown and wired only when this resource flag is true.
        val showAccount = requireContext().resources.getBoolean(R.bool.show_account_on_latest)
        if (showAccount){
            binding.latestToolbar.apply {
                latestToolbarAccount.visibility = View.VISIBLE
                latestToolbarAccount.setOnClickListener {
                    (activity as? MainActivity)?.navigationHandler?.goToAccountTab()
                }
            }
            }



        binding.latestToolbar.latestToolbarMenu.setOnClickListener {
            (activity as? MainActivity)?.navigationHandler?.navigateToFragment(R.id.navigation_screen_builder_more, null)
        }

        // Starts hidden; updateLiveEventsHeader expands it when the first non-empty live list
        // arrives.
        binding.liveEventsHeader.root.visibility = View.GONE
    }

    private fun updateLiveEventsHeader(calendarEvents: List<Videos2Data?>?){


        val showLogo = requireContext().resources.getBoolean(R.bool.videos2_live_now_show_logo)

        // When a non-empty logo key is found, it is appended to the image handler URL and loaded,
        // and the title is hidden in favour of the logo. The brand name is still written into the
        // title in that case.
        if (showLogo) {
            //Loads the media provider logo
            val mediaProviderConfig = Videos2Manager.getInstance(context).videosProvider.config
            if(mediaProviderConfig != null){

                // The resource flag chooses between the dark and light logo keys.
                val logoUrl = if (requireContext().resources.getBoolean(R.bool.videos2_use_logo_dark)){
                    mediaProviderConfig.logoDarkKey
                }else {
                    mediaProviderConfig.logoLightKey
                }

                if (!logoUrl.isNullOrEmpty()){
                    Log.d(TAG, "updateLiveEventsHeader: 1")
                    Glide.with(requireContext())
                        .load(GcApiUrls.IMAGE_HANDLER_URL + logoUrl)
                        .fitCenter()
                        .into(binding.liveEventsHeader.logo)
                    binding.liveEventsHeader.logo.visibility = View.VISIBLE
                    binding.liveEventsHeader.title.visibility = View.GONE
                }

                if (!mediaProviderConfig.brandName.isNullOrEmpty()){
                    Log.d(TAG, "updateLiveEventsHeader: 2")
                    binding.liveEventsHeader.title.text = mediaProviderConfig.brandName
                }


            }
        }


        // Filter for live events from the list
        val liveEvents = mutableListOf<Videos2Data>()
        // Null entries and events not live now are dropped; a null list leaves liveEvents empty.
        calendarEvents?.forEach { event ->
                if (event != null && event.isLiveNow(context)) liveEvents.add(event)
        }

        //Initialize RecyclerView
        val adapter = LatestLiveEventsAdapter(requireContext(), liveEvents)
        // A new adapter replaces the old one on every emission. Suppressing layout freezes the
        // list so it cannot scroll inside the header.
        binding.liveEventsHeader.events.layoutManager = LinearLayoutManager(requireContext())
        binding.liveEventsHeader.events.adapter = adapter
        binding.liveEventsHeader.events.suppressLayout(true)


        // Hide the header if no live events exist
        if (liveEvents.size == 0) {
            toggleLiveEvents(this.binding.liveEventsHeader.root, false)
        } else {
            if (binding.liveEventsHeader.root.visibility != View.VISIBLE) {
                toggleLiveEvents(this.binding.liveEventsHeader.root, true)
            }
        }

        // Set the click listener to navigate to the Live tab
        binding.liveEventsHeader.root.setOnClickListener {
            onLiveCalendarEventsClicked()
        }


    }

    private fun onLiveCalendarEventsClicked(){
        (activity as? MainActivity)?.navigationHandler?.goToVideos2Tab(Videos2TabFragments.LIVE.text)

    }

    /**
     * Showing measures the view with unspecified specs to find its natural height, for example 240
     * px, and animates the height from 0 to 240. Hiding animates from the current height to 0.
     * GONE is set only when the collapse ends, so the view stays laid out while it shrinks.
     */
    private fun toggleLiveEvents(view: View, show: Boolean) {
        if (show) {
            view.visibility = View.VISIBLE
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(widthSpec, heightSpec)
            val startAnimator = slideAnimator(view, 0, view.measuredHeight)
            startAnimator.start() // Start the animation directly
        } else {
            val startAnimator = slideAnimator(view, view.height, 0)
            // Hides the view once it has collapsed
            val listener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
            startAnimator.addListener(listener)
            startAnimator.start()
        }
    }

    /**
     * Returns an unstarted animator with the default ValueAnimator duration. On each frame it
     * writes the animated integer into the view's height and reassigns the params so that a new
     * layout pass is requested.
     */
    private fun slideAnimator(v: View, start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { valueAnimator ->
            // Update Height
            val value = valueAnimator.animatedValue as Int
            val layoutParams = v.layoutParams
            layoutParams.height = value
            v.layoutParams = layoutParams
        }
        return animator
    }

    private fun startRepeatingTask() {
        // Runs on the calling thread, so the first reload happens immediately and the next is
        // posted one INTERVAL later.
        mHandlerTask.run()
    }

    private fun stopRepeatingTask() {
        // Removes only the pending post; a run already in progress still re-posts itself.
        mHandler.removeCallbacks(mHandlerTask)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: ")

        // Paired with the stop in onPause, so reloads run only while the fragment is resumed.
        startRepeatingTask()
    }

    override fun onPause() {
        super.onPause()
        stopRepeatingTask()
    }



    private enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
