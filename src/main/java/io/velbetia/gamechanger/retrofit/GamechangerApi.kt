/*
 * Declares the club API's endpoints for Retrofit, which builds the implementation in
 * RetrofitApiManager. Each method returns an unstarted Call that the caller must enqueue or
 * execute. Paths in the annotations are resolved against the base URL, while a @Url argument is
 * used as the whole address in its place. Replies are parsed by Gson into the declared types. A
 * nullable query argument passed as null is left out of the URL, so the server sees it as absent.
 */
package io.velbetia.gamechanger.retrofit

import com.google.gson.JsonObject
import io.velbetia.gamechanger.apis.GcApiUrlDefaults
import io.velbetia.gamechanger.models.AttributesWrapper
import io.velbetia.gamechanger.models.BodyWrapper
import io.velbetia.gamechanger.models.ConfigResponse
import io.velbetia.gamechanger.models.DataWrapper
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.TableResponse
import io.velbetia.gamechanger.models.adverts.AdvertResponse
import io.velbetia.gamechanger.models.match_centre.CommentaryFeed
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.FixturesResponse
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.models.user_segments.UserSegmentData
import io.velbetia.gamechanger.screen_builder.data.models.ScreenBuilderResponse
import io.velbetia.gamechanger.videos2.models.Videos2CategoryResponse
import io.velbetia.gamechanger.videos2.models.Videos2ConfigResponse
import io.velbetia.gamechanger.videos2.models.Videos2Content
import io.velbetia.gamechanger.videos2.models.Videos2Membership
import io.velbetia.gamechanger.videos2.streamline.models.AdvertSlotsResponse
import io.velbetia.gamechanger.videos2.streamline.models.PlaylistResponse
import io.velbetia.gamechanger.videos2.streamline.models.PlaylistVideosResponse
import io.velbetia.gamechanger.videos2.streamline.models.StreamLineData
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineContentResponse
import io.velbetia.gamechanger.videos2.streamline.models.StreamlineSessionCheckResponse
import io.velbetia.gamechanger.videos2.streamline.models.UserEntitlementsResponse
import io.velbetia.gamechanger.viewmodels.MatchesResponse
import io.velbetia.gamechanger.viewmodels.NewsViewModel
import io.velbetia.gamechanger.viewmodels.SquadV2ViewModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The club API (GcApiUrls' host), as RetrofitApiManager.gamechangerApi. Methods taking a url are
 * given a full URL from GcApiUrls with its placeholders filled in.
 */
interface GamechangerApi {

    /**
     * Fixed path joined to GcApiUrls.BASE_URL; the config comes back nested in two wrappers, which
     * the caller unwraps.
     */
    @GET("api/v2/config")
    fun getConfigV2(): Call<DataWrapper<AttributesWrapper<ConfigResponse>>>

    /**
     * The path comes from a constant in GcApiUrlDefaults rather than from GcApiUrls, so it doesn't
     * follow any change to the filled-in URLs.
     */
    @GET(GcApiUrlDefaults.TEAM_FILTERS_PATH)
    fun getFilters(): Call<DataWrapper<List<Team>>>

    /**
     * url is the SQUAD_V2 template with {teamID} already replaced by
     * PathParameterEndpointConverter; grouped goes out as grouped=true or grouped=false.
     */
    @GET
    fun getSquadV2(@Url url: String, @Query("grouped") grouped: Boolean): Call<SquadV2ViewModel.SquadsResponse>

    /**
     * teamID is non-null, so it is always part of the query.
     */
    @GET
    fun getSquad(@Url url: String, @Query("teamID") teamID: String): Call<BodyWrapper<List<Player>>>

    /**
     * Both IDs are required and sent as query values on the given url.
     */
    @GET
    fun getPlayer(
        @Url url: String,
        @Query("playerID") playerID: String,
        @Query("teamID") teamID: String
    ): Call<Player>

    /**
     * fullPath is sent as an encoded query value, not as part of the request path.
     */
    @GET("api/screens")
    fun getScreenByPath(@Query("fullPath") fullPath: String): Call<ScreenBuilderResponse>

    @GET
    fun getUserSegment(@Url url: String): Call<UserSegmentData>

    /**
     * sort may be null and is then dropped; page and pageSize are always sent.
     */
    @GET("api/news/search")
    fun newsSearch(
        @Query("q") searchFilter: String,
        @Query("sort") sort: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Call<DataWrapper<List<NewsViewModel.NewsListResponseItem>>>

    /**
     * This overload needs matchID and seasonID, and takes its address from the caller; only teamID
     * may be dropped.
     */
    @GET
    fun getFixture(
        @Url url: String,
        @Query("matchID") matchID: String,
        @Query("seasonID") seasonID: String,
        @Query("teamID") teamID: String?
    ): Call<SingleFixtureResponse>

    /**
     * Uses the default single-fixture path, and every argument may be null. With all three null,
     * the bare path is requested.
     */
    @GET(GcApiUrlDefaults.FIXTURE_SINGLE_PATH)
    fun getFixture(
        @Query("matchID") matchID: String?,
        @Query("seasonID") seasonID: String?,
        @Query("teamID") teamID: String?
    ): Call<SingleFixtureResponse>

    /**
     * clientMatches and pageSize are always sent; a null teamID or seasonID is left out.
     */
    @GET
    fun getFixtures(
        @Url url: String,
        @Query("clientMatches") clientMatches: Boolean,
        @Query("teamID") teamID: String?,
        @Query("seasonID") seasonID: String?,
        @Query("pageSize") pageSize: Int
    ): Call<FixturesResponse>

    /**
     * Only competitionID may be omitted here.
     */
    @GET
    fun getMatches(
        @Url url: String,
        @Query("teamID") teamID: String,
        @Query("seasonID") seasonID: String,
        @Query("competitionID") competitionID: String?
    ): Call<MatchesResponse>

    /**
     * With a null opponentTeamID the request carries no query at all.
     */
    @GET("api/fixtures/previous")
    fun getPrevious(@Query("opponentTeamID") opponentTeamID: String?): Call<FixturesResponse>

    /**
     * seasonID is an Int here, unlike the String seasonIDs above; any null argument is dropped.
     */
    @GET("api/fixtures/results")
    fun getLastResults(
        @Query("teamID") teamID: String?,
        @Query("seasonID") seasonID: Int?,
        @Query("numberOfMatches") numberOfMatches: Int?
    ): Call<BodyWrapper<List<Fixture>>>

    /** A team's matches not yet finished, by kick-off; isLive=true: only those being played. */
    @GET("api/fixtures/upcoming")
    fun getUpcoming(
        @Query("teamID") teamID: String?,
        @Query("seasonID") seasonID: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("isLive") isLive: Boolean?
    ): Call<BodyWrapper<List<Fixture>>>

    /**
     * Of the query values only competitionID may be null.
     */
    @GET
    fun todaysGamesUrl(
        @Url url: String,
        @Query("matchID") matchID: String,
        @Query("competitionID") competitionID: Int?,
        @Query("seasonID") seasonID: Int,
        @Query("teamID") teamID: String
    ): Call<BodyWrapper<List<Fixture>>>

    /**
     * Every argument is required; includeCustom is sent as true or false.
     */
    @GET(GcApiUrlDefaults.MIN_BY_MIN_PATH)
    fun loadCommentary(
        @Query("matchID") matchID: String,
        @Query("seasonID") seasonID: Int,
        @Query("teamID") teamID: String,
        @Query("includeCustom") includeCustom: Boolean
    ): Call<BodyWrapper<CommentaryFeed>>

    /**
     * Either ID may be null and is then left out of the query.
     */
    @GET(GcApiUrlDefaults.LEAGUE_TABLE_PATH)
    fun getLeagueTable(
        @Query("teamID") teamID: String?,
        @Query("competitionID") competitionID: Int?
    ): Call<TableResponse>

    /**
     * slotID is always sent, on the caller's url.
     */
    @GET
    fun getAdSlot(@Url url: String, @Query("slotID") slotID: String): Call<DataWrapper<AdvertResponse>>

    /**
     * The JsonObject is serialized by the Gson converter as the request body. The Unit type means
     * the reply body is not parsed.
     */
    @POST
    fun registerPushToken(@Url url: String, @Body body: JsonObject): Call<Unit>

    @GET("api/streamline/config")
    fun getStreamlineConfig(): Call<Videos2ConfigResponse>

    @GET("api/streamline/schedule")
    fun getSchedule(): Call<StreamLineData>

    /**
     * oldProtocol is always sent, as true or false.
     */
    @GET("api/streamline/calendar-events")
    fun getCalendarEvents(@Query("oldProtocol") oldProtocol: Boolean): Call<StreamLineData>

    /**
     * The body goes to the fixed session-check path, serialized by Gson.
     */
    @POST("api/streamline/session-check")
    fun postSessionCheck(@Body body: JsonObject): Call<StreamlineSessionCheckResponse>

    /**
     * The whole address is supplied by the caller, with no query added.
     */
    @GET
    fun getStream(@Url url: String): Call<StreamLineData>

    /**
     * Like getStream, the only input is a complete url.
     */
    @GET
    fun getUserEntitlements(@Url url: String): Call<UserEntitlementsResponse>

    /**
     * Paging is by startPosition and numberOfResults, and all three values are required.
     */
    @GET("api/streamline/videos")
    fun getVideoSearch(
        @Query("searchString") searchString: String,
        @Query("startPosition") startPosition: Int,
        @Query("numberOfResults") numberOfResults: Int
    ): Call<StreamLineData>

    /**
     * The content id is expected inside url, since no query is added.
     */
    @GET
    fun getVideoById(@Url url: String): Call<StreamlineContentResponse>

    @GET("api/streamline/advert-slots")
    fun getAdvertSlots(): Call<AdvertSlotsResponse>

    @GET("api/streamline/playlists")
    fun getPlaylists(): Call<PlaylistResponse>

    /**
     * Playlist videos are fetched from a complete url the caller builds.
     */
    @GET
    fun getPlaylistVideos(@Url url: String): Call<PlaylistVideosResponse>

    @GET("api/videos/categories")
    fun getVideoCategories(): Call<Videos2CategoryResponse>

    @GET("api/videos/memberships")
    fun getVideoMemberships(): Call<DataWrapper<List<Videos2Membership>>>

    /**
     * feedID replaces {feedID} in the path and is URL-encoded by Retrofit first.
     */
    @GET("api/videos/feeds/{feedID}")
    fun getVideoContentFeed(@Path("feedID") feedID: String): Call<DataWrapper<AttributesWrapper<Videos2Content>>>
}
