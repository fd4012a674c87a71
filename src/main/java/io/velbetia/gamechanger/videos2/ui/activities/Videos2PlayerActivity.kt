/*
 * Runs the playback screen for one video and fills the area around the player. It reads the video,
 * related list and playback options from the launching intent, places a player fragment from the
 * videos provider into player_frame, shows title, date, category and description, and lists
 * related videos or schedule streams underneath. When only an id arrives, the video comes back
 * through the view model's singleVideo LiveData, and only a response whose tag equals videoID is
 * used. The player fragment calls the public methods setVideoReady, onPlayEvent, onPauseEvent,
 * onVideoComplete and toggleFullscreen, which drive picture-in-picture actions, analytics and
 * casting. Cast session callbacks move playback to the remote receiver at the local position, and
 * a one-second timer copies the remote position into the casting controls.
 */
package io.velbetia.gamechanger.videos2.ui.activities

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast.LENGTH_SHORT
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.material.appbar.AppBarLayout
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.Videos2PlayerActivityBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.rewards.RewardsActionEnum
import io.velbetia.gamechanger.rewards.RewardsManager
import io.velbetia.gamechanger.rewards.RewardsMethod
import io.velbetia.gamechanger.utils.ImageHandler
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity
import io.velbetia.gamechanger.videos2.LfcTv
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2SearchResponse
import io.velbetia.gamechanger.videos2.models.Videos2VideoResponse
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseAdapter
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2PlayerFragment
import io.velbetia.gamechanger.videos2.ui.schedule.Videos2ScheduleStreamAdapter
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Implements the browse adapter's click callback (onVideoClicked) and the rewards callback that
 * reports point assignment to the user with a snackbar.
 */
class Videos2PlayerActivity : BaseActivity(), Videos2BrowseAdapter.ClickListener, RewardsMethod.AssignPointsCallback {

    private lateinit var binding: Videos2PlayerActivityBinding
    /**
     * Set to this activity in onCreate; onBackPressed reads it to pop the fragment back stack.
     */
    private var mActivity: FragmentActivity? = null
    /**
     * Holds the application context, not the activity. Resources, managers and
     * LocalBroadcastManager use it, while drawables that need the activity theme are loaded with
     * `this`.
     */
    private lateinit var mContext: Context

    private var playerFragment: Videos2PlayerFragment? = null
    /**
     * Reset to false each time setupVideoPlayer runs and set to true by setVideoReady. Both
     * picture-in-picture support and the automatic cast load on session start wait for it.
     */
    private var videoReady: Boolean = false
    private var lfcTv: LfcTv? = null
    private var videoData: Videos2Data? = null
    /**
     * Also serves as the tag that a singleVideo response must carry before observeViewModel
     * accepts it.
     */
    private var videoID: String? = null
    private var contentID: String? = null
    private var parentEvent: Videos2Data? = null
    /**
     * When the intent supplies this list, it is shown instead of running a search. In non-live
     * mode it is replaced by search results, so later videos reuse the first result list.
     */
    private var relatedVideos: List<Videos2Data>? = null
    /**
     * Passed to each new player fragment. It is cleared when the user switches to another video
     * stream from the schedule list.
     */
    private var token: String? = null
    /**
     * Selects the live layout (live tags, no category), skips the related-video search, and lists
     * related items through the schedule stream adapter.
     */
    private var livePlayer: Boolean = false

    private var mAdapter: Videos2BrowseAdapter? = null
    /**
     * The related-video search always asks for page 0 with 12 results.
     */
    private val pageIndex = 0
    private val pageSize = 12

    /**
     * While true, onUserLeaveHint does not enter picture-in-picture. onPlayEvent sets it back to
     * false.
     */
    private var playerFragmentError = false
    private var isInPIPMode = false
    /**
     * Non-null only while the activity is in picture-in-picture mode. It is created on entry and
     * unregistered on exit.
     */
    private var mReceiver: BroadcastReceiver? = null
    /**
     * Created in setupUI. updatePictureInPictureActions replaces its actions, and onUserLeaveHint
     * builds the params from it.
     */
    var pictureInPictureParamsBuilder: PictureInPictureParams.Builder? = null

    private var mCastSession: CastSession? = null
    private lateinit var mCastContext: CastContext
    private var mSessionManager: SessionManager? = null
    /**
     * True while the user drags the casting seek bar. During that time the refresh timer stops
     * writing to the bar and time labels, so the drag is not overwritten.
     */
    var mIsUserSeeking: Boolean = false
    /**
     * True from a seek request until its result arrives.
     */
    var mSeeking: Boolean = false
    /**
     * Both values are remote stream times in milliseconds. The status callback and the refresh
     * timer update them, and the skip buttons and session end read them.
     */
    var totalTimeDuration: Long = 0
    var currentPosition: Long = 0

    /**
     * The URL from the latest setVideoReady call. It is loaded on the cast device when a session
     * starts, resumes or is already connected.
     */
    private var castingUrl: String? = null
    private var refreshTimer: Timer? = null

    /**
     * Identity-hash string used as the tag on search requests. The searchResults observer ignores
     * any response that does not carry this instance's tag.
     */
    val uniqueTag = System.identityHashCode(this).toString()

    // State enum for toolbar state
    private enum class State {
        // The three positions the app bar can be in: fully open, fully closed, or somewhere
        // between.
        EXPANDED, COLLAPSED, IDLE
    }

