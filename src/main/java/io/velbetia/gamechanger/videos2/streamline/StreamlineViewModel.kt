/*
 * Loads streamline config, memberships, ad slots, schedule, feed, search results, playlists,
 * entitlements and playback sessions from two repositories, and publishes each result into a
 * LiveData field inherited from the base view model. Construction starts initialise, whose Job is
 * kept so that loadContentFeed can wait for the config before reading its feed ID. Each loader
 * runs in viewModelScope and sets its LiveData when the repository call returns. doSessionCheck
 * builds a JSON request, may first swap a live stream for its fetched stream data, and then
 * publishes either the session or the error. Ad slots are saved as JSON in shared preferences
 * during initialise and read back through getAdSlots.
 */
package io.velbetia.gamechanger.videos2.streamline

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.GamechangerApplication.Companion.appContext
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.data.repository.StreamlineRepository
import io.velbetia.gamechanger.videos2.data.repository.Videos2Repository
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.videos2.models.Videos2Session
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.StreamlineVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2SearchResponse
import io.velbetia.gamechanger.videos2.models.Videos2VideoResponse
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineAd
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineSessionCheckResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class StreamlineViewModel (
    private val videos2Repository: Videos2Repository,
    private val repository: StreamlineRepository
) : Videos2ViewModel() {

    private val TAG = this::class.simpleName

    final override val scheduleEvents = MutableLiveData<List<Videos2Data>>()
    override val session = MutableLiveData<Videos2Data>()
    override val sessionError = MutableLiveData<JSONObject>()

    private val STREAMLINE_PREFS = "STREAMLINE_PREFS"
    private val STREAMLINE_AD_SLOTS = "STREAMLINE_AD_SLOTS"

    /** The running (or last) initialise: the feed waits for its config. */
    private lateinit var initialising: Job

    init {
        // Runs on construction, so initialising is assigned before any loadContentFeed call.
        // Because initialise is final, no subclass override can run here before that subclass's
        // own fields exist.
        initialise()
    }

    final override fun initialise() {

        Log.d(TAG, "initialise: ")
        // Each call replaces the stored Job, so loadContentFeed joins whichever initialise job is
        // current when it starts.
        initialising = viewModelScope.launch {
            Log.d(TAG, "initialise: ")
            val config = repository.getConfig()
            Log.d(TAG, "initialise: $config")
            val videos2Category = Videos2Manager.getInstance(appContext).videosProvider.mapCategoriesToFilter(videos2Repository.getCategories())
            // The comparison with false skips the insert when the config or its videoFilters list
            // is null. Otherwise the category filter goes first, and only when it is not already
            // present.
            if (config?.videoFilters?.contains(videos2Category) == false) {
                config.videoFilters?.add(0, videos2Category)
            }

            // Memberships are published and saved to the provider before the config is published.
            memberships.value = videos2Repository.getMemberships()

            memberships.value?.let {
                Videos2Manager.getInstance(appContext).videosProvider.saveVideosMemberships(it)
            }

            // The config is published only after the category filter has been inserted, so
            // observers see the full list.
            this@StreamlineViewModel.config.value = config

            if (config != null) {
                Videos2Manager.getInstance(appContext).videosProvider.saveConfig(config)
            }

            // Adverts are fetched only when the resource flag is on. A null result is still
            // serialised and stored.
            if (appContext.resources.getBoolean(R.bool.streamline_ads_enabled)) {
                val adSlots = repository.getAdverts()

                saveAdSlots(appContext, adSlots)

            }
        }
    }

    override fun loadContentFeed() {
        viewModelScope.launch {
            // join suspends until the initialise job completes, fails or is cancelled. Because of
            // this, the config check below sees whatever initialise managed to publish.
            initialising.join()
            // Does nothing unless initialise has published a config with a feed ID.
            config.value?.appFeedID?.let {
                contentFeed.value = videos2Repository.getContentFeed(it)
            }
        }
    }

    override fun loadSchedule() {
        viewModelScope.launch {
            // A null response or null data becomes an empty list, so observers always receive a
            // list.
            val schedule = repository.getSchedule()?.data?.map {
                StreamlineLiveVideos2Data(it)
            } ?: emptyList()
            scheduleEvents.value = schedule
        }
    }

    override fun doSessionCheck(videoData: Videos2Data) {
        viewModelScope.launch {
            // This is a var because a live stream may be replaced by its fetched stream data
            // below, and that replacement is what gets the session.
            var data = videoData
            val jsonData = JsonObject()
            val attributes = JsonObject()

            Log.d(TAG, "doSessionCheck 1: ${data.assetMediaType}")
            // userID is included only when the auth method has one.
            LoginManager.getAuthMethod(appContext).userID?.let {
                attributes.addProperty("userID", it)
            }
            attributes.addProperty("videoID", data.id)
            attributes.addProperty("mediaType", data.mediaType)

            // For a live stream, dvrMode is always added. The first fetched stream item replaces
            // data only when it has an activeAssetPlaybackId. Otherwise the caller's data is kept.
            if (data.assetMediaType == "video" && data.mediaType == "live-stream") {

                attributes.addProperty("dvrMode", "true")
                val stream = data.id?.let { repository.getStream(it) }?.data
                stream?.firstOrNull()?.let {
                    val liveStream = StreamlineLiveVideos2Data(it)
                    liveStream.streamlineVideoData.attributes?.assetMediaType = data.assetMediaType
                    liveStream.streamlineVideoData.attributes?.assetData?.activeAssetPlaybackId?.let {
                        data = liveStream
                    }
                }
            }

            // The resulting body has the shape {"data": {"attributes": {...}, "type":
            // "streamline-session-check"}}.
            jsonData.add("attributes", attributes)
            jsonData.addProperty("type", "streamline-session-check")
            val requestBody = JsonObject()
            requestBody.add("data", jsonData)
            Log.d(TAG, "doSessionCheck: $requestBody")

            when (val request = repository.getSessionCheck(requestBody)) {
                is Resource.Success -> {
                    val response = request.data as StreamlineSessionCheckResponse?
                    val token = response?.data?.attributes?.token
                    Log.d(TAG, "doSessionCheck token received: ${token != null}")
                    val session = response?.data?.attributes?.session
                    Log.d(TAG, "doSessionCheck session received: ${session != null}")
                    // A missing token or session becomes the string "null" through toString. The
                    // session is attached to data, which may be the swapped live stream, and that
                    // object is published.
                    data.session = Videos2Session(token.toString(), session.toString())
                    this@StreamlineViewModel.session.value = data
                }
                is Resource.Error -> {
                    // A Loading result publishes nothing.
                    sessionError.value = request.errorData as JSONObject
                }
                is Resource.Loading -> {
                }
            }
        }
    }


    override fun getUserEntitlements_2() {
        viewModelScope.launch {
            // Without a signed-in user ID nothing is fetched or published.
            val user = LoginManager.getAuthMethod(appContext).userID ?: return@launch

            val entitlement = repository.getUserEntitlements(user)
            // The provider receives the entitlements, or null, before observers are notified.
            Videos2Manager.getInstance(appContext).videosProvider.applyUserEntitlements(entitlement?.data?.attributes)

            userEntitlements.value = entitlement?.data?.attributes
        }
    }

    override fun getVideoById(videoId: String) {
        viewModelScope.launch {
            // A null video publishes nothing. The response carries the requested ID, not an ID
            // read from the result.
            val videoData = repository.getVideoById(videoId)
            videoData?.let {
                val video = StreamlineVideos2Data(it)
                Log.d(TAG, "getVideoById: ${Gson().toJson(video)}")
                singleVideo.value =  Videos2VideoResponse(videoId, video)
            }
        }
    }


    /**
     * tag is passed through unchanged into the response so callers can match results to their
     * request. A missing total count is reported as 0.
     */
    override fun videoSearch(tag: String?, searchTerm: String?, searchFields: Array<String>?, filters: Map<String, Videos2Filter>?, pageIndex: Int, pageSize: Int) {
        viewModelScope.launch {
            val query = buildSearchQuery(searchTerm, filters, searchFields)
            Log.d(TAG, "search: $query")
            val searchData = repository.getVideoSearch(query, pageIndex, pageSize)
            val searchResults: List<Videos2Data> = searchData?.data?.map {
                StreamlineVideos2Data(it)
            } ?: emptyList()

            this@StreamlineViewModel.searchResults.value =
                Videos2SearchResponse(tag,
                    searchResults,
                    searchData?.meta?.totalCount?: 0)
        }
    }

    /**
     * Example: filter handler "team:" with teamID 5, filter handler "duration:" with min 10 and
     * max 20, term "goal", fields title and desc. These yield "((team:5) AND (duration:>=10) AND
     * (duration:<=20) AND (title:goal OR desc:goal) AND (_exists_:publicationData.startAt))".
     */
    private fun buildSearchQuery(
        searchTerm: String?,
        filters: Map<String, Videos2Filter>?,
        searchFields: Array<String>?
    ) : String {
        val query = StringBuilder()

        val searchPrefix = " AND "

        // Filters without a selectedItem add no clause.
        filters?.values?.filterNotNull()?.forEach { filter ->
            val item = filter.selectedItem
            item?.let {
                // The first clause opens the outer parenthesis, and every later clause is joined
                // with AND.
                query.append(if (query.isEmpty()) "(" else searchPrefix)

                // Range filters such as video duration use min/max bounds instead of a single value
                val min = item.videoDurationMin
                val max = item.videoDurationMax
                if ( min == null && max == null) {

                    // teamID is written unquoted, while name is quoted so multi-word names stay
                    // one value.
                    if (item.teamID != null) {
                        query.append("(${filter.searchHandler}${item.teamID})")
                    } else {
                        query.append("(${filter.searchHandler}\"${item.name}\")")
                    }

                } else {
                    if (min != null) {
                        query.append("(${filter.searchHandler}>=$min)")
                    }
                    if (min != null && max != null) {
                        query.append(" AND ")
                    }
                    if (max != null) {
                        query.append("(${filter.searchHandler}<=$max)")
                    }
                }
            }
        }

        // The literal text "null" is treated the same as no search term.
        if (!searchTerm.isNullOrEmpty() && searchTerm != "null") {
            query.append(if (query.isEmpty()) "(" else searchPrefix)

            if (!searchFields.isNullOrEmpty()) {
                query.append("(")
                // Null field names are dropped, and each remaining field is matched against the
                // term, joined with OR.
                query.append(searchFields.filterNotNull().let {
                    it.joinToString(separator = " OR ") {
                        "$it:$searchTerm"
                    }
                })
                query.append(")")
            } else {
                query.append("($searchTerm)")
            }
        }
        // This clause closes the outer parenthesis opened by the first clause, and it is only
        // added when that parenthesis exists.
        if (query.isNotEmpty()) {
            query.append(" AND (_exists_:publicationData.startAt))")
        }

        val queryString = query.toString()
        // With no usable filters and no term, the query only requires a publication start time.
        if (queryString.isEmpty()) {
            return "_exists_:publicationData.startAt"
        }
        return queryString
    }

    override fun getPlaylists() {
        viewModelScope.launch {
            playlistList.value = repository.getPlaylists()
        }
    }

    override fun getPlaylistVideos(playlistId: String) {
        viewModelScope.launch {
            playlistData.value = repository.getPlaylistVideos(playlistId)
        }
    }

    fun getAdSlots(context: Context) : List<StreamlineAd>? {
        // Mode 0 is private mode, and saveAdSlots uses the same file and key.
        val prefs = context.getSharedPreferences(STREAMLINE_PREFS, 0)

        // If nothing has been saved yet, the result is null rather than an empty list.
        val data = prefs.getString(STREAMLINE_AD_SLOTS, null)
        return if (data != null) {
            // A TypeToken is needed because the element type of a generic List is erased at
            // runtime.
            val streamlineAds: List<StreamlineAd> = Gson().fromJson(data, object : TypeToken<List<StreamlineAd>>() {}.type)
            streamlineAds
        } else {
            null
        }
    }

    fun saveAdSlots(context: Context, adSlots: List<StreamlineAd>?) {
        val json = Gson()
        val prefs = context.getSharedPreferences(STREAMLINE_PREFS, 0)
        val editor = prefs.edit()

        editor.putString(STREAMLINE_AD_SLOTS, json.toJson(adSlots))
        // apply writes asynchronously, so an immediate getAdSlots on the same prefs object sees
        // the new value in memory before the write reaches disk.
        editor.apply()
    }
}
