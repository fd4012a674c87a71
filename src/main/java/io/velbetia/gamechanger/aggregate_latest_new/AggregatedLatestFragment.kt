/*
 * Shows the aggregated latest feed in one RecyclerView whose adapter is rebuilt from StorageUtil
 * and the shared video schedule each time displayLatestData runs. onViewCreated draws stored data
 * at once, observes the schedule, and starts a featured-then-list news fetch whose results are
 * stored before the redraw. While resumed, a main-looper Handler polls the featured match every
 * INTERVAL and updates its row in place or redraws. The listener callbacks route taps to
 * analytics, navigation, article and match-centre activities, custom tabs and local broadcasts.
 */
package io.velbetia.gamechanger.aggregate_latest_new

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.FragmentAggregatedLatestBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.helpers.SponsorManager
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedMatchData
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.MatchCentreActivityPicker
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.versions.gamechanger.latest.NavigationReselectedListener
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2TabFragments
import org.json.JSONException

/**
 * The aggregated latest screen (FragmentMap "AggregatedLatestFragment"), drawn with the
 * aggregate_latest_new view holders: featured match (polled), featured news, a live stream,
 * streams live now, the teams' fixtures tabs, and the news (a hero then rows) under a sponsored
 * header. Stored data is drawn at once; news is fetched again on start and on refresh.
 */