    // State tracking for toolbar
    var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener =
        object : AppBarLayout.OnOffsetChangedListener {
            // Starts as null, so the first callback always sets the content's visibility.
            private var state: State? = null

            // An offset of 0 means fully expanded. An absolute offset at least totalScrollRange
            // means collapsed; for example, with a range of 300 and offset -300 the collapsed
            // title strip appears. Visibility is written only when the state changes.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset == 0) {
                    if (state !== State.EXPANDED) {
                        binding.collapsingToolbarContent.visibility = View.GONE
                    }
                    state = State.EXPANDED
                } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    if (state !== State.COLLAPSED) {
                        binding.collapsingToolbarContent.visibility = View.VISIBLE
                    }
                    state = State.COLLAPSED
                } else {
                    if (state !== State.IDLE) {
                        binding.collapsingToolbarContent.visibility = View.GONE
                    }
                    state = State.IDLE
                }
            }
        }

    /**
     * Uses the videos provider's factory when it has one, and otherwise the activity's default
     * factory.
     */
    private val viewModel: Videos2ViewModel by viewModels {
        Videos2Manager.getInstance(GamechangerApplication.getAppContext()).videosProvider.viewModelFactory
            ?: defaultViewModelProviderFactory
    }

    /**
     * The order matters. Extras must be read before LfcTv is built and before initialise uses
     * them. initialise may ask the view model for a video before the observers are attached, which
     * works because LiveData delivers its latest value when observed.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the display on for as long as this window is visible.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        this.binding = Videos2PlayerActivityBinding.inflate(layoutInflater)
        setTopPaddingView(binding.toolbarViews)
        setBottomPaddingView(binding.root)
        applyEdgeToEdgeInsets()
        // The binding is inflated and given its paddings before it becomes the content view.
        this.setContentView(binding.root)

        this.mContext = applicationContext
        this.mActivity = this

        setupUI()

        this.extractIntentData()
        // LfcTv is created only when the intent carries VIDEO_DATA. Without it, initialise falls
        // through to the id lookup.
        this.videoData?.let {
            lfcTv = LfcTv(getIntent(), it, binding, mContext)
        }

        this.setLogo()
        this.initialise()

        // This sets `mSessionManager` that `onResume` and `onDestroy` use, so it must
        // stay in `onCreate`.
        setupGoogleCastApi()

        observeViewModel()
        registerForBroadcasts()
    }

    private fun setupUI() {
        this.pictureInPictureParamsBuilder = PictureInPictureParams.Builder()

        binding.appbar.addOnOffsetChangedListener(onOffsetChangedListener)

        // The toolbar back arrow takes the same path as the system back action, including the
        // fragment back-stack pop.
        binding.toolbarBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Missing extras leave every field null, and livePlayer false.
     */
    private fun extractIntentData() {
        val extras = intent.extras
        if (extras != null) {
            this.videoID = extras.getString("VIDEO_ID")

            this.parentEvent = BundleCompat.getSerializable(
                extras,
                "PARENT_EVENT",
                Videos2Data::class.java
            )

            this.videoData = BundleCompat.getSerializable(
                extras,
                "VIDEO_DATA",
                Videos2Data::class.java
            )

            // Read as a raw ArrayList and cast with `as?`. A value that is not a list becomes
            // null, but the element types are not checked here.
            this.relatedVideos = BundleCompat.getSerializable(
                extras,
                "RELATED_VIDEOS",
                ArrayList::class.java
            ) as? List<Videos2Data>

            this.contentID = extras.getString("CONTENT_ID")

            this.token = extras.getString("TOKEN")

            this.livePlayer = extras.getBoolean("LIVE_PLAYER", false)
        }
    }

    /**
     * Called from onCreate and again on each distinct entitlement value. If lfcTv exists and its
     * initialise returns true, nothing else runs, and the lambda lets it install a player fragment
     * for a video it supplies. Otherwise a video from the intent is set up directly, or the video
     * is fetched by id and arrives through the singleVideo observer.
     */
    private fun initialise() {
        if (this.lfcTv?.initialise({ videoData -> setupPlayerFragment(videoData) }) == true) {
            return
        } else if (this.videoData != null) {
            setupVideoPlayer(this.videoData)
        } else if (this.videoID != null) {
            this.viewModel.getVideoById(this.videoID!!)
        }
    }

    private fun observeViewModel() {
        // The search LiveData is shared, so the tag check keeps responses for other requesters out
        // of this list.
        val mResultsObserver = Observer<Videos2SearchResponse?> { response ->
            if (response != null && response.tag == uniqueTag) {
                displayRelatedVideos(response.data)
            }
        }

        val searchResults = viewModel.searchResults
        searchResults.observe(this, mResultsObserver)

        val mVideoResultsObserver: Observer<Videos2VideoResponse?> =
            Observer { response ->
                if (response?.tag == this.videoID) {
                    this.videoData = response?.data
                    setupVideoPlayer(this.videoData)
                }
            }

        val singleVideo = viewModel.singleVideo

        singleVideo.observe(this, mVideoResultsObserver)
        // distinctUntilChanged passes the first value and then only changes. A login that leaves
        // the entitlements the same does not reload the player.
        viewModel.userEntitlements.distinctUntilChanged().observe(this) { initialise() }
    }

    /**
     * A non-empty logo key shows the logo image and hides the title text. With no config or no
     * key, the title is shown with the brand name, or with the layout's text if the name is empty.
     * The brand name is written to the title even when the logo hides it.
     */
    private fun setLogo() {
        var showBrand = true
        val videoManager = Videos2Manager.getInstance(this.mContext)
        if (videoManager.videosProvider.getConfig() != null) {
            val brandConfig = videoManager.videosProvider.getConfig()
            val logoKey: String?

            // Check if dark mode is preferred
            val useDarkMode = mContext.resources?.getBoolean(R.bool.videos2_use_logo_dark) ?: false

            logoKey = if (useDarkMode) {
                brandConfig!!.logoDarkKey
            } else {
                brandConfig!!.logoLightKey
            }
            if (!logoKey.isNullOrEmpty()) {
                ImageHandler.loadImage(
                    this.mContext,
                    binding.toolbarLogo,
                    logoKey,
                    this.mContext.resources.getDimensionPixelSize(R.dimen.videos2_logo_width),
                    this.mContext.resources.getDimensionPixelSize(R.dimen.videos2_logo_height)
                )
                binding.toolbarLogo.visibility = View.VISIBLE
                binding.toolbarTitle.visibility = View.GONE
                showBrand = false
            }

            val brandName = brandConfig!!.brandName
            if (!brandName.isNullOrEmpty()) {
                binding.toolbarTitle.text = brandName
            }
        }

        if (showBrand) {
            binding.toolbarLogo.visibility = View.GONE
            binding.toolbarTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Sets up the video player with the provided video data
     *
     * @param videoData Video data to display
     */
    private fun setupVideoPlayer(videoData: Videos2Data?) {
        // Setting videoReady to false here means a newly chosen video cannot be cast or put into
        // picture-in-picture until its fragment calls setVideoReady. A null video changes only
        // these two fields.
        Log.d(TAG, "setupVideoPlayer")
        this.videoData = videoData
        this.videoReady = false

        if (videoData != null) {
            // Setup player fragment
            setupPlayerFragment(videoData)

            // Setup video metadata
            setupVideoDetails(videoData)

            // Track analytics
            recordVideoAnalytics(videoData)
        }
    }

    private fun recordVideoAnalytics(videoData: Videos2Data?) {
        if (videoData != null) {
            // LinkedHashMap keeps the keys in insertion order when they are sent.
            val analytics: MutableMap<String, String?> = LinkedHashMap()
            analytics["Video_ID"] = videoData.id
            analytics["Video_Title"] = videoData.title
            analytics["screen_name"] = "Video Player"
            analytics["screen_class"] = "Videos2PlayerActivity"
            AnalyticsManager.getInstance(this.mContext).sendEvent("screen_view", analytics)
        }
    }

    /**
     * Sets up the video details section
     *
     * @param videoData Video data to display
     */
    private fun setupVideoDetails(videoData: Videos2Data) {
        // Set title
        val videoTitle = videoData.title
        if (videoTitle != null) {
            binding.videoTitle.text = videoTitle
            binding.collapsedTitle.text = videoTitle
        }

        // Set relative time since creation
        val timeSince = videoData.timeSince
        if (timeSince != null) {
            binding.videoDate.text = timeSince
        }

        val videoManager = Videos2Manager.getInstance(this.mContext)
        // Passes the lock view to the provider, which decides how the lock indicator looks for
        // this video.
        videoManager.videosProvider.handleEntitlementTag(videoData, binding.lock)

        // Live mode shows both live tags and hides the category and the two tag views. Non-live
        // mode hides the tags and shows the category only when it has text.
        if (livePlayer) {
            binding.liveTag.visibility = View.VISIBLE
            binding.collapsedLiveTag.visibility = View.VISIBLE
            binding.videoCategory.visibility = View.GONE
            binding.videoTag.visibility = View.GONE
            binding.collapsedTag.visibility = View.GONE
        } else {
            binding.videoTag.visibility = View.GONE
            binding.collapsedTag.visibility = View.GONE

            // Set category if available
            val videoCategory = videoData.category
            if (!videoCategory.isNullOrEmpty()) {
                binding.videoCategory.text = videoCategory
                binding.videoCategory.visibility = View.VISIBLE
            } else {
                binding.videoCategory.visibility = View.GONE
            }
        }

        // Set description
        binding.videoDescription.text = videoData.description
        binding.videoDescription.visibility = if (videoData.description == null) View.GONE else View.VISIBLE

        // Set formatted date
        binding.videoDate.text = videoData.getFormattedDate(this.mContext)

        // Runs on every video setup. After the first search stores relatedVideos, later setups
        // redisplay that list instead of searching again.
        handleRelatedVideosFetch()

        // Called with each video set up; the method body is empty.
        handleRewardsAllocation(videoData)
    }

    private fun handleRewardsAllocation(videoData: Videos2Data?) {}

    /**
     * Handles fetching related videos if needed
     */
    private fun handleRelatedVideosFetch() {
        // With a list already present, it is displayed. In live mode with no list, nothing is
        // shown. Otherwise a search is sent with this instance's tag, no filters and page 0 of 12,
        // and the result returns through the searchResults observer.
        if (this.relatedVideos != null) {
            this.displayRelatedVideos(this.relatedVideos)
        } else if (!livePlayer) {
            // Fetch related videos
            this.viewModel.videoSearch(
                uniqueTag,
                null,
                null,
                null,
                pageIndex,
                pageSize
            )
        }
    }

    /**
     * Displays related videos when available
     *
     * @param response List of related videos
     */
    private fun displayRelatedVideos(response: List<Videos2Data>?) {
        // The live branch ignores `response` and lists relatedVideos without the current video.
        // For example, a list of four events including the playing one shows three. A new schedule
        // adapter is built on every call.
        if (livePlayer) {
            if (this.relatedVideos != null) {
                val filteredEvents = relatedVideos!!.filter { event -> event?.id != videoData?.id }.toMutableList()
                val scheduleStreamAdapter = Videos2ScheduleStreamAdapter(parentEvent, filteredEvents) { data: Videos2Data? ->
                    this.handleStreamClick(data)
                }
                val view = binding.videoRelatedList
                view.adapter = scheduleStreamAdapter
                view.layoutManager = LinearLayoutManager(this.mContext)
                val m = view.resources.getDimensionPixelSize(R.dimen.standard_padding)
                // Side padding only, with clipToPadding off, so rows scroll through the padded
                // edges.
                view.setPadding(m, 0, m, 0)
                view.clipToPadding = false
            }
        } else {
            // Storing the response lets later setups reuse it. An empty or null list leaves the
            // adapter with no header and no items.
            this.relatedVideos = response
            // A new adapter receives the current video's id on each call. This is how the list is
            // told which video is playing after a related-video click.
            mAdapter = Videos2BrowseAdapter(this.mContext, this, this.videoData?.id)

            val videoList: List<Videos2Data>? = this.relatedVideos?.takeIf { it.isNotEmpty() }
            if (videoList != null) {
                // The header row is added only when the resource flag turns it on.
                if (this.mContext.resources.getBoolean(R.bool.videos2_show_related_videos_header)) {
                    mAdapter?.addHeader("Related Videos")
                }

                for (data in videoList) {
                    mAdapter?.addVideoSmall(data)
                }
            }

            val view = binding.videoRelatedList
            view.layoutManager = LinearLayoutManager(this.mContext)
            view.adapter = mAdapter
        }
    }

    /**
     * Audio items close this screen and return the item to the caller. Video items clear the
     * token, set up the new video and rebuild the schedule list without it. A null item or any
     * other media type does nothing.
     */
    private fun handleStreamClick(data: Videos2Data?) {
        Log.d(TAG, "handleStreamClick: 1")
        val action = data?.assetMediaType
        if (data != null && action == "audio") {
            this.goBackAndOpenStream(data)
        } else if (action == "video") {
            this.token = null
            this.setupVideoPlayer(data)
            if (this.relatedVideos != null) {
                this.displayRelatedVideos(this.relatedVideos)
            }
        }
    }

    private fun goBackAndOpenStream(videoData: Videos2Data) {
        Log.d(TAG, "goBackAndOpenAudioStream: ")
        val returnIntent = Intent()
        // The caller gets this result only if it started the activity for a result. It reads the
        // item under ARG_VIDEO_DATA.
        returnIntent.putExtra(Videos2PlayerActivity.ARG_VIDEO_DATA, videoData)
        this.setResult(RESULT_OK, returnIntent)
        this.finish()
    }

    /**
     * Each call asks the provider for a fragment, gives it arguments under the same keys as the
     * intent extras, and replaces whatever fragment is in player_frame. commitAllowingStateLoss
     * lets this run after state has been saved, at the cost of losing the change if the activity
     * is restored.
     */
    private fun setupPlayerFragment(videoData: Videos2Data) {
        try {
            val videoManager = Videos2Manager.getInstance(this.mContext)
            this.playerFragment = videoManager.videosProvider.getPlayerFragment()
            val args = Bundle()
            args.putSerializable("PARENT_EVENT", this.parentEvent)
            args.putSerializable("VIDEO_DATA", videoData)
            args.putString("CONTENT_ID", this.contentID)
            args.putString("TOKEN", this.token)
            args.putBoolean("LIVE_PLAYER", this.livePlayer)
            this.playerFragment?.setArguments(args)

            if (this.playerFragment != null) {
                this.supportFragmentManager.beginTransaction()
                    .replace(R.id.player_frame, this.playerFragment!!)
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Failures are logged and not thrown further. Open dialogs are still dismissed below.
            Log.w(TAG, e)
        }
        dismissAllDialogs(this.supportFragmentManager)
    }

    /**
     * Android calls this only for changes the activity handles itself. Landscape makes the player
     * fill the screen with the toolbar and details hidden. Portrait restores the bars and pins the
     * player to the top, start and end edges of its container.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            // Immersive sticky flags bring the system bars back only briefly after a swipe, and
            // FLAG_FULLSCREEN also hides the status bar at the window level.
            this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.toolbar.visibility = View.GONE
            binding.coordinatorLayout.visibility = View.GONE

            binding.playerFrame.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.toolbar.visibility = View.VISIBLE
            binding.coordinatorLayout.visibility = View.VISIBLE

            val container: ConstraintLayout? = findViewById(R.id.player_frame_container)
            val cl = ConstraintSet()
            cl.clone(container)

            cl.connect(
                R.id.player_frame,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            cl.connect(
                R.id.player_frame,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            cl.connect(
                R.id.player_frame,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            // A 16:9 ratio with height 0 (match constraints) makes the height follow the width.
            // For example, a 1080 px wide frame becomes about 608 px high.
            cl.setDimensionRatio(R.id.player_frame, "16:9")
            cl.constrainHeight(R.id.player_frame, 0)
            cl.applyTo(container)
        }
    }

    /**
     * Sets a fixed requested orientation instead of rotating once. Afterwards the screen stays
     * locked until the other mode is requested, or picture-in-picture exit forces portrait.
     */
    fun toggleFullscreen() {
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setPortrait()
        } else {
            this.setLandscape()
        }
    }

    private fun setLandscape() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun setPortrait() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onVideoClicked(data: Videos2Data?) {
        // videoData is also set inside setupVideoPlayer, so this assignment gives the same value
        // twice.
        this.videoData = data
        this.setupVideoPlayer(data)
    }

    override fun onBackPressed() {
        // Pops the top fragment transaction at once, then lets the default back handling run.
        mActivity?.supportFragmentManager?.popBackStackImmediate()
        super.onBackPressed()
    }

    /**
     * The slide-out animation is applied only when leaving in portrait. In landscape, the system's
     * default transition is used.
     */
    override fun finish() {
        super.finish()
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
        }
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Called when the BroadcastReceiver gets an Intent it's registered to receive
        override fun onReceive(context: Context?, intent: Intent) {
            // Both actions reload the user's entitlements; once they arrive changed `initialise()` reloads
            // the player, so a new login or entitlement is checked with them.
            Log.d(TAG, "onReceive: " + intent.action)
            // Any other action is ignored, although the receiver is registered only for these two.
            when (intent.action) {
                "login-successful", "entitlements-successful" -> viewModel.getUserEntitlements()
            }
        }
    }

    /**
     * One receiver instance is registered under two filters. A single unregister in onDestroy
     * removes both.
     */
    private fun registerForBroadcasts() {
        Log.d(TAG, "registerForBroadcasts: ")
        LocalBroadcastManager.getInstance(this.mContext)
            .registerReceiver(mMessageReceiver, IntentFilter("login-successful"))
        LocalBroadcastManager.getInstance(this.mContext)
            .registerReceiver(mMessageReceiver, IntentFilter("entitlements-successful"))
    }

    private fun handleLogin() {
        this.setupVideoPlayer(videoData)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {}

    override fun onDestroy() {
        super.onDestroy()

        // `LocalBroadcastManager.unregisterReceiver` removes both filters registered for this
        // receiver in `onCreate`.
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(mMessageReceiver)
        // Without this, the shared session manager would keep calling this destroyed activity.
        mSessionManager?.removeSessionManagerListener(mSessionManagerListener, CastSession::class.java)
        mCastSession?.remoteMediaClient?.unregisterCallback(mMediaStatusListener)
        // Stops the timer so its task no longer posts UI work after destruction.
        stopUpdating()
    }

    override fun onResume() {
        super.onResume()

        // Picks up a session that is current when the activity returns to the foreground.
        mCastSession = mSessionManager?.currentCastSession
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult: $requestCode")

        // After the REGISTER_REQUEST_CODE flow succeeds, the login UI is opened with request code LOGIN_REQUEST_CODE. A
        // successful LOGIN_REQUEST_CODE result then initialises the auth method.
        if (requestCode == LoginManager.LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            Log.d(TAG, "Login Request: RESULT_OK")
            LoginManager.getAuthMethod(this.mContext).initialise()
        }

        if (requestCode == LoginManager.REGISTER_REQUEST_CODE && resultCode == RESULT_OK) {
            LoginManager.getAuthMethod(this.mContext).showLoginUI(
                this,
                LoginManager.LOGIN_REQUEST_CODE
            )
        }

        // The superclass call comes after the login handling, so fragments still receive their
        // results.
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Picture in Picture Handling
     */
    override fun onUserLeaveHint() {
        // Android calls this when the user leaves by choice, for example with Home.
        // Picture-in-picture starts only if the device has the feature, the video is ready, no
        // player error is flagged and the activity is not already in that mode.
        if (this.supportsPiPMode() && !playerFragmentError && !isInPIPMode) {
            try {
                enterPictureInPictureMode(pictureInPictureParamsBuilder!!.build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both checks must pass. The system feature alone is not enough before the player reports
     * readiness through setVideoReady.
     */
    fun supportsPiPMode(): Boolean {
        return this.mContext.getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && videoReady
    }

    /**
     * Entering hides the surrounding views, tells the fragment, and registers a receiver for the
     * play and pause buttons in the window. Leaving restores the views, forces portrait, tells the
     * fragment and unregisters the receiver.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        isInPIPMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            binding.toolbar.visibility = View.GONE
            binding.coordinatorLayout.visibility = View.GONE

            this.playerFragment?.startPiP()

            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent == null || ACTION_MEDIA_CONTROL != intent.action) {
                        return
                    }

                    // The default of 0 matches neither control type, so an intent without the
                    // extra does nothing.
                    when (intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)) {
                        CONTROL_TYPE_PLAY -> playerFragment?.playerResume()

                        CONTROL_TYPE_PAUSE -> playerFragment?.playerPause()
                    }
                }
            }

            // RECEIVER_NOT_EXPORTED, available from API 33, keeps broadcasts from other apps away
            // from this receiver. Older versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    mReceiver,
                    IntentFilter(ACTION_MEDIA_CONTROL),
                    RECEIVER_NOT_EXPORTED
                )
            } else {
                registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
            }
        } else {
            binding.toolbar.visibility = View.VISIBLE
            binding.coordinatorLayout.visibility = View.VISIBLE

            setPortrait()

            playerFragment?.endPiP()

            if (mReceiver != null) {
                unregisterReceiver(mReceiver)
                mReceiver = null
            }
        }
    }

    /**
     * Replaces the window's actions with one button and pushes the params right away. Outside
     * picture-in-picture, this prepares the button for the next entry. Separate request codes are
     * needed because PendingIntent matching ignores extras, so one shared code would reuse the
     * first intent along with its control type.
     */
    fun updatePictureInPictureActions(iconId: Int, title: String, controlType: Int, requestCode: Int) {
        val actions: ArrayList<RemoteAction> = ArrayList()

        val intent = PendingIntent.getBroadcast(
            this.mContext,
            requestCode,
            Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
            PendingIntent.FLAG_IMMUTABLE
        )
        val icon = Icon.createWithResource(this.mContext, iconId)
        val action = RemoteAction(icon, title, title, intent)
        actions.add(action)

        pictureInPictureParamsBuilder!!.setActions(actions)
        setPictureInPictureParams(pictureInPictureParamsBuilder!!.build())
    }

    /**
     * While playing, the window offers a Pause button, and any earlier player error flag is
     * cleared.
     */
    fun onPlayEvent() {
        playerFragmentError = false

        updatePictureInPictureActions(R.drawable.ic_pause, "Pause", CONTROL_TYPE_PAUSE, REQUEST_PAUSE
        )
    }

    /**
     * While paused, the window offers a Play button.
     */
    fun onPauseEvent() {
        updatePictureInPictureActions(R.drawable.ic_play, "Play", CONTROL_TYPE_PLAY, REQUEST_PLAY
        )
    }

    fun onVideoComplete() {
        // `?.` is still used below because videoData is a mutable property.
        if (videoData != null) {
            val videoCompleteAnalytics: MutableMap<String, String?> = HashMap()
            videoCompleteAnalytics["Video_ID"] = videoData?.id
            videoCompleteAnalytics["Video_Title"] = videoData?.title
            videoCompleteAnalytics["screen_name"] = "Video Player"
            videoCompleteAnalytics["screen_class"] = "Videos2PlayerActivity"

            AnalyticsManager.getInstance(this.mContext)
                .sendEvent("video_complete", videoCompleteAnalytics)
        }
    }

    /**
     * Wraps the base context with ViewPump so inflated views pass through its interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /*
     * Helpers
     */
    private fun formatTime(durationMS: Long): String {
        var time = ""
        val seconds = durationMS / 1000

        if (seconds > 0) {
            val hours = seconds / 3600
            val minutes = seconds % 3600 / 60
            val seconds1 = seconds % 60

            time = if (hours > 0) {
                hours.toString() + ":" + String.format(
                    "%02d",
                    minutes
                ) + ":" + String.format("%02d", seconds1)
            } else {
                String.format("%02d", minutes) + ":" + String.format(
                    "%02d",
                    seconds1
                )
            }
        }

        return time
    }


    /*
     * Assign Points Callback
     */
    override fun assignPointsSuccess(rewardsAction: RewardsActionEnum) {
        Log.d(TAG, "assignPointsSuccess: ")
        // The snackbar is anchored to the activity's content root view.
        RewardsManager.getInstance(this.mContext).showSuccessSnackbar(this, rewardsAction, findViewById(android.R.id.content),
            LENGTH_SHORT
        ).show()
    }

    override fun assignPointsError() {
        Log.d(TAG, "assignPointsError: ")
        RewardsManager.getInstance(this.mContext).showErrorSnackbar(this, findViewById(android.R.id.content), LENGTH_SHORT).show()
    }

    /*
    * Google Cast API
    */
    private fun setupGoogleCastApi() {
        // The route button is set up before the CastContext lookup, so it is configured even if
        // that lookup fails.
        CastButtonFactory.setUpMediaRouteButton(this.mContext, binding.mediaRouteButton)

        // Without Google Play services' Cast module CastContext throws: the video then plays here only.
        mCastContext = try { CastContext.getSharedInstance(this) } catch (e: RuntimeException) { Log.w(TAG, e); return }
        mSessionManager = mCastContext.sessionManager
        // The listener is registered only for CastSession events. onDestroy removes it through the
        // same manager.
        mSessionManager?.addSessionManagerListener(mSessionManagerListener, CastSession::class.java)
    }

    private val mSessionManagerListener: SessionManagerListener<CastSession> =
        object : SessionManagerListener<CastSession> {
            // A new session gets the status callback, and the current video is loaded on it at
            // once if the player has already reported a URL. If not, setVideoReady loads it later.
            override fun onSessionStarted(session: CastSession, sessionId: String) {
                mCastSession = session
                mCastSession?.remoteMediaClient?.registerCallback(mMediaStatusListener)

                if (videoReady && castingUrl != null) {
                    loadRemoteMedia(castingUrl!!)
                }
            }

            // A resumed session reloads the media from the current local position. The status
            // callback is registered through enableMedia, which loadRemoteMedia calls.
            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                mCastSession = session
                if (videoReady && castingUrl != null) {
                    loadRemoteMedia(castingUrl!!)
                }
            }

            override fun onSessionStarting(session: CastSession) {
            }

            // Local playback resumes near where the remote stopped. The remote position is read if
            // the client is still there, otherwise the last value from the timer or status
            // callback is kept. The scrub is posted 200 ms after playerResume instead of running
            // in the same step.
            override fun onSessionEnded(session: CastSession, error: Int) {
                Log.d(TAG, "onSessionEnded: ")

                Log.d(TAG, "onSessionEnded currentPosition: $currentPosition")
                session.remoteMediaClient?.let { currentPosition = it.approximateStreamPosition }
                Log.d(TAG, "onSessionEnded currentPosition: $currentPosition")

                mCastSession = null

                binding.castingOverlay.visibility = View.GONE

                playerFragment?.let { fragment ->
                    fragment.playerResume()

                    Handler(Looper.getMainLooper()).postDelayed(
                        { fragment.playerScrub(currentPosition) }, 200
                    )
                }
            }

            override fun onSessionResuming(session: CastSession, sessionId: String) {
            }

            override fun onSessionStartFailed(session: CastSession, error: Int) {
                mCastContext.getCastReasonCodeForCastStatusCode(error)
            }

            override fun onSessionEnding(session: CastSession) {
            }

            override fun onSessionResumeFailed(session: CastSession, error: Int) {
            }

            override fun onSessionSuspended(session: CastSession, reason: Int) {
            }
        }

    /**
     * Loads the URL as a buffered HLS stream with autoplay, pauses the local player, enables the
     * casting controls and shows the overlay with the device name.
     */
    private fun loadRemoteMedia(playbackUrl: String) {
        Log.d(TAG, "loadRemoteMedia: $playbackUrl")
        val contentType = "application/x-mpegURL"

        // Pass the in-app playback position to the Cast receiver to resume the player at the same position
        val mediaInfo = MediaInfo.Builder(playbackUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(contentType)
            .build()

        // The fragment's position is multiplied by 1000 to give the load a millisecond position,
        // so 42 becomes 42 000. Without a fragment, playback starts at 0.
        val startingPos = (this.playerFragment?.currentPosition()?.times(1000)) ?: 0L
        Log.d(TAG, "loadRemoteMedia startingPos: $startingPos")

        val mediaLoadOptions = MediaLoadOptions.Builder()
            .setPlayPosition(startingPos)
            .setAutoplay(true)
            .build()

        mCastSession?.remoteMediaClient?.load(mediaInfo, mediaLoadOptions)


        this.playerFragment?.playerPause()

        enableMedia()

        binding.castingOverlay.visibility = View.VISIBLE
        // The device name comes from the session. Without one, the string shows "null".
        binding.castingOverlayMessage.text = "Playing on ${ mCastSession?.castDevice?.friendlyName }"
    }

    /**
     * Sets video as ready to play and handles any pending cast
     */
    fun setVideoReady(videoUrl: String) {
        // The player fragment calls this once it has a URL. If a session is already connected,
        // casting starts here; otherwise a later session start or resume uses castingUrl.
        Log.d(TAG, "setVideoReady: $videoUrl")
        this.videoReady = true
        this.castingUrl = videoUrl

        if (mCastSession?.isConnected == true && this.castingUrl != null) {
            loadRemoteMedia(this.castingUrl!!)
        }
    }

    /**
     * The play/pause button is enabled only for a connected session and shows the pause icon,
     * since the load uses autoplay. Seek and skip controls and the time labels appear only when a
     * remote client exists.
     */
    fun enableMedia() {
        val client = mCastSession?.remoteMediaClient
        binding.castingPlayPauseButton.isEnabled = mCastSession?.isConnected == true
        binding.castingPlayPauseButton.setOnClickListener(this.playListener)
        binding.castingPlayPauseButton
            .setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.casting_pause)
            )

        if (client != null) {
            binding.castingSeekBar.isEnabled = true
            binding.castingSkipForward.isEnabled = true
            binding.castingSkipBack.isEnabled = true
            binding.castingSeekBar.visibility = View.VISIBLE
            binding.castingSkipForward.visibility = View.VISIBLE
            binding.castingSkipBack.visibility = View.VISIBLE
            binding.castingSeekBar.setOnSeekBarChangeListener(this.seekListener)
            binding.castingSkipForward.setOnClickListener(this.skipForwardListener)
            binding.castingSkipBack.setOnClickListener(skipBackListener)
        } else {
            binding.castingSeekBar.visibility = View.GONE
            binding.castingSkipForward.visibility = View.GONE
            binding.castingSkipBack.visibility = View.GONE
        }

        if (client != null) {
            binding.castingDuration.visibility = View.VISIBLE
            binding.castingPosition.visibility = View.VISIBLE
        } else {
            binding.castingDuration.visibility = View.GONE
            binding.castingPosition.visibility = View.GONE
        }

        if (client != null) {
            // Unregistering first keeps exactly one registration when this runs for each load.
            client.unregisterCallback(mMediaStatusListener)
            client.registerCallback(mMediaStatusListener)
            // The duration may still be 0 before the media has loaded. The timer refreshes it
            // every second.
            totalTimeDuration = client.streamDuration
            startUpdating()
        }
    }


    private val mMediaStatusListener: RemoteMediaClient.Callback =
        object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                Log.d(TAG, "onStatusUpdated: ")
                val remoteMediaClient = mCastSession?.remoteMediaClient
                if (remoteMediaClient != null) {
                    // Keeps currentPosition, in milliseconds, current for the skip buttons and for
                    // handing playback back at session end.
                    currentPosition = remoteMediaClient.approximateStreamPosition
                    Log.d(TAG, "onStatusUpdated: $currentPosition")
                }
            }
        }

    /**
     * Toggles remote playback only when a media session exists. The icon then shows the action the
     * next tap will take.
     */
    private val playListener = View.OnClickListener {
        val remoteMediaClient = mCastSession?.remoteMediaClient

        if ((remoteMediaClient != null) && remoteMediaClient.hasMediaSession()) {
            if (remoteMediaClient.isPlaying) {
                remoteMediaClient.pause()
                binding.castingPlayPauseButton
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.casting_play
                        )
                    )
            } else {
                remoteMediaClient.play()
                binding.castingPlayPauseButton
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.casting_pause
                        )
                    )
            }
        }
    }


    /* SeekBar Listener  */
    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        // The bar's max and progress are set in milliseconds by the timer, so the final progress
        // is used directly as the seek position. The secondary mark from the start of the drag is
        // cleared.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            mIsUserSeeking = false
            seekBar.secondaryProgress = 0
            onSeekBarMoved(seekBar.progress.toLong())
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            mIsUserSeeking = true
            // Marks where the drag began, using the secondary progress.
            seekBar.secondaryProgress = seekBar.progress
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Only user drags update the position label. Programmatic updates from the timer
                // write the label themselves.
                binding.castingPosition.setText(formatTime(progress.toLong()))
            }
        }
    }

    /**
     * Adds 10 000 ms to the last known remote position, so a position of 65 000 requests 75 000.
     * The value is passed to the seek unchanged.
     */
    private val skipForwardListener = View.OnClickListener {
        val currentValue = currentPosition
        val newValue = currentValue + 10 * 1000
        onSeekBarMoved(newValue)
    }

    /**
     * Subtracts 10 000 ms from the last known remote position, so 65 000 requests 55 000.
     */
    private val skipBackListener = View.OnClickListener {
        val currentValue = currentPosition
        val newValue = currentValue - 10 * 1000
        onSeekBarMoved(newValue)
    }

    /**
     * The seek result comes back asynchronously. mSeeking stays true until it does, and the timer
     * is then restarted whether the seek succeeded or not.
     */
    protected fun onSeekBarMoved(position: Long) {
        val remoteMediaClient = mCastSession?.remoteMediaClient

        if (remoteMediaClient != null) {
            mSeeking = true
            remoteMediaClient.seek(position).setResultCallback(object : ResultCallback<RemoteMediaClient.MediaChannelResult> {
                override fun onResult(mediaChannelResult: RemoteMediaClient.MediaChannelResult) {
                    val status = mediaChannelResult.status
                    if (!status.isSuccess) {
                        Log.w(TAG, "Unable to seek: " + status.statusCode
                        )
                    } else {
                        Log.d(TAG, "Success on Seeking")
                    }
                    mSeeking = false
                    startUpdating()
                }
            })
        }
    }


    /**
     * The casting controls refresh once a second (1000 ms).
     */
    val REFRESH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1)

    /**
     * Cancels any running timer first so only one updates the controls. The Timer thread hands
     * each tick to runOnUiThread because it touches views and the cast client. The first run has
     * no delay, and ticks are skipped while no media session exists.
     */
    private fun startUpdating() {
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
        }

        refreshTimer = Timer()

        refreshTimer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread(Runnable {
                    val remoteMediaClient = mCastSession?.remoteMediaClient

                    if ((remoteMediaClient == null) || !remoteMediaClient.hasMediaSession()) {
                        return@Runnable
                    }

                    currentPosition = remoteMediaClient.approximateStreamPosition
                    totalTimeDuration = remoteMediaClient.streamDuration
                    if (!mIsUserSeeking) {
                        // Milliseconds are cast to Int, which is enough for streams up to about
                        // 24.8 days.
                        binding.castingSeekBar.max = totalTimeDuration.toInt()
                        binding.castingSeekBar.progress = currentPosition.toInt()
                        binding.castingPosition.text = formatTime(currentPosition)
                        binding.castingDuration.text = formatTime(totalTimeDuration)
                    }
                })
            }
        }, 0, REFRESH_INTERVAL_MS)
    }

    /**
     * Safe to call when no timer exists, since it only cancels a non-null timer and then clears
     * the field.
     */
    private fun stopUpdating() {
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
        }
        refreshTimer = null
    }


    companion object {
        private const val TAG = "Videos2PlayAct"

        /**
         * Result extra key under which goBackAndOpenStream returns the selected item.
         */
        const val ARG_VIDEO_DATA: String = "video_data"

        /**
         * Action and extra key shared by the PendingIntents in updatePictureInPictureActions and
         * the receiver registered on entering picture-in-picture.
         */
        private const val ACTION_MEDIA_CONTROL = "media_control"
        private const val EXTRA_CONTROL_TYPE = "control_type"
        /**
         * Request codes that keep the Play and Pause PendingIntents distinct. The control type
         * values travel in the extra and choose resume or pause.
         */
        private const val REQUEST_PLAY = 1
        private const val REQUEST_PAUSE = 2
        private const val CONTROL_TYPE_PLAY = 1
        private const val CONTROL_TYPE_PAUSE = 2


        /**
         * Walks every fragment depth-first, dismissing each DialogFragment and then descending
         * into its child fragment manager, so nested dialogs are closed as well. Dismissal allows
         * state loss, so it may run after state has been saved.
         */
        fun dismissAllDialogs(fragmentManager: FragmentManager) {
            val fragmentList: Collection<Fragment?>? = fragmentManager.fragments
            for (fragment in fragmentList.orEmpty()) {
                if (fragment is DialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
                if (fragment!!.getChildFragmentManager() != null) {
                    dismissAllDialogs(fragment.childFragmentManager)
                }
            }
        }
    }
}
