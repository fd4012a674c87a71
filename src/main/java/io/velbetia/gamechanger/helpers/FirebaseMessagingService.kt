/*
 * Handles Firebase Cloud Messaging events. A new push token goes to the CRM provider, is saved
 * locally and is registered through PushTokenManager. A message that the CRM provider does not
 * consume and that carries a notification payload becomes a system notification. That notification
 * gets an icon looked up by name, the default sound, an optional big picture downloaded from the
 * payload's image URL and an optional tap action from DeeplinkManager.
 */
package io.velbetia.gamechanger.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.crm.CrmManager
import io.velbetia.gamechanger.notifications.PushTokenManager
import io.velbetia.gamechanger.ticketing.tixngo.secutix.UZTixngoDelegate
import io.velbetia.gamechanger.utils.StorageUtil
import java.util.Random

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    companion object {
        private const val TAG = "MessagingService"
        private const val ADMIN_CHANNEL_ID = "GAMECHANGER_NOTIFICATIONS_CHANNEL"
    }

    private var uzTixNGoDelegate: UZTixngoDelegate? = null

    override fun onNewToken(token: String) {
        Log.d(TAG, "onNewToken: ")
        super.onNewToken(token)
        CrmManager.getInstance(applicationContext).crmProvider.onNewPushToken(token)
        sendTokenToServer(applicationContext, token)
    }

    private fun sendTokenToServer(applicationContext: Context, token: String) {
        // The token is stored before registration is attempted, so the local copy is written even
        // if registerToken throws.
        StorageUtil.getInstance(applicationContext).savePushToken(token)
        PushTokenManager().registerToken(applicationContext, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d(TAG, "onMessageReceived")

        // The CRM provider may consume the message itself; only build a notification otherwise
        if (!CrmManager.getInstance(applicationContext).crmProvider.onPushMessageReceived(remoteMessage)
            && remoteMessage.notification != null
        ) {
            Log.d(TAG, "onMessageReceived: Building notification")

            var icon: Int?
            val title = remoteMessage?.notification?.title ?: ""
            val message = remoteMessage?.notification?.body ?: ""
            // Each message draws an id from 0 to 59999. A notification posted with an id that is
            // already on screen replaces the one shown.
            val notificationId = Random().nextInt(60000)

            // getIdentifier returns 0 when this package has no drawable named ic_crest_mono, and
            // that 0 triggers the fallback to the app icon below.
            icon = applicationContext.resources.getIdentifier(
                "ic_crest_mono",
                "drawable",
                applicationContext.packageName
            )

            if (icon == 0) {
                icon = R.mipmap.app_icon
            }

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The system keeps one channel per id, so creating this channel again for each message
            // does not duplicate it; it only updates the channel's name and description.
            val notificationChannel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                ADMIN_CHANNEL_ID,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = message
            notificationManager.createNotificationChannel(notificationChannel)

            val notificationBuilder = NotificationCompat.Builder(
                this,
                getString(R.string.default_notification_channel_id)
            ).setSmallIcon(icon!!)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.notification_color))
                .setSound(defaultSoundUri)

            // Check if an image URL is present and add it to the notification
            val imageUrl = remoteMessage?.notification?.imageUrl
            if (imageUrl != null) {
                try {
                    // submit().get() blocks until the image has loaded, and FCM calls
                    // onMessageReceived on a background thread. Any failure, such as a bad URL or
                    // a network error, is logged, and the notification is then posted without the
                    // picture.
                    val bitmap = Glide.with(this)
                        .asBitmap()
                        .load(imageUrl.toString())
                        .submit()
                        .get()
                    notificationBuilder.setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                    )
                    // The same bitmap also serves as the large icon in the collapsed notification.
                    notificationBuilder.setLargeIcon(bitmap)
                } catch (e: Exception) {
                    Log.e(TAG, "Image download failed for notification", e)
                }
            }

            // When this returns null, the notification is still posted, only without a tap action.
            val pIntent: PendingIntent? = DeeplinkManager.getInstance(application)
                .getFirebaseDeeplinkPendingIntent(this, remoteMessage)
            if (pIntent != null) {
                Log.d(TAG, "onMessageReceived: pendingIntent is not null")
                notificationBuilder.setContentIntent(pIntent)
            }

            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }
}
