/*
 * Checks the news screens against ClubApiServer content. The news home test saves categories and a
 * featured item, reads every row of the first news list by binding fresh view holders, opens an
 * article and switches to a category tab. The paging test serves a generated set of 27 articles
 * and counts article rows as pages load on scroll and on search. The last test opens the favourite
 * player sheet and waits for a player's news. The recyclers helper finds every news list in the
 * window, because more than one can exist at a time.
 */
package io.velbetia.gamechanger.versions.efc.news

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.NewsCategory
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.texts
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.efc.fav_players.EFC_PlayerBottomSheetFragment
import java.nio.file.Files
import java.nio.file.Path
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
import stubs.clubapi.ClubApiServer

/** The everton news lists: the news home with its category tabs and search, paging, the player sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EfcNewsTest {
    @get:Rule
    val clubApi = ClubApiRule()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun show(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Row [i] of the list, bound as the list binds it. */
    private fun row(list: RecyclerView, i: Int): View {
        // A new holder of the row's view type is created and bound, so rows outside the laid-out
        // area can be read too. The returned view is not attached to the list.
        val adapter = list.adapter!!
        return adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
    }

    /**
     * Collects the texts of all rows in adapter order; an unset adapter gives an empty list.
     */
    private fun rows(list: RecyclerView): List<String> = (0 until (list.adapter?.itemCount ?: 0)).flatMap { texts(row(list, it)) }

    private fun AppCompatActivity.recyclers(): List<RecyclerView> {
        // Searches recursively from the decor view for every RecyclerView with id news_recycler.
        // Lists with other ids are not returned, but their children are still searched.
        fun all(v: View): List<RecyclerView> = (if (v is RecyclerView && v.id == R.id.news_recycler) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(window.decorView)
    }

    @Test
    fun theNewsHomeShowsCategoryTabsAndTheLatestNewsAndOpensAnArticle() {
        StorageUtil.getInstance(app).saveNewsCategories(listOf(NewsCategory("cat-men", "Men"), NewsCategory("cat-women", "Women")))
        StorageUtil.getInstance(app).saveFeaturedNewsList(listOf(News().apply { postID = "n1"; postTitle = "Kingsmoor preview: all you need to know" }))
        val activity = show(EFC_NewsHomeFragment())
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        // Tabs are All followed by the saved categories in the order they were saved.
        assertEquals(listOf("All", "Men", "Women"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        LocalServer.waitFor { activity.recyclers().firstOrNull()?.let { rows(it).contains("Members only: inside the training ground") } == true }
        val all = activity.recyclers().first()
        val shown = rows(all)
        assertTrue(shown.containsAll(listOf("Top stories", "Match report: Velbetia 2-1 Kingsmoor", "Season ticket renewals: how to renew")))
        assertTrue("featured articles stay out of the list", "New season tickets go on sale" !in shown)
        // Row 0 holds a horizontal list with one item, the same count as the single saved featured
        // news.
        assertEquals(1, row(all, 0).findViewById<RecyclerView>(R.id.news_horizontal_recycler)!!.adapter!!.itemCount)

        // Clicking the detached bound row still fires the listener the adapter set on it.
        row(all, 2).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NativeNewsActivity::class.java.name, opened.component!!.className)
        assertTrue((opened.getSerializableExtra("NEWS_ITEM") as News).postSlug!!.startsWith("/news/"))

        // Index 2 is the Women tab. Its story may appear in any of the news lists found, so all of
        // them are searched.
        tabs.getTabAt(2)!!.select()
        LocalServer.waitFor { activity.recyclers().any { rows(it).contains("Women travel to Eastfield on Sunday") } }
    }

    @Test
    fun theListPagesOnScrollAndTheSearchFindsTitlesPageByPage() {
        // For the body of pagingTest, the app is pointed at a server on the generated content
        // instead of the rule's content.
        ClubApiServer.start(pagingContent()).pointAppHere().use { pagingTest() }
    }

    private fun pagingTest() {
        val fragment = EFC_NewsFragment().apply { arguments = Bundle().apply { putInt("TAB_INDEX", 0) } }
        val activity = show(fragment)
        val list = activity.findViewById<RecyclerView>(R.id.news_recycler)!!
        // The first page holds 20 articles. Scrolling far past the end loads the other 7, making
        // 27.
        LocalServer.waitFor { countItems(list) == 20 }

        list.scrollBy(0, 100_000)
        LocalServer.waitFor { countItems(list) == 27 }

        // A search starts the list over: 20 of the 25 matching titles come first, then the
        // remaining 5 after a scroll.
        fragment.submitSearch("cup final")
        LocalServer.waitFor { countItems(list) == 20 }
        list.scrollBy(0, 100_000)
        LocalServer.waitFor { countItems(list) == 25 }
    }

    @Test
    fun theFavouritePlayerSheetShowsThePlayersLatestNews() {
        val hale = Player().apply { playerID = "p101"; knownName = "Hale"; surname = "Hale" }
        val brenner = Player().apply { playerID = "p108"; knownName = "Brenner"; surname = "Brenner" }
        val activity = show(Fragment())
        EFC_PlayerBottomSheetFragment.newInstance(hale, listOf(hale, brenner), "News").show(activity.supportFragmentManager, "sheet")
        // Idling runs the pending show transaction, so the sheet's view exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("sheet")!!.requireView()

        LocalServer.waitFor { texts(sheet).contains("Match report: Velbetia 2-1 Kingsmoor") }
        // Hale's section heading and Brenner's name must both be shown once the news has arrived.
        assertTrue(texts(sheet).containsAll(listOf("Hale updates", "Brenner")))
    }

    /**
     * Only items of view type 2 are counted, so other view types in the adapter do not change the
     * numbers compared above.
     */
    private fun countItems(list: RecyclerView) =
        (0 until (list.adapter?.itemCount ?: 0)).count { list.adapter!!.getItemViewType(it) == 2 }

    /** 25 "Cup final story" articles and 2 others, none featured. */
    private fun pagingContent(): Path {
        // Titles 1 to 25 contain "Cup final" and 26 and 27 do not, which gives the 25 search hits.
        // The two-digit day keeps each published time distinct.
        val dir = Files.createTempDirectory("news-paging")
        val docs = (1..27).joinToString(",") { i ->
            val title = if (i <= 25) "Cup final story $i" else "Pre-season news $i"
            """{"postID":"p$i","postTitle":"$title","postSlug":"/news/p$i","featured":0,"newsCategory":"Men","publishedDateTime":"2025-01-${"%02d".format(i)}T10:00:00Z"}"""
        }
        // All 27 items go into news.json in the new temporary directory, which is returned as the
        // content root.
        Files.writeString(dir.resolve("news.json"), "[$docs]")
        return dir
    }
}
