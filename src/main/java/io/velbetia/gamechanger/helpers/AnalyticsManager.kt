/*
 * Sends app events to Firebase Analytics and to the CRM provider through one shared instance, but
 * only while a per-install tracking flag is on. The flag lives in private shared preferences and
 * defaults to enabled, and it is read again on every call, so turning it off stops events at once.
 * Each event carries the caller's params plus fixed Platform and Device_Type values. While
 * tracking is off, any user id, even null from logout, is replaced by "not tracked".
 */
package io.velbetia.gamechanger.helpers

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.crm.CrmManager

class AnalyticsManager private constructor(context: Context) {
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    private val isTablet: Boolean
    private val sharedPreferences: SharedPreferences

    val isTrackingEnabled: Boolean
        get() = sharedPreferences.getBoolean(TRACKING_ENABLED_KEY, true) // Default to enabled

    fun setTrackingPreference(enabled: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(TRACKING_ENABLED_KEY, enabled)
        editor.apply()
        // apply() updates the in-memory preferences at once, so the setUserId call below already
        // sees tracking as off and sends "not tracked" rather than null.
        if (!enabled) {
            // Clear user ID if tracking is disabled
            setUserId(null)
        }
    }
    fun sendEvent(eventName: String, params: Map<String, String?>?) {
        if (!isTrackingEnabled) {
            Log.d(TAG, "sendEvent: Tracking disabled by user. Event '$eventName' not sent.")
            return
        }

        val bundle = Bundle()
        // The fixed keys go in first, so a caller param with the same name overwrites them; for
        // example, params {"Platform" to "Web"} make the event's Platform "Web".
        bundle.putString("Platform", "Android")
        bundle.putString("Device_Type", if (isTablet) "Tablet" else "Phone")
        params?.forEach { entry ->
            bundle.putString(entry.key, entry.value)
        }

        Log.d(TAG, "sendEvent: $eventName " + (params?.entries?.joinToString(separator = "    ") { (key, value) -> "($key:$value)" } ?: ""))
        firebaseAnalytics.logEvent(eventName, bundle)
        // The CRM gets only the entries whose values are non-null; when params is null it gets
        // null instead of a map.
        CrmManager.getInstance(GamechangerApplication.appContext).crmProvider.trackCustomEvent(eventName, params?.filterValues{ it != null }  as? Map<String, String>)
    }

    fun setUserId(_userId: String?) {
        var userId = _userId
        // Any id passed in, null included, is sent as "not tracked" while tracking is off.
        if (!isTrackingEnabled) userId = "not tracked"

        Log.d(TAG, "setUserId: $userId")
        firebaseAnalytics.setUserId(userId)
    }

    fun logout() {
        Log.d(TAG, "logout")
        setUserId(null)
    }

    /**
     * getInstance builds the instance only on the first call and needs a non-null context then, or
     * the !! throws; later calls ignore the context and may pass null.
     */
    companion object {
        private const val TAG = "AnalyticsManager"
        private const val PREFS_NAME = "analytics_prefs"
        private const val TRACKING_ENABLED_KEY = "tracking_enabled"

        // Volatile to ensure writes to this field are immediately visible to other threads.
        @Volatile
        private var INSTANCE: AnalyticsManager? = null

        // @JvmStatic allows calling from Java with a simpler syntax.
        @JvmStatic
        fun getInstance(context: Context?): AnalyticsManager {
            // First check without synchronization for performance.
            return INSTANCE ?: synchronized(this) {
                // Double-check if another thread initialized the instance while we were waiting.
                INSTANCE ?: AnalyticsManager(context?.applicationContext!!).also { INSTANCE = it }
            }
        }
    }

    init {
        // is_tablet is read once, so Device_Type stays fixed for the life of the instance.
        this.isTablet = context.resources.getBoolean(R.bool.is_tablet)
        this.sharedPreferences =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
