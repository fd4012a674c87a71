/*
 * Maps fragment names, held as strings, to the ids of navigation destinations, so code that only
 * has a fragment's name can find where to navigate. The single object builds the map once and
 * returns that same read-only map to every caller.
 */
package io.velbetia.gamechanger.constants

import io.velbetia.gamechanger.R

object FragmentMap {

    @JvmStatic
    fun getFragments(): Map<String, Int> = fragments

    /**
     * Keys are unique but ids are not: SquadsTabsFragment and SquadFragment both point to
     * navigation_squad, so inverting this map keeps only one of them. mapOf iterates in this
     * listed order, and get returns null for any name not listed.
     */
    private val fragments = mapOf<String, Int>(
            "LatestFragment" to R.id.navigation_latest,
            "TeamTabsFragment" to R.id.navigation_team_tabs,
            "FortressTicketingMainFragment" to R.id.navigation_in_app_ticketing,
            "NewsTvFragment" to R.id.navigation_news_tv,
            "MatchesFragment" to R.id.navigation_matches,
            "TicketsFragment" to R.id.navigation_tickets,
            "LiveFragment" to R.id.navigation_live,
            "SquadsTabsFragment" to R.id.navigation_squad,
            "AccountFragment" to R.id.navigation_account,
            "ConnectionErrorFragment" to R.id.navigation_connection_error,
            "VideoSectionsFragment" to R.id.navigation_video_sections,
            "AggregatedLatestFragment" to R.id.navigation_aggregated_latest,
            "SocialLinksFragment" to R.id.navigation_social_links,
            "ShopFragment" to R.id.navigation_shop,
            "Videos2MainFragment" to R.id.navigation_videos_2,
            "YoutubeListFragment" to R.id.navigation_youtube,

            //EFC
            "EFC_LatestFragment" to R.id.navigation_efc_latest,
            "EFC_NewsFragment" to R.id.navigation_efc_news,
            "EFC_MatchesFragment" to R.id.navigation_efc_matches,
            "EFC_ExploreFragment" to R.id.navigation_efc_explore,
            "EFC_AccountFragment" to R.id.navigation_efc_account,
            "SquadFragment" to R.id.navigation_squad,
            "EFC_BrazeContentCardsFragment" to R.id.navigation_efc_braze_content_cards,
            "StadiumFinderFragment" to R.id.navigation_stadium_finder,
            "TvFragment" to R.id.navigation_tv,
            "GC2_MenuFragment" to R.id.navigation_more,
            "GamesFragment" to R.id.navigation_games,

            )


}
