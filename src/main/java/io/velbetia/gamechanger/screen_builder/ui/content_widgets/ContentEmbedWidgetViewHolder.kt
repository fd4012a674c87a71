/*
 * Shows a social or custom HTML embed in a WebView inside a list item. bind first configures the
 * WebView: JavaScript, DOM storage, database, cookies, debugging only in debuggable builds, and a
 * client that hands every link navigation to an external activity. It then parses the widget JSON
 * with Gson into a ContentEmbed and loads its html with a base URL chosen by contentType. Facebook
 * embeds wait for layout, read the iframe's width and height with extractDimen, and inject CSS
 * that stretches the iframe to the item width while keeping its aspect ratio.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson

import io.velbetia.gamechanger.databinding.ContentWidgetContentEmbedBinding
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.ContentEmbed

import kotlin.text.Regex

class ContentEmbedWidgetViewHolder(
    private val binding: ContentWidgetContentEmbedBinding,
    private val theme: ContentTheme
) : ContentWidgetViewHolder(binding.root), ContentWidgetBindableContentViewHolder {

    val TAG = "ContentEmbedWidgetViewHolder"

    override fun bind(widgetContent: WidgetContent) {
        setupWebView()
        val gson = Gson()
        val embed = gson.fromJson(widgetContent.jsonDataString, ContentEmbed::class.java)
        setContent(embed!!)
    }

    private fun setContent(contentEmbed: ContentEmbed) {
        // Nothing loads when html is null or contentType matches none of the five cases, and the
        // WebView keeps its earlier page.
        contentEmbed.html?.let { html ->
            when (contentEmbed.contentType) {
                "facebook" -> {
                    showFacebookEmbed(html)
                }
                "twitter" -> {
                    // The base URL is the page origin that the embed's relative URLs and scripts
                    // resolve against.
                    binding.webView.loadDataWithBaseURL(
                        "https://twitter.com",
                        html,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
                "instagram" -> {
                    binding.webView.loadDataWithBaseURL(
                        "http://localhost/",
                        html,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
                "custom" -> {
                    binding.webView.loadDataWithBaseURL(
                        "http://localhost/",
                        html,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
                "tiktok" -> {
                    binding.webView.loadDataWithBaseURL(
                        "null",
                        html,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }
    }


    private fun showFacebookEmbed(html: String?) {
        val context = binding.root.context

        // Posting defers the work until after layout, when binding.root.width is known; during
        // bind it may still be zero.
        binding.root.post {
            // Convert pixels to dp
            val widthDp = binding.root.width / context.resources.displayMetrics.density

            val iframeWidth: Double? = extractDimen(html, "width")
            val iframeHeight: Double? = extractDimen(html, "height")

            var body: String

            if (iframeHeight != null && iframeWidth != null) {
                // E.g. width="500" and height="600" give 1.2, so a 360-wide item sets the iframe
                // to 360 by 432.
                val aspectRatio = iframeHeight / iframeWidth
                Log.d(TAG, "bind:aspectRatio $aspectRatio")
                // !important overrides the iframe's own width and height attributes and any
                // stylesheet rule.
                body = "<head><link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" /><style> iframe {\n" +
                        "                                width: ${widthDp}px !important;\n" +
                        "                                height: ${widthDp * aspectRatio}px !important;\n" +
                        "                            } </style>"
            } else {
                // Without both dimensions only the stylesheet is added and the iframe keeps its
                // own size.
                body = "<head><link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" />"
            }

            body = "$body</head><body>$html</body>"

            binding.webView.loadDataWithBaseURL("null", body, "text/html", "utf-8", null)
        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.webViewClient = WebViewClient()

        binding.webView.settings.javaScriptEnabled = true
        WebView.setWebContentsDebuggingEnabled(
            (binding.root.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.databaseEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)

        // Returning true keeps the WebView on the embed while the link opens through an
        // ACTION_VIEW intent; if no activity can handle it, the tap is only logged.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                try {
                    binding.root.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.w(TAG, "No activity to handle ${request?.url}", e)
                }
                return true
            }
        }
    }

    /**
     * Finds the first dimen="..." pair in the markup and keeps only the digits of the matched
     * text, e.g. width="500" gives 500.0 and width="100%" gives 100.0. Values with no digits give
     * null, as does null markup or no match, and the facebook path then skips the sizing CSS.
     */
    fun extractDimen(iframeCode: String?, dimen: String): Double? {
        Log.d(TAG, "extractDimen: ")
        val regex = Regex("$dimen\\s*=\\s*\"(.+?)\"")
        val matches = iframeCode?.let { regex.findAll(it) } ?: return null
        var height: Double? = null

        for (match in matches) {
            if (match.value.contains(dimen)) {
                height = match.value.filter { it.isDigit() }.toDoubleOrNull()
                break
            }
        }

        return height
    }

}
