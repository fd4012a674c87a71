/*
 * Starts the splash screen's startup requests, stores each result through StorageUtil, and reports
 * progress by setting entries in the caller's requestsMade map and then calling one of the two
 * callbacks. performApiRequests walks splashApiRequests in enum order, setting each entry false
 * and then starting its fetcher. FIRST_TEAM, SECOND_TEAM and FIXTURE_DATA are started by
 * getTeamsDataV2 once the team list is saved, because all three read that saved list. Requests use
 * Retrofit calls, JsonObjectRequest objects queued on OkHttpAdapter with a retry policy, or view
 * model LiveData observed against owner. Many fetchers skip the network and finish at once when
 * their URL is empty or the data is already stored, so the callbacks can run synchronously inside
 * performApiRequests.
 */
package io.velbetia.gamechanger.versions.shared.splash

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.adverts.AdvertSlots
import io.velbetia.gamechanger.adverts.AdvertsViewModel
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.helpers.Log
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.models.AttributesWrapper
import io.velbetia.gamechanger.models.ConfigResponse
import io.velbetia.gamechanger.models.DataWrapper
import io.velbetia.gamechanger.models.PromoMessage
import io.velbetia.gamechanger.models.adverts.AdvertResponse
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.news.NewsCategory
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.retrofit.UZRetrofitCallback
import io.velbetia.gamechanger.rewards.page_model.RewardsScreen
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.viewmodels.FixturesViewModel
import io.velbetia.gamechanger.viewmodels.NewsViewModel
import io.velbetia.gamechanger.viewmodels.SquadBasicViewModel
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the splash-screen API requests. Every request marks its entry in the caller-owned
 * requestsMade map as true when it ends. Most requests then call loadingComplete. Network errors
 * and error statuses on the JsonObjectRequest calls go to handleErrors instead.
 */
