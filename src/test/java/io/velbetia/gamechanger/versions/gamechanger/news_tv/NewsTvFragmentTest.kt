/*
 * Exercises NewsTvFragment in two ways. First it is attached straight to a plain activity with one
 * stored news category, and its list rows are built and bound by hand to inspect the carousel and
 * the first latest-news row and to follow a click into NativeNewsActivity. Then it is reached
 * through ScreenBuilderNavigation routing into MainActivity's NavHostFragment. ClubApiRule serves
 * the content for both tests, and LocalServer.waitFor polls until the asynchronously loaded
 * adapter holds more than three items before anything is read.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.NewsCategory
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation
import io.velbetia.gamechanger.texts
import io.velbetia.gamechanger.utils.StorageUtil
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

/** The generic News/TV screen (route app://news): its News tab with featured carousel and latest news. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GamechangerApplication::class)
class NewsTvFragmentTest {
    @get:Rule
    val clubApi = ClubApiRule()

    @Test
    fun theNewsTabShowsFeaturedThenLatestNewsAndOpensAnArticle() {
        // Stored before the fragment is created, so its category texts can include Club beside
        // All; without it the containsAll check below fails.
        StorageUtil.getInstance(RuntimeEnvironment.getApplication()).saveNewsCategories(listOf(NewsCategory("cat-club", "Club")))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NewsTvFragment(), "NewsTvFragment").commitNow()
        val root = activity.window.decorView

        // More than three items means the served content has been bound; the fallback 0 keeps the
        // lambda from throwing while the view or adapter is still missing.
        LocalServer.waitFor { root.findViewById<RecyclerView>(R.id.news_recycler)?.adapter?.itemCount ?: 0 > 3 }
        val list = root.findViewById<RecyclerView>(R.id.news_recycler)!!
        // Empty strings are filtered out, so this holds only if exactly one tab carries text and
        // that text is News.
        assertEquals(listOf("News"), texts(activity.findViewById<TabLayout>(R.id.tabs)!!).filter { it.isNotEmpty() })
        assertTrue(texts(root).containsAll(listOf("All", "Club")))
        // the featured carousel (featured order) first, then the latest news
        val rows = (0 until list.adapter!!.itemCount).map { i ->
            list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(i)).also { list.adapter!!.bindViewHolder(it, i) }
        }
        // Rows are created and bound off-screen with createViewHolder and bindViewHolder, so every
        // position is checked, even ones a real layout would not attach; row 0 holds a nested
        // horizontal list whose two items are the featured carousel.
        val carousel = (rows[0].itemView.findViewById<RecyclerView>(R.id.news_horizontal_recycler))!!
        assertEquals(2, carousel.adapter!!.itemCount)
        assertEquals("Match report: Velbetia 2-1 Kingsmoor", texts(rows[1].itemView).first { it.startsWith("Match") })

        // Row 1 is the first latest-news item; its click must queue a start of NativeNewsActivity,
        // read from the activity shadow.
        rows[1].itemView.performClick()
        assertEquals(NativeNewsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNewsRouteOpensTheNewsTvScreenInTheMainActivity() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The looper is idled after routing so that any navigation work the route queued has run
        // before the destination is read.
        ScreenBuilderNavigation.route(activity, "app://news")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.navigation_news_tv, host.navController.currentDestination!!.id)
        // The destination can change before the fragment becomes the primary navigation fragment,
        // so the fragment and then its filled list are polled separately.
        LocalServer.waitFor { host.childFragmentManager.primaryNavigationFragment is NewsTvFragment }
        LocalServer.waitFor { (activity.findViewById<RecyclerView>(R.id.news_recycler)?.adapter?.itemCount ?: 0) > 3 }
    }
}
