package io.velbetia.gamechanger.apis

/**
 * GcApiUrls for Java: the same URLs as static fields.
 */
object GcApiUrlsJvm {
    @JvmField val IMAGE_HANDLER_URL = GcApiUrls.IMAGE_HANDLER_URL
    @JvmField val NEWS_LIST_URL = GcApiUrls.NEWS_LIST_URL
    @JvmField val NEWS_BY_SLUG = GcApiUrls.NEWS_BY_SLUG
    @JvmField val NEWS_CATEGORIES_URL = GcApiUrls.NEWS_CATEGORIES_URL
    @JvmField val YOUTUBE_FEED = GcApiUrls.YOUTUBE_FEED
    @JvmField val TEAM_FILTERS_URL = GcApiUrls.TEAM_FILTERS_URL
    @JvmField val AD_SLOT_URL = GcApiUrls.AD_SLOT_URL
    @JvmField val FIXTURES_LIST_URL = GcApiUrls.FIXTURES_LIST_URL
    @JvmField val FIXTURE_SINGLE_URL = GcApiUrls.FIXTURE_SINGLE_URL
    @JvmField val FEATURED_MATCH_URL = GcApiUrls.FEATURED_MATCH_URL
    @JvmField val TODAYS_GAMES_URL = GcApiUrls.TODAYS_GAMES_URL
    @JvmField val MIN_BY_MIN_URL = GcApiUrls.MIN_BY_MIN_URL
    @JvmField val LEAGUE_TABLE_URL = GcApiUrls.LEAGUE_TABLE_URL
}
