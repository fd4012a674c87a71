package io.velbetia.gamechanger.storyteller

import android.app.Activity
import android.net.Uri

/**
 * maybeHandleDeepLink always returns false, even for null data, so no intent is ever reported as
 * consumed.
 */
object StorytellerDeepLinkHandler {
    /** @return true if the intent was consumed and handled. */
    fun maybeHandleDeepLink(activity: Activity, data: Uri?): Boolean = false
}
