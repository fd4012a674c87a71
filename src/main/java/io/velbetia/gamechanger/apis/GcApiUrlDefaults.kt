package io.velbetia.gamechanger.apis

/**
 * The club API's URLs on one host. Path placeholders in braces ({ssoID}, {assetID}...) are
 * replaced by the callers; the *_PATH constants are the same paths for Retrofit's annotations.
 */
open class GcApiUrlDefaults(host: String) {

    val BASE_URL = "https://$host/"

    val IMAGE_HANDLER_URL = "${BASE_URL}images/"
    val ADVERTISING = "${BASE_URL}advertising/"

    val SPONSORS_API = "${BASE_URL}api/sponsors"
    val PROMO_OVERLAY_API = "${BASE_URL}api/promo-overlays"
    val AD_SLOT_URL = "${BASE_URL}api/ad-slots"
    val PUSH_TOKEN_URL = "${BASE_URL}api/push-tokens"

    val NEWS_LIST_URL = "${BASE_URL}api/news"
    val NEWS_BY_SLUG = "${BASE_URL}api/news/by-slug"
    val NEWS_CATEGORIES_URL = "${BASE_URL}api/news/categories"
    val YOUTUBE_FEED = "${BASE_URL}api/youtube"

    val TEAM_FILTERS_URL = "$BASE_URL$TEAM_FILTERS_PATH"
    val SQUAD_V2 = "${BASE_URL}api/teams/{teamID}/squad"
    val SQUAD_URL = "${BASE_URL}api/squad"
    val PLAYER_GET_SINGLE_URL = "${BASE_URL}api/players/single"
    val USER_SEGMENT = "${BASE_URL}api/users/{ssoID}/segment"

    val FIXTURES_LIST_URL = "${BASE_URL}api/fixtures"
    val FIXTURE_SINGLE_URL = "$BASE_URL$FIXTURE_SINGLE_PATH"
    val FEATURED_MATCH_URL = "${BASE_URL}api/fixtures/featured"
    val MATCHES_URL = "${BASE_URL}api/matches"
    val TODAYS_GAMES_URL = "${BASE_URL}api/fixtures/todays-games"
    val MIN_BY_MIN_URL = "$BASE_URL$MIN_BY_MIN_PATH"
    val LEAGUE_TABLE_URL = "$BASE_URL$LEAGUE_TABLE_PATH"

    val STREAMLINE_STREAM_BY_ID = "${BASE_URL}api/streamline/streams/{assetID}"
    val STREAMLINE_USER_ENTITLEMENTS = "${BASE_URL}api/streamline/users/{userId}/entitlements"
    val STREAMLINE_VIDEO_BY_ID = "${BASE_URL}api/streamline/videos/{videoId}"
    val STREAMLINE_PLAYLIST_BY_ID = "${BASE_URL}api/streamline/playlists/{playlistID}"
    /** Host and path only: the caller puts the wss:// scheme in front. */
    val STREAMLINE_SOCKET = "$host/api/streamline/socket"

    companion object {
        const val TEAM_FILTERS_PATH = "api/teams/filters"
        const val FIXTURE_SINGLE_PATH = "api/fixtures/single"
        const val MIN_BY_MIN_PATH = "api/fixtures/commentary"
        const val LEAGUE_TABLE_PATH = "api/tables"
    }
}
