/*
 * Gives callers a ticketing delegate whose methods take an FCM token, a context, a push message or
 * an activity and return at once without acting, and whose companion's SDK start-up hook has an
 * empty body.
 */
package io.velbetia.gamechanger.ticketing.tixngo.secutix

import android.app.Activity
import android.content.Context

import com.google.firebase.messaging.RemoteMessage

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.InitialisableSdk

class UZTixngoDelegate(private val context: Context) {
    fun updateFCMToken(token: String) {
        return
    }

    fun initialise(context: Context) {
        return
    }

    fun showTixngoNotification(remoteMessage: RemoteMessage) {
        return
    }

    fun presentTicketsToUser(activity: Activity) {
        return
    }

    /**
     * Because the companion implements InitialisableSdk, the class itself can be passed wherever
     * an SDK start-up hook that takes the application object is expected.
     */
    companion object : InitialisableSdk {
        override fun onInitSdkInAppOnCreate(application: GamechangerApplication) {

        }
    }
}
