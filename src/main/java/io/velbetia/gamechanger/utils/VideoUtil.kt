package io.velbetia.gamechanger.utils

import android.content.Context

import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData

/**
 * Access rules for club videos by their user profile.
 */
object VideoUtil {

    /**
     * Whether the current user may play the video: "Freemium" needs a login, "Paid" a login and a
     * paid membership; any other or no profile is open to all, as in the player's overlays.
     */
    @JvmStatic
    fun checkVideoEntitlements(context: Context, video: BrivoLixVideoData?): Boolean {
        val authMethod = LoginManager.getAuthMethod(context)
        return when (video?.metaData?.userprofile) {
            "Freemium" -> authMethod.isUserLoggedIn
            "Paid" -> authMethod.isUserLoggedIn && authMethod.isPaidMember()
            else -> true
        }
    }
}
