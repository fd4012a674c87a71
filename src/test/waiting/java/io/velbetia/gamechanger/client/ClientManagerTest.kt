package io.velbetia.gamechanger.client

import android.app.Application
import android.content.Intent
import io.velbetia.gamechanger.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClientManagerTest {

    @Test
    fun aNavigationUrlFromAPushOpensTheMainScreenOnIt() {
        val app: Application = RuntimeEnvironment.getApplication()

        assertFalse(ClientManager.handleDeeplinkIntent(app, Intent().putExtra("postSlug", "/news/a")))
        assertNull(shadowOf(app).nextStartedActivity)

        assertTrue(ClientManager.handleDeeplinkIntent(app, Intent().putExtra("NAV_DEEP_LINK_URL", "app://page/tickets")))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("app://page/tickets", started.getStringExtra("NAV_DEEP_LINK_URL"))
    }
}
