package io.velbetia.gamechanger.crm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage

/*

 ##  Crm.  ##

 This class acts as a template for implementing methods required for any CRM client.

 - The companion object holds placement ID strings for visual banners.

 - Although not all methods may be implemented by a given CRM client, empty declarations allow all CRM clients to run smoothly with the same code.

*/
open class CrmMethod(var context: Context) {

    // ------ Companion Object ------


    companion object {
        const val CRM_BANNER_LATEST = "latest"
        const val CRM_BANNER_MATCHES = "matches"
        const val CRM_BANNER_NEWS = "news"
        const val CRM_BANNER_VIDEOS = "videos"
        private const val TAG = "CrmMethod"
    }

    // ------ Variables ------

    open val bannerPlacements = mutableMapOf<String, String>()



    // ------ Methods ------


    open fun getBannerIDForPlacement(placement: String): String? {
        // Returns null for any placement that has no ID in bannerPlacements.
        return bannerPlacements[placement]
    }

    open fun initialise(app: Application?) {}

    open fun login() {}

    open fun hasEmbeddedMessages(): Boolean {
        return false
    }

    open fun requestBanners(placementIdList: MutableList<String>?) {}

    /**
     * Not open, so every client shares this no-op; the same holds for notificationsEnabled, which
     * always returns false, and for logout.
     */
    fun enableNotifications(app: Application?, enabled: Boolean) {}

    fun notificationsEnabled(): Boolean {
        return false
    }

    open fun onNewPushToken(token: String?) {}

    /**
     * The base class returns false for every message; only a client that overrides this can return
     * true.
     */
    open fun onPushMessageReceived(remoteMessage: RemoteMessage): Boolean {
        return false
    }

    open fun openInbox(context: Context?, activity: Activity?) {}

    open fun showInbox(): Boolean {
        return false
    }

    open fun handleIntent(intent: Intent?, activity: Activity?): Boolean {
        return false
    }

    fun logout() {}

    open fun enableDeepLinking() {}

    open fun trackCustomEvent(eventName: String?, params: Map<String, String>?) {}

    open fun recordCRMAction(action: Int, date: String?) {}
}
