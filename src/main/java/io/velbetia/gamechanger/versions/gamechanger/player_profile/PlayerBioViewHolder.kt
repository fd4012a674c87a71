/*
 * Renders a player's quote and biography as one list row, and opens the full biography in a bottom
 * sheet when the read-more button is tapped. bind decides whether the quote shows, then
 * setupBiographyDisplay shows only the first paragraph inline when there is no quote, and bind
 * sets read-more visibility by comparing that first paragraph's length with the full text. Text
 * counts as HTML when any tag-like token matches. Inline HTML goes through Html.fromHtml into a
 * TextView, while in the sheet it is wrapped in a styled page and loaded into a WebView whose link
 * taps go to ChromeTabLauncher.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.BottomSheetBiographyBinding
import io.velbetia.gamechanger.databinding.ItemPlayerBioBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher

import java.util.regex.Pattern

class PlayerBioViewHolder(
    private val binding: ItemPlayerBioBinding,
    private val isDarkMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Matches any tag-like token such as "<b>" or "<a href='x>y'>", since quoted attribute values
     * may hold ">"; one match anywhere makes validateHtml treat the whole text as HTML.
     */
    private val HTML_PATTERN: Pattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")
    /**
     * DOTALL lets the lazy match span line breaks, so "<p>a\nb</p><p>c</p>" yields only
     * "<p>a\nb</p>".
     */
    private val FIRST_P_TAG_PATTERN = Pattern.compile("<p(.*?)</p>", Pattern.DOTALL)

    /**
     * setupBiographyDisplay may hide readMoreButton and sectionTitle, but bind sets both again
     * below, so the later assignments decide their final state.
     */
    fun bind(item: PlayerProfileSection.Bio) {
        // Check if the quote and name are different
        val hasQuote =
            !item.quote.isNullOrBlank() && item.quote.trim() != item.name?.trim()

        // The text is assigned even when the quote is hidden, so a recycled row never keeps the
        // previous player's quote.
        binding.quoteText.text = item.quote
        binding.quoteIcon.visibility = if (hasQuote) View.VISIBLE else View.GONE
        binding.quoteText.visibility = if (hasQuote) View.VISIBLE else View.GONE

        // With a quote the inline biography is hidden, yet read-more below depends only on bio, so
        // the full biography stays reachable through the sheet.
        setupBiographyDisplay(item.bio, hasQuote)
        val paragraph = item.bio
        if (!paragraph.isNullOrEmpty()) {
            val shortParagraph = getFirstParagraph(paragraph)
            // For HTML, "<p>a</p><p>b</p>" gives a first block of 8 characters against 16, so the
            // button shows; HTML without a <p> block compares the trimmed text, so only
            // surrounding whitespace could show it.
            if (validateHtml(paragraph)){
                val firstParagraphText = getFirstHtmlParagraph(paragraph)
                binding.readMoreButton.visibility = if (firstParagraphText.length < paragraph.length) View.VISIBLE else View.GONE
            } else {
                // Plain text splits at the first blank line: "One.\n\nTwo." gives "One." (4 < 11),
                // so the button shows.
                binding.readMoreButton.visibility = if (shortParagraph.length < paragraph.length) View.VISIBLE else View.GONE
            }

        } else {
            binding.readMoreButton.visibility = View.GONE
        }

        // The listener captures this bind's item, and each bind replaces it, so a recycled row
        // opens the current player's biography.
        binding.readMoreButton.setOnClickListener {
            showBiographyBottomSheet(item.bio, binding.root.context)
        }
        // The title hides only when there is neither a quote nor a biography.
        binding.sectionTitle.visibility =
            if (!hasQuote && item.bio.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Returns the first whole <p>…</p> block with its tags, trimmed; without such a block the
     * whole trimmed input, and "" for null or empty.
     */
    private fun getFirstHtmlParagraph(htmlText: String?): String {
        if (htmlText.isNullOrEmpty()) return ""

        val matcher = FIRST_P_TAG_PATTERN.matcher(htmlText)
        return if (matcher.find()) {
            matcher.group(0)?.trim() ?: ""
        } else {
            htmlText.trim()
        }
    }

    /**
     * HTML goes to the first <p> block; other text is cut at the first "\n\n", so text without a
     * blank line comes back whole, trimmed.
     */
    private fun getFirstParagraph(text: String?): String {
        if (text == null) return ""

        return if (validateHtml(text)) {
            getFirstHtmlParagraph(text)
        } else {
            val paragraphs = text.split("\n\n")
            paragraphs.getOrNull(0)?.trim() ?: ""
        }
    }

    /**
     * Plain text goes straight into the TextView; HTML is rendered as spans in the row, or as a
     * page in the WebView for the sheet. The unused view is hidden each time so only one shows.
     */
    private fun displayBioContent(content: String?, textView: TextView, webView: WebView, isForBottomSheet: Boolean = false) {
        if (validateHtml(content)) {
            if (!isForBottomSheet) {
                textView.visibility = View.VISIBLE
                webView.visibility = View.GONE
                // Legacy mode separates block elements such as paragraphs with blank lines.
                textView.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            } else {
                textView.visibility = View.GONE
                webView.visibility = View.VISIBLE
                createBioWebView(content, webView)
            }
        } else {
            webView.visibility = View.GONE
            textView.visibility = View.VISIBLE
            textView.text = content
        }
    }

    /**
     * Empty bio hides everything; no quote shows the first paragraph inline; with a quote the
     * inline text is hidden and cleared so no stale text survives recycling.
     */
    private fun setupBiographyDisplay(bio: String?, hasQuote: Boolean) {
        if (bio.isNullOrEmpty()) {
            binding.playerBioBiographyContainer.visibility = View.GONE
            binding.playerBioWebView.visibility = View.GONE
            binding.readMoreButton.visibility = View.GONE
            binding.sectionTitle.visibility = View.GONE
        } else if (!hasQuote) {
            binding.playerBioBiographyContainer.visibility = View.VISIBLE
            binding.playerBioWebView.visibility = View.GONE

            val shortParagraph = getFirstParagraph(bio)
            // isForBottomSheet stays false here, so the row never uses its WebView.
            displayBioContent(shortParagraph, binding.playerBioBiography, binding.playerBioWebView)
        } else {
            binding.playerBioBiographyContainer.visibility = View.GONE
            binding.playerBioWebView.visibility = View.GONE
            binding.playerBioBiography.text = null
        }
    }

    /**
     * Each tap builds a new dialog and inflates its own layout; the local binding shadows the
     * row's, so the views below belong to the sheet. The full biography is passed, not the first
     * paragraph.
     */
    private fun showBiographyBottomSheet(biography: String?, context: Context) {
        val dialog = BottomSheetDialog(context)
        val binding = BottomSheetBiographyBinding.inflate(LayoutInflater.from(context))
        val bioText = binding.bottomSheetBiography
        val bioWebView = binding.bottomSheetWebView

        binding.bottomSheetTitle.text = binding.root.context.getString(R.string.player_profile_biography)

        displayBioContent(biography, bioText, bioWebView, true)

        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Null, empty, or tag-free text is treated as plain text.
     */
    private fun validateHtml(text: String?): Boolean {
        return !text.isNullOrEmpty() && HTML_PATTERN.matcher(text).find()
    }

    /**
     * The context comes from the row, not the sheet, and supplies the font names and the link
     * launcher.
     */
    private fun createBioWebView(htmlContent: String?, webView: WebView) {
        val context = binding.root.context

        // The String overload serves older platform versions and the request overload newer ones;
        // both go to handleUri, which always returns true, so the WebView never navigates away
        // from the biography.
        class MyWebViewClient : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = url.toUri()
                return handleUri(uri, context)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                return handleUri(request.url, context)
            }

            /**
             * The view is made visible once the page has loaded.
             */
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                view.visibility = View.VISIBLE
            }
        }

        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = MyWebViewClient()
        val webSettings = webView.settings

        // The page head loads external scripts, which run only with JavaScript enabled.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)
        // The flag is static and applies to every WebView in the process; it is on only when the
        // app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        // The asset base URL lets the page's asset references to fonts and the stylesheet resolve;
        // no history URL is kept.
        webView.loadDataWithBaseURL(
            "file:///android_asset/",
            buildWebViewContent(htmlContent, context),
            "text/html",
            "utf-8",
            null
        )
        // A transparent background lets the sheet's own background show through.
        webView.setBackgroundColor(0x00000000)
    }

    private fun buildWebViewContent(htmlContent: String?, context: Context): String {
        val primaryFont = context.getString(R.string.primary_font)
        val secondaryFont = context.getString(R.string.secondary_font)
        val thirdFont = context.getString(R.string.third_font)

        return """
            <head>
                ${"""
            <style>
                @font-face {font-family: 'Lineto-Brown-Regular';src: url('file:///android_asset/$thirdFont');} body, li, p, span, div{font-family: 'Lineto-Brown-Regular' !important;}
                @font-face {font-family: 'FatFrank-Regular';src: url('file:///android_asset/$primaryFont');} h2 {font-family: 'FatFrank-Regular' !important;}
                @font-face {font-family: 'Lineto-Brown-Bold';src: url('file:///android_asset/$secondaryFont');} p.author, p.date {font-family: 'Lineto-Brown-Bold' !important;}
            </style>
        """.trimIndent()}
                <script type="text/javascript" src="https://platform.twitter.com/widgets.js"></script>
                <link rel="stylesheet" href="file:///android_asset/news_article.css" />
                <script src="https://code.jquery.com/jquery-3.3.1.min.js"></script>
            </head>
            <body>
                <div class='content wysiwyg' id='content'>
                    $htmlContent
                </div>
            </body>
        """.trimIndent()
    }

    // Returns web view background color in hex format (for example, return "#FFFFFF" for white)
    private fun getWebViewBgColorHex(context: Context): String {
        // The cast means a context that is not an Activity throws ClassCastException.
        @ColorInt val bgColor: Int
        val typedValue = TypedValue()
        (context as Activity).theme.resolveAttribute(
            R.attr.news_background_color,
            typedValue,
            true
        )
        val colorRes = typedValue.resourceId
        // The theme attribute resolves to a color resource id, which is then read as a color.
        // Masking with 0xFFFFFF drops alpha, so 0xFF1A2B3C formats as "#1A2B3C".
        bgColor = ContextCompat.getColor(context, colorRes)
        // News view webView background color
        // Return format: "#FFFFFF"
        return String.format("#%06X", 0xFFFFFF and bgColor)
    }

    /**
     * A URI whose scheme exists and does not contain "intent" opens through ChromeTabLauncher;
     * others are dropped. Both paths return true, so the WebView loads nothing itself.
     */
    private fun handleUri(uri: Uri, context: Context): Boolean {
        if (uri.scheme != null && !uri.scheme!!.contains("intent")) {
            ChromeTabLauncher.launchChromeTab(context, uri)
        }
        return true
    }

    companion object {
        /**
         * The binding is not attached to parent, since RecyclerView adds rows itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, isDarkMode: Boolean): PlayerBioViewHolder {
            val binding = ItemPlayerBioBinding.inflate(inflater, parent, false)
            return PlayerBioViewHolder(binding, isDarkMode)
        }
    }
}
