/*
 * Drives NativeNewsActivity under Robolectric against the club API that ClubApiRule serves. It
 * opens the article three ways: by a slug extra, by a VIEW link, or with a News object under
 * NEWS_ITEM. Every test goes through open, which builds the activity, waits through
 * LocalServer.waitFor for the content recycler to reach a row count, then advances the main looper
 * by a second. Assertions read rendered text, view visibility and the intents the activity starts,
 * all through shadows. signInPaidMember points the HTTP client at an SSO server for a while, so it
 * must point the app back at the club API before any later fetch in the same test.
 */
package io.velbetia.gamechanger.news_article

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.velbetia.gamechanger.ClubApiRule
import io.velbetia.gamechanger.LocalServer
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.auth.pulse.PulseAuth
import io.velbetia.gamechanger.models.ConfigResponse
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.Form
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.news_article.news_widgets.FormActivity
import io.velbetia.gamechanger.news_article.news_widgets.gallery.GalleryActivity
import io.velbetia.gamechanger.texts
import io.velbetia.gamechanger.utils.OkHttpClientProvider
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchCentreActivity
import java.time.Duration
import net.openid.appauth.AuthorizationResponse
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.pulsesso.PulseSsoStub

/** The article screen as lists, links and widgets open it, on the stand-in's sample articles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeNewsActivityTest {
    /**
     * A JUnit rule, so each test gets the club API server that signInPaidMember points the app
     * back at once sign-in ends.
     */
    @get:Rule
    val clubApi = ClubApiRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * rows is the smallest adapter item count to wait for. The default of 1 covers only the first
     * block, so tests that check later blocks pass larger counts such as 15.
     */
    private fun open(intent: Intent, rows: Int = 1): NativeNewsActivity {
        // setClass replaces any component on the intent, so link intents and plain extra intents
        // both start this activity. setup runs the create, start and resume steps.
        val activity = Robolectric.buildActivity(NativeNewsActivity::class.java, intent.setClass(app, NativeNewsActivity::class.java)).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.news_content_recycler)!!
        // Blocks arrive asynchronously from the API, so the row count is checked through
        // LocalServer.waitFor before the view tree is read. A null adapter counts as zero rows.
        LocalServer.waitFor { (recycler.adapter?.itemCount ?: 0) >= rows }
        // Moves the main looper clock on by one second, so work the activity posted with a delay
        // of up to a second runs before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /**
     * The slug passed is the article path alone, not a full link.
     */
    private fun bySlug(slug: String, rows: Int = 1) = open(Intent().putExtra("POST_SLUG", slug), rows)

    /**
     * The !! turns a missing view id into a test error instead of a silent null.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun anArticleBySlugShowsItsBlocksForTheAppAndRelatedNews() {
        // 15 rows so the related-news rows at the end are bound before texts collects them.
        val activity = bySlug("/news/2025/03/01/match-report-kingsmoor", rows = 15)
        val recycler = activity.findViewById<ViewGroup>(R.id.news_content_recycler)!!
        val shown = texts(recycler)

        assertEquals("Match report: Velbetia 2-1 Kingsmoor", activity.text(R.id.news_article_header_title))
        assertEquals("By Sam Porter", activity.text(R.id.news_article_author))
        assertTrue(shown.containsAll(listOf(
            "Luca Brenner celebrates the winner", "We showed real character after the break.", "Hale", "Marsh",
            "Possession", "58%", "Luca Brenner", "One goal and one assist", "Related news", "Kingsmoor preview: all you need to know"
        )))
        // The title appears only in the header view and is not repeated as a content row.
        assertFalse(shown.contains("Match report: Velbetia 2-1 Kingsmoor"))
        // the website-only block is left out: one web view for the app's text block
        assertEquals(1, (0 until recycler.childCount).count { recycler.getChildAt(it).findViewById<View>(R.id.webview) is WebView })
        // A free article keeps the paywall frame hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.membership_paid_frame)!!.visibility)
    }

    @Test
    fun anArticleByLinkToTheClubSiteOrTheAppSchemeLoadsThatArticle() {
        // Both a club website link and the app scheme with a postSlug query parameter must match
        // this activity's intent filters.
        for (link in listOf("https://www.clubhost.example/news/2025/02/24/season-ticket-renewals", "gamechanger://news?postSlug=/news/renewals")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // resolveActivity checks the filter match before open replaces the component, so this
            // is the only place the manifest routing is tested.
            assertEquals(NativeNewsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

            val activity = open(intent)
            assertEquals("Season ticket renewals: how to renew", activity.text(R.id.news_article_header_title))
            assertTrue(texts(activity.findViewById<ViewGroup>(R.id.news_content_recycler)!!).containsAll(listOf("Three steps", "Sign in", "Seat map", "Early bird price")))
        }
    }

    @Test
    fun aLinkedArticleShowsItsTextAndListsItsRelatedNewsOnce() {
        // rows = 7 also waits for the related-news rows.
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("gamechanger://news?postSlug=/news/2025/03/01/kingsmoor-preview")), rows = 7)
        // The web view gets its HTML after the rows are bound, so a real-time sleep plus another
        // second of looper time lets that load happen.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val recycler = activity.findViewById<ViewGroup>(R.id.news_content_recycler)!!
        val text = recycler.findViewById<WebView>(R.id.webview)!!
        // lastLoadDataWithBaseURL records the HTML handed to the web view, so the article text is
        // checked without rendering it.
        assertTrue(shadowOf(text).lastLoadDataWithBaseURL.data.contains("<p>Kingsmoor preview: all you need to know.</p>"))
        // Counting exactly one match catches a related article that is added twice.
        assertEquals(1, texts(recycler).count { it == "Report: Harbour City 1-1 Men" })
    }

    @Test
    fun anArticleHandedOverWithoutItsBlocksLoadsThemAndCanBeShared() {
        // The expected share link is liveDomain joined with the slug, so this config must be saved
        // before the activity opens.
        StorageUtil.getInstance(app).saveConfig(Gson().fromJson("""{"core":{"liveDomain":"https://www.clubhost.example"}}""", ConfigResponse::class.java))
        val listed = News().apply {
            postID = "n8"; postTitle = "Season ticket renewals: how to renew"; postSlug = "/news/2025/02/24/season-ticket-renewals"
            // With an empty content list the activity has no blocks of its own, and rows = 5 waits
            // for the ones it loads.
            content = emptyList()
        }
        val activity = open(Intent().putExtra("NEWS_ITEM", listed), rows = 5)

        activity.findViewById<View>(R.id.news_share)!!.performClick()
        // The share starts a chooser whose EXTRA_INTENT holds the actual send intent carrying the
        // link.
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://www.clubhost.example/news/2025/02/24/season-ticket-renewals", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aPaidArticleIsLockedUnlessThePaidMemberIsSignedIn() {
        val locked = bySlug("/news/2025/02/26/inside-the-training-ground")
        // Without a paid sign-in the paywall frame is shown and the list's layout manager refuses
        // vertical scrolling.
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.membership_paid_frame)!!.visibility)
        val recycler = locked.findViewById<RecyclerView>(R.id.news_content_recycler)!!
        assertFalse(recycler.layoutManager!!.canScrollVertically())

        // After the paid sign-in, a newly opened copy of the same article has the frame hidden.
        signInPaidMember()
        val open = bySlug("/news/2025/02/26/inside-the-training-ground")
        assertEquals(View.GONE, open.findViewById<View>(R.id.membership_paid_frame)!!.visibility)
    }

    @Test
    fun blocksHandTheirTapsToTheirScreens() {
        // rows = 10 so the form, download and fixture blocks are bound before they are tapped.
        val activity = bySlug("/news/2025/02/24/season-ticket-renewals", rows = 10)
        val recycler = activity.findViewById<ViewGroup>(R.id.news_content_recycler)!!
        // tap clicks the first TextView, searching depth first, whose text equals the label. It
        // throws if no such view is bound.
        fun tap(text: String) {
            fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(recycler)!!.performClick()
        }
        tap("Sign in to fill in the form")
        // No activity in the test environment handles the form link, so the no-browser toast shows
        // that the tap reached the form block.
        assertEquals(app.getString(R.string.error_no_browser_found), ShadowToast.getTextOfLatestToast())

        tap("Download")
        // The DownloadManager shadow keeps enqueued requests, so request 0 is the one the Download
        // tap enqueued.
        val download = shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0)
        assertEquals("https://www.clubhost.example/files/renewal-terms.pdf", shadowOf(download).uri.toString())

        // The fixture card binds only after its own fetch, so it is waited for on its own.
        LocalServer.waitFor { recycler.findViewById<View>(R.id.card) != null }
        recycler.findViewById<View>(R.id.card)!!.performClick()
        val match = shadowOf(activity).nextStartedActivity
        assertEquals(MatchCentreActivity::class.java.name, match.component!!.className)
        // Only the m prefix of the match id is checked, so any fixture the API returns will pass.
        assertTrue((match.getSerializableExtra("FIXTURE_DATA") as Fixture).matchID!!.startsWith("m"))

        // onFormOpen is called directly. The intent it starts is then replayed into a real
        // FormActivity to check the title and the form link built for the id renewal-callback.
        activity.onFormOpen(Form("renewal-callback", "Ask for a call back"))
        val form = Robolectric.buildActivity(FormActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("Ask for a call back", form.text(R.id.form_title))
        assertEquals("https://www.clubhost.example/forms/renewal-callback", shadowOf(form.findViewById<WebView>(R.id.form_web_view)!!).lastLoadedUrl)
    }

    @Test
    fun aGalleryImageOpensTheGalleryAtThatImage() {
        val activity = bySlug("/news/2025/03/01/match-report-kingsmoor", rows = 10)
        val strip = activity.findViewById<RecyclerView>(R.id.gallery_recycler)!!
        // Scrolling first makes the strip bind position 1, so a holder exists there to click.
        strip.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idle()
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Position 1 is the second of three images, shown as 2 / 3.
        assertEquals("2 / 3", gallery.text(R.id.gallery_counter))
    }

    @Test
    fun aSlugTheClubDoesNotHaveLeavesTheScreenOpenAndEmpty() {
        // Built without open, because open would wait for rows that never arrive.
        val activity = Robolectric.buildActivity(NativeNewsActivity::class.java, Intent(app, NativeNewsActivity::class.java).putExtra("POST_SLUG", "/news/no-such-article")).setup().get()
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // An unknown slug leaves the activity running, with zero rows.
        assertFalse(activity.isFinishing)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.news_content_recycler)!!.adapter?.itemCount ?: 0)
    }

    /** Signs alex.morgan (a paid member) in at the Pulse SSO stand-in, then points the app back at the club API. */
    private fun signInPaidMember() {
        // Port 0 lets the system pick a free port, which is read back from sso.address.
        val sso = PulseSsoStub.start(0)
        try {
            // This property sends the app's OkHttp client to the SSO server for the sign-in calls
            // that follow.
            System.setProperty(OkHttpClientProvider.STUB_URL_PROPERTY, "http://localhost:${sso.address.port}")
            val auth = LoginManager.getAuthMethod(app) as PulseAuth
            val request = auth.authorizationRequest(null)
            // The credentials go along as query parameters, so the SSO server can answer the
            // authorization request directly with a redirect instead of a login page.
            val url = request.toUri().buildUpon()
                .appendQueryParameter("username", "alex.morgan@example.com").appendQueryParameter("password", "season-pass-1").build()
            // The redirect's Location header holds what AuthorizationResponse parses. The !! fails
            // the test if no redirect came back.
            val location = OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url.toString()).build()).execute()
                .use { it.header("Location")!! }
            val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(location)).build().toIntent()
            // Giving the response intent, with the handler action, to an activity lets PulseAuth
            // handle it as it would a return from the browser.
            Robolectric.buildActivity(Activity::class.java, response.setAction(PulseAuth.ACTION_HANDLE_AUTHORIZATION_RESPONSE)).setup()
            // The token exchange and membership check finish asynchronously, so isPaidMember is
            // checked through LocalServer.waitFor.
            LocalServer.waitFor { auth.isPaidMember() }
        } finally {
            sso.stop(0)
            clubApi.server.pointAppHere()
        }
    }
}
