/*
 * Starts app-wide services when the process starts and gives WorkManager its configuration.
 * onCreate runs a fixed sequence: Firebase, the static instance, a timed pass over the SDK list,
 * time-server sync, lifecycle callbacks, the default font, CRM setup, push token handling and deep
 * links. The companion exposes instance, pushToken and trueTime to the rest of the app. Each is
 * set by onCreate or the token callback, so reading one earlier fails or gives null. The push
 * token arrives asynchronously and is saved and registered only when it differs from the stored
 * one.
 */
package io.velbetia.gamechanger

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import androidx.work.Configuration
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.performance
import com.instacart.truetime.time.TrueTimeImpl
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.velbetia.gamechanger.crm.CrmManager
import io.velbetia.gamechanger.helpers.ApplicationLifecycleHandler
import io.velbetia.gamechanger.notifications.PushTokenManager
import io.velbetia.gamechanger.storyteller.StorytellerInit
import io.velbetia.gamechanger.ticketing.seatgeek.sdk.SeatGeekInit
import io.velbetia.gamechanger.ticketing.tixngo.secutix.UZTixngoDelegate
import io.velbetia.gamechanger.utils.StorageUtil
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/** Entry point of the application. */
class GamechangerApplication : Application(), Configuration.Provider {


    // Feed App version to PostHog
    private val postHogInit = PostHogInit()

    // Add other SDKs here
    val sdksToInitialise: List<InitialisableSdk> = listOf(postHogInit, UZTixngoDelegate, SeatGeekInit, StorytellerInit)


    /**
     * Set in onCreate and read later by the token callback for storage access.
     */
    private lateinit var myApplication: Application
    private lateinit var handler: ApplicationLifecycleHandler


    companion object {
        private const val TAG = "GamechangerApp"
        lateinit var instance: GamechangerApplication
            private set
        /**
         * Assigned only when the FCM token fetch succeeds; reading it before then throws.
         */
        lateinit var pushToken: String
        var trueTime : TrueTimeImpl? = null
            private set

        fun getAppContext(): Context {
            return instance.applicationContext
        }

        val appContext: Context
            /**
             * The JvmName gives Java callers appContext(), avoiding a clash with the JVM signature
             * of the getAppContext() function.
             */
            @JvmName("appContext") get() = getAppContext()

        /**
         * Logs the Base64 of a SHA digest of each signing certificate; flag 0 is Base64.DEFAULT,
         * which ends the text with a newline. Any failure is logged, not thrown.
         */
        fun printHashKey(pContext: Context) {
            try {
                val info: PackageInfo = pContext.getPackageManager()
                    .getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES)
                val signatures = info.signatures
                if (signatures != null) {
                    for (signature in signatures) {
                        val md = MessageDigest.getInstance("SHA")
                        md.update(signature.toByteArray())
                        val hashKey = String(Base64.encode(md.digest(), 0))
                        Log.i(TAG, "printHashKey() Hash Key: $hashKey")
                    }
                }
            } catch (e: NoSuchAlgorithmException) {
                Log.e(TAG, "printHashKey()", e)
            } catch (e: Exception) {
                Log.e(TAG, "printHashKey()", e)
            }
        }
    }

    /**
     * Only INFO and higher WorkManager log messages are emitted.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    override fun onCreate() {
        super.onCreate()
        // FirebaseInitProvider (the manifest's) does this on a device; Robolectric, the host here, installs no
        // providers. initializeApp hands back the default app when the provider made it already.
        com.google.firebase.FirebaseApp.initializeApp(this)
        myApplication = this
        // Set before the SDKs start so that code they run can already reach instance and
        // getAppContext().
        instance = this

        /* Trace SDK initialisation */
        val perfTrace = Firebase.performance.newTrace("android_sdk_initialization")
        perfTrace.start()
        try {
            // SDKs start in list order; an exception skips the rest and propagates, but finally
            // still stops the trace.
            sdksToInitialise.forEach { it.onInitSdkInAppOnCreate(this) }
        } finally {
            perfTrace.stop()
        }

        // Force to initialize app time with time servers
        trueTime = TrueTimeImpl()
        trueTime!!.sync()

        // register lifecycle for entire app
        handler = ApplicationLifecycleHandler()
        // The same handler receives both activity lifecycle events and component callbacks such as
        // configuration and memory changes.
        registerActivityLifecycleCallbacks(handler)
        registerComponentCallbacks(handler)

        // Set default font styling
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath(applicationContext.getString(R.string.primary_font))
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )

        // The CRM provider is initialised before deep linking is enabled on it below.
        CrmManager.getInstance(this).crmProvider.initialise(this)

        pushTokenManagement()

        // Hook up deep links
        CrmManager.getInstance(myApplication)
            .crmProvider
            .enableDeepLinking()
    }


    private fun clearSharedPrefsForTesting() {
        // Deletes every file in the app's shared preferences directory, wiping all stored
        // preferences.
        val filesDir = File("/data/data/$packageName/shared_prefs/")
        val files = filesDir.listFiles()
        for (file in files) {
            file.delete()
        }
    }

    /** Sets up handling for the push token and stores it in pushToken. */
    private fun pushTokenManagement() {
        val pushTokenManager = PushTokenManager()
        getAppContext()?.let {
            pushTokenManager.startPushTokenWorker(it)
        } ?: run {
            Log.e(TAG,"getAppContext() returned null in pushTokenManagement!", Exception())
        }

        // The token is fetched asynchronously, so onCreate returns before pushToken is set.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task: Task<String> ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }
                pushToken = task.result
                val msg = "PUSH TOKEN: $pushToken"
                Log.d(TAG, msg)
                val alreadySaved = StorageUtil.getInstance(myApplication).pushToken
                // Saving and registering only on change means a relaunch with the same token does
                // nothing more; a new token is stored and then registered.
                if (pushToken != alreadySaved) {
                    Log.d(TAG, "PushToken: HERE")
                    StorageUtil.getInstance(myApplication).savePushToken(pushToken)
                    pushTokenManager.registerToken(applicationContext, pushToken)
                }
            }
    }

}
