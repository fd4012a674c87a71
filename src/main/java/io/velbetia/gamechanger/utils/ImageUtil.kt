package io.velbetia.gamechanger.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.models.match_centre.Fixture

/**
 * Image addresses built from the app's models.
 */
object ImageUtil {

    /**
     * The crest of the team at teamIndex (0 home, 1 away) of the fixture. A custom crest wins over
     * the standard one, as in the match cards. With useAltCrest the club's own side (the home team
     * of a "Home" fixture, the away team of an "Away" one) shows the app's alternative crest
     * instead. Uri.EMPTY when the team has no crest.
     */
    @JvmStatic
    fun getTeamCrestUri(context: Context, fixture: Fixture, teamIndex: Int, useAltCrest: Boolean): Uri {
        val clubIndex = when (fixture.homeOrAway) {
            "Home" -> 0
            "Away" -> 1
            else -> -1
        }
        if (useAltCrest && teamIndex == clubIndex) {
            return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + R.drawable.club_crest_vector_colour
            )
        }
        val team = fixture.teamData?.getOrNull(teamIndex) ?: return Uri.EMPTY
        return when {
            team.teamCrestCustom != null -> Uri.parse(GcApiUrls.IMAGE_HANDLER_URL + team.teamCrestCustom + ".png")
            team.teamCrest != null -> Uri.parse(GcApiUrls.IMAGE_HANDLER_URL + team.teamCrest)
            else -> Uri.EMPTY
        }
    }
}
