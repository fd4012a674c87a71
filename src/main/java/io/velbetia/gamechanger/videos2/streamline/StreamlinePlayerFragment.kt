/*
 * Hosts a Media3 player for one video and decides, from launch arguments, entitlements and an
 * activity-scoped view model, whether to play it, ask for a session, show a prompt or show the
 * locked-video panel. onViewCreated reads the arguments, builds the player in setupPlayer and
 * registers observers; onStart rebuilds the player after onStop has released it. doUserChecks
 * either plays at once or asks the view model for a session, and the session observer then calls
 * playVideo. playVideo builds the stream and ad URLs, attaches Mux monitoring, seeks, starts
 * playback and starts a once-a-second poll that sends milestone analytics. Player listener
 * callbacks forward play, pause and end events to the hosting activity.
 */
package io.velbetia.gamechanger.videos2.streamline

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.ui.PlayerView

import com.google.gson.Gson
import com.mux.stats.sdk.core.model.CustomData
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.core.model.CustomerViewData
import com.mux.stats.sdk.muxstats.MuxStatsSdkMedia3
import com.mux.stats.sdk.muxstats.monitorWithMuxData

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.billing.BillingManager
import io.velbetia.gamechanger.billing.BillingPromptCallback
import io.velbetia.gamechanger.databinding.Videos2StreamlinePlayerFragmentBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.StreamlineVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Config
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.streamline.models.Storyboard
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContent
import io.velbetia.gamechanger.videos2.ui.activities.Videos2PlayerActivity
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2PlayerFragment
import io.velbetia.gamechanger.videos2.ui.previewseekbar.PreviewLoader
import io.velbetia.gamechanger.videos2.ui.previewseekbar.PreviewManager
import io.velbetia.gamechanger.videos2.ui.previewseekbar.PreviewSeekBar
import io.velbetia.gamechanger.videos2.ui.previewseekbar.PreviewTimeBar

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * Registers itself as the player's listener in setupPlayer, so the playback-state and is-playing
 * callbacks at the end of the class receive events from whichever player is current.
 */
class StreamlinePlayerFragment : Videos2PlayerFragment(), Player.Listener {

    private val TAG = "StreamlinePlayerFragmen"
    /**
     * Set to null by onStop; onStart uses that null to know it must rebuild, and the progress poll
     * stops reposting once it sees null.
     */
    private var player: Player? = null

    private var binding: Videos2StreamlinePlayerFragmentBinding? = null

    /**
     * Scoped to the activity, so session and entitlement data are shared with the host and other
     * fragments. The provider's factory is used when it has one. observeViewModel casts the result
     * to StreamlineViewModel, so that factory must produce that type.
     */
    private val viewModel : Videos2ViewModel by viewModels({ requireActivity() }) {
        Videos2Manager.getInstance(GamechangerApplication.appContext).videosProvider.viewModelFactory ?: defaultViewModelProviderFactory
    }

    /**
     * Replaced by the session observer with the data that carries the session. The embed
     * fullscreen button writes startPosition into it.
     */
    private var videoData: Videos2Data? = null

    private var videosConfig: Videos2Config? = null

    /**
     * From EMBED_PLAYER. It picks the embed controls and the Mux player name. It also skips the
     * activity callbacks that cast the host to Videos2PlayerActivity.
     */
    private var embedPlayer = false

    /**
     * From CONTENT_ID. In this class it only decides whether setup runs; the stream URL is built
     * from videoData instead.
     */
    private var streamId: String? = null

    /**
     * When set, doUserChecks skips every entitlement check and plays at once. getVideoUrl appends
     * it as the token query parameter.
     */
    private var token: String? = null

    /**
     * Built in onViewCreated and released with the view in onDestroyView.
     */
    private var adsLoader: ImaAdsLoader? = null

    /**
     * Built lazily by getClientSideAdsLoader and kept across rebuilt players until onDestroyView.
     */
    private var clientSideAdsLoader: AdsLoader? = null

    /**
     * Replaced on each playVideo; the old monitor is released first, and onStop releases the
     * current one.
     */
    private var muxStatsExoPlayer: MuxStatsSdkMedia3<*>? = null

    /**
     * From LIVE_PLAYER. It selects the live stream type for Mux, the live controls and the
     * concurrency checker.
     */
    private var livePlayer = false

