/*
 * Turns CMS blocks into RecyclerView rows, held as (view type, item) pairs in one list that only
 * grows. Each add call appends a pair and notifies one insertion. onCreateViewHolder maps the type
 * to a holder, and onBindViewHolder dispatches on the holder's class, passing a flag taken from
 * the type where two types share a holder. Most holders draw straight from the block's widget data
 * JSON. The fixtures, club TV and related rows also call the network, a shared view model or the
 * login state.
 */
package io.velbetia.gamechanger.news_article

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemSmallBinding
import io.velbetia.gamechanger.databinding.NewsContentWidgetGalleryBinding
import io.velbetia.gamechanger.databinding.NewsContentWidgetStreamlineEmbedBinding
import io.velbetia.gamechanger.databinding.NewsContentWidgetVideoBinding
import io.velbetia.gamechanger.databinding.NewsContentWidgetYoutubeBinding
import io.velbetia.gamechanger.databinding.NewsRelatedItemBinding
import io.velbetia.gamechanger.models.ListItemHeader
import io.velbetia.gamechanger.models.WidgetListItem
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.FixturesResponse
import io.velbetia.gamechanger.models.match_centre.SingleFixtureResponse
import io.velbetia.gamechanger.models.news.Form
import io.velbetia.gamechanger.models.news.ImageData
import io.velbetia.gamechanger.models.news.MatchSummary
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.news.NewsContent
import io.velbetia.gamechanger.models.news.NewsPromo
import io.velbetia.gamechanger.news_article.news_widgets.gallery.GalleryAdapter
import io.velbetia.gamechanger.news_article.news_widgets.view_holders.DownloadFileWidget
import io.velbetia.gamechanger.news_article.news_widgets.view_holders.StreamlineEmbedViewHolder
import io.velbetia.gamechanger.news_article.news_widgets.view_holders.WebViewHolder
import io.velbetia.gamechanger.news_article.news_widgets.view_holders.WidgetListItemLeft
import io.velbetia.gamechanger.news_article.news_widgets.view_holders.WidgetListItemRight
import io.velbetia.gamechanger.news_article.news_widgets.view_holders.YoutubeViewHolder
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The rows of a native news article: one per CMS block NativeNewsActivity adds, in the order it
 * adds them, then the related articles. Taps go back to the activity through [ClickListener].
 */