class AggregatedLatestFragment : BaseFragment(), AggregatedListener,
    SwipeRefreshLayout.OnRefreshListener, NavigationReselectedListener {

    /**
     * Used both as the log tag and as the tag of each enqueued request.
     */
    private val TAG = "AggregatedLatestFragmen"

    /**
     * Set only between onCreateView and onDestroyView; answers arriving after that find it null
     * and draw nothing.
     */
    private var binding: FragmentAggregatedLatestBinding? = null
    /**
     * Replaced on every redraw; the featured match poll reads it to choose between an in-place
     * update and a full redraw.
     */
    private var mAdapter: AggregatedLatestAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var videos2ViewModel: Videos2ViewModel? = null
    /**
     * Last schedule from the view model; the live-now row is filtered from it on each redraw.
     */
    private var calendarEvents: List<Videos2Data> = emptyList()

    /**
     * The main looper keeps each poll and its reposting on the UI thread.
     */
    private val featuredMatchHandler = Handler(Looper.getMainLooper())

    /** Fetches the featured match and reposts itself while the screen is resumed. */
    private val featuredMatchTask: Runnable = object : Runnable {
        override fun run() {
            updateFeaturedMatch()
            // Reposts without waiting for the answer, so polls keep a fixed rhythm whatever the
            // response time; onPause removes the pending post.
            featuredMatchHandler.postDelayed(this, INTERVAL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment adds the returned root itself.
        val b = FragmentAggregatedLatestBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        layoutManager = LinearLayoutManager(requireContext())
        b.aggregatedLatestRecycler.layoutManager = layoutManager
        b.aggregatedLatestSwipeRefresh.setOnRefreshListener(this)

        // Stored data is drawn first so the screen is not empty while the schedule and news load.
        displayLatestData()

        // The stream schedule is shared with the video screens through the activity's view model.
        val model = ViewModelProvider(
            requireActivity(),
            Videos2Manager.getInstance(requireContext()).videosProvider.viewModelFactory
        )[Videos2ViewModel::class.java]
        videos2ViewModel = model
        // Each schedule change redraws the whole list; a null schedule counts as empty.
        model.scheduleEvents.observe(viewLifecycleOwner) { events ->
            calendarEvents = events ?: emptyList()
            displayLatestData()
        }
        // Both loads answer asynchronously and each ends in a redraw.
        model.loadSchedule()
        getNews(true)
    }

    /** Builds the list again from what is held, with a fresh adapter so no row is added twice. */
    private fun displayLatestData() {
        val b = binding ?: return
        val context = requireContext()
        val storage = StorageUtil.getInstance(context)
        // A new adapter drops all previous rows; rows are then added in on-screen order.
        val adapter = AggregatedLatestAdapter(this, this)
        mAdapter = adapter
        b.aggregatedLatestRecycler.adapter = adapter

        val featuredMatch = storage.featuredMatch
        // A stored match is hidden once the season is marked ended.
        if (featuredMatch != null && !storage.getSeasonEnded()) {
            adapter.addFeaturedMatch(featuredMatch)
        }

        val featuredNews = storage.getFeaturedNewsList()
        if (featuredNews.isNotEmpty()) {
            adapter.addFeaturedNews(featuredNews)
        }

        // Only the first fixture of the stored stream feed gets a row.
        storage.getStreamPlayFeed()?.streamFixtures?.firstOrNull()?.let { adapter.addStreamplayLive(it) }

        // Each live event once, as the live-now row lists them.
        val liveEvents = calendarEvents.filter { it.isLiveNow(context) }.distinct()
        if (liveEvents.isNotEmpty()) {
            adapter.addLiveEvents(liveEvents)
        }

        // The fixtures row appears only when teams are stored; its holder reads them from storage.
        if (storage.savedTeamsListDataV2.isNotEmpty()) {
            adapter.addFixtures()
        }

        val news = storage.newsList
        if (news.isNotEmpty()) {
            adapter.addHeader(getString(R.string.latest_news_header), SponsorManager.getInstance(context).getSponsorLocation("homepageNews_App"))
            adapter.addNewsHero(news[0])
            // The first article is the hero and the next NEWS_ROWS follow: with 7 stored, articles
            // 2 to 5 become rows and 6 and 7 are left out.
            news.drop(1).take(NEWS_ROWS).forEach { adapter.addNews(it) }
        }

        // Every redraw ends a pull-to-refresh spinner, including the one after the news list
        // arrives.
        b.aggregatedLatestSwipeRefresh.isRefreshing = false
    }

    /**
     * Featured news first, then the news list; each is stored, and the list is drawn once both
     * are in. A failed request or unreadable answer ends the chain and stops the spinner.
     */
    private fun getNews(isFeatured: Boolean) {
        // The fetch is skipped when the fragment is detached; the callbacks use the context
        // captured here.
        val context = context ?: return
        // Both the featured and the full request use the featured_news_count integer as page size.
        val url = Uri.Builder()
            .encodedPath(GcApiUrls.NEWS_LIST_URL)
            .appendQueryParameter("featured", isFeatured.toString())
            .appendQueryParameter("pageSize", context.resources.getInteger(R.integer.featured_news_count).toString())
            .build().toString()
        Log.d(TAG, url)
        val request = JsonObjectRequest(Request.Method.GET, url, null,
            { response ->
                try {
                    val listType = object : TypeToken<List<News>>() {}.type
                    // The answer carries the news array as a JSON string under body; a null parse
                    // is stored as an empty list.
                    val list: List<News> = Gson().fromJson(response.getString("body"), listType) ?: emptyList()
                    val storage = StorageUtil.getInstance(context)
                    if (isFeatured) {
                        storage.saveFeaturedNewsList(list)
                        // The featured list is stored before the list request starts, so the final
                        // redraw sees both.
                        getNews(false)
                    } else {
                        storage.saveNewsList(list)
                        displayLatestData()
                    }
                } catch (e: JsonSyntaxException) {
                    // Either parse failure only stops the spinner, so the stored lists and the
                    // drawn rows stay as they were.
                    Log.e(TAG, "error parsing: $response", e)
                    stopRefreshing()
                } catch (e: JSONException) {
                    Log.e(TAG, "error parsing: $response", e)
                    stopRefreshing()
                }
            },
            { error ->
                Log.d(TAG, error.toString())
                stopRefreshing()
            })
        // 5000 ms timeout with the default retry count and backoff multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        request.setTag(TAG)
        OkHttpAdapter.enqueueRequest(request)
    }

    /**
     * An ended season removes the stored featured match; otherwise the fixture is stored and its
     * card updated in place, or the list redrawn when it had none.
     */
    private fun updateFeaturedMatch() {
        val context = context ?: return
        val request = JsonObjectRequest(Request.Method.GET, GcApiUrls.FEATURED_MATCH_URL, null,
            { response ->
                val storage = StorageUtil.getInstance(context)
                // An absent seasonEnded counts as false; an absent showSeasonSummary counts as
                // true.
                if (response.optBoolean("seasonEnded", false)) {
                    storage.saveSeasonEnded(true)
                    storage.saveShowSeasonSummary(response.optBoolean("showSeasonSummary", true))
                    storage.removeFeaturedMatch()
                    // Redraws only to take away a featured row that is shown; with no adapter the
                    // position is -1 and nothing is redrawn.
                    if ((mAdapter?.featuredMatchPosition() ?: -1) >= 0) displayLatestData()
                } else {
                    // A missing body or one Gson reads as null ends the callback without storing
                    // anything.
                    val body = response.optString("body", null) ?: return@JsonObjectRequest
                    val fixture = Gson().fromJson(body, Fixture::class.java) ?: return@JsonObjectRequest
                    storage.saveFeaturedMatch(fixture)
                    // Clearing the ended flag lets displayLatestData show the match again.
                    storage.saveSeasonEnded(false)
                    val adapter = mAdapter
                    // An existing row is updated in place so the poll does not rebuild the list
                    // every minute; the first fixture after none needs a full redraw to insert its
                    // row.
                    if (adapter != null && adapter.featuredMatchPosition() >= 0) {
                        adapter.updateFeaturedMatch(fixture)
                    } else {
                        displayLatestData()
                    }
                }
            },
            { error -> Log.d(TAG, error.toString()) })
        request.setRetryPolicy(DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        request.setTag(TAG)
        OkHttpAdapter.enqueueRequest(request)
    }

    private fun stopRefreshing() {
        binding?.aggregatedLatestSwipeRefresh?.isRefreshing = false
    }

    /**
     * Null when hosted by another activity, so the navigation calls below then do nothing.
     */
    private val mainActivity: MainActivity? get() = activity as? MainActivity

    private fun openUrl(url: String?) {
        // Only valid URLs open; anything else is ignored.
        if (url != null && URLUtil.isValidUrl(url)) {
            ChromeTabLauncher.launchChromeTab(requireContext(), Uri.parse(url))
        }
    }

    override fun onNewsItemClicked(view: View, news: News) {
        AnalyticsManager.getInstance(requireContext()).sendEvent("Latest_News_Selected", hashMapOf("News_ID" to news.postID, "News_Title" to news.postTitle))
        val intent = Intent(requireActivity(), NativeNewsActivity::class.java)
        intent.putExtras(Bundle().apply { putSerializable("NEWS_ITEM", news) })
        startActivity(intent)
    }

    override fun NewsViewAll() {
        AnalyticsManager.getInstance(requireContext()).sendEvent("Latest_News_View_All", null)
        mainActivity?.navigationHandler?.showAllNews()
    }

    override fun SponsorClicked(link: String?) = openUrl(link)

    /** A feed match carries no fixture ids, so it opens the matches screen. */
    override fun onMatchItemClicked(match: AggregatedMatchData) {
        mainActivity?.navigationHandler?.navigateToFragment(R.id.navigation_efc_matches, null)
    }

    /** A promo is an article: it opens by its slug. */
    override fun onPromoItemClicked(promo: AggregatedFeedItemAttributes?) {
        val slug = promo?.postSlug ?: return
        onNewsItemClicked(requireView(), News().apply { postSlug = slug })
    }

    override fun onAdvertClicked(url: String) = openUrl(url)

    override fun onStreamlineItemClicked(streamID: String?) {
        // streamID is not used; this, CalendarEventLiveNow and onVideoItemClicked all open the
        // LIVE videos tab.
        mainActivity?.navigationHandler?.goToVideos2Tab(Videos2TabFragments.LIVE.text)
    }

    /** The live stream row plays the live audio, as the featured match's listen button does. */
    override fun onStreamplayLive() {
        val intent = Intent("MESSAGE_LIVE_AUDIO_PLAYER")
        // With no stored featured match the broadcast goes out without a FIXTURE_DATA extra.
        StorageUtil.getInstance(requireContext()).featuredMatch?.let { intent.putExtra("FIXTURE_DATA", it) }
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    override fun socialLinkOpened() {
        AnalyticsManager.getInstance(requireContext()).sendEvent("Latest_Social_Link_Opened", null)
    }

    override fun CalendarEventLiveNow() {
        mainActivity?.navigationHandler?.goToVideos2Tab(Videos2TabFragments.LIVE.text)
    }

    override fun onVideoItemClicked(streamID: String?) {
        mainActivity?.navigationHandler?.goToVideos2Tab(Videos2TabFragments.LIVE.text)
    }

    /** Match centre opens unless it is hidden or the match was postponed or abandoned. */
    override fun FeaturedMatchCentre(fixture: Fixture) {
        // period is compared by exact string, so other spellings still open match centre.
        if (!fixture.hideAppMatchCentre && fixture.period != "Postponed" && fixture.period != "Abandoned") {
            val intent = Intent(requireActivity(), MatchCentreActivityPicker.matchCentreActivityClass)
            intent.putExtras(Bundle().apply { putSerializable("FIXTURE_DATA", fixture) })
            startActivity(intent)
        }
    }

    override fun FeaturedMatchStarted(fixture: Fixture) {
        Log.d(TAG, "MatchStarted")
    }

    override fun FeaturedMatchBuy() = openUrl(getString(R.string.buy_tickets_url))

    override fun FeaturedMatchLogin() {
        mainActivity?.navigationHandler?.goToAccountTab()
    }

    override fun FeaturedMatchWatch(fixture: Fixture) {
        // Sent as a local broadcast with the fixture under FIXTURE_DATA, the extra that
        // onStreamplayLive and FeaturedMatchListen also use.
        val intent = Intent("MESSAGE_LIVE_VIDEO_PLAYER")
        intent.putExtra("FIXTURE_DATA", fixture)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    override fun FeaturedMatchListen(fixture: Fixture) {
        val intent = Intent("MESSAGE_LIVE_AUDIO_PLAYER")
        intent.putExtra("FIXTURE_DATA", fixture)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    override fun onRefresh() {
        // Setting the spinner here makes a reselect-triggered refresh show it too;
        // displayLatestData or stopRefreshing clears it.
        binding?.aggregatedLatestSwipeRefresh?.isRefreshing = true
        videos2ViewModel?.loadSchedule()
        getNews(true)
    }

    /** At the top a reselect refreshes; elsewhere it scrolls back to the top. */
    override fun onNavigationReselected() {
        val lm = layoutManager ?: return
        // findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible, which
        // leads to a scroll, not a refresh.
        if (lm.findFirstCompletelyVisibleItemPosition() == 0) {
            onRefresh()
        } else {
            binding?.aggregatedLatestRecycler?.smoothScrollToPosition(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs one poll at once, which also schedules the next; polling goes on until onPause
        // removes it.
        featuredMatchTask.run()
        AnalyticsManager.getInstance(requireContext()).sendEvent("Latest_Screen_Views", null)
    }

    override fun onPause() {
        super.onPause()
        featuredMatchHandler.removeCallbacks(featuredMatchTask)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without the binding, late callbacks skip drawing instead of touching a destroyed view.
        binding = null
        mAdapter = null
    }

    companion object {
        /**
         * 60000 ms, so the featured match is polled once a minute.
         */
        private const val INTERVAL = 60000L
        /** News rows under the hero. */
        private const val NEWS_ROWS = 4
    }
}