    private var concurrencyChecker: StreamlineConcurrencyChecker? = null

    /**
     * Holds the percentage from the previous poll tick. A milestone is sent only when the value
     * rises into it: 24 then 25 sends once, and a second tick still at 25 sends nothing because 25
     * > 25 is false.
     */
    private var previousPercentage = 0

    private var previewSeekBar: PreviewSeekBar? = null

    private var previewTimeBar: PreviewTimeBar? = null

    private var previewImage: ImageView? = null

    /**
     * Created on the thread that constructs the fragment. startProgressListener and onStop clear
     * every callback on it, so only one poll loop runs.
     */
    private val progressHandler = Handler()

    /**
     * Passed to showSubscribePrompt. On success it refreshes entitlements, and the entitlement
     * observer may then rebuild the player. The CONFIRM haptic constant exists only from API 30,
     * hence the version check.
     */
    var subscribePromptCallback: BillingPromptCallback = object : BillingPromptCallback {
        override fun onSubscribeComplete() {
            Log.d(TAG, "onSubscribeComplete: ")
            Toast.makeText(mContext, "Purchase Confirmed", Toast.LENGTH_SHORT).show()
            viewModel.getUserEntitlements()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity?.window?.decorView?.performHapticFeedback(HapticFeedbackConstants.CONFIRM, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            }
        }

        override fun onSubscribeFailed() {
            Log.d(TAG, "onSubscribeFailed: ")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the returned root is attached by the fragment system
        // rather than by the binding.
        binding = Videos2StreamlinePlayerFragmentBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adsLoader = ImaAdsLoader.Builder(mContext).build()
        // Read once per view; playVideo takes the Mux environment key from it.
        videosConfig = Videos2Manager.getInstance(mContext).videosProvider.config
        val bundle = arguments
        if (bundle != null) {
            videoData = bundle.getSerializable("VIDEO_DATA") as Videos2Data?
            streamId = bundle.getString("CONTENT_ID")
            token = bundle.getString("TOKEN", null)
            livePlayer = bundle.getBoolean("LIVE_PLAYER", false)
            embedPlayer = bundle.getBoolean("EMBED_PLAYER", false)
            // With neither video data nor a content id, no player is built and no observers are
            // registered, so the layout stays as inflated.
            if (videoData != null || streamId != null) {
                setupPlayer()
                observeViewModel()
            }
        }
    }

    /**
     * Builds the Mux metadata for a view. A null user id leaves the viewer id and custom field 1
     * unset. The view session id comes from the same buildSessionID call that playVideo passes to
     * the concurrency checker.
     */
    private fun getMuxCustomerData(envKey : String): CustomerData {
        val userId = LoginManager.getAuthMethod(mContext).getUserID()
        val customerPlayerData = CustomerPlayerData().apply {
            environmentKey = envKey
            if (userId != null) {
                viewerUserId = userId
            }
            if (embedPlayer) {
                playerName = "Widget Video Player"
            } else {
                playerName = "Dedicated Video Player"
            }

            playerVersion = "1.0.0"
            subPropertyId = "Gamechanger Android"
        }

        val customerVideoData = CustomerVideoData().apply {
            videoTitle = videoData?.title
            videoId = videoData?.playbackId
            videoIsLive = livePlayer
            if (livePlayer) {
                videoStreamType = "live-standard-latency"
            } else {
                videoStreamType = "on-demand"
            }
        }

        val customerViewData = CustomerViewData().apply {
            // buildSessionID may return null; in that case viewSessionId is left at its default.
            val sessionId = StreamlineVideosProvider.buildSessionID(userId, videoData?.id)
            if (sessionId != null) {
                viewSessionId = sessionId
            }
        }

        val customData = CustomData().apply {
            val customUserId = LoginManager.getAuthMethod(mContext).getUserID()
            if (customUserId != null) {
                customData1 = customUserId
            }
        }

        val customerData = CustomerData(customerPlayerData, customerVideoData, customerViewData)
        customerData.customData = customData
        return customerData

    }

    override fun playerResume() {
        player?.play()
    }

    override fun playerPause() {
        player?.pause()
    }

    /**
     * Only hides the controls container. endPiP runs setupPlayerControls again, which for
     * on-demand playback also refetches the storyboard.
     */
    override fun startPiP() {
        hidePlayerControls()


    }

    override fun endPiP() {
        setupPlayerControls()

    }

    /**
     * Returns whole seconds, for example 90500 ms becomes 90. With no player, the base class
     * answer is used.
     */
    override fun currentPosition(): Long {
        return if (player != null) {
            player!!.currentPosition / 1000
        } else {
            super.currentPosition()
        }
    }

    /**
     * The value goes straight to seekTo, which takes milliseconds.
     */
    override fun playerScrub(currentPosition: Long) {
        player?.seekTo(currentPosition)
    }

    /**
     * The application context, so it can be used before attach and after detach. The player, the
     * ad loaders, toasts and the singletons are all built with it.
     */
    private val mContext: Context = GamechangerApplication.appContext

    /**
     * Does nothing when the binding has no player view. Each call replaces any existing player,
     * because both onStart and the entitlement observer can call it again.
     */
    private fun setupPlayer() {

        // Ad configurations on media items are sent to the client-side loader, with the player
        // view as the surface the ads draw on.
        binding?.playerView?.let { playerView: PlayerView ->
            val mediaSourceFactory = DefaultMediaSourceFactory(mContext)
                .setLocalAdInsertionComponents(
                    {adsConfiguration ->
                        getClientSideAdsLoader(adsConfiguration)
                    },
                    playerView)
            // The listener is removed and the old player released before the new one is built, so
            // two players never decode or report at once.
            player?.removeListener(this)
            player?.release()
            player = ExoPlayer.Builder(mContext).setMediaSourceFactory(mediaSourceFactory).build()
            playerView.player = player
            player?.addListener(this)
            playerView.controllerShowTimeoutMs = 2000
            // These must be found before playVideo reaches getStoryBoard, whose response sets the
            // preview loader on this time bar.
            previewTimeBar = playerView.findViewById(R.id.exo_progress)
            previewImage = playerView.findViewById(R.id.imageView)
            doUserChecks()
        }
    }

    private fun observeViewModel() {
        // The session replaces both the token and the video data. A later rebuild through
        // doUserChecks, such as from onStart, then plays straight away without a new session
        // check.
        viewModel?.session?.observe(viewLifecycleOwner) {
            it?.let {
                this.token = it.session?.token
                videoData = it
                playVideo()
            }
        }

        viewModel?.sessionError?.observe(viewLifecycleOwner) {
            it?.let {
                // Shows the provider's error prompt, then the locked panel, then clears the view
                // model session.
                Videos2Manager.getInstance(this.context).videosProvider.showErrorPrompt(activity, it)
                showError()
                viewModel?.clearSession()
            }
            
        }

        // LiveData hands a new observer its current value right away. Comparing against this
        // snapshot keeps that first delivery from running setupPlayer a second time.
        val setUpWith = viewModel.userEntitlements.value
        (viewModel as StreamlineViewModel).userEntitlements?.observe(viewLifecycleOwner) { 
            // Runs setup again once other entitlements arrive, for example after a purchase calls
            // getUserEntitlements, so the entitlement check in doUserChecks is repeated. In
            // Videos2PlayerActivity the activity puts a new player in place for them instead.
            if (it != null && it != setUpWith && activity !is Videos2PlayerActivity && (videoData != null || streamId != null)) {
                setupPlayer()
            }
        }
    }

    /**
     * A token already in hand means playback without any entitlement check. On a failed check,
     * handleError chooses a login, subscribe or error prompt, and showError shows the panel.
     */
    private fun doUserChecks() {
        token?.let {
            playVideo()
            return
        }
        if (Videos2Manager.getInstance(mContext).videosProvider.checkUserEntitlement(videoData)) {
            // With no video data the policy counts as "signed". A signed video first needs a
            // session from the view model, and the session observer then starts playback; with
            // no video data there is none to ask for, so the error shows. Any other policy plays
            // straight away.
            if ((if (videoData != null) videoData?.policy else "signed") == "signed") {
                videoData?.let { viewModel?.doSessionCheck(it) } ?: showError()
            } else {
                playVideo()
            }
        } else {
            handleError(null)
            showError()
        }
    }

    /**
     * The first tick runs 1 s after the call. Each tick reposts itself while the player is
     * non-null, so onStop ends the loop. Only 10, 25, 50 and 75 are milestones, so completion is
     * never sent from here.
     */
    private fun startProgressListener() {
        val milestones = listOf(10, 25, 50, 75)

        progressHandler.removeCallbacksAndMessages(null)
        progressHandler.postDelayed(object : Runnable {
            override fun run() {
                player?.let { player ->
                    val progress = getPercentage(player.currentPosition, player.duration)
                    // A seek back below a milestone and forward past it again sends that milestone
                    // again, because previousPercentage follows every tick.
                    if (milestones.contains(progress) && progress > previousPercentage) {
                        sendProgressAnalytics(player.currentPosition, player.duration, progress)
                    }
                    previousPercentage = progress
                    progressHandler.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    /**
     * Screen names are fixed strings. video_url comes from getVideoUrl, so it carries the token
     * query parameter whenever one is set.
     */
    private fun sendProgressAnalytics(currentPos: Long, duration: Long, percentage: Int) {
        Log.d(TAG, "sendProgressAnalytics: ")
        val analyticsData = HashMap<String, String?>().apply {
            put("video_current_time", currentPos.toString())
            put("video_duration", duration.toString())
            put("video_percent", percentage.toString())
            put("video_provider", mContext.getString(R.string.analytics_videos_provider))
            put("video_title", videoData?.title)
            put("video_url", getVideoUrl())
            put("screen_name", "Video Player")
            put("screen_class", "Videos2PlayerActivity")
        }

        AnalyticsManager.getInstance(mContext).sendEvent("video_progress", analyticsData)

    }

    override fun getVideoUrl() : String {
        val videoUrlBuilder = Uri.Builder().apply {
            encodedPath("https://stream.mux.com/")
            appendPath(videoData?.playbackId + ".m3u8")
            token?.let { appendQueryParameter("token", it) }
        }
        return videoUrlBuilder.build().toString()
    }

    /**
     * May run more than once per player, from doUserChecks and from each session update. Live
     * streams get a new concurrency checker, and the old one's ping is stopped first. When the
     * player is not embedded, the host must be a Videos2PlayerActivity because of the forced cast
     * at the end.
     */
    private fun playVideo() {
        binding?.playerView?.visibility = View.VISIBLE
        binding?.progress?.visibility = View.GONE

        if (livePlayer) {
            val userId = LoginManager.getAuthMethod(mContext).getUserID()
            val sessionId = StreamlineVideosProvider.buildSessionID(userId, videoData?.id)
            concurrencyChecker?.stopPing()
            concurrencyChecker = StreamlineConcurrencyChecker(mContext, sessionId)
            concurrencyChecker?.openSocket()
        }
        var videoUrl = getVideoUrl()
        Log.d(TAG, videoUrl)
        val mediaItem = MediaItem.Builder().apply {
            setUri(videoUrl)
            // Ads are added only when getVideoAdUri returns a tag; the media source factory then
            // sends them to the client-side loader.
            val videoAdUri = getVideoAdUri()
            videoAdUri?.let {
                Log.d(TAG, "VIDEO AD URL: ${videoAdUri}")
                setAdsConfiguration(MediaItem.AdsConfiguration.Builder(videoAdUri).build())
            }
        }.build()
        player?.setMediaItem(mediaItem)
        // Mux monitoring is attached only when the config has an environment key; otherwise the
        // player runs without it.
        videosConfig?.uzStreamline?.muxDataEnvironmentKey?.let {
            Log.d(TAG, "playVideo muxDataEnvironmentKey: ${it}")
            val muxCustomerData = getMuxCustomerData(it)
            muxStatsExoPlayer?.release()
            muxStatsExoPlayer = player?.monitorWithMuxData(
                mContext,
                it,
                muxCustomerData,
                binding?.playerView?.videoSurfaceView)

        }
        // startPosition may have been written by the embed fullscreen button, so a player given
        // that data resumes where the widget was. Seeking before prepare is allowed and applies
        // once the media loads.
        videoData?.let {
            val startTime = it.startPosition

            player?.seekTo(startTime)
        }
        player?.prepare()
        player?.play()
        // Runs after play so the mode-specific controls and storyboard fetch match the video now
        // loaded.
        setupPlayerControls()
        startProgressListener()
        if (!embedPlayer && activity != null) {
            (activity as Videos2PlayerActivity?)!!.setVideoReady(videoUrl)
        }
    }

    /**
     * An empty ad URL resource means no ads. Placeholders are replaced by plain text, and the
     * disabled-ads status is always false. Category and title are URL-encoded, so News & Sports
     * becomes News%20%26%20Sports. When either is missing, its placeholder text stays in the URL.
     */
    private fun getVideoAdUri() : Uri? {
        val adUrl = mContext.getString(R.string.videos2_ad_url)
        if (adUrl.isNotEmpty()) {
            var vast = adUrl.replace("FILL_WITH_ENTITLEMENT", getAdEntitlement())
                .replace("FILL_WITH_DISABLED_ADS_STATUS", "false")
            videoData?.let {
                it.categories?.let {
                    vast = vast.replace("FILL_WITH_CATEGORY", Uri.encode(it))
                }
            }
            videoData?.let {
                it.title?.let {
                    vast = vast.replace("FILL_WITH_ENCODED_URL_OF_VIDEO_DESCRIPTOR", Uri.encode(it))
                }
            }
            return Uri.parse(vast)
        }
        return null
    }

    /**
     * Logged out gives free. Logged in with a list gives the entries joined by commas, for example
     * member and paid give member,paid. Logged in with no entitlements value or list gives
     * freemium.
     */
    private fun getAdEntitlement() : String {
        return if (LoginManager.getAuthMethod(mContext).isUserLoggedIn) {
            // let is called on a possibly null value, so the null case reaches the inner it?.
            // check and falls to freemium.
            viewModel?.userEntitlements?.value.let {
                if (it?.entitlements != null) {
                    TextUtils.join(",", it.entitlements)
                } else {
                    "freemium"
                }

            }

        } else {
            "free"
        }
    }

    /**
     * Called by the media source factory for each media item that has ads. The loader outlives
     * each player that setupPlayer builds, so it is bound to the current player on every call.
     */
    private fun getClientSideAdsLoader(adsConfiguration : MediaItem.AdsConfiguration) : AdsLoader? {
        if (clientSideAdsLoader == null) {
            clientSideAdsLoader = ImaAdsLoader.Builder(mContext).build()
        }
        clientSideAdsLoader?.setPlayer(player)
        return clientSideAdsLoader
    }

    /**
     * Live mode wins over embed; a non-live video gets the on-demand controls unless it is
     * embedded.
     */
    private fun setupPlayerControls() {
        Log.d(TAG, "setupPlayerControls: ")
        binding?.playerView.let {
            it?.findViewById<View>(R.id.exo_controls_container)?.visibility = View.VISIBLE
        }

        if (livePlayer) {
            setupLivePlayer()
        } else if (!embedPlayer) {
            setupOnDemandPlayer()
        } else if (embedPlayer) {
            setupEmbedPlayer()
        }
    }

    /**
     * The fullscreen button copies the current position into the video data and then asks the
     * provider to open that video.
     */
    private fun setupEmbedPlayer() {
        binding?.playerView?.findViewById<View>(R.id.exo_fullscreen)?.visibility = View.VISIBLE
        binding?.playerView?.findViewById<View>(R.id.exo_fullscreen)?.setOnClickListener {
            val currentPlayerPosition = player?.currentPosition ?: 0L
            videoData?.let { it.startPosition = currentPlayerPosition }
            Videos2Manager.getInstance(mContext).videosProvider.onVideoClicked(activity, videoData, null)
        }

    }

    private fun hidePlayerControls() {
        binding?.playerView?.findViewById<View>(R.id.exo_controls_container)?.visibility = View.GONE
    }

    /**
     * Fullscreen is toggled through the host, which must be a Videos2PlayerActivity. The
     * storyboard is fetched again on every call, including after PiP ends.
     */
    private fun setupOnDemandPlayer() {
        Log.d(TAG, "setupOnDemandPlayer: ")
        binding?.playerView?.findViewById<View>(R.id.exo_fullscreen)?.visibility = View.VISIBLE
        binding?.playerView?.findViewById<View>(R.id.exo_fullscreen)?.setOnClickListener {
            (activity as Videos2PlayerActivity?)!!.toggleFullscreen()
        }
        getStoryBoard(videoData)

    }

    /**
     * Seek previews are turned off for live streams. The previous, next, rewind and fast-forward
     * buttons are removed from the view hierarchy, so they stay gone for later players that reuse
     * this player view.
     */
    private fun setupLivePlayer() {
        Log.d(TAG, "setupLivePlayer:")
        binding?.playerView?.findViewById<View>(R.id.exo_time)?.visibility = View.VISIBLE
        binding?.playerView?.findViewById<PreviewTimeBar>(R.id.exo_progress)?.setPreviewEnabled(false)
        binding?.playerView?.findViewById<View>(R.id.exo_fullscreen)?.visibility = View.VISIBLE
        binding?.playerView?.findViewById<View>(R.id.exo_fullscreen)?.setOnClickListener {
            (activity as Videos2PlayerActivity?)!!.toggleFullscreen()
        }
        val customControlsLayout =
            binding?.playerView?.findViewById<ViewGroup>(R.id.exo_center_controls)
        customControlsLayout?.let { controlsLayout ->
            controlsLayout.removeView(binding?.playerView?.findViewById<View>(R.id.exo_prev))
            controlsLayout.removeView(binding?.playerView?.findViewById<View>(R.id.exo_next))
            controlsLayout.removeView(binding?.playerView?.findViewById<View>(R.id.exo_rew))
            controlsLayout.removeView(binding?.playerView?.findViewById<View>(R.id.exo_ffwd))
        }
    }

    override fun onStart() {
        super.onStart()
        // A locked video keeps its error; its checks and prompts are not run again.
        if (player == null && binding?.playerErrorContainer?.visibility == View.GONE && (videoData != null || streamId != null)) {
            // On the first start onViewCreated has already built the player, so this only runs
            // after onStop has released it.
            setupPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.playerView?.requestLayout()
    }

    /**
     * The ad loaders are released here rather than in onStop, so they survive stop and start. The
     * next ad item builds a new client-side loader.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adsLoader?.release()
        adsLoader = null
        clientSideAdsLoader?.release()
        clientSideAdsLoader = null
    }

    private fun getStoryBoard(data: Videos2Data?) {
        var storyboardToken: String? = null
        if (data is StreamlineVideos2Data) {
            storyboardToken = data.streamlineVideoData.attributes?.assetData?.storyboardToken
        } else if (data is StreamlineLiveVideos2Data) {
            storyboardToken = data.streamlineVideoData.attributes?.assetData?.storyboardToken
        }
        storyboardToken?.let {
            val storyboardUrlBuilder = Uri.Builder().apply {
                encodedPath("https://image.mux.com/")
                appendEncodedPath(data?.playbackId)
                appendEncodedPath("storyboard.json")
                appendQueryParameter("token", it)
            }
            val storyboardUrl = storyboardUrlBuilder.build().toString()
            Log.d(TAG, storyboardUrl)
            val jsonObjectRequest = JsonObjectRequest(Request.Method.GET, storyboardUrl, null,
                { response ->
                    Log.d(TAG, response.toString())
                    // The response is parsed into a Storyboard and wrapped in a PreviewManager
                    // that shows frames in previewImage.
                    val storyboard = Gson().fromJson(response.toString(), Storyboard::class.java)
                    var streamlineContent : StreamlineContent? = null
                    if (data is StreamlineVideos2Data) {
                        streamlineContent = data.streamlineVideoData
                    } else if (data is StreamlineLiveVideos2Data) {
                        streamlineContent = data.streamlineVideoData
                    }
                    val previewLoader: PreviewLoader = PreviewManager(
                        mContext,
                        streamlineContent,
                        previewImage,
                        storyboard
                    )
                    previewTimeBar?.setPreviewLoader(previewLoader)

                }, {
                    // Failures are only logged, so the seek bar works without previews.
                    Log.d(TAG, it.toString())
                });
            // Uses a 5000 ms timeout with the default retry count and backoff; the tag groups this
            // request under the fragment's TAG.
            jsonObjectRequest?.setRetryPolicy(
                DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            jsonObjectRequest?.setTag(TAG)
            OkHttpAdapter.enqueueRequest(jsonObjectRequest)
        }

    }

    /**
     * Chooses a prompt by entitlement level. Freemium asks for login. Subscriber, member and paid
     * ask for a subscription when logged in and for login otherwise. Any other level gets the
     * error prompt with the given error, which is null when called from doUserChecks.
     */
    private fun handleError(error : JSONObject?) {
        when (Videos2Manager.getInstance(mContext).videosProvider.getEntitlementLevel(videoData)) {
            "freemium" -> { Videos2Manager.getInstance(mContext).videosProvider.showLoginPrompt(activity) }
            "subscriber",
            "member",
            "paid" -> {
                if (LoginManager.getAuthMethod(mContext).isUserLoggedIn) {
                    Videos2Manager.getInstance(mContext).videosProvider.showSubscribePrompt(activity, subscribePromptCallback)
                } else {
                    Videos2Manager.getInstance(mContext).videosProvider.showLoginPrompt(activity)
                }
            }
            else -> { Videos2Manager.getInstance(mContext).videosProvider.showErrorPrompt(activity, error) }
        }
    }

    /**
     * Hides the spinner and player and shows the locked panel. The message comes from the
     * membership entry for the video's level, and the layout's own text stays when that entry or
     * its message is missing. Only the paid level can show the subscribe button, and only when
     * billing is enabled.
     */
    private fun showError() {
        Log.d(TAG, "showError: ")
        binding?.progress?.visibility = View.GONE
        binding?.playerView?.visibility = View.GONE
        binding?.playerErrorContainer?.visibility = View.VISIBLE
        val membership = Videos2Manager.getInstance(mContext).videosProvider.videosMemberships

        Log.d(TAG, "showError: "+Videos2Manager.getInstance(mContext).videosProvider.getEntitlementLevel(videoData))
        when (Videos2Manager.getInstance(mContext).videosProvider.getEntitlementLevel(videoData)) {
            "freemium" -> {
                val freemium = membership?.get("freemium")
                //text
                if (freemium?.lockedVideoMessage?.isNotEmpty() == true) {
                    binding?.playerErrorText?.text = freemium?.lockedVideoMessage
                }
            }

            "member" -> {
                val member = membership?.get("member")
                //text
                member?.let {
                    if (it.lockedVideoMessage.isNotEmpty()) {
                        binding?.playerErrorText?.text = it.lockedVideoMessage
                    }
                }
            }

            "paid" -> {
                // The paid entry is looked up under the key stored in a string resource, not under
                // the word paid.
                val paid = membership?.get(context?.getString(R.string.videos2_membership_entitlement))
                //text
                paid?.let {
                    if (it.lockedVideoMessage?.isNotEmpty() == true) {
                        binding?.playerErrorText?.text = it.lockedVideoMessage
                    }
                }
                //button
                activity?.let {
                    if (BillingManager.getInstance(requireActivity()).billingEnabled()) {
                        binding?.playerErrorButton?.visibility = View.VISIBLE
                        binding?.playerErrorButton?.setOnClickListener {
                            Videos2Manager.getInstance(mContext).videosProvider.showSubscribePrompt(activity, subscribePromptCallback)
                        }
                    } else {
                        binding?.playerErrorButton?.visibility = View.GONE
                    }
                }

            }



        }
    }

    private fun hideError() {
        binding?.playerView?.visibility = View.VISIBLE
        binding?.playerErrorContainer?.visibility = View.GONE
    }

    /**
     * Only a Videos2PlayerActivity host is told the video ended, so embedded hosts get no call.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {

            if (activity is Videos2PlayerActivity) {
                (activity as Videos2PlayerActivity).onVideoComplete()
            }
        }
    }

    /**
     * Embedded players forward nothing. Otherwise the host must be a Videos2PlayerActivity because
     * of the forced casts.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (!embedPlayer && activity != null) {
            if (isPlaying) {
                (activity as Videos2PlayerActivity?)!!.onPlayEvent()
            } else {
                (activity as Videos2PlayerActivity?)!!.onPauseEvent()
            }
        }
    }

    /**
     * Releasing the player and setting it to null both ends the poll and lets onStart rebuild. The
     * concurrency checker is kept after its ping stops, and playVideo stops it again before
     * replacing it.
     */
    override fun onStop() {
        super.onStop()
        player?.release()
        player = null
        progressHandler.removeCallbacksAndMessages(null)
        muxStatsExoPlayer?.let {
            it.release()
            muxStatsExoPlayer = null
        }
        concurrencyChecker?.stopPing()
    }

    companion object {
        /**
         * Rounds to the nearest whole percent, so 30000 of 120000 gives 25, and 59 of 240 gives
         * 24.58, which rounds to 25.
         */
        fun getPercentage(n : Long, total: Long): Int {
            val proportion = n.toFloat() / total
            return (proportion * 100).roundToInt()
        }
    }



}