class SplashApiCalls(
    private val mContext: Context,
    private val application: Application,
    private val owner: LifecycleOwner,
    private val storeOwner: ViewModelStoreOwner?,
    private val handleErrors: () -> Unit,
    private val loadingComplete: () -> Unit,
    private val requestsMade: MutableMap<SplashActivity.SplashApiRequest, Boolean>,
    private val timeLogger: (apiName: String, startNanos: Long) -> Unit,
) {
    /**
     * One Gson instance serves every callback; the type tokens at the end of the class give it the
     * generic list types that a class literal can't carry.
     */
    private val gson = Gson()
    private val TAG = "SplashApiCalls"

    /**
     * Enum declaration order sets the order in which performApiRequests starts requests;
     * subtracting one entry from this list keeps the order of the rest.
     */
    private val allRequests = SplashActivity.SplashApiRequest.entries.toList()
    private val defaultRequests = allRequests - SplashActivity.SplashApiRequest.ADVERT_HOME
    /**
     * STREAM_AMG_VIDEOS is left out, so performApiRequests never starts getBrivoLixVideosFeed.
     * ADVERT_HOME stays in.
     */
    private val splashApiRequests = allRequests - SplashActivity.SplashApiRequest.STREAM_AMG_VIDEOS

    // Logs the throwable together with the calling location and the app's own stack frames
    private fun logError(throwable: Throwable, url: String, response: Any? = null) {
        // simpleName keeps only the class name, e.g. SocketTimeoutException without its package.
        val throwableName = throwable.javaClass.simpleName
        // A null or blank message adds nothing; a message of timeout adds : 'timeout' after the
        // url.
        val message = if (!throwable.message.isNullOrBlank()) {
            ": '${throwable.message}'"
        } else {
            ""
        }
        // The Exception is never thrown; it only captures the current call stack. Frame 0 is
        // logError itself, so index 3 names a frame three calls further out.
        val exception = Exception()
        val locationData = exception.stackTrace[3]
        // response can be any value: the parsed JSONObject when parsing fails, or a short note
        // such as call failed.
        val responseMsg = if (response != null) {
            "; response: $response"
        } else {
            ""
        }

        // drop(2) removes the two innermost frames, then only frames that name the app's package
        // and carry source information are kept, one per line. A frame from OkHttp or the Android
        // framework is dropped, and so is an app frame printed as Unknown Source.
        val stackTrace = exception.stackTrace
            .drop(2)
            .filter { frame ->
                "io.velbetia.gamechanger" in frame.toString() &&
                        "Unknown Source" !in frame.toString()
            }
            .joinToString(prefix = "\n", separator = "\n") { it.toString() }

        // The assembled text reads like IOException in <frame> for url 'u': 'msg'; response: ...,
        // followed by the kept frames; the throwable itself is passed as the last argument.
        Log.e(TAG, "$throwableName in $locationData for url '$url'$message$responseMsg$stackTrace", throwable)
    }

    /**
     * Starts every request in splashApiRequests in order. The map entry is set to false before the
     * fetcher runs because several fetchers finish synchronously and set it to true; swapping the
     * two steps would overwrite that true with false, and the request would look unfinished.
     */
    fun performApiRequests() {
        splashApiRequests.forEach { apiRequest ->
            requestsMade[apiRequest] = false
            when (apiRequest) {
                SplashActivity.SplashApiRequest.CONFIG_V2 -> getConfig()
                SplashActivity.SplashApiRequest.SPONSOR_LOCATIONS -> getSponsorLocations()
                SplashActivity.SplashApiRequest.PROMO_OVERLAYS -> getPromoOverlays()
                SplashActivity.SplashApiRequest.STREAM_AMG_VIDEOS -> getBrivoLixVideosFeed()
                SplashActivity.SplashApiRequest.NEWS_CATEGORIES -> getNewsCategories()
                SplashActivity.SplashApiRequest.NEWS_LIST -> getNewsList()
                SplashActivity.SplashApiRequest.FEATURED_NEWS_LIST -> getFeaturedNewsList()
                SplashActivity.SplashApiRequest.FEATURED_MATCH -> getFeaturedMatch()
                SplashActivity.SplashApiRequest.REWARDS_PAGE -> getRewardsPage()
                SplashActivity.SplashApiRequest.TEAMS_DATA_V2 -> getTeamsDataV2()
                // FIRST_TEAM, FIXTURE_DATA and SECOND_TEAM are only marked false here.
                // getTeamsDataV2 starts them after it saves the team list they read, or marks them
                // done when its response is unsuccessful.
                SplashActivity.SplashApiRequest.FIRST_TEAM -> {

                }

                // Started by getTeamsDataV2 through getFixturesData.
                SplashActivity.SplashApiRequest.FIXTURE_DATA -> {

                }

                // Started by getTeamsDataV2 through getSecondTeamSquad, which needs at least two
                // saved teams.
                SplashActivity.SplashApiRequest.SECOND_TEAM -> {

                }

                SplashActivity.SplashApiRequest.ADVERT_HOME -> getHomeAdvert()
            }
        }
    }

    /**
     * Retrofit call to getConfigV2. A response and a failure both mark CONFIG_V2 done and call
     * loadingComplete, so a config problem never reaches handleErrors.
     */
    internal fun getConfig() {
        RetrofitApiManager.gamechangerApi.getConfigV2().enqueue(object : Callback<DataWrapper<AttributesWrapper<ConfigResponse>>> {
            override fun onResponse(
                call: Call<DataWrapper<AttributesWrapper<ConfigResponse>>>,
                response: Response<DataWrapper<AttributesWrapper<ConfigResponse>>>
            ) {
                // A non-2xx Retrofit response has no parsed body, so attributes is null and
                // nothing is saved; the entry is still marked done.
                val attributes = response.body()?.data?.attributes
                if (attributes == null) {
                    Log.e(TAG, "config response was missing!\nurl: ${call.request().url}\nresponse:${response.body()}")
                }
                attributes?.let { configResponse ->
                    StorageUtil.getInstance(mContext).saveConfig(configResponse)
                }
                requestsMade[SplashActivity.SplashApiRequest.CONFIG_V2] = true
                loadingComplete()
            }

            override fun onFailure(
                call: Call<DataWrapper<AttributesWrapper<ConfigResponse>>>,
                t: Throwable
            ) {
                // The third argument is the literal note call failed, because there is no response
                // to log.
                logError(t, call.request().url.toString(), "call failed")
                requestsMade[SplashActivity.SplashApiRequest.CONFIG_V2] = true
                loadingComplete()
            }
        })
    }

    /**
     * Fetches sponsor locations from GcApiUrls.SPONSORS_API and saves the body text as it is,
     * without parsing it.
     */
    internal fun getSponsorLocations() {
        val sponsorsApiUrl = GcApiUrls.SPONSORS_API
        // An empty URL skips the request and finishes at once, synchronously inside
        // performApiRequests.
        if (sponsorsApiUrl.isNotEmpty()) {
            Log.d(TAG, "getSponsorLocations: HERE 1")
            val mBuilder = Uri.Builder()
            // With only an encoded path set, the built Uri prints that text unchanged, so a full
            // URL in the constant passes through as is and nothing is encoded.
            mBuilder.encodedPath(sponsorsApiUrl)
            val url = mBuilder.build().toString()
            Log.d(TAG, url)

            // startTime is taken just before the request is built, so timeLogger gets the time
            // from queuing to the response.
            val startTime = System.nanoTime()
            // A response whose body can't be read is logged and still counts as done through
            // loadingComplete. Only a transport error or an error status reaches handleErrors.
            var mJsonRequest = JsonObjectRequest(
                Request.Method.GET, url, null,
                {response ->
                    timeLogger("Sponsor Locations", startTime)
                    Log.d(TAG, response.toString())
                    try {
                        // getString throws JSONException when body is missing; a nested object or
                        // array under body comes back as its JSON text.
                        val body = response.getString("body")
                        StorageUtil.getInstance(mContext).saveSponsorLocations(body)
                    } catch (e: JsonSyntaxException) {
                        logError(e, url, response)
                    } catch (e: JSONException) {
                        logError(e, url, response)
                    }
                    requestsMade[SplashActivity.SplashApiRequest.SPONSOR_LOCATIONS] = true
                    loadingComplete()

                },
                { error ->
                    logError(error, url, "error parsing url")
                    requestsMade[SplashActivity.SplashApiRequest.SPONSOR_LOCATIONS] = true
                    handleErrors()
                }
            )
            // Only the first argument differs between requests in this class: 10000 here and in
            // most fetchers, 20000 in getNewsCategories. The other two use the class defaults.
            mJsonRequest.retryPolicy = DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            // This only queues the request; the listeners above run when it ends.
            OkHttpAdapter.enqueueRequest(mJsonRequest)
        } else {
            Log.d(TAG, "getSponsorLocations: HERE 2")
            requestsMade[SplashActivity.SplashApiRequest.SPONSOR_LOCATIONS] = true
            loadingComplete()
        }
    }

    /**
     * Same flow as getSponsorLocations, except that the body is parsed with Gson into PromoMessage
     * objects before saving.
     */
    internal fun getPromoOverlays() {
        val promoOverlayApi = GcApiUrls.PROMO_OVERLAY_API
        if (promoOverlayApi.isNotEmpty()) {
            val mBuilder = Uri.Builder()
            mBuilder.encodedPath(promoOverlayApi)
            val url = mBuilder.build().toString()
            Log.d(TAG, url)

            val startTime = System.nanoTime()
            var mJsonRequest = JsonObjectRequest(
                Request.Method.GET, url, null,
                {response ->
                    timeLogger("Promo Overlays", startTime)
                    Log.d(TAG, response.toString())
                    try {
                        val body = response.getString("body")
                        // promoOverlaysTypeToken supplies the List<PromoMessage?> type that Gson
                        // needs to build elements of the right class. A malformed body throws
                        // JsonSyntaxException, which is logged; the entry is still marked done and
                        // loadingComplete still runs.
                        val promoMessages: List<PromoMessage> = gson.fromJson(body, promoOverlaysTypeToken)
                        StorageUtil.getInstance(mContext).savePromoOverlays(promoMessages)
                        requestsMade[SplashActivity.SplashApiRequest.PROMO_OVERLAYS] = true

                    } catch (e: JsonSyntaxException) {
                        logError(e, url, response)
                    } catch (e: JSONException) {
                        logError(e, url, response)
                    }
                    requestsMade[SplashActivity.SplashApiRequest.PROMO_OVERLAYS] = true
                    loadingComplete()

                },
                { error ->
                    logError(error, url)
                    requestsMade[SplashActivity.SplashApiRequest.PROMO_OVERLAYS] = true
                    handleErrors()
                })
            mJsonRequest.retryPolicy = DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            OkHttpAdapter.enqueueRequest(mJsonRequest)
        } else {
            requestsMade[SplashActivity.SplashApiRequest.PROMO_OVERLAYS] = true
            loadingComplete()
        }
    }

    /**
     * Fetches the team list through the Retrofit filters call and saves it before starting the
     * fetches that depend on it.
     */
    internal fun getTeamsDataV2() {
        Log.d(TAG, "getTeamsDataV2: ")
        RetrofitApiManager.gamechangerApi.getFilters().enqueue(
            UZRetrofitCallback(
                {call, response ->
                    Log.d(TAG, "getTeamsDataV2 onResponse: ")
                    if (response.isSuccessful && response.body() != null) {
                        val result = response.body()
                        if (result != null) {
                            Log.d(TAG, "getTeamsDataV2 onResponse: ${result.data.size}")
                            // Saving must come before the three calls below, because
                            // getFirstTeamSquad, getSecondTeamSquad and getFixturesData each read
                            // savedTeamsListDataV2 back from storage rather than taking the list
                            // as an argument.
                            StorageUtil.getInstance(mContext)
                                .saveTeamsListDataV2(result.data)
                            getFirstTeamSquad()
                            getSecondTeamSquad()
                            getFixturesData()
                            // TEAMS_DATA_V2 is marked after the three calls. If any of them
                            // finishes synchronously, such as getSecondTeamSquad with fewer than
                            // two teams, its loadingComplete runs while this entry is still false.
                            requestsMade[SplashActivity.SplashApiRequest.TEAMS_DATA_V2] = true
                            loadingComplete()
                        } else {
                            Log.w(TAG, "response from ${call.request().url} was successful but null")
                        }
                    } else {
                        Log.w(TAG, "response from ${call.request().url} was unsuccessful or empty")
                        // The dependent requests never start on this path, so their entries are
                        // marked done here too; otherwise they would keep the false set by
                        // performApiRequests.
                        requestsMade[SplashActivity.SplashApiRequest.TEAMS_DATA_V2] = true
                        requestsMade[SplashActivity.SplashApiRequest.FIRST_TEAM] = true
                        requestsMade[SplashActivity.SplashApiRequest.SECOND_TEAM] = true
                        requestsMade[SplashActivity.SplashApiRequest.FIXTURE_DATA] = true
                        loadingComplete()
                    }
                }
            )
        )
    }

    /**
     * Loads the squad for the first saved team through a SquadBasicViewModel created directly,
     * without a ViewModelProvider.
     */
    internal fun getFirstTeamSquad() {
        Log.d(TAG, "getFirstTeamSquad: ")
        val teams: List<Team> = StorageUtil.getInstance(mContext).savedTeamsListDataV2 ?: listOf()
        // An empty or absent saved list gives null here, and the request finishes at once.
        val firstTeam = teams.firstOrNull()
        if (firstTeam != null) {
            val startTime = System.nanoTime()
            // The observer is tied to owner's lifecycle, so emissions arrive only while it is
            // active. Every emission, null included, marks FIRST_TEAM done and calls
            // loadingComplete; only a non-null squad is saved and timed.
            SquadBasicViewModel(application, firstTeam.id).squads.observe(owner) { squad ->
                squad?.let {
                    Log.d(TAG, "getFirstTeamSquad: $it")
                    timeLogger("First Team Squad", startTime)
                    StorageUtil.getInstance(mContext).saveSquadList(it, firstTeam.id)
                }
                requestsMade[SplashActivity.SplashApiRequest.FIRST_TEAM] = true
                loadingComplete()
            }
        } else {
            requestsMade[SplashActivity.SplashApiRequest.FIRST_TEAM] = true
            loadingComplete()
        }
    }

    /**
     * Same as getFirstTeamSquad, but for the second saved team.
     */
    internal fun getSecondTeamSquad() {
        Log.d(TAG, "getSecondTeamSquad: ")
        val teams: List<Team> = StorageUtil.getInstance(mContext).savedTeamsListDataV2 ?: listOf()
        // Needs at least two teams: with one saved team, say [A], index 1 does not exist, so the
        // request finishes at once.
        if (teams.isEmpty() || teams.size < 2) {
            requestsMade[SplashActivity.SplashApiRequest.SECOND_TEAM] = true
            loadingComplete()
        } else {
            // Inside run, this is the Team, so this.id is the second team's id for both the view
            // model and the save.
            teams[1].run {
                val startTime = System.nanoTime()
                // Unlike the first-team observer, this one logs the time on every emission, null
                // or not.
                SquadBasicViewModel(application, this.id).squads.observe(owner) { squad ->
                    timeLogger("Second Team Squad", startTime)
                    squad?.let { StorageUtil.getInstance(mContext).saveSquadList(it, this.id) }
                    requestsMade[SplashActivity.SplashApiRequest.SECOND_TEAM] = true
                    loadingComplete()
                }
            }
        }
    }

    /**
     * Fetches the video sections feed unless a feed is already stored or the string resource
     * holding its URL is empty.
     */
    internal fun getBrivoLixVideosFeed() {
        Log.d(TAG, "getBrivoLixVideosFeed: ")
        val videoSectionsApiUrl = mContext.getString(R.string.stream_amg_video_sections)
        if (StorageUtil.getInstance(mContext).videoFeed == null && videoSectionsApiUrl.isNotEmpty()) {
            val url = Uri.Builder().encodedPath(videoSectionsApiUrl).build().toString()
            Log.d(TAG, url)

            val startTime = System.nanoTime()
            val mJsonRequest = JsonObjectRequest(Request.Method.GET, url, null,
                { response ->
                    timeLogger("BrivoLix Video Feed", startTime)
                    Log.d(TAG, response.toString())
                    // The whole response object is parsed here, not a body field as in the other
                    // JSON fetchers.
                    val videoFeed = gson.fromJson(response.toString(), VideoFeed::class.java)
                    StorageUtil.getInstance(mContext).saveVideoSections(videoFeed)
                    requestsMade[SplashActivity.SplashApiRequest.STREAM_AMG_VIDEOS] = true
                    loadingComplete()
                },
                { error ->
                    logError(error, url)
                    requestsMade[SplashActivity.SplashApiRequest.STREAM_AMG_VIDEOS] = true
                    handleErrors()
                })
            mJsonRequest.retryPolicy = DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            OkHttpAdapter.enqueueRequest(mJsonRequest)
        } else {
            requestsMade[SplashActivity.SplashApiRequest.STREAM_AMG_VIDEOS] = true
            loadingComplete()
        }
    }

    /**
     * There is no empty-URL check, so GcApiUrls.NEWS_CATEGORIES_URL is always requested.
     */
    internal fun getNewsCategories() {
        val mBuilder = Uri.Builder()
        mBuilder.encodedPath(GcApiUrls.NEWS_CATEGORIES_URL)
        val url = mBuilder.build().toString()
        Log.d(TAG, url)

        val startTime = System.nanoTime()
        val mJsonRequest = JsonObjectRequest(Request.Method.GET, url, null,
            { response ->
                timeLogger("News Categories", startTime)
                Log.d(TAG, response.toString())
                try {
                    val body = response.getString("body")
                    // A parse failure is logged, no categories are saved, and the request still
                    // counts as done.
                    val categories: List<NewsCategory> = gson.fromJson(body, newsCategoriesTypeToken)
                    StorageUtil.getInstance(mContext).saveNewsCategories(categories)
                } catch (e: JsonSyntaxException) {
                    logError(e, url, response)
                } catch (e: JSONException) {
                    logError(e, url, response)
                }
                requestsMade[SplashActivity.SplashApiRequest.NEWS_CATEGORIES] = true
                loadingComplete()
            },
            { error ->
                logError(error, url)
                requestsMade[SplashActivity.SplashApiRequest.NEWS_CATEGORIES] = true
                handleErrors()
            })
        // 20000 is twice the value the other requests pass.
        mJsonRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        OkHttpAdapter.enqueueRequest(mJsonRequest)
    }

    internal fun getNewsList() {
        // A non-empty news list already in storage skips the network call entirely.
        if (StorageUtil.getInstance(mContext).newsList.isNotEmpty()) {
            Log.d(TAG, "getNewsList: 4")
            requestsMade[SplashActivity.SplashApiRequest.NEWS_LIST] = true
            loadingComplete()
        } else {
            Log.d(TAG, "getNewsList: 1")
            val mBuilder = Uri.Builder()
            // The builder appends query parameters after the encoded path: a base of /news gives
            // /news?pageNumber=0&pageSize=10&featured=false, the first page of ten non-featured
            // items.
            mBuilder.encodedPath(GcApiUrls.NEWS_LIST_URL)
            mBuilder.appendQueryParameter("pageNumber", "0")
            mBuilder.appendQueryParameter("pageSize", "10")
            mBuilder.appendQueryParameter("featured", "false")
            val url = mBuilder.build().toString()
            Log.d(TAG, url)

            val startTime = System.nanoTime()
            val mJsonRequest = JsonObjectRequest(Request.Method.GET, url, null,
                { response ->
                    timeLogger("News List", startTime)
                    Log.d(TAG, "getNewsList: 2")
                    Log.d(TAG, response.toString())
                    try {
                        val body = response.getString("body")
                        val items: List<News> = gson.fromJson(body, newsListTypeToken)
                        StorageUtil.getInstance(mContext).saveNewsList(items)
                    } catch (e: JsonSyntaxException) {
                        logError(e, url, response)
                    } catch (e: JSONException) {
                        logError(e, url, response)
                    }
                        requestsMade[SplashActivity.SplashApiRequest.NEWS_LIST] = true
                        loadingComplete()
                },
                { error ->
                    Log.d(TAG, "getNewsList: 3")
                    // A failed request still calls loadingComplete rather than handleErrors, so a
                    // news list that can't be fetched does not take the error path.
                    logError(error, url)
                    requestsMade[SplashActivity.SplashApiRequest.NEWS_LIST] = true
                    loadingComplete()
                })
            mJsonRequest.retryPolicy = DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            OkHttpAdapter.enqueueRequest(mJsonRequest)
        }
    }

    /**
     * Requests featured news through a NewsViewModel and saves whatever its news LiveData emits.
     */
    internal fun getFeaturedNewsList() {
        NewsViewModel().apply {
            // The count comes from the featured_news_count integer resource; the filter and sort
            // strings are passed through as written.
            getNewsList(
                "1",
                mContext.resources.getInteger(R.integer.featured_news_count).toString(),
                "(featured:1)",
                "featuredOrder:asc,publishedDateTime:desc"
            )
            // The observer is attached after the load starts. LiveData hands a newly attached
            // observer the latest value once owner is active, so a result set before this line is
            // not lost. Each emission saves, marks FEATURED_NEWS_LIST done and calls
            // loadingComplete.
            news.observe(owner) { items: List<News> ->
                StorageUtil.getInstance(mContext).saveFeaturedNewsList(items)
                requestsMade[SplashActivity.SplashApiRequest.FEATURED_NEWS_LIST] = true
                loadingComplete()
            }
        }
    }

    /**
     * Called from getTeamsDataV2 after the team list is saved.
     */
    internal fun getFixturesData() {
        Log.d(TAG, "getFixturesData: ")
        // A non-empty stored fixture list skips the request. Otherwise fixtures are fetched for
        // teamList[0], the same team used for the first squad.
        val fixtureList: List<Fixture>? = StorageUtil.getInstance(mContext).fixtureList
        if (fixtureList.isNullOrEmpty()) {
            val teamList: List<Team> = StorageUtil.getInstance(mContext).savedTeamsListDataV2 ?: listOf()
            if (teamList.isNotEmpty()) {
                val teamId = teamList[0].id
                val fixturesModelResponse = FixturesViewModel(application, teamId)
                val startTime = System.nanoTime()
                // getFixtures(null) starts the load; the result arrives through
                // getFixturesResponse below.
                fixturesModelResponse.getFixtures(null)
                fixturesModelResponse.getFixturesResponse().observe(owner) { response ->
                    Log.d(TAG, "getFixturesData: fixturesResponse")
                    // A null response saves nothing but still marks FIXTURE_DATA done.
                    response?.let {
                        timeLogger("Fixtures", startTime)
                        StorageUtil.getInstance(mContext).saveFixtureList(it.body)
                    }
                    requestsMade[SplashActivity.SplashApiRequest.FIXTURE_DATA] = true
                    loadingComplete()
                }
            } else {
                requestsMade[SplashActivity.SplashApiRequest.FIXTURE_DATA] = true
                loadingComplete()
            }
        } else {
            Log.d(TAG, "getFixturesData: not null")
            requestsMade[SplashActivity.SplashApiRequest.FIXTURE_DATA] = true
            loadingComplete()
        }
    }

    /**
     * Fetches the featured match, or stores the season-ended flags when the response reports the
     * season as over.
     */
    internal fun getFeaturedMatch() {
        val mBuilder = Uri.Builder()
        mBuilder.encodedPath(GcApiUrls.FEATURED_MATCH_URL)
        val url = mBuilder.build().toString()
        Log.d(TAG, url)

        val startTime = System.nanoTime()
        val mJsonRequest = JsonObjectRequest(Request.Method.GET, url, null,
            { response ->
                timeLogger("Featured Match", startTime)
                try {
                    Log.d(TAG, response.toString())
                    // A missing seasonEnded key counts as false.
                    val seasonEnded = response.optBoolean("seasonEnded", false)
                    if (!seasonEnded) {
                        // A missing body key gives null, and nothing is saved, not even the
                        // seasonEnded flag, so the stored values stay as they were.
                        val body = response.optString("body", null)
                        body?.let {
                            val featuredMatch: Fixture = gson.fromJson(response.getString("body"), Fixture::class.java)
                            StorageUtil.getInstance(mContext).saveFeaturedMatch(featuredMatch)
                            StorageUtil.getInstance(mContext).saveSeasonEnded(false)
                        }
                    } else {
                        // Example: {"seasonEnded":true} with no showSeasonSummary key stores
                        // seasonEnded true and showSeasonSummary true, and removes any stored
                        // featured match.
                        val showSeasonSummary = response.optBoolean("showSeasonSummary", true)
                        StorageUtil.getInstance(mContext).saveSeasonEnded(true)
                        StorageUtil.getInstance(mContext).saveShowSeasonSummary(showSeasonSummary)
                        StorageUtil.getInstance(mContext).removeFeaturedMatch()
                    }
                } catch (e: JsonSyntaxException) {
                    logError(e, url, response)
                } catch (e: JSONException) {
                    logError(e, url, response)
                }
                requestsMade[SplashActivity.SplashApiRequest.FEATURED_MATCH] = true
                Log.d(TAG, "requestsMade[FEATURED_MATCH]: ${requestsMade[SplashActivity.SplashApiRequest.FEATURED_MATCH]}")
                loadingComplete()
            },
            { error ->
                logError(error, url)
                requestsMade[SplashActivity.SplashApiRequest.FEATURED_MATCH] = true
                handleErrors()
            })
        mJsonRequest.retryPolicy = DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        OkHttpAdapter.enqueueRequest(mJsonRequest)
    }

    /**
     * Fetches the rewards page layout when the rewards_api string resource is non-empty; the
     * resource is read a second time for the path.
     */
    internal fun getRewardsPage() {
        val rewardsApiUrl = mContext.getString(R.string.rewards_api)
        if (rewardsApiUrl.isNotEmpty()) {
            val mBuilder = Uri.Builder()
            mBuilder.encodedPath(mContext.getString(R.string.rewards_api))
            val url = mBuilder.build().toString()
            Log.d(TAG, url)

            val startTime = System.nanoTime()
            val mJsonRequest = JsonObjectRequest(Request.Method.GET, url, null,
                { response ->
                    timeLogger("Rewards", startTime)
                    Log.d(TAG, response.toString())
                    try {
                        // Only the attributes of the first element of the data array are used. A
                        // missing data key, an empty array, or a first element without attributes
                        // throws JSONException; it is logged, and the entry is still marked done.
                        val data = response.getJSONArray("data")
                        data?.let {
                            val attributes = it
                                .getJSONObject(0).getJSONObject("attributes")
                            val rewardsScreen: RewardsScreen? = gson.fromJson(attributes.toString(), RewardsScreen::class.java)
                            rewardsScreen?.let {
                                StorageUtil.getInstance(mContext).saveRewardsScreen(it)
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                        logError(e, url, response)
                    } catch (e: JSONException) {
                        logError(e, url, response)
                    }
                    requestsMade[SplashActivity.SplashApiRequest.REWARDS_PAGE] = true
                    loadingComplete()
                },
                { error ->
                    logError(error, url)
                    requestsMade[SplashActivity.SplashApiRequest.REWARDS_PAGE] = true
                    handleErrors()
                })
            mJsonRequest.retryPolicy = DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            OkHttpAdapter.enqueueRequest(mJsonRequest)
        } else {
            requestsMade[SplashActivity.SplashApiRequest.REWARDS_PAGE] = true
            loadingComplete()
        }
    }

    /**
     * Loads the HOME_1 advert through an AdvertsViewModel held in storeOwner's store, so a later
     * call with the same store gets the same view model and the factory only matters the first
     * time. With a null storeOwner nothing runs. The observer saves the advert and marks
     * ADVERT_HOME done, but never calls loadingComplete.
     */
    internal fun getHomeAdvert() {
        storeOwner?.also {
            ViewModelProvider(storeOwner, AdvertsViewModel.Factory(AdvertSlots.HOME_1))
                .get(AdvertsViewModel::class.java)
                .getAdvertsData()
                .observe(owner) { response: AdvertResponse? ->
                    response?.attributes?.advert?.let { advert ->
                        StorageUtil.getInstance(mContext).saveAdvert(AdvertSlots.HOME_1, advert)
                    }
                    requestsMade[SplashActivity.SplashApiRequest.ADVERT_HOME] = true
                }
        }
    }

    /**
     * These properties are declared after the methods but are set while the object is constructed,
     * before any outside caller can reach a method. An anonymous TypeToken subclass keeps the full
     * generic list type, which a plain class literal would lose.
     */
    private val promoOverlaysTypeToken: java.lang.reflect.Type = object : TypeToken<List<PromoMessage?>?>() {}.type

    private val newsCategoriesTypeToken: java.lang.reflect.Type = object : TypeToken<List<NewsCategory?>?>() {}.type

    private val newsListTypeToken: java.lang.reflect.Type = object : TypeToken<List<News?>?>() {}.type
}
