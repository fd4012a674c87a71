/*
 * Feeds FirebaseMessagingService two notification messages with different data. Each posted
 * notification's content intent must open SplashActivity carrying its own message's data, so the
 * two taps lead to different targets.
 */
package io.velbetia.gamechanger.helpers

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import io.velbetia.gamechanger.versions.shared.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages become notifications whose tap opens SplashActivity with that message's own target. */
@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {

    /**
     * gcm.n.e set to 1 marks the bundle as a notification message with the given title and body.
     * The data pairs become plain keys in the same bundle.
     */
    private fun message(title: String, vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", "body")
        data.forEach { putString(it.first, it.second) }
    })

    @Test
    fun eachNotificationOpensItsOwnTarget() {
        val app = RuntimeEnvironment.getApplication()
        // Only create() is run, because the test calls onMessageReceived directly.
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(message("Match report", "postSlug" to "match-report"))
        service.onMessageReceived(message("Kick-off", "matchID" to "2503", "seasonID" to "2025", "teamID" to "1"))

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(2, notifications.size)
        // savedIntent is the intent inside each PendingIntent. Sorting by title puts "Kick-off"
        // before "Match report", whatever order the notifications were posted in.
        val intents = notifications.map { shadowOf(it.contentIntent).savedIntent }
            .sortedBy { it.getStringExtra("NOTIFICATION_TITLE") }
        intents.forEach { assertEquals(SplashActivity::class.java.name, it.component!!.className) }
        // Index 0 is the Kick-off message, so it must carry matchID 2503; index 1 must carry the
        // report's slug.
        assertEquals("2503", intents[0].getStringExtra("matchID"))
        assertEquals("match-report", intents[1].getStringExtra("postSlug"))
    }
}
