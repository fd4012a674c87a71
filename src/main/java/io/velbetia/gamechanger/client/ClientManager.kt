package io.velbetia.gamechanger.client

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.google.firebase.messaging.FirebaseMessagingService

import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.versions.shared.splash.SplashActivity

/**
 * The club's own push deep link: a navigation URL in the message's custom data (NAV_DEEP_LINK_URL),
 * which MainActivity routes through ScreenBuilderNavigation.
 */
object ClientManager {

    private const val NAV_DEEP_LINK_URL = "NAV_DEEP_LINK_URL"

    /**
     * Opens MainActivity on the navigation URL when the intent carries one (a notification opened
     * while the app was in the background); false otherwise.
     */
    fun handleDeeplinkIntent(context: Context, intent: Intent?): Boolean {
        val url = intent?.getStringExtra(NAV_DEEP_LINK_URL) ?: return false
        val mainIntent = Intent(context, MainActivity::class.java)
            .putExtra(NAV_DEEP_LINK_URL, url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(mainIntent)
        return true
    }

    /** The tap target of a notification whose data carries a navigation URL, or null. */
    fun getDeeplinkIntent(fms: FirebaseMessagingService, data: Map<String, String>?): PendingIntent? {
        val url = data?.get(NAV_DEEP_LINK_URL) ?: return null
        val intent = Intent(fms, SplashActivity::class.java).putExtra(NAV_DEEP_LINK_URL, url)
        return PendingIntent.getActivity(
            fms, url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
