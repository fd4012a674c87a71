/*
 * A Robolectric test that stores one promo overlay whose window runs from a day before now to a
 * day after, then starts MainActivity twice in the same process. The JSON is parsed by Gson into
 * PromoOverlay objects and saved through StorageUtil, where MainActivity can read it.
 * startStandIns and stopStandIns bracket the whole test in try/finally. The first start must
 * launch PromoOverlayActivity exactly once, and the second must not launch it.
 */
package io.velbetia.gamechanger

import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.models.PromoOverlay
import io.velbetia.gamechanger.ticketing.startStandIns
import io.velbetia.gamechanger.ticketing.stopStandIns
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.PromoOverlayActivity
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MainActivity shows a stored promo overlay inside its date window once. */
@RunWith(RobolectricTestRunner::class)
class PromoOverlayTest {

    @Test
    fun theOverlayShowsOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The finally block stops this server even when an assertion fails.
        val server = startStandIns(app)
        try {
            // formatted with its seconds: LocalDateTime.toString() leaves out ":00", which no stored date has
            val now = LocalDateTime.now()
            val stored = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            val json = """[{"promoID":"p1","title":"Season tickets","url":"https://clubhost.example/ticketing/buy",
                "startDateTime":"${now.minusDays(1).format(stored)}","endDateTime":"${now.plusDays(1).format(stored)}"}]"""
            // The anonymous TypeToken subclass keeps List<PromoOverlay> at runtime, so Gson builds
            // PromoOverlay elements rather than generic maps.
            StorageUtil.getInstance(app).savePromoOverlays(Gson().fromJson(json, object : TypeToken<List<PromoOverlay>>() {}.type))

            // the notification permission was answered before, so no permission dialog holds the overlay back
            shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Two seconds of simulated time let delayed work in MainActivity run before the
            // started intents are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // generateSequence stops at the first null, so this drains every recorded start in
            // order, and the count catches a duplicate launch as well as a missing one.
            val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
            assertEquals(1, started.count { it == PromoOverlayActivity::class.java.name })

            // the next start of the app does not show it again
            val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertNull(generateSequence { shadowOf(next).nextStartedActivity }.firstOrNull { it.component?.className == PromoOverlayActivity::class.java.name })
        } finally {
            stopStandIns(server)
        }
    }
}
