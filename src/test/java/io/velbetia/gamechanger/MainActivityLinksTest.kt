/*
 * Checks how MainActivity handles VIEW intents. A website news link ends in a started
 * NativeNewsActivity for that article. The register link starts AppAuth's sign-in for a signed-out
 * user, and the ticketing link lands on the ticketing destination. open builds the activity with
 * the link and idles the looper; started drains the started-activity queues of that activity and
 * of the application.
 */
package io.velbetia.gamechanger

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import net.openid.appauth.AuthorizationManagementActivity
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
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

/** MainActivity opened by a link (ACTION_VIEW): the club website's news pages, registration, ticketing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityLinksTest {
    @get:Rule
    val clubApi = ClubApiRule()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setClass makes the intent explicit, so the link is delivered directly. Resolution through
     * the manifest is checked separately by assertResolvesToMain.
     */
    private fun open(link: String): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, MainActivity::class.java)).setup().get()
        .also { main = it; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    private lateinit var main: MainActivity
    /**
     * Each item is taken from the activity's queue first, then the application's. The sequence
     * ends at the first null from both, and each read removes that intent from its queue.
     */
    private fun started() = generateSequence { shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun aWebsiteNewsLinkOpensTheArticle() {
        open("https://www.clubhost.example/news/2025/03/01/kingsmoor-preview")
        var article: Intent? = null
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // article keeps the first match, because every started call empties the queues it
            // reads.
            article = article ?: started().firstOrNull { it.component?.className == NativeNewsActivity::class.java.name }; article != null
        }
        // The NEWS_ITEM extra is read back as a Serializable News. Its postID identifies the
        // article the link opened.
        assertEquals("n1", (article!!.getSerializableExtra("NEWS_ITEM") as News).postID)
    }

    /** The link reaches MainActivity through its manifest entry. */
    private fun assertResolvesToMain(link: String) = assertEquals(MainActivity::class.java.name,
        app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE), 0)!!.activityInfo.name)

    @Test
    fun theRegistrationLinkAsksASignedOutUserToSignIn() {
        assertResolvesToMain("gamechanger://register")
        // a browser for AppAuth's sign-in page
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Main" }
            // The filter accepts both http and https. The resolve info is registered for a
            // browsable VIEW intent with an empty http URI.
            filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), browser)
        // The browser's package is installed, with a signatures array present, so package lookups
        // for it succeed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "org.example.browser"; @Suppress("DEPRECATION") signatures = arrayOf(Signature("00")) })

        open("gamechanger://register")
        // Starting AuthorizationManagementActivity is how AppAuth begins sign-in. started searches
        // both queues for it.
        assertTrue(started().any { it.component?.className == AuthorizationManagementActivity::class.java.name })
    }

    @Test
    fun theTicketingLinkOpensTheTicketingTab() {
        assertResolvesToMain("gamechanger://ticketing")
        val main = open("gamechanger://ticketing")
        val nav = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Once setup ends, the nav host's current destination must be the in-app ticketing one.
        assertEquals(R.id.navigation_in_app_ticketing, nav.navController.currentDestination!!.id)
    }
}
