package io.velbetia.gamechanger.crm.everton

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.net.toUri
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.helpers.DeeplinkManager

/*

    ##  Handle external Braze messages.  ##

    This class is used as the deeplink handler for Braze links.

    Implements the following methods:

     - The default action for opening a website:
      Instead of the default action, links outside the app's deeplink scheme are launched in a
      Chrome Tab.

    - Handles launching our main activity upon a URL click by using an intent back to the main
      activity and storing the target and path as extras so that the target screen opens
      when the main activity opens

*/

class CustomDeepLinkHandler : IBrazeDeeplinkHandler {


    // ------ Companion Object ------


    companion object {
        const val DEEP_LINK_TARGET = "deeplink_target"
        const val PATH = "path"
    }


    // ------ Overriding Braze Library Methods ------


    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
        newsfeedAction.execute(context)
    }

    /*
        Handles Braze URLs by directing them to local links where appropriate, and overriding the
        default link action of launching in a WebView, in favour of a Chrome Tab.

        News article and match centre links are opened directly; other local links go through
        MainActivity, with the target and path stored as extras.
    */
    override fun gotoUri(context: Context, uriAction: UriAction) {
        Log.d("BRAZE_LINK", "gotoUri: ${uriAction.uri}")

        val message = uriAction.uri.toString()

        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK is required because the context may not be an Activity. CLEAR_TOP brings an
        // existing MainActivity to the front instead of stacking another one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP


        fun handleLocalLink() {
            when {
                // Matching is a substring test anywhere in the URI. A link containing both markers
                // takes the news article branch, because that branch is checked first.
                message.contains(context.resources.getString(R.string.news_article)) -> {
                    intent.data = message.toUri()
                    DeeplinkManager.deepLinkToNewsArticle(
                        null,
                        context,
                        message.toUri().path
                    )
                }
                message.contains(context.resources.getString(R.string.match_centre)) -> {
                    intent.data = message.toUri()
                    val data = intent.data
                    if (data != null) {
                        DeeplinkManager.deepLinkToMatchCentre(
                            null,
                            context,
                            data.getQueryParameter("matchID"),
                            data.getQueryParameter("seasonID"),
                            data.getQueryParameter("teamID")
                        )
                    }
                }
                else -> {
                    val uri = message.toUri()
                    // Without a host, the first path segment is the target and the second the path
                    val target = if (uri.host != null) {
                        uri.host!!
                    } else if (uri.pathSegments.isNotEmpty()) {
                        uri.pathSegments[0]
                    } else {
                        ""
                    }
                    // With a host, the path is the first path segment only. For example,
                    // <scheme>://fixtures/123 gives target "fixtures" and path "123", and later
                    // segments are dropped.
                    val path = if (uri.host != null) {
                        uri.pathSegments.firstOrNull()
                    } else if (uri.pathSegments.size > 1) {
                        uri.pathSegments[1]
                    } else {
                        null
                    }
                    // MainActivity is still started when the target is empty and the path is null.
                    intent.putExtra(DEEP_LINK_TARGET, target)
                    intent.putExtra(PATH, path)
                    context.startActivity(intent)
                }
            }
        }


        when {
            // This is a plain prefix test on the scheme string. Every other link, including http
            // and https, opens in a Chrome Tab instead of a WebView.
            message.startsWith(context.getString(R.string.deeplink_scheme)) -> {
                handleLocalLink()
            }
            else -> {
                ChromeTabLauncher.launchChromeTab(context, uriAction.uri)
            }
        }
    }

    override fun createUriActionFromUri(uri: Uri, extras: Bundle?, openInWebView: Boolean, channel: Channel): UriAction {
        return UriAction(uri, extras, openInWebView, channel)
    }

    override fun createUriActionFromUrlString(url: String, extras: Bundle?, openInWebView: Boolean, channel: Channel): UriAction {
        return UriAction(Uri.parse(url), extras, openInWebView, channel)
    }

    override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int {
        // These are the same flags as the local-link intent, returned for every purpose.
        return (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
