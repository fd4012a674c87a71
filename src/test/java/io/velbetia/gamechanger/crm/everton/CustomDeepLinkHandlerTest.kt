/*
 * Drives deep links through Braze's singleton handler under Robolectric and checks what reaches
 * MainActivity: the article it opens, or the link's target and path. The tests either call the
 * handler directly or, for push, feed a message to the app's messaging service and replay the
 * notification's tap through Braze's trampoline activity. nextMain is the shared wait: it advances
 * the main looper and takes started activities off the application's queue until one names
 * MainActivity.
 */
package io.velbetia.gamechanger.crm.everton

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.braze.push.NotificationTrampolineActivity
import com.google.firebase.messaging.RemoteMessage
import io.velbetia.gamechanger.helpers.FirebaseMessagingService
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.ticketing.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app hands Braze its own deep link handler, which routes the club's links into MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CustomDeepLinkHandlerTest {
    @get:Rule
    val clubApi = ClubApiRule()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Goes through getInstance, not a handler built here, so the test covers whichever handler the
     * app installed in Braze; the link is marked as coming over the push channel.
     */
    private fun open(link: String) = BrazeDeeplinkHandler.getInstance().gotoUri(app, UriAction(Uri.parse(link), null, false, Channel.PUSH))

    private fun nextMain(): Intent {
        var started: Intent? = null
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Each call pops the next started activity until the queue runs dry, since null ends
            // the sequence. Intents for other activities are dropped on the way, and the elvis
            // keeps the first MainActivity intent once it is found.
            started = started ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
            started != null
        }
        return started!!
    }

    @Test
    fun aBrazeArticleLinkOpensTheArticle() {
        assertTrue(BrazeDeeplinkHandler.getInstance() is CustomDeepLinkHandler)
        open("gamechanger://newsarticle/news/2025/03/01/kingsmoor-preview")
        val started = nextMain()
        // The start comes from the application context, not an activity, so NEW_TASK has to be
        // set.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // MainActivity opens the article it was handed
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        // first throws if MainActivity never starts NativeNewsActivity, so the test fails at once
        // instead of waiting.
        val article = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == NativeNewsActivity::class.java.name }
        assertEquals("n1", (article.getSerializableExtra("NEWS_ITEM") as News).postID)
    }

    /** As the host delivers it: FCM hands the push to the app's service, the user taps Braze's notification. */
    @Test
    fun aBrazePushsTapReachesTheHandlerThroughTheTrampoline() {
        val push = RemoteMessage(Bundle().apply {
            putString("_ab", "true"); putString("t", "Squad news"); putString("a", "Meet the new signing")
            putString("uri", "gamechanger://playerprofile/p7")
        })
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onMessageReceived(push)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification can be posted on a later looper turn, so this polls instead of reading
        // the list straight away.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); notifications.allNotifications.isNotEmpty() }
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        // the host starts the activity the tap names only if the manifest declares it
        assertEquals(NotificationTrampolineActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
        Robolectric.buildActivity(NotificationTrampolineActivity::class.java, tap).setup()
        assertEquals("p7", nextMain().getStringExtra(CustomDeepLinkHandler.PATH))
    }

    @Test
    fun aBrazeScreenLinkNamesItsTargetAndPath() {
        open("gamechanger://playerprofile/p7")
        val screen = nextMain()
        assertEquals("playerprofile", screen.getStringExtra(CustomDeepLinkHandler.DEEP_LINK_TARGET))
        assertEquals("p7", screen.getStringExtra(CustomDeepLinkHandler.PATH))
    }
}
