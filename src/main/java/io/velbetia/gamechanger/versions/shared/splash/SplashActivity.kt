/*
 * Runs the launch screen: it checks for signs of a rooted device, draws the background, crest and
 * sponsor, and then either routes a deep link or starts the network requests made through
 * SplashApiCalls. Leaving the screen needs two gates to be open: every entry in requestsMade must
 * be true, and animationComplete must be set. loadingComplete tests both, and it is reached from
 * the crest animation's end, from handleErrors, from the timeout and through the callbacks handed
 * to SplashApiCalls. Once both gates pass, it saves first-time setup, enforces a minimum version
 * from stored config and opens onboarding or MainActivity. A main-thread timeout can mark
 * unfinished requests as done so the wait ends.
 */
package io.velbetia.gamechanger.versions.shared.splash

import android.animation.Animator
import android.app.ComponentCaller
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import com.google.gson.Gson
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.OnboardingUzDynamicFeature
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.client.ClientManager
import io.velbetia.gamechanger.crm.CrmManager
import io.velbetia.gamechanger.databinding.ActivitySplashBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.DeeplinkManager
import io.velbetia.gamechanger.helpers.Log
import io.velbetia.gamechanger.helpers.SponsorManager
import io.velbetia.gamechanger.models.SponsorLocation
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2VideoResponse
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.Serializable
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    private val TAG = this::class.simpleName
    private lateinit var binding: ActivitySplashBinding
    private lateinit var mActivity: FragmentActivity
    /**
     * Read from storage in onCreate; true means an earlier launch finished the splash. It decides
     * whether the timeout is armed at start and whether a failed request goes straight to
     * loadingComplete.
     */
    private var appSetupComplete: Boolean = false
    /**
     * Second gate checked by checkRequestsComplete. It is set when the crest animation ends, or at
     * once when there is no animation resource.
     */
    private var animationComplete: Boolean = false
    /**
     * Keeps the offline toast and the timeout arming in handleErrors to the first failure of this
     * activity instance.
     */
    private var errorMessageShown: Boolean = false
    /**
     * System.nanoTime() taken in onCreate, so timeLogger can report the total time from then to
     * completion.
     */
    private var startTimeTotal: Long = 0
    private lateinit var mContext: Context
    private var backgroundAnimationComplete: Boolean = false
    /**
     * Started and stopped within onCreate, so the trace covers only the work done synchronously
     * there, not the asynchronous loading.
     */
    private lateinit var splashScreenTrace: Trace

    /**
     * Keys for requestsMade. A false value marks a request still pending;
     * forceApiCompletionForCricket flips pending values to true.
     */
    enum class SplashApiRequest {
        CONFIG_V2,
        SPONSOR_LOCATIONS,
        PROMO_OVERLAYS,
        STREAM_AMG_VIDEOS,
        NEWS_CATEGORIES,
        NEWS_LIST,
        FEATURED_NEWS_LIST,
        FEATURED_MATCH,
        REWARDS_PAGE,
        TEAMS_DATA_V2,
        FIRST_TEAM,
        FIXTURE_DATA,
        SECOND_TEAM,
        ADVERT_HOME
    }

    // request made map for each network call
    private var requestsMade = mutableMapOf<SplashApiRequest, Boolean>()

    /**
     * Bound to the main looper, so the timeout runs on the same thread as the lifecycle callbacks
     * and the completion checks.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null exactly while a timeout is posted; it serves as the guard against arming twice.
     */
    private var timeoutRunnable: Runnable? = null
    private val SPLASH_TIMEOUT_MS = 10000L // 10 seconds

    private val gson = Gson()

    /**
     * Arms at most one pending timeout. A call while one is pending is ignored, so onCreate and
     * handleErrors cannot stack two. The delay posted is SPLASH_TIMEOUT_MS.
     */
    private fun startSplashTimeout(timeout: Long) {
        if (timeoutRunnable != null) {
            Log.w(TAG, "Timeout runnable already exists, not starting again.")
            return
        }

        Log.d(TAG, "CRICKET: Starting splash API timeout (${SPLASH_TIMEOUT_MS} ms).")
        timeoutRunnable = Runnable {
            Log.w(TAG, "CRICKET: Splash API timeout reached!")

            // Between finish() and onDestroy the callback can still fire; skipping here avoids
            // running the completion path on a closing screen.
            if (!isFinishing && !isDestroyed) {
                forceApiCompletionForCricket()
            } else {
                Log.w(TAG, "CRICKET: Timeout fired but Activity is finishing/destroyed. Ignoring.")
            }
            // Cleared in both branches, so a later startSplashTimeout call can arm a fresh
            // timeout.
            timeoutRunnable = null
        }
        timeoutHandler.postDelayed(timeoutRunnable!!, SPLASH_TIMEOUT_MS)
    }

    /**
     * Removes the posted callback and clears the guard; with nothing pending, it does nothing. It
     * is called on successful completion and in onDestroy.
     */
    private fun cancelSplashTimeout() {
        timeoutRunnable?.let {
            Log.d(TAG, "Cancelling splash API timeout.")
            timeoutHandler.removeCallbacks(it)
            timeoutRunnable = null
        }
    }

    /**
     * Marks every pending request as done and re-runs the completion check. Example:
     * {CONFIG_V2=true, NEWS_LIST=false} becomes all true. Navigation still needs
     * animationComplete, so if the crest animation has not ended, the screen waits for
     * onAnimationEnd.
     */
    private fun forceApiCompletionForCricket() {
        Log.w(TAG, "CRICKET: Forcing API completion due to timeout.")
        // Only values of existing keys are replaced while iterating, which is not a structural
        // change to the map, so the iteration is not disturbed.
        requestsMade.keys.forEach { key ->
            if (requestsMade[key] == false) {
                Log.d(TAG, "CRICKET: Timeout - Forcing request '$key' to complete.")
                requestsMade[key] = true
            }
        }
        loadingComplete()
    }


    /**
     * The no-limits layout flag is applied again on every resume, not only at creation.
     */
    override fun onResume() {
        super.onResume()
        // Allow the window to extend outside the screen bounds
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    /** Called when the activity is first created.  */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Enable Edge-to-Edge at the start
        enableEdgeToEdge()

        // Start Firebase Performance Trace
        splashScreenTrace = Firebase.performance.newTrace("android_splash_screen_load")
        // Started before super.onCreate, so the framework's own creation work is included in the
        // trace.
        splashScreenTrace.start() // Start the trace

        // Use a try-finally block to robustly stop the trace in all scenarios
        try {
            // No saved fragments are restored: the alert dialog below is a local class that can't
            // be made again, and each start runs its checks and shows it anew.
            super.onCreate(null)
            applyEdgeToEdgeInsets()
            setTheme()

            binding = ActivitySplashBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // This check runs before mContext and mActivity are assigned. Returning here skips all
            // later setup, and the dialog's only button finishes the activity; the finally block
            // still stops the trace.
            if (isDeviceRooted()) {
                showUndismissableAlertDialog(
                    this,
                    R.string.security_alert_title,
                    R.string.security_alert_text,
                    android.R.string.ok
                ) { _, _ -> finish() }
                return // Stop execution here
            }

            // Application context, used for storage, resources, analytics and image loading.
            mContext = applicationContext
            mActivity = this
            startTimeTotal = System.nanoTime()
            appSetupComplete = StorageUtil.getInstance(mContext).firstTimeSetup
            // Receives requestsMade together with handleErrors, loadingComplete and timeLogger as
            // callbacks; it does not start any requests until performApiRequests is called below.
            val calls = SplashApiCalls(
                mContext,
                application,
                this,
                this,
                ::handleErrors,
                ::loadingComplete,
                requestsMade,
                ::timeLogger
            )


            // setCrestAnimation decides animationComplete before any request is started, so a
            // completion check triggered by a request already sees the correct animation state.
            setOrientation()
            setCustomBackground()
            setCrestAnimation()
            setSponsor()

            // UI setup is done, now handle data loading and startup logic
            recordAnalytics()
            // true means the intent was routed elsewhere; login init, the requests and the timeout
            // are then all skipped.
            if (!handleDeeplink()) { // If not a deep link, proceed with normal startup
                LoginManager.getAuthMethod(mContext).initialise()
                calls.performApiRequests() // Start network calls
                // The timeout is armed only once first-time setup has finished. On a first launch
                // the splash waits for every request, with no time limit unless one fails.
                if (appSetupComplete) {
                    startSplashTimeout(SPLASH_TIMEOUT_MS)
                }
            }
        } finally {
            // Stop Firebase Performance Trace
            // This block ensures the trace is always stopped, even if a
            // deep link is handled, a dialog is shown, or an error occurs.
            splashScreenTrace.stop()
        }
    }

    /**
     * Runs three checks in order and returns true at the first hit: test-keys in the build tags,
     * any of the listed su or manager files existing, and then any output from running which su.
     */
    private fun isDeviceRooted(): Boolean {
        val buildTags = Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }

        val paths = arrayOf(
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/app/MagiskManager.apk",
            "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"
        )

        for (path in paths) {
            if (File(path).exists()) {
                return true
            }
        }

        try {
            // Checks whether `which` can find `su` on the system path.
            val process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val inStream = BufferedReader(InputStreamReader(process.inputStream))
            // Only the first line is read; any output at all counts as finding su.
            val line = inStream.readLine()
            inStream.close()
            if (line != null) {
                return true
            }
        } catch (e: Exception) {
            // Ignored; treated as not rooted.
        }

        return false
    }

    /**
     * Shows an alert dialog that cannot be dismissed.
     *
     * @param context Current context
     * @param title String ID to show as title for dialog
     * @param message String ID to show as message for dialog
     * @param buttonText String ID of text to show on dialog buttons
     * @param clickListener Listener to perform action when button is pressed
     */
    private fun showUndismissableAlertDialog(
        context: Context,
        title: Int,
        message: Int,
        buttonText: Int,
        clickListener: DialogInterface.OnClickListener
    ) {
        Log.d(TAG, "show forced update dialog")

        // A local class that captures title, message and listener; the FragmentManager cannot
        // rebuild it after recreation, which is why onCreate passes null to super.
        // setCancelable(false) and setCanceledOnTouchOutside(false) leave the button as the only
        // way out.
        class UndismissableDialog : DialogFragment() {
            override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(context, R.style.AnotherAlertDialogTheme)
                builder
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(buttonText, clickListener)
                val alertDialog: AlertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(false)
                return alertDialog
            }
        }

        val frag = UndismissableDialog()
        // The same tag is used for both the security dialog and the forced-update dialog.
        frag.show(supportFragmentManager, "ERROR_DIALOG")
    }

    /**
     * Logs the elapsed time since startTime in whole milliseconds, truncated. Example: startTime 0
     * and end 1,500,000,000 ns gives 1500 ms.
     */
    fun timeLogger(callName: String, startTime: Long) {
        val endTime = System.nanoTime()
        val duration = endTime - startTime

        val convert = TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS)
        Log.d("TimingLogger", "$callName: $convert ms, (1)")
    }

    /**
     * Once setup has completed, a failed request still lets startup continue through
     * loadingComplete. Before that, the first failure shows the offline message and arms the
     * splash timeout, so the start goes on once it runs out.
     */
    fun handleErrors() {
        // loadingComplete navigates here only if every entry is already true and the animation has
        // ended; otherwise the wait goes on until the remaining requests finish or the timeout
        // forces them.
        if (appSetupComplete) {
            loadingComplete()
        } else if (!errorMessageShown) {
            errorMessageShown = true
            Toast.makeText(this, R.string.offline_message, Toast.LENGTH_LONG).show()
            startSplashTimeout(SPLASH_TIMEOUT_MS)
        }
    }

    /**
     * all() is true on an empty map, so with no entries yet only animationComplete decides.
     * Example: {A=true, B=false} returns false and logs B as incomplete.
     */
    private fun checkRequestsComplete(): Boolean {
        val booleanStream = requestsMade.entries.all { it.value == true }
        val incomplete = requestsMade.entries.filter { it.value == false }
        val incompleteText = incomplete.joinToString(
            separator = "\n",
            prefix = "checkRequestsComplete - incomplete requests:"
        ) {
            "\t" + it.key.toString()
        }
        Log.d(TAG, incompleteText)
        return booleanStream && animationComplete
    }

    /**
     * Can be called many times, from requests, errors, the animation end and the timeout; it does
     * nothing until checkRequestsComplete passes.
     */
    fun loadingComplete() {
        Log.d(TAG, "loadingComplete: ")
        if (checkRequestsComplete()) {
            if (!appSetupComplete) {
                // Saved only once both gates pass, which includes a completion forced by the
                // timeout. A first launch that ends earlier repeats the full untimed wait next
                // time.
                StorageUtil.getInstance(mContext).saveFirstTimeSetup(true)
            }
            cancelSplashTimeout()

            timeLogger("Splash Screen Complete", startTimeTotal)
            Log.d(TAG, "Splash Screen Complete")

            timeLogger("Splash Screen Complete", startTimeTotal)

            val config = StorageUtil.getInstance(mContext).config
            // Any missing link in the config chain gives 0, which is never above 618, so startup
            // then proceeds.
            val versionNumberMin = config?.core?.appVersions?.android?.minVersionNumber ?: 0
            // Returns without finishing the activity; the dialog stays over the splash, and its
            // button opens the store with the splash left behind.
            if (618 < versionNumberMin) {
                showUndismissableAlertDialog(
                    this,
                    R.string.forced_update_title,
                    R.string.forced_update_content,
                    R.string.forced_update_button
                ) { _, _ ->
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "market://details?id=$packageName".toUri()
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                ("https://play.google.com/store/apps/details?id=" + packageName).toUri()
                            )
                        )
                    }
                }
                return
            }

            // Onboarding is shown only when the build enables it and it has not been completed;
            // otherwise MainActivity opens.
            val showOnboarding = mContext.resources.getBoolean(R.bool.has_onboarding)
            val onboardingComplete = StorageUtil.getInstance(mContext).isOnboardingComplete
            if (showOnboarding && !onboardingComplete) {
                startActivity(
                    Intent(
                        mContext,
                        OnboardingUzDynamicFeature.getActivityClass()
                    )
                )
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
            // Finishing removes the splash from the back stack, so back does not return to it.
            finish()
        }
    }

    /**
     * Locks the screen to portrait unless the device is both a tablet and allowed landscape, and
     * only on SDK levels above O. Example: a phone on API 30 is locked; a tablet with landscape
     * allowed on API 30 is not; any device on API 26 is not.
     */
    private fun setOrientation() {
        val isTablet: Boolean = resources.getBoolean(R.bool.is_tablet)
        val isLandscape: Boolean = resources.getBoolean(R.bool.landscape_allowed)
        if ((!isTablet || !isLandscape)
            && (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
        ) { // Lock to portrait on 8.1+ unless a tablet allows landscape
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }


    private fun recordAnalytics() {
        val map = HashMap<String, String>()
        map[FirebaseAnalytics.Param.SCREEN_NAME] = "Splash"
        map[FirebaseAnalytics.Param.SCREEN_CLASS] = "SplashActivity"
        AnalyticsManager.getInstance(mContext).sendEvent(FirebaseAnalytics.Event.SCREEN_VIEW, map)
    }

    /**
     * getIdentifier returns 0 when no resource has that name, so the > 0 tests check for presence.
     * A raw background animation wins over the static mipmap, and the static one also needs
     * show_splash_background.
     */
    private fun setCustomBackground() {
        val backgroundAnimationResource: Int = applicationContext.resources.getIdentifier(
            "splash_background_animation",
            "raw",
            applicationContext.packageName
        )
        if (backgroundAnimationResource > 0) {
            binding.splashBackgroundAnimation.enableMergePathsForKitKatAndAbove(true)
            binding.splashBackgroundAnimation.setAnimation(backgroundAnimationResource)
            binding.splashBackgroundAnimation.visibility = View.VISIBLE
        } else {
            val originalBackground = findViewById<RelativeLayout>(R.id.splash_activity)
            val showBackground = mContext.resources.getBoolean(R.bool.show_splash_background)
            val backgroundResource: Int = applicationContext.resources.getIdentifier(
                "splash_background",
                "mipmap",
                applicationContext.packageName
            )
            if (showBackground && backgroundResource > 0) {
                originalBackground.setBackgroundResource(backgroundResource)
            }
        }
    }

    /**
     * With a raw crest animation, only onAnimationEnd sets animationComplete and re-runs the
     * completion check; start, cancel and repeat just log.
     */
    private fun setCrestAnimation() {
        val crestResource: Int = applicationContext.resources.getIdentifier(
            "splash_animation",
            "raw",
            applicationContext.packageName
        )
        if (crestResource > 0) {
            Log.d(TAG, "setCrestAnimation: 1")
            binding.splashAnimation.enableMergePathsForKitKatAndAbove(true)
            binding.splashAnimation.setAnimation(crestResource)
            binding.splashAnimation.visibility = View.VISIBLE
            binding.splashAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Log.e("Animation:", "start")
                }

                override fun onAnimationEnd(animation: Animator) {
                    Log.e("Animation:", "end")
                    animationComplete = true
                    loadingComplete()
                }

                override fun onAnimationCancel(animation: Animator) {
                    Log.e("Animation:", "cancel")
                }

                override fun onAnimationRepeat(animation: Animator) {
                    Log.e("Animation:", "repeat")
                }
            })
        } else {
            Log.d(TAG, "setCrestAnimation: 2")
            val showCrest = mContext.resources.getBoolean(R.bool.show_splash_crest)
            if (showCrest) {
                binding.splashLogo.visibility = View.VISIBLE
                val fadeInAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in_fast)
                binding.splashLogo.startAnimation(fadeInAnim)
            }
            // Without an animation resource the gate opens at once; the fade-in is not waited for.
            animationComplete = true
        }
    }

    /**
     * Prefers the server sponsor location "loadingScreen_App" when it is active (1) and has a
     * first sponsor, and returns after showing it. The image URL is IMAGE_HANDLER_URL followed by
     * the imageKey. In every other case it falls back to a bundled splash_sponsor mipmap, if that
     * exists.
     */
    private fun setSponsor() {
        Log.d(TAG, "displaySponsor: start")
        if (binding.sponsor.sponsorContainer != null) {
            val loadingScreenSponsor: SponsorLocation? = SponsorManager.getInstance(mContext).getSponsorLocation("loadingScreen_App")
            Log.d(TAG, "displaySponsor: sponsor found")
            if ((loadingScreenSponsor != null) && loadingScreenSponsor.getActive() != null && (loadingScreenSponsor.getActive() == 1) && (loadingScreenSponsor.getSponsors() != null) && (loadingScreenSponsor.getSponsors()!!.size > 0) && (loadingScreenSponsor.getSponsors()!![0] != null)) {
                binding.sponsor.sponsorContainer.visibility = View.VISIBLE
                if (loadingScreenSponsor.getSponsors()!![0].supportingText != null) {
                    binding.sponsor.sponsorSupportingText.text = loadingScreenSponsor.getSponsors()!![0].supportingText
                }
                if (loadingScreenSponsor.getSponsors()!![0].imageKey != null) {
                    Glide.with(mContext)
                        .load(GcApiUrls.IMAGE_HANDLER_URL + loadingScreenSponsor.getSponsors()!![0].imageKey)
                        .fitCenter()
                        .into(binding.sponsor.sponsorLogo)
                }
                return
            }
        }
        val crestResource: Int = applicationContext.resources.getIdentifier("splash_sponsor", "mipmap", applicationContext.packageName)
        if (crestResource > 0) {
            binding.sponsor.sponsorContainer.visibility = View.VISIBLE
            binding.sponsor.sponsorLogo.setImageResource(crestResource)
        }
    }

    /**
     * Runs deep-link routing for an intent delivered to the existing instance; the result is
     * ignored, so no requests or timeout start here.
     */
    public override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        handleDeeplink()
    }

    /**
     * Checks are ordered: the CRM provider first, which also finishes the splash; then
     * ClientManager; then notification-open tracking, which does not stop routing. After that, the
     * first matching extra among url, postSlug, matchID, videoEntryId and streamlineVideoId wins.
     * It returns false when nothing matched, so onCreate continues normal startup.
     */
    private fun handleDeeplink(): Boolean {
        Log.d(TAG, "handleDeeplink: ")
        if (CrmManager.getInstance(this).getCrmProvider().handleIntent(intent, mActivity)) {
            finish()
            return true
        }

        if (ClientManager.handleDeeplinkIntent(mContext, intent)) {
            return true
        }

        if (intent.hasExtra("NOTIFICATION_TITLE")) {
            trackNotificationOpened(intent.getStringExtra("NOTIFICATION_TITLE"))
        }
        if (intent.hasExtra("gcm.n.analytics_data")) {
            val extras =
                intent.getBundleExtra("gcm.n.analytics_data")
            trackNotificationOpened(extras!!.getString("google.c.a.c_l", null))
        }
        // A url extra that does not match the WEB_URL pattern falls through to the later checks.
        if (intent.hasExtra("url") && Patterns.WEB_URL.matcher(intent.getStringExtra("url"))
                .matches()
        ) {
            Log.d(TAG, "handleDeeplink:url ")
            val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
            val colorParam: CustomTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(mContext.resources.getColor(R.color.colorPrimary)).build()
            builder.setDefaultColorSchemeParams(colorParam)
            val customTabsIntent: CustomTabsIntent = builder.build()
            // and launch the desired Url with CustomTabsIntent.launchUrl()
            customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            customTabsIntent.launchUrl(mContext, Uri.parse(getIntent().getStringExtra("url")))
            finish()
            return true
        } else if (intent.hasExtra("postSlug")) {
            DeeplinkManager.deepLinkToNewsArticle(
                this,
                this,
                intent.getStringExtra("postSlug")
            )
            // The splash is not finished here; DeeplinkManager receives the activity itself.
            return true
        } else if (intent.hasExtra("matchID")) {
            val matchId: String? = intent.getStringExtra("matchID")
            val seasonId: String? = intent.getStringExtra("seasonID")
            val teamId: String? = intent.getStringExtra("teamID")
            Log.d(TAG, "handleDeeplink: $matchId")
            DeeplinkManager.deepLinkToMatchCentre(
                this,
                this,
                matchId,
                seasonId,
                teamId
            )
            return true
        } else if (intent.hasExtra("videoEntryId")) {
            DeeplinkManager.deepLinkToVideo(
                this,
                intent.getStringExtra("videoEntryId")
            )
            return true
        } else if (intent.hasExtra("streamlineVideoId")) {
            getVideo(intent.getStringExtra("streamlineVideoId"))
            return true
        }
        return false
    }

    /**
     * Loads the video through an activity-scoped Videos2ViewModel and observes singleVideo. With a
     * null id or no factory, nothing is loaded.
     */
    private fun getVideo(videoId: String?) {
        if (videoId != null) {
            val viewModelFactory: ViewModelProvider.Factory? = Videos2Manager.getInstance(mActivity).getVideosProvider().getViewModelFactory()
            if (viewModelFactory != null) {
                val videos2ViewModel: Videos2ViewModel =  ViewModelProvider(mActivity, viewModelFactory).get(Videos2ViewModel::class.java)
                videos2ViewModel.getVideoById(videoId)
                val liveData: MutableLiveData<Videos2VideoResponse> = videos2ViewModel.singleVideo
                liveData.observe(mActivity) { videoEntryEarlyResponseModel: Videos2VideoResponse? ->
                    if (videoId == videoEntryEarlyResponseModel?.tag) {
                        // data is received for the requested video
                        val videoIntent: Intent = Intent(mActivity, MainActivity::class.java)
                        val videoBundle: Bundle = Bundle()
                        // MainActivity receives the response data as a Serializable under this
                        // key.
                        videoBundle.putSerializable("STREAMLINE_VIDEO_DEEPLINK", videoEntryEarlyResponseModel.data as Serializable?)
                        videoIntent.putExtras(videoBundle)
                        startActivity(videoIntent)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Track notification open events with analytics
     * @param notificationTitle the value to be passed into the notification open event
     */
    private fun trackNotificationOpened(notificationTitle: String?) {
        // Null titles are dropped, so no event is sent without a message_name.
        if (notificationTitle != null) {
            val map: MutableMap<String, String?> = LinkedHashMap()
            map["message_name"] = notificationTitle
            AnalyticsManager.getInstance(mContext).sendEvent("notification_open", map)
        }
    }

    /**
     * Removes any pending timeout so its callback cannot run after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelSplashTimeout()
    }

    private fun setTheme() {}

}
