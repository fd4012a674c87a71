/*
 * Shows the latest feed of the video section. It asks a shared view model to load a content feed,
 * then turns the feed into rows on a newly built list adapter: the hero comes first, then the
 * other rows, each chosen by its widget type. The view model is scoped to the host activity, so
 * its feed and schedule data are shared with that activity. Schedule updates refresh both the
 * adapter's live schedule and a collapsing header of events that are live now, which slides open
 * or shut by animating its height. Pull-to-refresh and the login-change broadcasts all reload the
 * feed through onRefresh, and row clicks go to the video provider, a browse activity or the parent
 * main fragment.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.crm.CrmManager
import io.velbetia.gamechanger.databinding.Videos2LatestFragmentBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.PlayerNew
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.utils.ImageHandler
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Category
import io.velbetia.gamechanger.videos2.models.Videos2Collection
import io.velbetia.gamechanger.videos2.models.Videos2Content
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Link
import io.velbetia.gamechanger.videos2.ui.activities.Videos2BrowseActivity
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestLiveEventsAdapter

import org.json.JSONObject

/**
 * The fragment listens for swipe refresh and for the adapter's row clicks, so every row callback
 * ends up in one of the overrides below.
 */
class Videos2LatestFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
        Videos2LatestAdapter.ClickListener {

    private val TAG = "Videos2LatestFragment"

    private lateinit var binding: Videos2LatestFragmentBinding
    private var view: View? = null

    private var mAdapter: Videos2LatestAdapter? = null
    private var testContent: Videos2Data? = null

    /**
     * Holds the latest schedule from the view model so that a StreamlineCalendar row built later
     * in buildContentFeed starts with the events already received; it is an empty list until the
     * first schedule arrives.
     */
    private var calendarEvents: List<Videos2Data> = emptyList()

    /**
     * The owner is the activity, so this instance outlives the fragment's view. The provider's
     * factory is used when it is set, and the fragment's default factory is used when it is null.
     */
    private val viewModel: Videos2ViewModel by viewModels<Videos2ViewModel>(
            ownerProducer = { requireActivity() },
            factoryProducer = { Videos2Manager.getInstance(GamechangerApplication.appContext).videosProvider.viewModelFactory ?: defaultViewModelProviderFactory }
    )

    /**
     * Records which range the app bar offset was last in, so the toolbar visibility is written
     * only when that range changes.
     */
    private enum class State { EXPANDED, COLLAPSED, IDLE }

    /**
     * Shows the collapsed live-events toolbar only when the app bar is fully scrolled away and
     * hides it otherwise. For example, with a totalScrollRange of 300, an offset of -300 gives
     * COLLAPSED and VISIBLE, while -150 gives IDLE and INVISIBLE.
     */
    private val onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        // Starts as null, so the first callback always sets the visibility, whichever range the
        // offset is in.
        private var state: State? = null

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            if (verticalOffset == 0) {
                if (state != State.EXPANDED) {
                    binding.liveEventsToolbar.visibility = View.INVISIBLE
                }
                state = State.EXPANDED
            } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (state != State.COLLAPSED) {
                    binding.liveEventsToolbar.visibility = View.VISIBLE
                }
                state = State.COLLAPSED
            } else {
                if (state != State.IDLE) {
                    binding.liveEventsToolbar.visibility = View.INVISIBLE
                }
                state = State.IDLE
            }
        }
    }
    /**
     * Both actions are treated the same way: they reload the feed so its rows match the new
     * entitlement or login state.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "entitlements-successful" -> {
                    Log.d(TAG, "LOGIN STATE CHANGED: ")
                    onRefresh()
                }
                "logout-successful" -> {
                    Log.d(TAG, "LOGIN STATE CHANGED: ")
                    onRefresh()
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and without a parent, and the root is
        // stored before it is returned.
        binding = Videos2LatestFragmentBinding.inflate(layoutInflater)
        view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs before the load request, so the refresh spinner is already showing and the
        // recycler has its layout manager when the first feed arrives; the observers are attached
        // last.
        registerForBroadcasts()
        setupUI()
        getLatestContent()
        observeViewModel()
    }


    /**
     * Both observers are bound to the view lifecycle, so they stop when the view is destroyed, and
     * null values are ignored.
     */
    private fun observeViewModel() {

        /*
            OBSERVE CALENDAR EVENTS
         */

        viewModel?.scheduleEvents?.observe(viewLifecycleOwner) {
            it?.let {
                // The cache is updated before the adapter and header use it, so a feed rebuilt
                // afterwards gets the same events.
                calendarEvents = it
                mAdapter?.updateLiveSchedule(calendarEvents)
                updateLiveEventsHeader(calendarEvents)
            }
        }

        viewModel.contentFeed.observe(viewLifecycleOwner) {
            it?.let {
                buildContentFeed(it)
            }
        }
    }

    private fun getLatestContent() {
        // Returns nothing; the loaded feed comes back through the contentFeed observer, which
        // rebuilds the list.
        viewModel.loadContentFeed()
    }


    private fun setupUI() {

        // SHOW/HIDE TOOLBAR AND LOGO
        resources.getBoolean(R.bool.videos2_latest_show_toolbar).let {
            if (it) {
                binding.toolbar.visibility = View.VISIBLE
                setLogo()
            } else {
                binding.toolbar.visibility = View.GONE
            }
        }

        // SETUP RECYCLER VIEW
        binding.recycler.layoutManager = LinearLayoutManager(context)

        // SETUP SWIPE REFRESH
        binding.swipeRefresh.setOnRefreshListener(this)
        // The spinner stays on until buildContentFeed finishes building a feed.
        binding.swipeRefresh.isRefreshing = true

        binding.appbar.addOnOffsetChangedListener(onOffsetChangedListener)
    }


    /**
     * Does nothing if the provider has no config, the chosen key is null or the fragment is not
     * attached to a context. Otherwise it loads the dark or light logo key, picked by a resource
     * flag, at the height set by the logo dimension.
     */
    private fun setLogo() {

        Videos2Manager.getInstance(context).videosProvider.config?.let { config ->

            val logoKey = when (resources.getBoolean(R.bool.videos2_use_logo_dark)) {
                true -> config.logoDarkKey
                else -> config.logoLightKey

            }

            logoKey?.let {
                context?.let {
                    ImageHandler.loadImage(it, binding.tvLogo, logoKey, null, resources.getDimensionPixelSize(R.dimen.videos2_logo_height))
                    binding.tvLogo.visibility = View.VISIBLE
                }
            }

        }

    }

    /**
     * Returns the same listener instance that setupUI registers on this fragment's app bar.
     */
    fun getOnOffsetChangedListener(): AppBarLayout.OnOffsetChangedListener {
        return onOffsetChangedListener
    }

    /**
     * Smoothly scrolls the feed list back to its first row.
     */
    fun onTabReselected() {
        binding.recycler.smoothScrollToPosition(0)
    }

    /**
     * Pull-to-refresh and both broadcasts end up here; the new feed arrives later through the
     * observer.
     */
    override fun onRefresh() {
        getLatestContent()
    }


    /**
     * Each feed gets a new adapter, so rows from an earlier feed are not carried over. Rows appear
     * in call order: the hero, then an optional banner, then the content rows in feed order.
     */
    private fun buildContentFeed(videos2Content: Videos2Content) {

        // The adapter is rebuilt only when an activity is attached; without one, mAdapter keeps
        // its previous value, which is null before the first feed.
        activity?.let {
            mAdapter = Videos2LatestAdapter(this, it)
        }
        binding.recycler.adapter = mAdapter


        // add hero
        videos2Content.hero?.let {

            // The hero and the banner are added only when the hero has content, so a feed without
            // hero content also gets no banner.
            it.content?.let { heroContent ->

                if (heroContent.heroMode == null)
                    // Fills in the default mode from resources on the hero content object itself
                    // when the feed leaves it unset.
                    heroContent.heroMode = resources.getString(R.string.videos2_hero_mode_default)

                Log.d(TAG, "buildContentFeed: HERO: " + it.heroType)
                // A hero type not listed here adds no hero row, although the banner check below
                // still runs.
                when (it.heroType) {
                    "singleVideo" -> mAdapter?.addHeroSingleVideo(heroContent)
                    "simple", "generic" -> mAdapter?.addHeroGeneric(heroContent)
                    "multipurpose" -> mAdapter?.addHeroMultipurpose(heroContent)
                    "carousel" -> mAdapter?.addHeroCarousel(heroContent)
                    "nextLiveMatch" -> {
                        // NOTIFY LOWER COMPONENTS WE NEED THEIR DATA HERE!
                        context?.let { ctx ->
                            LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("GET_LIVE_EVENTS"))

                        }
                        // A local GET_LIVE_EVENTS broadcast is sent just before this row is added,
                        // for receivers that supply its live data.
                        mAdapter?.addNextLiveMatch(heroContent)
                    }
                    "cinematic" -> mAdapter?.addHeroCinematic(heroContent)
                }

                // add banner if available
                CrmManager.getInstance(activity).crmProvider.getBannerIDForPlacement("videos")?.let { adUnit ->
                    mAdapter?.addBanner(adUnit)
                }
            }
        }

        // add rest of content
        videos2Content.content?.forEach {

            Log.d(TAG, "adding: " + it.rowData.widgetType)
            // Each row is matched on its widget type. StreamlineCalendar gets the cached
            // calendarEvents, which may still be empty; later schedules reach it through
            // updateLiveSchedule in the observer.
            when (it.rowData.widgetType) {

                "CategoryCarousel" -> {
                    mAdapter?.addCategories(it)
                }

                "VideoCarousel" -> {
                    mAdapter?.addCarousel(it)
                }

                "Promo" -> {
                    mAdapter?.addPromo(it)
                }

                "ContentWidget" -> {
                    mAdapter?.addContentWidget(it)
                }

                "SpotlightSmall" -> {
                    mAdapter?.addSpotlight(it)
                }

                "PlayerCarousel" -> {
                    mAdapter?.addPlayerCarousel(it)
                }

                "MatchesCarousel" -> {
                    mAdapter?.addMatchCarousel(it)
                }

                "StreamlineCalendar" -> mAdapter?.addLiveSchedule(it, calendarEvents)

                "StreamplayList", "VideoFaqs", "StreamplayFeature",
                "BrivoLixPasses", "VideoMemberships", "StreamlinePackages" -> {
                    // these widget types are skipped in this feed
                }

                else -> {

                    // Types not listed above are logged and left out of the list.
                    Log.d(TAG, "buildContentFeed: TYPE NOT HANDLED: " + it.rowData.widgetType)
                }
            }
        }

        // The spinner stops only after the whole list has been built.
        binding.swipeRefresh.isRefreshing = false
    }


    private fun registerForBroadcasts() {

        // Unregistering first keeps the receiver from being registered twice when the view is
        // created again. The two filters are registered separately, and both deliver to the same
        // onReceive.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mMessageReceiver)
            LocalBroadcastManager.getInstance(it).registerReceiver(mMessageReceiver, IntentFilter("entitlements-successful"))
            LocalBroadcastManager.getInstance(it).registerReceiver(mMessageReceiver, IntentFilter("logout-successful"))
        }
    }


    /**
     * Shows the events that are live now in the collapsing header and hides the header when none are live
     */
    private fun updateLiveEventsHeader(calendarEvents: List<Videos2Data>?) {

        // SHOW LOGO IF ENABLED IN RESOURCES
        Log.d(TAG, "updateLiveEventsHeader: START")
        // When this flag is set and a logo key exists, the logo image takes the title's place in
        // the header.
        if (resources.getBoolean(R.bool.videos2_live_now_show_logo)) {

            Videos2Manager.getInstance(context).videosProvider.config?.let { config ->
                val logoKey = when (resources.getBoolean(R.bool.videos2_use_logo_dark)) {
                    true -> config.logoDarkKey
                    else -> config.logoLightKey
                }
                if (!logoKey.isNullOrEmpty()) {
                    context?.let {
                        // The image URL is the image handler base URL with the logo key appended.
                        val url = GcApiUrlsJvm.IMAGE_HANDLER_URL + logoKey
                        Glide.with(it)
                                .load(url)
                                .fitCenter()
                                .into(binding.liveEventsHeader.logo)

                        binding.liveEventsHeader.logo.visibility = View.VISIBLE
                        binding.liveEventsHeader.title.visibility = View.GONE
                    }
                }
            }
        }


        // SHOW LAYOUT FOR LIVE EVENTS HEADER // DISABLE COLLAPSING IF NOT NEEDED
        Log.d(TAG, "updateLiveEventsHeader calendarEvents: ${calendarEvents?.size}")
        // Keeps only events that are live now, and contains drops repeats by equality. For
        // example, events A (live), B (not live) and A again give the list [A].
        val liveEvents = mutableListOf<Videos2Data>()
        (calendarEvents)?.let {
            for (event in calendarEvents) {
                if (event.isLiveNow(context) && !liveEvents.contains(event)) {
                    liveEvents.add(event)
                }
            }
        }
        Log.d(TAG, "updateLiveEventsHeader: ${liveEvents.size}")
        // A new adapter is built on each schedule update, using only the live events.
        val adapter = LatestLiveEventsAdapter(context, liveEvents)
        binding.liveEventsHeader.events.layoutManager = LinearLayoutManager(context)
        binding.liveEventsHeader.events.adapter = adapter
        // Suppressing layout keeps the header's inner list from scrolling or laying itself out
        // again on its own.
        binding.liveEventsHeader.events.suppressLayout(true)

        // With no live events the header slides shut to zero height. When there are live events it
        // slides open only if it is not already visible, so repeated schedules do not replay the
        // opening animation.
        if (liveEvents.size == 0) {
            toggleLiveEvents(binding.collapsingToolbar, false)
        } else {

            if (binding.collapsingToolbar.visibility != View.VISIBLE) {
                toggleLiveEvents(binding.collapsingToolbar, true)
            }
        }

        // Tapping either the expanded or the collapsed header leads to the same live-events
        // navigation.
        binding.liveEventsHeader.root.setOnClickListener {
            onLiveCalendarEventsClicked()
        }

        binding.liveEventsHeaderCollapsed.root.setOnClickListener {
            onLiveCalendarEventsClicked()
        }
    }


    /**
     * The video, collection and category clicks are passed to the video provider with the current
     * activity, which is null when the fragment is detached.
     */
    override fun onVideoClicked(videoData: Videos2Data, relatedVids: List<Videos2Data>?) {
        Videos2Manager.getInstance(context).videosProvider.onVideoClicked(activity, videoData, relatedVids)
    }

    override fun onCollectionClicked(collection: Videos2Collection) {
        Videos2Manager.getInstance(context).videosProvider.onCollectionClicked(activity, collection)

    }

    override fun onCategoryClicked(category: Videos2Category) {
        Videos2Manager.getInstance(context).videosProvider.onCategoryClicked(activity, category)
    }

    override fun onPlayerClicked(player: PlayerNew) {
        // requireActivity throws if the fragment is detached. The browse activity gets the PLAYER
        // type and the serialized player, and opens with a slide from the right.
        val i = Intent(requireActivity(), Videos2BrowseActivity::class.java)
        val b = Bundle()
        b.putString("VIDEO_TYPE", "PLAYER")
        b.putSerializable("player", player)
        i.putExtras(b)
        activity?.startActivity(i)
        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun goToLiveTab() {

        // Navigates only when the parent is a Videos2MainFragment; with any other parent, or none,
        // the call does nothing.
        parentFragment?.let {
            if (it is Videos2MainFragment) {
                it.selectLiveTab()
            }
        }

    }

    override fun onMatchClicked(fixture: Fixture) {
        // Same as onPlayerClicked, but with the MATCH type and the serialized fixture.
        val i = Intent(activity, Videos2BrowseActivity::class.java)
        val b = Bundle()
        b.putString("VIDEO_TYPE", "MATCH")
        b.putSerializable("fixture", fixture)
        i.putExtras(b)
        activity?.startActivity(i)
        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun onLinkClicked(link: Videos2Link) {
        // Opens the link in a custom tab only when it has a URL and the fragment has a context.
        link.url?.let {
            context?.let {
                val uri = Uri.parse(link.url)
                ChromeTabLauncher.launchChromeTab(it, uri!!)
            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            // Removes the receiver registered in registerForBroadcasts so it stops getting login
            // broadcasts.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mMessageReceiver)

        }
    }

    override fun onWatchLive(videoData: Videos2Data, id: String?, token: String?) {
        // Starts the provider's player activity with LIVE_PLAYER set to true. The content id and
        // token are put in as serializables and may be null.
        val i = Intent(activity, Videos2Manager.getInstance(context).videosProvider.playerActivity)
        val b = Bundle()
        b.putSerializable("VIDEO_DATA", videoData)
        b.putSerializable("CONTENT_ID", id)
        b.putSerializable("TOKEN", token)
        b.putSerializable("LIVE_PLAYER", true)
        i.putExtras(b)
        this.startActivity(i)
        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun onListenLive(audioData: Videos2Data, id: String?, token: String?) {
        // Live audio is handed to the provider rather than started from this fragment.
        Videos2Manager.getInstance(context).videosProvider.startLiveAudio(activity, audioData, id, token)

    }

    override fun showLogin() {
        Videos2Manager.getInstance(context).videosProvider.showLoginPrompt(activity)
    }

    override fun onLiveError(error: JSONObject) {
        Videos2Manager.getInstance(context).videosProvider.showErrorPrompt(activity, error)
    }

    override fun onAllMatchesClicked(team: Team) {

        // These "all" links route through the parent main fragment with the team, as goToLiveTab
        // does.
        parentFragment?.let {
            if (it is Videos2MainFragment) {
                it.goToMatchesWithTeam(team)
            }
        }
    }

    override fun onAllPlayersClicked(team: Team) {
        parentFragment?.let {
            if (it is Videos2MainFragment) {
                it.goToPlayersWithTeam(team)
            }
        }
    }

    override fun onLiveCalendarEventsClicked() {

        parentFragment?.let {
            if (it is Videos2MainFragment) {
                it.goToLiveEvents()
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // SCREEN VIEW ANALYTICS
        val params = mutableMapOf<String, String?>()
        params["screen_name"] = "Latest"
        params["screen_class"] = "Videos2LatestFragment"
        // Sends a screen_view analytics event on every resume, not only on the first display.
        AnalyticsManager.getInstance(context).sendEvent("screen_view", params)

        // REQUEST BANNERS FOR THIS SCREEN
        context?.let {
            // Asks the CRM provider to request banners for this screen's placement key, only while
            // a context is attached.
            CrmManager.getInstance(requireContext()).crmProvider
                    .requestBanners(mutableListOf("evertontv-screen"))
        }

    }


    /**
     * Slides the given view open or shut by animating its layout height, using the animator's
     * default duration because none is set.
     */
    private fun toggleLiveEvents(view: View, show: Boolean) {
        if (show) {
            view.visibility = View.VISIBLE
            // Measuring with UNSPECIFIED specs sets no size limit, so measuredHeight is the
            // content's natural height. For example, a measured height of 240 px animates the
            // height from 0 to 240.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            val slideAnimator = slideAnimator(view, 0, view.measuredHeight)

            // Start the animation
            slideAnimator.start()

        } else {

            // Hiding starts from the current laid-out height; the height ends at 0, and the view
            // becomes GONE only after the animation.
            val slideAnimator = slideAnimator(view, view.height, 0)
            slideAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = View.GONE
                }
            })
            slideAnimator.start()
        }

    }

    companion object {

        /**
         * Animates the height of the view from start to end, in pixels
         */
        private fun slideAnimator(v: View, start: Int, end: Int): ValueAnimator {

            // ofInt gives whole pixel values between start and end on each frame.
            val animator = ValueAnimator.ofInt(start, end)


            animator.addUpdateListener { valueAnimator ->
                //Update Height
                val value = valueAnimator.animatedValue as Int
                val layoutParams = v.layoutParams
                layoutParams.height = value
                // Assigning the layout params back triggers a new layout, so each frame's height
                // takes effect. The height stays at its final explicit value after the animation
                // ends.
                v.layoutParams = layoutParams
            }

            return animator

        }
    }
}
