package io.velbetia.gamechanger.crm.everton

import android.app.Application
import android.content.Context

import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.models.outgoing.BrazeProperties
import com.braze.push.BrazeFirebaseMessagingService
import com.braze.ui.BrazeDeeplinkHandler
import com.google.firebase.messaging.RemoteMessage

import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.braze.UZBraze
import io.velbetia.gamechanger.crm.CrmMethod

import org.json.JSONObject

/**
 * The everton app's CRM client on Braze: sessions and in-app messages, push, deep links through
 * CustomDeepLinkHandler, custom events, banners and the user's content actions.
 */
class BrazeCrm(context: Context) : CrmMethod(context) {

    companion object {
        /** User attributes set to the date of the last CRM action of each kind. */
        private val ACTION_ATTRIBUTES = arrayOf(
            "last_audio_listened", "last_article_viewed", "last_video_viewed", "last_women_content_viewed"
        )
    }

    override val bannerPlacements = mutableMapOf(
        CRM_BANNER_NEWS to "news-screen",
        CRM_BANNER_VIDEOS to "evertontv-screen"
    )

    override fun initialise(app: Application?) {
        UZBraze.initBraze()
        app?.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
    }

    override fun enableDeepLinking() {
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(CustomDeepLinkHandler())
    }

    override fun login() {
        LoginManager.getAuthMethod(context).userID?.let { Braze.getInstance(context).changeUser(it) }
    }

    override fun onNewPushToken(token: String?) {
        Braze.getInstance(context).registeredPushToken = token
    }

    override fun onPushMessageReceived(remoteMessage: RemoteMessage): Boolean =
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(context, remoteMessage)

    override fun trackCustomEvent(eventName: String?, params: Map<String, String>?) {
        if (eventName == null) return
        Braze.getInstance(context).logCustomEvent(eventName, params?.let { BrazeProperties(JSONObject(it)) })
    }

    override fun requestBanners(placementIdList: MutableList<String>?) {
        placementIdList?.let { Braze.getInstance(context).requestBannersRefresh(it) }
    }

    /** action: 0 listened to audio, 1 viewed an article, 2 watched a video, 3 viewed women's content. */
    override fun recordCRMAction(action: Int, date: String?) {
        val attribute = ACTION_ATTRIBUTES.getOrNull(action) ?: return
        if (date == null) return
        Braze.getInstance(context).currentUser?.setCustomUserAttribute(attribute, date)
    }
}
