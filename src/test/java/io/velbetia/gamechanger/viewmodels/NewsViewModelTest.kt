/*
 * The tests send NewsViewModel's search to a LocalServer that returns either a fixed page of two
 * articles or an error. load runs one search and returns the parsed list together with the one
 * request the server saw. From this each test checks either the query string or how the reply maps
 * to News. Each item's key becomes postID, a missing sort is left out of the query, and a failed
 * search gives an empty list.
 */
package io.velbetia.gamechanger.viewmodels

import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.models.news.News
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsViewModelTest {

    private val page = """{"data":[
        {"key":"p3","attributes":{"postTitle":"Third","postSlug":"/news/third","newsCategory":"Club"}},
        {"key":"p4","attributes":{"postTitle":"Fourth","postSlug":"/news/fourth","entitlement":"paid"}}]}"""

    /**
     * args go to getNewsList in order; the first three pass through !! and must be non-null, and
     * only the fourth, the sort, may be null.
     */
    private fun load(status: Int, reply: String, vararg args: String?): Pair<List<News>, LocalServer.Seen> {
        LocalServer { _, _, _ -> status to reply }.use { server ->
            val model = NewsViewModel()
            var news: List<News>? = null
            model.news.observeForever { news = it }
            model.getNewsList(args[0]!!, args[1]!!, args[2]!!, args[3])
            LocalServer.waitFor { news != null }
            // Returning from inside use still closes the server before the pair reaches the
            // caller.
            return news!! to server.seen.single()
        }
    }

    @Test
    fun asksForThePageWithFilterAndSortAndKeysTheArticles() {
        // The fixture keys p3 and p4 must come back as postID, and the entitlement, which only the
        // second item carries, must be read.
        val (news, request) = load(200, page, "2", "2", "(NOT featured:1)", "publishedDateTime:desc")

        assertEquals("/api/news/search", request.uri.path)
        assertEquals(
            mapOf("q" to "(NOT featured:1)", "sort" to "publishedDateTime:desc", "page" to "2", "pageSize" to "2"),
            request.query
        )
        assertEquals(listOf("p3", "p4"), news.map { it.postID })
        assertEquals(listOf("Third", "Fourth"), news.map { it.postTitle })
        assertEquals("paid", news[1].entitlement)
    }

    @Test
    fun leavesTheOrderToTheServerWithoutASort() {
        val (_, request) = load(200, page, "1", "10", "(featured:1)", null)

        assertFalse(request.query.containsKey("sort"))
    }

    @Test
    fun givesAnEmptyListWhenTheSearchFails() {
        // news != null is the wait condition, so even a failed search must post a value, which is
        // the empty list.
        val (news, _) = load(500, "{}", "1", "10", "(featured:1)", null)

        assertTrue(news.isEmpty())
    }
}
