/*
 * Walks the account tab through a Pulse sign-in. Signed out, it shows the login buttons, the
 * notification settings list the config's categories, and a switch stores the News choice. Signed
 * in, it shows the user's claims and the extra categories for their level, and logging out through
 * the dialog brings the login buttons back. The config is read from config.json into StorageUtil
 * before the tab opens. NotificationsActivity is rebuilt from the same intent after sign-in so it
 * reads the new state.
 */
package io.velbetia.gamechanger.versions.efc.menus

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.gson.Gson
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.pulse.PulseSignIn
import io.velbetia.gamechanger.auth.pulse.PulseSignIn.Companion.waitUntil
import io.velbetia.gamechanger.helpers.CustomNotificationsManager
import io.velbetia.gamechanger.models.ConfigResponse
import io.velbetia.gamechanger.notifications.NotificationsActivity
import io.velbetia.gamechanger.utils.StorageUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account tab (navigation_account) signed out and signed in through Pulse, and the notification settings it opens. */
@RunWith(RobolectricTestRunner::class)
class EfcAccountTest {
    private lateinit var app: Application

    /**
     * Only views whose isShown is true count, which requires the view and every ancestor to be
     * visible. Hidden cards and the texts inside them never appear in the result.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    private fun openAccount(): AppCompatActivity {
        // The theme is set before setup inflates anything, and visible() attaches the window so
        // isShown can become true.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().visible().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, EFC_AccountFragment()).commitNow()
        return host
    }

    @Test
    fun theAccountSignsInShowsTheClaimsAndItsNotificationSettingsThenLogsOut() = PulseSignIn().use { pulse ->
        StorageUtil.getInstance(app).saveConfig(Gson().fromJson(File("stubs/clubapi/content/config.json").readText(), ConfigResponse::class.java))
        val host = openAccount()
        val login = host.requireViewById<View>(R.id.account_login_buttons_container)
        assertTrue(login.isShown)
        assertFalse(host.requireViewById<View>(R.id.account_logout_button).isShown)

        // notification settings, signed out: the config's categories; switching News stores the subscription
        host.requireViewById<View>(R.id.account_notifications_button).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(NotificationsActivity::class.java.name, next.component!!.className)
        var settings = Robolectric.buildActivity(NotificationsActivity::class.java, next).setup().visible().get()
        var shown = texts(settings.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("News", "Match events")))
        assertFalse("Season Ticket Holders" in shown)
        val manager = CustomNotificationsManager.getInstance(app)
        val newsSwitch = settings.requireViewById<ViewGroup>(R.id.notification_topic_categories_recycler).getChildAt(0)
            .findViewById<MaterialSwitch>(R.id.category_switch)
        // Reading the state with the opposite default proves a value was stored. After unchecking,
        // the default true comes back as false; after checking, the default false comes back as
        // true.
        newsSwitch.isChecked = false
        assertFalse(manager.getTopicSwitchState("news", true))
        newsSwitch.isChecked = true
        assertTrue(manager.getTopicSwitchState("news", false))

        pulse.signIn(app, "alex.morgan@example.com", "season-pass-1")
        // The same login container reference is checked until it is hidden after the sign-in.
        waitUntil { !login.isShown }
        shown = texts(host.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Alex Morgan", "Season Ticket Holder", "Customer No: 100245")))

        // a paid member (season ticket holder) also gets the categories of their level
        settings = Robolectric.buildActivity(NotificationsActivity::class.java, next).setup().visible().get()
        // The rebuilt settings screen now lists Season Ticket Holders next to News, but still not
        // Members.
        shown = texts(settings.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Season Ticket Holders", "News")))
        assertFalse("Members" in shown)

        // Logout asks for confirmation, and the positive button of the newest AlertDialog confirms
        // it.
        host.requireViewById<View>(R.id.account_logout_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { login.isShown }
        assertTrue(login.isShown)
        assertFalse("Alex Morgan" in texts(host.window.decorView))
    }
}
