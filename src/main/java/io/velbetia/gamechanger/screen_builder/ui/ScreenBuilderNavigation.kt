/*
 * Turns a link string into navigation. A link with scheme app whose host matches a Route screen
 * name opens that route's destination through MainActivity's navigation handler, with the trimmed
 * path in a bundle. Any other link is handed to ChromeTabLauncher. Route also builds app links
 * from a route and a path.
 */
package io.velbetia.gamechanger.screen_builder.ui

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.helpers.ChromeTabLauncher

object ScreenBuilderNavigation {

    val TAG = this::class.simpleName

    /**
     * Bundle key under which the destination receives the link's path.
     */
    const val NAVIGATION_PATH_KEY = "NAVIGATION_PATH"

    fun route(activity: FragmentActivity?, link: String) {
        Log.d(TAG, "navigate: $link")

        val uri = Uri.parse(link)
        if (isAppRoute(uri)) {
            Log.d(TAG, "route: 1")
            val route = Route.fromScreenName(uri.host)
            if (route != null) {
                Log.d(TAG, "route: 1-2")
                val data = Bundle()
                uri.path?.let {
                    Log.d(TAG, "route: 1-2-3")
                    data.putString(NAVIGATION_PATH_KEY, it.trim('/'))
                    data.putBoolean("SHOW_HEADER", true)
                    data.putBoolean("SHOW_BACK_BUTTON", false)
                }

                (activity as? MainActivity)?.navigationHandler
                    ?.navigateToFragment(route.navigationID, data)

            }
        } else {
            Log.d(TAG, "route: 2")
            // A null activity drops non-app links silently.
            if (activity != null) {
                ChromeTabLauncher.launchChromeTab(activity, uri)
            }
        }
    }

    fun isAppRoute(uri: Uri): Boolean = uri.scheme.equals("app", false) && Route.fromScreenName(uri.host) != null


    /**
     * playerprofile and player-profile share one destination id. fromScreenName returns the first
     * entry that matches, in declaration order.
     */
    enum class Route(val screenName: String, val navigationID: Int) {

        NEWS("news", R.id.navigation_news_tv),
        VIDEO("video", R.id.navigation_videos_2),
        SQUAD("squad", R.id.navigation_squad),
        MATCHES("matches", R.id.navigation_matches),
        ACCOUNT("account", R.id.navigation_account),
        SHOP("shop", R.id.navigation_shop),
        TICKETS("tickets", R.id.navigation_tickets),

        PAGE("page", R.id.navigation_screen_builder),
        PLAYER_PROFILE("playerprofile", R.id.navigation_squad_activity),
        PLAYER_PROFILE_STORYTELLER("player-profile", R.id.navigation_squad_activity),

        MY_MATCHDAY("my-matchday", R.id.navigation_my_matchday),
        GAMES("games", R.id.navigation_games),


        SOCIAL("social", R.id.navigation_social_links),
        RANKINGS("rankings", R.id.navigation_rankings),
        NOTIFICATIONS("notifications", R.id.navigation_notifications),

        PLAYER_PROFILE_PDC("pdc_playerprofile", R.id.navigation_player_profile_pdc),

        PARTICIPANTS("participants", R.id.navigation_player_listings)

        ;

        companion object {
            fun fromScreenName(screenName: String?) = Route.entries.firstOrNull { it.screenName.equals(screenName, ignoreCase = true) }
            fun screenRoute(route: Route, path: String? = null): String = "app://${route.screenName}/${if (path != null) path else ""}"
        }
    }
}
