/*
 * Runs the launch path end to end. launchSplash resolves the launcher activity from the manifest
 * and builds SplashActivity, and nextActivity advances the looper until an activity start appears
 * or time runs out. Before each test, freshStorage clears the StorageUtil and OnboardingManager
 * singletons, so flags such as onboarding completion cannot leak from one test into the next.
 * ClubApiRule serves the folder held in content, and minimumVersionAboveTheApps swaps in an edited
 * copy. Other tests point the app at a relay or an unreachable address through the
 * gamechanger.stub.url system property and restore it in finally.
 */
package io.velbetia.gamechanger.versions.shared.splash

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.onboarding.OnboardingManager
import io.velbetia.gamechanger.ui.activities.onboarding.EvertonOnboardingActivity
import io.velbetia.gamechanger.utils.StorageUtil
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The app's start as the launcher runs it (GamechangerApplication -> SplashActivity and the club API
 * stand-in's sample content) to the onboarding on a first run and to MainActivity once it is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    /**
     * Handed to ClubApiRule through a lambda rather than as a value, so a later assignment here is
     * what the lambda returns.
     */
    private var content: Path = Path.of("stubs/clubapi/content")

    @get:Rule
    val clubApi = ClubApiRule { content }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshStorage() {
        // Both singletons would otherwise keep state from an earlier test; OnboardingManager's
        // static field is private, so it is reset by reflection.
        StorageUtil.mInstance = null
        OnboardingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun idle(ms: Long = 100) {
        // The short real sleep lets network threads answer before the looper clock moves on.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Lets [activity] run (the stand-in answering) until it starts the next activity. */
    private fun nextActivity(activity: Activity, seconds: Long = 30, step: Long = 100): Intent? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            idle(step)
            // nextStartedActivity removes the intent it returns, so each start is reported once
            // and later calls see only newer starts.
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun launchSplash(): SplashActivity {
        // The implicit launcher intent is resolved against the manifest, confirming SplashActivity
        // is the declared entry point before it is built under that explicit class name.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(launch, 0)!!
        assertEquals(SplashActivity::class.java.name, launcher.activityInfo.name)
        return Robolectric.buildActivity(SplashActivity::class.java, launch.setClassName(app, launcher.activityInfo.name)).setup().get()
    }

    @Test
    fun theLauncherReachesTheMainShellOnceOnboardingIsDone() {
        // With onboarding marked done, the splash must go to MainActivity rather than the
        // onboarding.
        StorageUtil.getInstance(app).setOnboardingComplete(true)
        val next = nextActivity(launchSplash())!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // what the splash stored from the stand-in
        assertTrue(StorageUtil.getInstance(app).firstTimeSetup)
        assertTrue(StorageUtil.getInstance(app).savedTeamsListDataV2.isNotEmpty())
        assertTrue(StorageUtil.getInstance(app).newsList.isNotEmpty())
        assertTrue(StorageUtil.getInstance(app).fixtureList.isNotEmpty())

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle(500)
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_nav_bar)
        assertTrue(bar.menu.size() >= 4)
        assertTrue(bar.menu.findItem(R.id.navigation_bottom_sheet) != null)
        val sheet = main.findViewById<RecyclerView>(R.id.bottom_sheet_recycler)
        // The bottom sheet menu must hold exactly nine entries for the sample content.
        assertEquals(9, sheet.adapter!!.itemCount)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The graph's start destination, the current destination and the selected bar item must
        // all be home.
        assertEquals(R.id.navigation_home, host.navController.graph.startDestinationId)
        assertEquals(R.id.navigation_home, host.navController.currentDestination!!.id)
        assertEquals(R.id.navigation_home, bar.selectedItemId)
    }

    @Test
    fun whenTheFixturesAnswerLastTheSplashOpensMainActivityOnce() {
        StorageUtil.getInstance(app).setOnboardingComplete(true)
        // between the app and the stand-in: each fixtures answer comes a second after the one before, after the others
        val stub = OkHttpClient()
        val fixtures = AtomicInteger()
        MockWebServer().use { relay ->
            relay.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // Path, query and headers are kept and only the port is swapped for the number
                    // after the last colon of the server URL, e.g. a URL ending in :41234 gives
                    // port 41234.
                    val url = request.url.newBuilder().port(clubApi.server.url().substringAfterLast(':').toInt()).build()
                    val answer = stub.newCall(okhttp3.Request.Builder().url(url).headers(request.headers).build()).execute()
                    // The counter numbers the fixtures requests: the first is held 1000 ms, the
                    // second 2000 ms and so on, while every other path answers at once, so
                    // fixtures answers arrive after all the others.
                    val delay = if (request.url.encodedPath.endsWith("/api/fixtures")) fixtures.incrementAndGet() * 1000L else 0
                    // The server's body is read in full first, then headersDelay holds back the
                    // whole response for the computed time.
                    return MockResponse.Builder().code(answer.code).body(answer.body.string()).headersDelay(delay, TimeUnit.MILLISECONDS).build()
                }
            }
            relay.start()
            // Points the gamechanger.stub.url property at the relay before launch; finally
            // restores the rule server's URL.
            System.setProperty("gamechanger.stub.url", relay.url("/").toString())
            try {
                val splash = launchSplash()
                assertEquals(MainActivity::class.java.name, nextActivity(splash)!!.component!!.className)
                // Three more seconds with no start show that the late fixtures answers do not open
                // MainActivity a second time.
                assertNull(nextActivity(splash, seconds = 3))
            } finally {
                System.setProperty("gamechanger.stub.url", clubApi.server.url())
            }
        }
    }

    @Test
    fun aFirstRunGoesThroughTheFourOnboardingPagesToTheMainShell() {
        val next = nextActivity(launchSplash())!!
        assertEquals(EvertonOnboardingActivity::class.java.name, next.component!!.className)
        // visible() is needed so the pager's pages and the consent dialog are laid out and shown.
        val onboarding = Robolectric.buildActivity(EvertonOnboardingActivity::class.java, next).setup().visible().get()
        idle()

        // 1: analytics consent
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(consent.isShowing)
        assertEquals(app.getString(R.string.analytics_consent_message), consent.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Accepting consent, then idling so the click's posted work runs before page 1 is checked.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // 2: login (signed out: skip), 3: notification topics, 4: location
        page(onboarding, 1).findViewById<View>(R.id.ob_login_skip).performClick()
        idle()
        page(onboarding, 2).findViewById<View>(R.id.ob_notifications_skip).performClick()
        // its confirmation animation plays, then the pager moves on
        finishAnimation(page(onboarding, 2))
        page(onboarding, 3).findViewById<View>(R.id.ob_location_skip).performClick()
        finishAnimation(page(onboarding, 3))

        // Steps of 500 ms for up to ten seconds, so the looper clock moves far enough for any
        // delay after the last page.
        val main = nextActivity(onboarding, seconds = 10, step = 500)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(OnboardingManager.getInstance(app).isOnboardingFlowCompleted)
    }

    /**
     * Asserts the pager sits on position before returning its page; ViewPager2's
     * FragmentStateAdapter tags each page fragment "f" plus its item id, which equals the position
     * by default.
     */
    private fun page(activity: FragmentActivity, position: Int): View {
        val pager = activity.findViewById<ViewPager2>(R.id.onboarding_view_pager)
        assertEquals(position, pager.currentItem)
        return activity.supportFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    /**
     * A page's confirmation animation (Lottie), shown once the page's buttons are hidden. Robolectric reports the
     * window GONE to the pager's page views (View.getWindowVisibility), so the LottieDrawable waits to be visible
     * and never starts; it is ended here as it ends on a device after its second.
     */
    private fun finishAnimation(page: View) {
        val lottie = page.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
        assertTrue(lottie.isShown)
        (lottie.drawable as LottieDrawable).endAnimation()
        idle(500)
    }

    @Test
    fun aNotificationWithAPostSlugOpensItsArticleThroughTheMainShell() {
        StorageUtil.getInstance(app).setOnboardingComplete(true)
        // Built with an explicit component rather than through launchSplash, since only the
        // postSlug extra matters here.
        val launch = Intent(app, SplashActivity::class.java).putExtra("postSlug", "/news/2025/02/27/season-tickets")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val next = nextActivity(splash)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val article = next.getSerializableExtra("NEWS_ARTICLE_DEEPLINK") as News
        assertEquals("/news/2025/02/27/season-tickets", article.postSlug)
        assertTrue(splash.isFinishing)
    }

    /** The stand-in's config asks for a newer app than this one. */
    private fun minimumVersionAboveTheApps() {
        // A temporary copy leaves the shared sample folder unchanged for other tests.
        val folder = Files.createTempDirectory("content")
        Files.list(Path.of("stubs/clubapi/content")).forEach { Files.copy(it, folder.resolve(it.fileName)) }
        val config = folder.resolve("config.json")
        // The regex matches minVersionNumber set to exactly 1, with any spacing around the colon,
        // and the word boundary stops it from matching the start of 10; the match becomes 9999.
        // With any other value in the file nothing is replaced.
        Files.writeString(config, Files.readString(config).replace(Regex("\"minVersionNumber\"\\s*:\\s*1\\b"), "\"minVersionNumber\": 9999"))
        // The old server is closed before a new one starts on the copy; content is switched too,
        // so the rule's lambda now yields the copy.
        clubApi.server.close()
        content = folder
        clubApi.server = stubs.clubapi.ClubApiServer.start(folder).pointAppHere()
    }

    /**
     * Unlike nextActivity, a timeout here returns quietly; callers rely on the assertions that
     * follow to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) idle()
    }

    @Test
    fun aMinimumAndroidVersionAboveTheAppsBlocksWithTheForcedUpdateDialog() {
        minimumVersionAboveTheApps()
        val splash = launchSplash()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.forced_update_content), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Two seconds with no start and no finishing show the dialog holds the splash in place.
        assertNull(nextActivity(splash, seconds = 2))
        assertFalse(splash.isFinishing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val store = shadowOf(splash).nextStartedActivity
        // The positive button must open this package's store page through the market scheme.
        assertEquals("market://details?id=${app.packageName}", store.dataString)
    }

    @Test
    fun theForcedUpdateDialogIsShownAgainAfterARotation() {
        minimumVersionAboveTheApps()
        // The controller is kept rather than the activity, so recreate() can rebuild it as a
        // configuration change does.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { splash.get().supportFragmentManager.findFragmentByTag("ERROR_DIALOG") != null }

        // After recreation the ERROR_DIALOG fragment must exist again and its dialog be showing.
        splash.recreate()
        waitFor { splash.get().supportFragmentManager.findFragmentByTag("ERROR_DIALOG") != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.forced_update_content), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun withTheApiUnreachableAFirstStartSaysSoAndGoesOnAfterTheSplashTimeout() {
        // The URL points at localhost port 1 so that every request fails.
        System.setProperty("gamechanger.stub.url", "http://localhost:1")
        try {
            val next = nextActivity(launchSplash())!!
            assertEquals(EvertonOnboardingActivity::class.java.name, next.component!!.className)
            // With onboarding not done, the splash must still move on to the onboarding after
            // showing the offline toast.
            assertEquals(app.getString(R.string.offline_message), ShadowToast.getTextOfLatestToast())
        } finally {
            System.clearProperty("gamechanger.stub.url")
        }
    }

    @Test
    fun withTheApiUnreachableALaterStartGoesOnAfterTheSplashTimeout() {
        // Marking first-time setup as done makes this a later start, unlike the test above.
        StorageUtil.getInstance(app).saveFirstTimeSetup(true)
        StorageUtil.getInstance(app).setOnboardingComplete(true)
        System.setProperty("gamechanger.stub.url", "http://localhost:1")
        try {
            // SystemClock's uptime is the clock the paused looper advances, so the difference
            // measures simulated time, which must reach the ten-second wait.
            val start = SystemClock.uptimeMillis()
            val next = nextActivity(launchSplash())!!
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            // the requests failed and the splash waited for its timeout
            assertTrue(SystemClock.uptimeMillis() - start >= 10_000)
        } finally {
            System.clearProperty("gamechanger.stub.url")
        }
    }
}
