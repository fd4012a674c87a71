/*
 * Shows an aggregated feed item's embedded post HTML in a WebView sized to the row. bind turns on
 * JavaScript, DOM storage and cookies, sends link taps to an outside app and tells the listener.
 * Once the row is laid out, it wraps the HTML in a page whose iframe size comes from the width and
 * height attributes read by extractDimen. extractAspectRatio reads sizes from the iframe src query
 * string instead.
 */
package io.velbetia.gamechanger.aggregate_latest_new.view_holders

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.aggregate_latest_new.AggregatedListener
import io.velbetia.gamechanger.databinding.AggregatedFacebookPostBinding
import io.velbetia.gamechanger.models.AttributesWrapper
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes
import io.velbetia.gamechanger.utils.CustomChromeClient

class FacebookViewHolder(
    private val binding: AggregatedFacebookPostBinding,
    private val mCallback: AggregatedListener,
    private val mainActivity: MainActivity
) : AggregatedItemViewHolder(binding.root) {

    override fun bind(item: Any) {
        val wrapper = item as AttributesWrapper<*>
        binding.webView.webChromeClient = CustomChromeClient(mainActivity as Activity)


        binding.webView.webViewClient = WebViewClient()

        binding.webView.settings?.javaScriptEnabled = true
        binding.webView.settings?.domStorageEnabled = true
        binding.webView.settings?.databaseEnabled = true
        binding.webView.settings?.javaScriptCanOpenWindowsAutomatically = true
        CookieManager.getInstance().setAcceptCookie(true)
        binding.webView.webViewClient = object : WebViewClient() {

            // Returning true keeps the WebView from navigating by itself: the URL goes to whatever
            // app handles ACTION_VIEW, and socialLinkOpened fires only if that start succeeds.
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {

                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                try {
                    binding.root.context.startActivity(intent)
                    mCallback.socialLinkOpened()
                } catch (e: ActivityNotFoundException) {
                    Log.w(TAG, "shouldOverrideUrlLoading: no activity for ${request?.url}", e)
                }
                return true
            }


        }

        // Posted to the view's queue so it runs after the pending layout, when binding.root.width
        // holds the measured row width.
        binding.root.post {
            val density = mainActivity.resources.displayMetrics.density
            val viewWidth = binding.root.width
            // Pixels to dp, e.g. 1080 px at density 2.625 gives about 411.4.
            val viewWidthDp = viewWidth / density


            val width = extractDimen(
                (item.attributes as AggregatedFeedItemAttributes?)?.content?.html,
                "width"
            )
            val height = extractDimen(
                (item.attributes as AggregatedFeedItemAttributes?)?.content?.html,
                "height"
            )
            val facebookScript = "<head>" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" />" +
                    (if (width != null && height != null) {
                        // Height over width from the embed, e.g. width 500 and height 280 give
                        // 0.56, so a 411.4 dp row gets a 230.4 tall iframe. Without both values no
                        // style is added and the iframe keeps its own size.
                        val aspectRatio = height / width
                        Log.d(TAG, "bind:aspectRatio $aspectRatio")
                        "<style> iframe {\n" +
                                "                    width: ${viewWidthDp}px !important;\n" +
                                "                    height: ${viewWidthDp * aspectRatio}px !important;\n" +
                                "                } </style>"
                    } else "") +
                    "</head>" +
                    "<body>${(item.attributes as AggregatedFeedItemAttributes?)?.content?.html}</body>"

            binding.webView.loadDataWithBaseURL(
                "null",
                facebookScript,
                "text/html",
                "utf-8",
                null
            )

        }
    }

    /**
     * Takes the first dimen="..." attribute and keeps only its digits, so width="500" gives 500.0.
     * Returns null for null HTML, no match, or a first match without digits, since later matches
     * are never tried.
     */
    fun extractDimen(iframeCode: String?, dimen: String): Double? {
        Log.d(TAG, "extractDimen: ")
        val regex = "$dimen\\s*=\\s*\"(.+?)\"".toRegex()

        iframeCode?.let {
            regex.findAll(iframeCode).forEach { matchResult ->
                if (matchResult.value.contains(dimen)) {
                    return matchResult.value.filter { it.isDigit() }.toDoubleOrNull()
                }
            }

        }


        return null
    }

    /**
     * Reads width and height query parameters from src attributes. The first src mentioning either
     * gives height/width, e.g. ?width=500&height=280 gives 0.56, or -1.0 when only width parses. A
     * src with only a height is passed over, and null comes back when nothing fits.
     */
    fun extractAspectRatio(iframeCode: String?): Double? {
        Log.d(TAG, "extractAspectRatio: ")
        val regex = "src\\s*=\\s*\"(.+?)\"".toRegex()

        iframeCode?.let {
            regex.findAll(iframeCode).forEach { matchResult ->
                if (matchResult.value.contains("width") || matchResult.value.contains("height")) {
                    val width =
                        Uri.parse(matchResult.value).getQueryParameter("width").orEmpty()
                            .toDoubleOrNull()

                    val height =
                        Uri.parse(matchResult.value).getQueryParameter("height")
                            .orEmpty()
                            .toDoubleOrNull()

                    Log.d(TAG, "extractAspectRatio: width: $width height: $height")
                    if (height != null && width != null) return height / width
                    else if (width != null) return -1.0
                }
            }
        }
        return null
    }
}
