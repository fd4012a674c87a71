/*
 * Renders a rich-text widget in a WebView. bind configures the WebView, then setContent wraps the
 * widget's "content" HTML in a generated page and loads it against the asset base URL. The page
 * includes embed scripts, a stylesheet, asset fonts, a theme class and a link colour. The
 * WebViewClient set in setupWebView intercepts link taps: PDF and DOCX links go to an external
 * document viewer on the request-based callback, and other links with a scheme go to
 * ChromeTabLauncher.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ContentWidgetTextBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.utils.StorageUtil

class TextWidgetViewHolder(
    private val binding: ContentWidgetTextBinding, private val theme: ContentTheme): ContentWidgetViewHolder(binding.root),
    ContentWidgetBindableContentViewHolder{

    val TAG = "TextWidgetViewHolder"

    /**
     * The WebView is reconfigured on every bind, before content loads, so the link-handling client
     * is in place for the new page.
     */
    override fun bind(widgetContent: WidgetContent) {
        setupWebView()
        widgetContent.widgetJSON?.let{
            setContent(it.optString("content"))
        }
    }

    private fun setContent(content: String?){
        if (content == null) return
        var newsContent = ""

        //Adds support for twitter and instagram embeds
        val extraHead = "<head><meta name=\"transparent\" content=\"true\">$TWITTER_FRAGMENT\n$INSTAGRAM_FRAGMENT\n$JQUERY"


        //Adds styling from core
        val styling = StorageUtil.getInstance(binding.root.context).config?.core?.stylesheet.let {
            // The stylesheet URL from the stored config is used when it is non-blank. A null or
            // blank value, including a missing config or core, falls back to the bundled
            // news_article.css.
            if (!it.isNullOrBlank()) {
                "<link rel=\"stylesheet\" href=\"$it\" />"
            } else {
                "<link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" />"
            }
        }

        newsContent = """$extraHead$styling"""

        //Get theme and system dark mode
        val isSystemInDarkMode =  binding.root.context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // Dark styling applies if either the widget theme is DARK or the device is in night mode,
        // so a LIGHT widget still renders dark at night.
        if ((theme == ContentTheme.DARK)||isSystemInDarkMode)
        {
            newsContent += "<div class='screen-builder dark wysiwyg' id='content'>"
        }
        else
        {
            newsContent += "<div class='screen-builder wysiwyg' id='content'>"
        }

        //Add fonts from assets
        val primaryFont = "${binding.root.context.getString(R.string.primary_font)}"
        // Each font file name comes from a string resource and is resolved under the assets
        // folder. The primary font covers headings and strong text, the secondary font author and
        // date lines, and the third font body text.
        newsContent += "<style>@font-face {" +
                "font-family: 'Primary-Font';" +
                "src: url('file:///android_asset/${primaryFont}');" +
                "} h1,h2,h3,h4,h5,h6,strong {font-family: 'Primary-Font' !important; margin-top:1px !important;}</style>"

        val secondaryFont = "${binding.root.context.getString(R.string.secondary_font)}"
        newsContent += "<style>@font-face {" +
                "font-family: 'Secondary-Font';" +
                "src: url('file:///android_asset/${secondaryFont}');" +
                "} p.author, p.date {font-family: 'Secondary-Font' !important;}</style>"

        val newsFont = "${binding.root.context.getString(R.string.news_font)}"
        newsContent += "<style>@font-face {" +
                "font-family: 'Third-Font';" +
                "src: url('file:///android_asset/${newsFont}');" +
                "} body, li, p, span, div{font-family: 'Third-Font' !important;}</style>"

        //Scale width of all images to screen width
        newsContent += """<style> img {
                    width: 100%;
                    height: auto;
                } </style>"""
        // Masking with 0xffffff drops the alpha byte so the value fits a CSS hex colour; for
        // example, 0xFF1A73E8 becomes #1a73e8.
        val hyperlinkColor = String.format("#%06x",ContextCompat.getColor(binding.root.context, R.color.news_hyperlink) and 0xffffff)
        newsContent += """<style> a {
                color: ${hyperlinkColor};
} </style>"""

        newsContent += """</head>"""
        newsContent += """<body>$content</div></body>"""
        // The asset base URL lets relative references resolve against bundled files. The
        // transparent background lets the widget's parent show through.
        binding.webview.loadDataWithBaseURL("file:///android_asset/",newsContent,"text/html","utf-8",null)
        binding.webview.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun setupWebView() {
        binding.webview.webChromeClient = WebChromeClient()
        binding.webview.webViewClient = WebViewClient()
        binding.webview.settings.apply {
            javaScriptEnabled = true
        }
        // Content debugging follows the app's debuggable flag. Like the CookieManager setting
        // below, it is process-wide and so affects every WebView in the app.
        val isDebuggable = (binding.root.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        WebView.setWebContentsDebuggingEnabled(isDebuggable)
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.databaseEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)

        // Replaces the plain client set above; all load and navigation callbacks go through this
        // one.
        binding.webview.webViewClient = object : WebViewClient(){
            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.d(TAG,"onPageFinished")
                binding.webview.isVisible = true
            }

            // In this older overload, PDF and DOCX links return false, so the WebView loads them
            // itself. The request-based overload sends them to handleFile instead.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (url.contains(".pdf") || url.contains(".docx")) {
                    false
                }
                else{
                    val uri = Uri.parse(url)
                    handleUri(uri)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                Log.d(TAG,"shouldOverrideUrlLoading: ${request.url}")
                // The test is a substring match on the whole URL, so a query string containing
                // .pdf also counts as a file link.
                return if(request.url.toString().contains(".pdf") || request.url.toString().contains(".docx")){
                    handleFile(request.url)
                }
                else handleUri(request.url)
            }
        }
    }

    /**
     * The file URL is percent-encoded into the viewer's url parameter and opened with an
     * ACTION_VIEW intent. Returning true keeps the WebView from loading the file itself.
     */
    private fun handleFile(uri: Uri)
            : Boolean {
        //Open pdf/docx in google docs viewer
        val openFileAs = Uri.parse("http://docs.google.com/gview?embedded=true&url=${Uri.encode(uri.toString())}")
        val intent = Intent(Intent.ACTION_VIEW,openFileAs)
        binding.root.context.startActivity(intent)
        return true
    }

    private fun handleUri(uri: Uri): Boolean {
        Log.d(TAG,"Uri =$uri")

        val scheme = uri.scheme
        // A null scheme, or one containing "intent", is dropped with no action. Returning true in
        // every case keeps the WebView from navigating inside the widget.
        if (scheme != null && !scheme.contains("intent")) {
            ChromeTabLauncher.launchChromeTab(binding.root.context, uri)
        }
        return true
    }

    companion object{
        /**
         * These scripts load from the platforms' public hosts so that posts embedded in the
         * content can render.
         */
        const val TWITTER_FRAGMENT = """<script type="text/javascript" src="https://platform.twitter.com/widgets.js"></script>"""
        const val INSTAGRAM_FRAGMENT = """<script type="text/javascript" src="https://www.instagram.com/embed.js"></script>"""
        /**
         * The integrity hash makes the WebView refuse the script if its SHA-256 differs.
         * crossorigin anonymous is required for that check on a cross-origin file.
         */
        const val JQUERY =
            """<script
                  src="https://code.jquery.com/jquery-3.3.1.min.js"
                  integrity="sha256-FgpCb/KJQlLNfOu91ta32o/NMZxltwRo8QtmkMRdAu8="
                  crossorigin="anonymous"></script>"""
    }
}
