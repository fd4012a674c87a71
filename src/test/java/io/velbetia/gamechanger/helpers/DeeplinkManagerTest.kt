/*
 * Follows a notification's extras from SplashActivity to MainActivity and on to the screen they
 * target, with ClubApiRule serving the club API. open starts the splash with the extras, waits for
 * it to start MainActivity, and builds MainActivity from that exact intent. next then waits until
 * a given activity class has been started. The tests cover a match target, a video target and a
 * navigation URL that picks a destination in the nav host.
 */
package io.velbetia.gamechanger.helpers

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreActivity
import io.velbetia.gamechanger.ticketing.waitUntil
import io.velbetia.gamechanger.versions.shared.splash.SplashActivity
import io.velbetia.gamechanger.videos2.ui.activities.Videos2PlayerActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A notification's target, opened through SplashActivity, reaches MainActivity and from there its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeeplinkManagerTest {
    @get:Rule
    val clubApi = ClubApiRule()
    private val app = RuntimeEnvironment.getApplication()

    /** The next activity [from] (or the app) starts of [className], letting the stand-in answer. */
    private fun next(from: Activity, className: String): Intent {
        // Once a match is found, later polls keep it, because the elvis operator skips the search.
        var found: Intent? = null
        waitUntil {
            // Advancing the main looper 100 ms per poll lets delayed posts and network callbacks
            // run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The sequence drains started intents, first from the activity and then from the app,
            // and ends when both return null. Intents of other classes are consumed and dropped
            // along the way.
            found = found ?: generateSequence { shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == className }
            found != null
        }
        return found!!
    }

    /** The splash opened with [target] as the notification's extras; then MainActivity as the splash starts it. */
    private fun open(vararg target: Pair<String, String>): MainActivity {
        val intent = Intent(app, SplashActivity::class.java)
        // Each pair becomes a string extra, the way a notification's data arrives.
        target.forEach { intent.putExtra(it.first, it.second) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // MainActivity is built from the intent the splash started, so it gets whatever extras the
        // splash forwarded.
        return Robolectric.buildActivity(MainActivity::class.java, next(splash, MainActivity::class.java.name)).setup().get()
    }

    @Test
    fun aMatchTargetOpensTheMatchCentre() {
        val main = open("matchID" to "m3", "seasonID" to "2024", "teamID" to "t11")
        // The match centre must receive a Fixture for m3 under FIXTURE_DATA.
        assertEquals("m3", (next(main, ProMatchCentreActivity::class.java.name).getSerializableExtra("FIXTURE_DATA") as Fixture).matchID)
    }

    @Test
    fun aStreamlineVideoTargetOpensThePlayer() {
        // No assertion is needed, since next fails through waitUntil if the player is never
        // started.
        next(open("streamlineVideoId" to "v1"), Videos2PlayerActivity::class.java.name)
    }

    @Test
    fun aNavigationUrlOpensItsCmsRoute() {
        val main = open("NAV_DEEP_LINK_URL" to "app://squad/")
        // Extra looper time lets navigation to the URL's route settle before the destination is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val nav = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.navigation_squad, nav.navController.currentDestination!!.id)
    }
}