class NewsContentAdapter(
    private val mActivity: FragmentActivity,
    private val mContext: Context?,
    private val isDarkTheme: Boolean,
    private val mCallback: ClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the hosting screen. Holders call it for every tap, and the same instance is
     * also handed to DownloadFileWidget and StreamlineEmbedViewHolder.
     */
    interface ClickListener {
        fun onNewsItemClicked(v: View, item: News)
        fun onLinkClicked(newsPromo: NewsPromo?)
        fun onSignIn()
        /**
         * Receives the whole gallery and the tapped index, so a full-screen viewer can open on
         * that image and page through the rest.
         */
        fun onGalleryImageClicked(gallery: List<ImageData>, position: Int)
        fun onFixtureClicked(f: Fixture)
        fun onVideoClicked(videoEntryId: String)
        fun onFormOpen(form: Form)
        fun onDownloadLink(file: String)
    }

    /**
     * The item's runtime type follows its view type: NewsContent for CMS block types,
     * ListItemHeader for the two header types, WidgetListItem for left and right list items, and
     * News for related articles. onBindViewHolder casts on that assumption.
     */
    private val rows = mutableListOf<Pair<Int, Any>>()
    private val gson = Gson()

    /**
     * Appends at the end and notifies just that index, so rows already shown are not rebound. With
     * three rows present, the new row is notified at position 3.
     */
    private fun add(type: Int, item: Any) {
        rows.add(type to item)
        notifyItemInserted(rows.size - 1)
    }

    fun addWebViewBlock(block: NewsContent) = add(TYPE_WEB_VIEW, block)
    fun addImage(block: NewsContent) = add(TYPE_IMAGE, block)
    fun addClubStreamLineTv(block: NewsContent) = add(TYPE_CLUB_TV, block)
    fun addYoutube(block: NewsContent) = add(TYPE_YOUTUBE, block)
    fun addVimeo(block: NewsContent) = add(TYPE_VIMEO, block)
    fun addPromo(block: NewsContent) = add(TYPE_PROMO, block)
    fun addGallery(block: NewsContent) = add(TYPE_GALLERY, block)
    fun addFixtures(block: NewsContent) = add(TYPE_FIXTURES, block)
    fun addAllFixtures(block: NewsContent) = add(TYPE_ALL_FIXTURES, block)
    fun addQuote(block: NewsContent) = add(TYPE_QUOTE, block)
    fun addHorizontalLine(block: NewsContent) = add(TYPE_LINE, block)
    fun addAccordion(block: NewsContent) = add(TYPE_ACCORDION, block)
    fun addForm(block: NewsContent) = add(TYPE_FORM, block)
    fun addFootballBasicLineup(block: NewsContent) = add(TYPE_LINEUP, block)
    fun addFootballBasicMatchStats(block: NewsContent) = add(TYPE_MATCH_STATS, block)
    fun addPlayerOfTheMatch(block: NewsContent) = add(TYPE_PLAYER_OF_THE_MATCH, block)
    fun addStreamlineEmbed(block: NewsContent) = add(TYPE_STREAMLINE_EMBED, block)
    fun addContact(block: NewsContent) = add(TYPE_CONTACT, block)
    fun addCTA(block: NewsContent) = add(TYPE_CTA, block)
    fun addFileDownloadWidget(block: NewsContent) = add(TYPE_FILE_DOWNLOAD, block)
    fun addHeader(header: ListItemHeader) = add(TYPE_LIST_HEADER, header)
    fun addListItemLeft(item: WidgetListItem) = add(TYPE_LIST_ITEM_LEFT, item)
    fun addListItemRight(item: WidgetListItem) = add(TYPE_LIST_ITEM_RIGHT, item)

    /** A heading, then one row per article; nothing for an empty list. */
    fun addRelatedArticles(related: List<News>) {
        if (related.isEmpty()) return
        // The heading's description is null, so showText in HeaderHolder hides that line.
        add(TYPE_RELATED_HEADER, ListItemHeader(mActivity.getString(R.string.news_related_title), null))
        related.forEach { add(TYPE_RELATED, it) }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Returns the type stored with the row, which lets onCreateViewHolder choose a holder without
     * looking at the item.
     */
    override fun getItemViewType(position: Int): Int = rows[position].first

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        fun inflate(layout: Int) = inflater.inflate(layout, parent, false)
        // Any type not listed falls to the else branch and gets a RelatedHolder; here that is only
        // TYPE_RELATED.
        return when (viewType) {
            TYPE_WEB_VIEW -> WebViewHolder(mActivity, inflate(R.layout.news_content_widget_webview), isDarkTheme)
            TYPE_IMAGE -> ImageHolder(inflate(R.layout.news_content_widget_image))
            TYPE_CLUB_TV -> ClubTvHolder(NewsContentWidgetVideoBinding.inflate(inflater, parent, false))
            TYPE_YOUTUBE -> YoutubeViewHolder(NewsContentWidgetYoutubeBinding.inflate(inflater, parent, false).root)
            TYPE_VIMEO -> VimeoHolder(NewsContentWidgetYoutubeBinding.inflate(inflater, parent, false))
            TYPE_PROMO -> PromoHolder(inflate(R.layout.news_content_widget_promo))
            TYPE_GALLERY -> GalleryHolder(NewsContentWidgetGalleryBinding.inflate(inflater, parent, false))
            // Both fixtures types share one layout and holder, and onBindViewHolder passes whether
            // the type was TYPE_ALL_FIXTURES.
            TYPE_FIXTURES, TYPE_ALL_FIXTURES -> FixturesHolder(inflate(R.layout.news_content_widget_fixtures))
            TYPE_QUOTE -> QuoteHolder(inflate(R.layout.news_content_widget_quote))
            // The divider has no data. This anonymous holder matches no branch in
            // onBindViewHolder, so it is never bound.
            TYPE_LINE -> object : RecyclerView.ViewHolder(inflate(R.layout.news_content_widget_line)) {}
            TYPE_ACCORDION -> AccordionHolder(inflate(R.layout.news_content_widget_accordion))
            // Forms and calls to action share the button layout. The file download row reuses that
            // layout too, but with its own holder class.
            TYPE_FORM, TYPE_CTA -> ButtonHolder(inflate(R.layout.news_content_widget_button))
            TYPE_FILE_DOWNLOAD -> DownloadFileWidget(inflate(R.layout.news_content_widget_button), mCallback)
            TYPE_LINEUP, TYPE_MATCH_STATS -> TableHolder(inflate(R.layout.news_content_widget_table))
            TYPE_PLAYER_OF_THE_MATCH -> PlayerHolder(inflate(R.layout.news_content_widget_player))
            TYPE_STREAMLINE_EMBED -> StreamlineEmbedViewHolder(
                NewsContentWidgetStreamlineEmbedBinding.inflate(inflater, parent, false), mActivity, parent.context, mCallback
            )
            TYPE_CONTACT -> ContactHolder(inflate(R.layout.news_content_widget_contact))
            TYPE_LIST_HEADER, TYPE_RELATED_HEADER -> HeaderHolder(inflate(R.layout.news_content_widget_list_header))
            TYPE_LIST_ITEM_LEFT -> WidgetListItemLeft(parent.context, inflate(R.layout.news_content_widget_list_item_left))
            TYPE_LIST_ITEM_RIGHT -> WidgetListItemRight(parent.context, inflate(R.layout.news_content_widget_list_item_right))
            else -> RelatedHolder(NewsRelatedItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (type, item) = rows[position]
        // Dispatch is by holder class, not by view type, so a holder's branch must come before any
        // superclass branch it would also match. The BlockHolder branch comes last and covers
        // every row drawn from widget data alone.
        when (holder) {
            is WebViewHolder -> holder.bind(item as NewsContent)
            is YoutubeViewHolder -> holder.bind(item as NewsContent)
            is StreamlineEmbedViewHolder -> holder.bind(item as NewsContent)
            is DownloadFileWidget -> holder.bind(item as NewsContent)
            is WidgetListItemLeft -> holder.bind(item as WidgetListItem)
            is WidgetListItemRight -> holder.bind(item as WidgetListItem)
            is FixturesHolder -> holder.bind(item as NewsContent, type == TYPE_ALL_FIXTURES)
            is TableHolder -> holder.bind(item as NewsContent, type == TYPE_LINEUP)
            is ButtonHolder -> holder.bind(item as NewsContent, type == TYPE_FORM)
            is HeaderHolder -> holder.bind(item as ListItemHeader)
            is RelatedHolder -> holder.bind(item as News)
            is BlockHolder -> holder.bind((item as NewsContent).rowData.widgetDataObject)
        }
    }

    /**
     * Converts any JSON value through its text, so an org.json object can be read as a model. A
     * null input returns null instead of reaching Gson.
     */
    private fun <T> read(json: Any?, type: Class<T>): T? = json?.let { gson.fromJson(it.toString(), type) }

    /**
     * A missing key makes optString return an empty string. Mapping that to null lets callers use
     * ?: fallbacks and lets showText hide the view.
     */
    private fun JSONObject.text(name: String): String? = optString(name).takeIf { it.isNotEmpty() }

    /**
     * Null or empty text collapses the view entirely rather than leaving a blank gap.
     */
    private fun TextView.showText(value: CharSequence?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun ImageView.load(image: ImageData?) {
        // Prefers a URL built from the image handler key and falls back to the stored full
        // location. With neither, Glide is given null.
        val url = image?.key?.let { GcApiUrlsJvm.IMAGE_HANDLER_URL + it } ?: image?.location
        Glide.with(context).load(url).into(this)
    }

    /** A row drawn from its block's widget data alone. */
    private abstract class BlockHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Subclasses receive the parsed widget data object, which is an empty object when the
         * block has none, so optional keys simply read as missing.
         */
        abstract fun bind(data: JSONObject)
    }

    private inner class ImageHolder(view: View) : BlockHolder(view) {
        override fun bind(data: JSONObject) {
            itemView.findViewById<ImageView>(R.id.image)!!.load(read(data.optJSONObject("image"), ImageData::class.java))
            itemView.findViewById<TextView>(R.id.caption)!!.showText(data.text("caption"))
        }
    }

    /** A club TV video row, filled in from the videos provider; a tap plays the video. */
    private inner class ClubTvHolder(private val binding: NewsContentWidgetVideoBinding) : BlockHolder(binding.root) {
        override fun bind(data: JSONObject) {
            // Without a videoID the row sets nothing up: neither the tap nor the video details.
            val videoID = data.text("videoID") ?: return
            binding.root.setOnClickListener { mCallback.onVideoClicked(videoID) }
            // When the provider has no view model factory, the tap still plays the video, but no
            // title, image or details are loaded.
            val factory = Videos2Manager.getInstance(mActivity).videosProvider.viewModelFactory ?: return
            // Scoped to the activity, so every club TV row shares one view model and one
            // singleVideo stream.
            val viewModel = ViewModelProvider(mActivity, factory).get(Videos2ViewModel::class.java)
            viewModel.singleVideo.observe(mActivity) { response ->
                val video = response?.takeIf { it.tag == videoID }?.data ?: return@observe
                binding.videoItemTitle.text = video.title
                binding.videoItemCategory.showText(video.category)
                binding.videoItemDuration.showText(video.duration)
                binding.videoItemDate.showText(video.getFormattedDate(mActivity))
                binding.membershipIndicator.visibility = if (video.entitlements.isNullOrEmpty()) View.GONE else View.VISIBLE
                Glide.with(mActivity).load(video.getImageUrl(800, 450)).into(binding.videoItemImage)
            }
            // Requested after observing, so the answer reaches the observer registered above.
            viewModel.getVideoById(videoID)
        }
    }

    /** A Vimeo video played in place in the web view. */
    private inner class VimeoHolder(private val binding: NewsContentWidgetYoutubeBinding) : BlockHolder(binding.root) {
        override fun bind(data: JSONObject) {
            val videoID = data.text("videoID") ?: return
            // A plain WebViewClient keeps page loads inside this web view instead of handing them
            // to a browser.
            binding.youtubeWebView.webViewClient = WebViewClient()
            binding.youtubeWebView.settings.javaScriptEnabled = true
            // The player page is loaded by video ID alone, in the same layout the YouTube row
            // uses.
            binding.youtubeWebView.loadUrl("https://player.vimeo.com/video/$videoID")
        }
    }

    private inner class PromoHolder(view: View) : BlockHolder(view) {
        override fun bind(data: JSONObject) {
            // The widget data itself is read as NewsPromo, so its keys must be title, description,
            // buttonText, buttonLink and image. A block lacking all of them still binds, with its
            // views hidden.
            val promo = read(data, NewsPromo::class.java) ?: return
            itemView.findViewById<TextView>(R.id.promo_title)!!.showText(promo.title)
            itemView.findViewById<TextView>(R.id.promo_sub)!!.showText(promo.description)
            itemView.findViewById<TextView>(R.id.promo_button)!!.apply {
                showText(promo.buttonText)
                // The tap forwards the whole promo and leaves link handling to the screen.
                setOnClickListener { mCallback.onLinkClicked(promo) }
            }
            itemView.findViewById<ImageView>(R.id.promo_image)!!.load(promo.image)
        }
    }

    /** A swipeable strip of images; a tap opens them full screen at that image. */
    private inner class GalleryHolder(private val binding: NewsContentWidgetGalleryBinding) : BlockHolder(binding.root),
        GalleryAdapter.GalleryClickListener {
        /**
         * Kept across bind so that a later tap can pass the full list, not just the tapped image.
         */
        private var gallery: List<ImageData> = emptyList()

        override fun bind(data: JSONObject) {
            // Without an images array, the gallery becomes empty rather than failing to parse.
            gallery = gson.fromJson(data.optJSONArray("images")?.toString() ?: "[]", object : TypeToken<List<ImageData>>() {}.type)
            // A RecyclerView holds one fling listener, and attaching a snap helper throws if one
            // is already set. The previous bind's helper is therefore cleared before a recycled
            // row attaches a new one.
            binding.galleryRecycler.onFlingListener = null
            LinearSnapHelper().attachToRecyclerView(binding.galleryRecycler)
            binding.galleryRecycler.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            binding.galleryRecycler.adapter = GalleryAdapter(mActivity, gallery, this)
            binding.indicator.attachToRecyclerView(binding.galleryRecycler)
        }

        override fun onGalleryImageClicked(imageData: ImageData, position: Int) {
            // Copies the gallery into a new ArrayList, so the listener gets its own list rather
            // than this holder's field.
            mCallback.onGalleryImageClicked(ArrayList(gallery), position)
        }
    }

    /**
     * Match rows: the fixtures the block names (FixturesListWidget: matchID, season, squad each) or
     * a team's fixtures of a season (AllFixturesWidget: teamID, seasonID). A tap opens the match.
     */
    private inner class FixturesHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val list = view.findViewById<LinearLayout>(R.id.fixtures_list)!!
        private val progress = view.findViewById<ProgressBar>(R.id.progress)!!

        fun bind(block: NewsContent, allFixtures: Boolean) {
            val data = block.rowData.widgetDataObject
            // A recycled holder still holds rows from its previous block, so they are removed and
            // the spinner is shown before new calls start.
            list.removeAllViews()
            progress.visibility = View.VISIBLE
            val api = RetrofitApiManager.gamechangerApi
            if (allFixtures) {
                // A missing teamID or seasonID is passed as null, and pageSize defaults to 50 when
                // the block gives none.
                api.getFixtures(GcApiUrlsJvm.FIXTURES_LIST_URL, true, data.text("teamID"), data.text("seasonID"), data.optInt("pageSize", 50))
                    .enqueue(callback { response: FixturesResponse -> response.body.forEach(::addFixture) })
            } else {
                // fixtures is read as a JSON array, or failing that as a string whose text is an
                // array, and otherwise as an empty list. Each element names matchID, season and
                // squad.
                val summaries: List<MatchSummary> = gson.fromJson(
                    data.optJSONArray("fixtures")?.toString() ?: data.text("fixtures") ?: "[]",
                    object : TypeToken<List<MatchSummary>>() {}.type
                )
                // Makes one call per named fixture. Rows are added as answers arrive, so their
                // order follows response timing, not the block's order.
                summaries.forEach { summary ->
                    api.getFixture(summary.matchID, summary.season, summary.squad)
                        .enqueue(callback { response: SingleFixtureResponse -> response.body?.let(::addFixture) })
                }
            }
        }

        /**
         * Shared by both branches. Every answer or failure hides the spinner, so with several
         * single-fixture calls the first reply hides it while the rest are still loading.
         */
        private fun <T> callback(onBody: (T) -> Unit) = object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                progress.visibility = View.GONE
                // An unsuccessful response has no body, so no row is added for it.
                response.body()?.let(onBody)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                progress.visibility = View.GONE
            }
        }

        /**
         * Each fixture gets its own data-bound small match row, appended to the list.
         */
        private fun addFixture(fixture: Fixture) {
            val row = ContentWidgetMatchItemSmallBinding.inflate(LayoutInflater.from(list.context), list, false)
            row.fixture = fixture
            // Applies the binding at once, so the row has its content before it is added and
            // measured.
            row.executePendingBindings()
            row.root.setOnClickListener { mCallback.onFixtureClicked(fixture) }
            list.addView(row.root)
        }
    }

    private inner class QuoteHolder(view: View) : BlockHolder(view) {
        override fun bind(data: JSONObject) {
            itemView.findViewById<TextView>(R.id.quote_text)!!.showText(data.text("quote"))
            itemView.findViewById<TextView>(R.id.quote_author)!!.showText(data.text("author"))
        }
    }

    /** A titled section whose text opens and closes with a tap on the title. */
    private inner class AccordionHolder(view: View) : BlockHolder(view) {
        override fun bind(data: JSONObject) {
            val content = itemView.findViewById<TextView>(R.id.accordion_content)!!
            val icon = itemView.findViewById<ImageView>(R.id.accordion_icon)!!
            itemView.findViewById<TextView>(R.id.accordion_title)!!.text = data.text("title")
            content.text = HtmlCompat.fromHtml(data.text("content") ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Each bind starts the section closed with a down chevron, so a recycled row that was
            // open does not stay open for a different block.
            content.visibility = View.GONE
            icon.setImageResource(R.drawable.ic_chevron_down)
            itemView.findViewById<View>(R.id.accordion_header)!!.setOnClickListener {
                // The new state is read from the content's current visibility, so each tap flips
                // it: closed to open, open to closed.
                val open = content.visibility != View.VISIBLE
                content.visibility = if (open) View.VISIBLE else View.GONE
                icon.setImageResource(if (open) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down)
            }
        }
    }

    /**
     * A form (formID, title; requiresLogin asks a signed-out user to sign in first) or a call to
     * action (buttonText, buttonLink).
     */
    private inner class ButtonHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(block: NewsContent, isForm: Boolean) {
            val data = block.rowData.widgetDataObject
            val title = itemView.findViewById<TextView>(R.id.widget_title)!!
            val button = itemView.findViewById<TextView>(R.id.widget_button)!!
            if (isForm) {
                // The form is built from the widget data, and a missing formID or title stays
                // null.
                val form = Form(data.text("formID"), data.text("title"))
                title.showText(form.title)
                // Sign-in state is read when the row is bound, so signing in afterwards changes
                // the button only once the row is bound again.
                val mustSignIn = data.optBoolean("requiresLogin") && !LoginManager.getAuthMethod(mActivity).isUserLoggedIn
                button.setText(if (mustSignIn) R.string.news_form_sign_in else R.string.news_form_open)
                // The same mustSignIn value picks both the label and the action, so the text shown
                // always matches what the tap does.
                button.setOnClickListener { if (mustSignIn) mCallback.onSignIn() else mCallback.onFormOpen(form) }
            } else {
                // A call to action is wrapped as a NewsPromo, so taps reach the same onLinkClicked
                // path as promo blocks.
                val promo = NewsPromo(buttonText = data.text("buttonText"), buttonLink = data.text("buttonLink"))
                title.showText(data.text("title"))
                button.text = promo.buttonText
                button.setOnClickListener { mCallback.onLinkClicked(promo) }
            }
        }
    }

    /**
     * Two teams side by side: their line-ups (homePlayers, awayPlayers) or their match stats
     * (stats of label, home, away).
     */
    private inner class TableHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(block: NewsContent, isLineup: Boolean) {
            val data = block.rowData.widgetDataObject
            // For example, homeTeam "A" and awayTeam "B" give "A v B". With only one name, that
            // name stands alone; with neither, the title is empty.
            itemView.findViewById<TextView>(R.id.table_title)!!.text =
                listOfNotNull(data.text("homeTeam"), data.text("awayTeam")).joinToString(" v ")
            // This local rows shadows the adapter's rows list inside bind.
            val rows = itemView.findViewById<LinearLayout>(R.id.table_rows)!!
            rows.removeAllViews()
            if (isLineup) {
                val home = data.optJSONArray("homePlayers")
                val away = data.optJSONArray("awayPlayers")
                // Runs to the length of the longer line-up. optString gives an empty string past
                // the end of the shorter array, so 11 home and 13 away players give 13 rows, the
                // last two with a blank home cell.
                for (i in 0 until maxOf(home?.length() ?: 0, away?.length() ?: 0)) {
                    addRow(rows, home?.optString(i), null, away?.optString(i))
                }
            } else {
                val stats = data.optJSONArray("stats")
                for (i in 0 until (stats?.length() ?: 0)) {
                    val stat = stats!!.getJSONObject(i)
                    // Stats rows show the home value, the label and the away value from left to
                    // right, and missing values stay blank.
                    addRow(rows, stat.text("home"), stat.text("label"), stat.text("away"))
                }
            }
        }

        private fun addRow(rows: LinearLayout, home: String?, label: String?, away: String?) {
            val row = LayoutInflater.from(rows.context).inflate(R.layout.news_content_widget_table_row, rows, false)
            row.findViewById<TextView>(R.id.row_home)!!.text = home
            row.findViewById<TextView>(R.id.row_label)!!.text = label
            row.findViewById<TextView>(R.id.row_away)!!.text = away
            rows.addView(row)
        }
    }

    private inner class PlayerHolder(view: View) : BlockHolder(view) {
        override fun bind(data: JSONObject) {
            itemView.findViewById<TextView>(R.id.player_name)!!.text = data.text("playerName")
            itemView.findViewById<TextView>(R.id.player_description)!!.showText(data.text("description"))
            // Without an image object, the player image view is left as it was.
            read(data.optJSONObject("image"), ImageData::class.java)?.let { itemView.findViewById<ImageView>(R.id.player_image)!!.load(it) }
        }
    }

    /** A contact: the email opens a mail app, the phone number the dialler. */
    private inner class ContactHolder(view: View) : BlockHolder(view) {
        override fun bind(data: JSONObject) {
            itemView.findViewById<TextView>(R.id.contact_name)!!.showText(data.text("name"))
            link(itemView.findViewById(R.id.contact_email)!!, data.text("email"), "mailto:")
            link(itemView.findViewById(R.id.contact_phone)!!, data.text("phone"), "tel:")
        }

        private fun link(view: TextView, value: String?, scheme: String) {
            view.showText(value)
            view.setOnClickListener {
                // ACTION_DIAL only opens the dialler with the number filled in. ACTION_SENDTO with
                // a mailto URI opens a mail app addressed to the email.
                val action = if (scheme == "tel:") Intent.ACTION_DIAL else Intent.ACTION_SENDTO
                mActivity.startActivity(Intent(action, Uri.parse(scheme + value)))
            }
        }
    }

    private inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(header: ListItemHeader) {
            itemView.findViewById<TextView>(R.id.title)!!.showText(header.title)
            itemView.findViewById<TextView>(R.id.description)!!.showText(header.description)
        }
    }

    /** A related article; paid articles are marked, with a lock for a user who isn't a paid member. */
    private inner class RelatedHolder(private val binding: NewsRelatedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(news: News) {
            binding.newsItemTitle.text = news.postTitle
            binding.newsItemCategory.text = news.newsCategory
            binding.newsItemDate.text = DateUtil.formatNewsDate(news.publishedDateTime)
            // Only the exact string "paid" marks an article as paid. Any other entitlement, or
            // none, shows neither the badge nor the lock.
            val paid = news.entitlement == "paid"
            binding.membershipIndicator.visibility = if (paid) View.VISIBLE else View.GONE
            // The lock needs both a paid article and a user who is not a paid member, checked at
            // bind time.
            binding.newsItemLock.visibility =
                if (paid && !LoginManager.getAuthMethod(mActivity).isPaidMember) View.VISIBLE else View.GONE
            binding.newsItemImage.load(news.imageData)
            binding.root.setOnClickListener { mCallback.onNewsItemClicked(binding.newsItemImage, news) }
        }
    }

    /**
     * Only distinctness matters for these codes. TYPE_RELATED has no branch of its own in
     * onCreateViewHolder and reaches its holder through else.
     */
    companion object {
        private const val TYPE_WEB_VIEW = 0
        private const val TYPE_IMAGE = 1
        private const val TYPE_CLUB_TV = 2
        private const val TYPE_YOUTUBE = 3
        private const val TYPE_VIMEO = 4
        private const val TYPE_PROMO = 5
        private const val TYPE_GALLERY = 6
        private const val TYPE_FIXTURES = 7
        private const val TYPE_ALL_FIXTURES = 8
        private const val TYPE_QUOTE = 9
        private const val TYPE_LINE = 10
        private const val TYPE_ACCORDION = 11
        private const val TYPE_FORM = 12
        private const val TYPE_LINEUP = 13
        private const val TYPE_MATCH_STATS = 14
        private const val TYPE_PLAYER_OF_THE_MATCH = 15
        private const val TYPE_STREAMLINE_EMBED = 16
        private const val TYPE_CONTACT = 17
        private const val TYPE_CTA = 18
        private const val TYPE_FILE_DOWNLOAD = 19
        private const val TYPE_LIST_HEADER = 20
        private const val TYPE_LIST_ITEM_LEFT = 21
        private const val TYPE_LIST_ITEM_RIGHT = 22
        private const val TYPE_RELATED_HEADER = 23
        private const val TYPE_RELATED = 24
    }
}
