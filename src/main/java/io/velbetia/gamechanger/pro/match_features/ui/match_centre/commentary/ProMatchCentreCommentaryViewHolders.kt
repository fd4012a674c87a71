/*
 * Provides RecyclerView view holders for a match commentary list, one class per row layout: goal
 * events, substitutions, general items, custom text, custom HTML embeds, a Compose title and an
 * empty placeholder. Each bind method takes a Commentary (or a plain string for the title) and
 * writes it into its view-binding layout. Several holders clear old text, images or icons first,
 * because recycled holders still show the previous row. Icons come from CommentaryType.fromString
 * on the event type, and remote images load through Glide from the image handler base URL plus a
 * key. The embed holder wraps the item's embed markup in a styled HTML page, shows it in a
 * WebView, and opens clicked links in a Chrome custom tab.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.commentary

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.constants.CommentaryType
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryCustomEmbedBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryCustomTextBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryEmptyBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryGoalEventBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryItemBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentarySubEventBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.match_centre.Commentary

object ProMatchCentreCommentaryViewHolders {
    /**
     * Log tag for the embed holder, taken from this object's simple class name.
     */
    private val TAG = this::class.simpleName

    class GoalEventViewHolder(
        private val binding: MatchCentreCommentaryGoalEventBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Returns nothing; fills the goal row in place. An unknown or null type leaves the icon
         * empty, and a known type gets an accent-coloured icon.
         */
        fun bind(event: Commentary) {

            val commentaryType: CommentaryType? = CommentaryType.fromString(event.type)
            // The player name view first gets the event time, and keeps it only when player1 is
            // null; otherwise it is overwritten below.
            binding.commentaryPlayerName.text = event.time
            binding.commentaryComment.text = event.comment

            commentaryType?.let {
                val drawable: Drawable? =
                    ContextCompat.getDrawable(binding.root.context, commentaryType.icon)
                binding.commentaryIcon.setImageDrawable(drawable)
                binding.commentaryIcon.setColorFilter(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.colorAccent
                    )
                )
            } ?: run {
                binding.commentaryIcon.setImageDrawable(null)
            }

            // Clears any image or pending Glide load left from the row this recycled holder showed
            // before, so a missing key leaves the view blank rather than showing another player.
            Glide.with(binding.root.context).clear(binding.commentaryPlayerImage)
            event.player1?.let {

                // Shows shirt number and known name, e.g. "9.Smith", and otherwise falls back to
                // "9.John Smith" from first name and surname.
                if (it.knownName != null) binding.commentaryPlayerName.text =
                    "${it.shirtNumber}.${it.knownName}"
                else binding.commentaryPlayerName.text =
                    "${it.shirtNumber}.${it.firstName} ${it.surname}"

                // Prefers the squad image key and tries the profile image key only when the squad
                // key is null; with neither key the view stays cleared.
                it.playerProfileData?.let { profileData ->
                    profileData.squadImageKey?.let { squadImageKey ->
                        Glide.with(binding.root.context)
                            .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + squadImageKey)
                            .placeholder(R.drawable.squad_placeholder)
                            .into(binding.commentaryPlayerImage)
                    } ?: run {
                        profileData.profileImageKey?.let { profileImageKey ->
                            Glide.with(binding.root.context)
                                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + profileImageKey)
                                .placeholder(R.drawable.squad_placeholder)
                                .into(binding.commentaryPlayerImage)
                        }
                    }
                }
            }
        }
    }

    class SubEventViewHolder(
        private val binding: MatchCentreCommentarySubEventBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills a substitution row: player1 goes into the first name/number pair and player2 into
         * the second. The same type icon is set on both the small and the large icon view.
         */
        fun bind(event: Commentary) {
            val commentaryType: CommentaryType? = CommentaryType.fromString(event.type)
            binding.commentaryMin.text = event.time
            binding.commentaryComment.text = event.comment

            commentaryType?.let { type ->
                val drawable: Drawable? =
                    ContextCompat.getDrawable(binding.root.context, type.icon)
                binding.commentaryIcon.setImageDrawable(drawable)
                binding.commentaryIconLarge.setImageDrawable(drawable)
            } ?: run {
                binding.commentaryIcon.setImageDrawable(null)
                binding.commentaryIconLarge.setImageDrawable(null)
            }

            // Blanks all four player fields so a recycled row with a missing player does not keep
            // the names of a previous substitution.
            binding.commentaryPlayer1Name.text = ""
            binding.commentaryPlayer1Number.text = ""
            binding.commentaryPlayer2Name.text = ""
            binding.commentaryPlayer2Number.text = ""
            event.player1?.let { playerOn ->
                if (playerOn.knownName != null) binding.commentaryPlayer1Name.text =
                    "${playerOn.knownName}"
                else binding.commentaryPlayer1Name.text = playerOn.surname
                binding.commentaryPlayer1Number.text = playerOn.shirtNumber
            }

            event.player2?.let { playerOff ->
                if (playerOff.knownName != null) binding.commentaryPlayer2Name.text =
                    "${playerOff.knownName}"
                else binding.commentaryPlayer2Name.text = playerOff.surname
                binding.commentaryPlayer2Number.text = playerOff.shirtNumber
            }
        }
    }

    class ItemViewHolder(
        private val binding: MatchCentreCommentaryItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows a minute label, comment text and type icon for a general commentary row.
         */
        fun bind(event: Commentary) {
            val commentaryType: CommentaryType? = CommentaryType.fromString(event.type)

            // The let block yields a label only for period/type pairs it knows. When it yields
            // null, Kotlin's elvis also runs the fallback, so those rows show the event time.
            // Example: period "14" with END gives "FT", period "1" with START gives "KO", and
            // period "1" with END gives null and then falls back to the time.
            val min: String? = event.type?.let {
                if (event.period != null) {
                    when {
                        event.period == "14" && commentaryType == CommentaryType.END -> "FT"
                        event.period == "1" && commentaryType == CommentaryType.END -> null
                        event.period == "2" && commentaryType == CommentaryType.END -> null
                        event.period == "2" && commentaryType == CommentaryType.START -> "HT"
                        event.period == "1" && commentaryType == CommentaryType.START -> "KO"
                        else -> null
                    }
                } else null
            } ?: run {
                // A null type, an unknown pairing or a missing period all end here. The view then
                // shows the event time, or an empty string when there is no time.
                if (event.time != null) event.time else ""
            }

            binding.commentaryMin.text = min

            binding.commentaryComment.text = event.comment

            commentaryType?.let { type ->
                val drawable: Drawable? =
                    ContextCompat.getDrawable(binding.root.context, type.icon)
                // Card and substitution icons get a colour filter of 0 instead of the accent
                // colour; every other known type is tinted with colorAccent.
                if (type == CommentaryType.RED_CARD ||
                    type == CommentaryType.YELLOW_CARD ||
                    type == CommentaryType.SECOND_YELLOW_CARD ||
                    type == CommentaryType.SUBSTITUTION
                ) {
                    binding.commentaryIcon.setColorFilter(0)
                } else {
                    binding.commentaryIcon.setColorFilter(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.colorAccent
                        )
                    )
                }
                // The drawable is set after the filter is chosen. A null or unknown type clears
                // the icon and leaves the filter as it was.
                binding.commentaryIcon.setImageDrawable(drawable)
            } ?: run {
                binding.commentaryIcon.setImageDrawable(null)
            }
        }
    }

    class CustomTextViewHolder(
        private val binding: MatchCentreCommentaryCustomTextBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds an editorial text row whose icon type, optional image and comment all come from
         * event.content rather than from the top-level event type.
         */
        fun bind(event: Commentary) {
            // Cleared up front so a row without an event type does not keep a recycled icon.
            binding.commentaryIcon.setImageDrawable(null)
            event.content.eventType?.let {
                val commentaryType: CommentaryType? = CommentaryType.fromString(it)
                commentaryType?.let { cType ->
                    val drawable: Drawable? =
                        ContextCompat.getDrawable(binding.root.context, cType.icon)
                    binding.commentaryIcon.setImageDrawable(drawable)
                } ?: run {
                    binding.commentaryIcon.setImageDrawable(null)
                }
            }
            // Hidden by default and shown only when an image key exists, so rows without images
            // take no space.
            binding.commentaryImage.visibility = View.GONE
            event.content.image?.let {
                it.imageKey?.let { imageKey ->
                    binding.commentaryImage.visibility = View.VISIBLE
                    Glide.with(binding.root.context)
                        .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + imageKey)
                        .centerCrop()
                        .into(binding.commentaryImage)
                }
            }

            // A missing time shows as "-".
            event.time?.let { binding.commentaryMin.text = it }
                ?: run { binding.commentaryMin.text = "-" }

            binding.commentaryComment.text = ""
            // Converts the HTML comment to plain text. trim with it <= ' ' strips leading and
            // trailing whitespace and control characters, such as line breaks that converted block
            // tags leave behind.
            event.content?.comment?.let { comment ->
                binding.commentaryComment.text =
                    HtmlCompat.fromHtml(comment, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
                        .trim { it <= ' ' }
            }
        }
    }

    class CustomEmbedViewHolder(
        private val binding: MatchCentreCommentaryCustomEmbedBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetJavaScriptEnabled")
        fun bind(event: Commentary) {
            // The spinner is shown and the WebView hidden until onPageFinished plus a short delay,
            // so the user does not see the page render half-styled.
            binding.progressContainer.visibility = View.VISIBLE
            binding.customEmbedWebview.visibility = View.INVISIBLE
            binding.customEmbedWebview.webChromeClient = WebChromeClient()
            binding.customEmbedWebview.webViewClient = WebViewClient()
            binding.customEmbedWebview.settings.javaScriptEnabled = true
            // Remote debugging of WebView content is turned on only when the app is built with the
            // debuggable flag.
            WebView.setWebContentsDebuggingEnabled(
                (binding.root.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )
            // DOM storage and cookies are enabled for scripts inside the embedded markup; the
            // cookie setting applies to the shared CookieManager for the whole app.
            binding.customEmbedWebview.settings.domStorageEnabled = true
            CookieManager.getInstance().setAcceptCookie(true)
            val content = event.content.embed
            Log.d(TAG, "CONTENT: $content")
            // The three font asset paths come from string resources and are placed into @font-face
            // rules below.
            val fontPath = binding.root.context.getString(R.string.primary_font)
            val fontPath2 = binding.root.context.getString(R.string.secondary_font)
            val fontPath3 = binding.root.context.getString(R.string.third_font)
            // The page head loads a remote widgets script, a local stylesheet and jQuery, then
            // applies the third font to body text, the primary font to h2 and the secondary font
            // to author and date paragraphs.
            var htmlDoc = "<head>" +
                    "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>\n" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" />" +
                    "<script\n" +
                    "  src=\"https://code.jquery.com/jquery-3.3.1.min.js\"\n" +
                    "  integrity=\"sha256-FgpCb/KJQlLNfOu91ta32o/NMZxltwRo8QtmkMRdAu8=\"\n" +
                    "  crossorigin=\"anonymous\"></script>" +
                    "<style>@font-face {font-family: 'Lineto-Brown-Regular';src: url('file:///android_asset/${fontPath3}');} body, li, p, span, div{font-family: 'Lineto-Brown-Regular' !important;}</style>"
            htmlDoc += "<style>@font-face {font-family: 'FatFrank-Regular';src: url('file:///android_asset/${fontPath}');} h2 {font-family: 'FatFrank-Regular' !important;}</style>"
            htmlDoc += "<style>@font-face {font-family: 'Lineto-Brown-Bold';src: url('file:///android_asset/$fontPath2');} p.author, p.date {font-family: 'Lineto-Brown-Bold' !important;}</style>"
            htmlDoc += "</head>"
            htmlDoc += "<body>" +
                    "<div class='content' id='content'>"
            // The embed markup is inserted as-is inside the content div.
            htmlDoc += content
            htmlDoc += "</div>" +
                    "</body>"

            Log.d(TAG, htmlDoc)

            binding.customEmbedWebview.loadDataWithBaseURL(
                "file:///android_asset/",
                htmlDoc, "text/html", "utf-8", null
            )

            // This client replaces the plain WebViewClient set above; its callbacks control link
            // clicks and when the page becomes visible.
            binding.customEmbedWebview.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Returning false lets the WebView itself load links containing ".pdf" or
                    // ".docx". Any other URL goes to handleUri, which returns true, so the WebView
                    // does not navigate.
                    return if (url.contains(".pdf") || url.contains(".docx")) {
                        false
                    } else {
                        val uri = Uri.parse(url)
                        handleUri(uri)
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    Log.d(TAG, "shouldOverrideUrlLoading: ${request.url}")
                    return if (request.url.toString()
                            .contains(".pdf") || request.url.toString().contains(".docx")
                    ) {
                        false
                    } else handleUri(request.url)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Log.d(TAG, "onPageFinished")
                    // Waits 800 ms after load finishes before swapping the spinner for the
                    // WebView, giving scripts and fonts time to apply.
                    Handler().postDelayed({
                        binding.progressContainer.visibility = View.GONE
                        binding.customEmbedWebview.visibility = View.VISIBLE
                    }, 800)
                }

                override fun onLoadResource(view: WebView, url: String) {
                    super.onLoadResource(view, url)
                }
            }
        }

        /**
         * Opens any URL whose scheme does not contain "intent" in a Chrome custom tab. Both
         * branches return true, so an intent link is consumed and nothing is opened.
         */
        private fun handleUri(uri: Uri): Boolean {
            Log.d(TAG, "Uri =$uri")

            uri.host
            uri.scheme

            return if (!uri.scheme?.contains("intent")!!) {
                ChromeTabLauncher.launchChromeTab(
                    binding.root.context,
                    uri
                )
                true
            } else true
        }
    }

    class TitleViewHolder(
        private val view: ComposeView
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Replaces the ComposeView's content on every bind, so a recycled holder shows only the
         * new title.
         */
        fun bind(titleText: String) {
            view.setContent {
                MaterialTheme {
                    // A boolean resource decides whether the title is upper-cased, e.g. "Live
                    // Commentary" becomes "LIVE COMMENTARY".
                    val title = if (booleanResource(R.bool.list_header_allcaps)) {
                        titleText.uppercase()
                    } else {
                        titleText
                    }
                    val standardPadding = dimensionResource(R.dimen.standard_padding)

                    // Padding is applied on start, top and end only, and the font is loaded from
                    // the asset path named in a string resource.
                    Text(
                        text = title,
                        fontSize = 22.sp,
                        modifier = Modifier.padding(
                            start = standardPadding,
                            top = standardPadding,
                            end = standardPadding
                        ),
                        color = Color(0xFF25282A),
                        fontFamily = FontFamily(
                            Font(
                                stringResource(R.string.content_widget_title_font),
                                LocalContext.current.assets
                            )
                        ),
                    )
                }
            }
        }
    }

    /**
     * Has no bind method; it only holds the empty-state layout.
     */
    class EmptyViewHolder(
        private val binding: MatchCentreCommentaryEmptyBinding
    ) :
        RecyclerView.ViewHolder(binding.root)
}
