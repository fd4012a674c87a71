/*
 * Shows a player's profile as a vertical list of sections, each stored as a pair of a view-type
 * code and the Player it is drawn from. Each add* call appends one section. getItemViewType reads
 * the code from that pair, onCreateViewHolder turns the code into a binding and holder, and
 * onBindViewHolder hands the whole Player to that holder's bind. The bio holder fills labelled
 * fields, a horizontal socials list and up to two sponsor images, and shows the biography either
 * as plain text or inside a WebView page built around it. The awards and career holders add one
 * table row per entry, and the gallery holder sets up a snapping horizontal image strip whose taps
 * go to the adapter's callback.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.AwardsRecyclerItemBinding
import io.velbetia.gamechanger.databinding.AwardsRowBinding
import io.velbetia.gamechanger.databinding.BioRecyclerItemBinding
import io.velbetia.gamechanger.databinding.CareerRecyclerItemBinding
import io.velbetia.gamechanger.databinding.CareerRowBinding
import io.velbetia.gamechanger.databinding.NewsContentWidgetGalleryBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.CareerAward
import io.velbetia.gamechanger.models.CareerHistory
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.PlayerProfileData
import io.velbetia.gamechanger.models.PlayerSponsor
import io.velbetia.gamechanger.models.news.ImageData
import io.velbetia.gamechanger.news_article.news_widgets.gallery.GalleryAdapter
import io.velbetia.gamechanger.utils.DateUtil

import java.util.regex.Pattern

/**
 * Only GalleryViewHolder uses callback, each PlayerSocialsAdapter built during a bio bind gets
 * onSocialClicked, and isDarkMode only chooses the CSS class of the content div in the biography
 * page.
 */
class PlayerBioAdapter(val callback: ClickListener,
                       val onSocialClicked: PlayerSocialsAdapter.ClickListener,
                       private val isDarkMode: Boolean): RecyclerView.Adapter<PlayerBioAdapter.ItemViewHolder>() {


    /**
     * List order is screen order, so the order of the add* calls sets the section order; the same
     * Player instance may sit in several pairs, one per section.
     */
    val data: ArrayList<Pair<Int, Player>> = ArrayList()
    /**
     * onCreateViewHolder compares only against 1, 3 and 4, so 2 and any other code fall through to
     * the awards holder.
     */
    val BIO_VIEWHOLDER = 1
    val AWARDS_VIEWHOLDER = 2
    val HISTORY_VIEWHOLDER = 3
    val GALLERY_VIEWHOLDER = 4
    /**
     * Replaced on every bio bind that finds at least one social handle; reading it before the
     * first such bind throws UninitializedPropertyAccessException.
     */
    lateinit var playerSocialsAdapter: PlayerSocialsAdapter

    /**
     * The add* methods never check for an existing entry, so calling one twice shows that section
     * twice; notifyDataSetChanged rebinds every row rather than just the new one.
     */
    fun addBio(player: Player) {
        data.add(Pair(BIO_VIEWHOLDER, player))
        notifyDataSetChanged()
    }

    fun addAwards(player: Player) {
        data.add(Pair(AWARDS_VIEWHOLDER, player))
        notifyDataSetChanged()
    }

    fun addHistory(player: Player) {
        data.add(Pair(HISTORY_VIEWHOLDER, player))
        notifyDataSetChanged()
    }

    fun addGallery(player: Player) {
        data.add(Pair(GALLERY_VIEWHOLDER, player))
        notifyDataSetChanged()
    }


    /**
     * Example: viewType 3 gives a career table and 4 a gallery; viewType 2, or any unmatched code,
     * gives the awards table.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == BIO_VIEWHOLDER) {
            val binding = BioRecyclerItemBinding.inflate(inflater, parent, false)
            return BioViewHolder(binding, parent.context)
        } else if (viewType == HISTORY_VIEWHOLDER) {
            val binding = CareerRecyclerItemBinding.inflate(inflater, parent, false)
            return CareerHistoryViewHolder(binding, parent.context)
        }else if (viewType == GALLERY_VIEWHOLDER) {
            val binding = NewsContentWidgetGalleryBinding.inflate(inflater, parent, false)
            return GalleryViewHolder(binding, parent.context, callback)
        }else {
            val binding = AwardsRecyclerItemBinding.inflate(inflater, parent, false)
            return AwardsViewHolder(binding, parent.context)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The holder always matches the pair's section because getItemViewType reads the same data
     * entry at this position.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(data[position].second)
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].first
    }

    /**
     * A shared base type lets the adapter bind every section with one call and the full Player,
     * leaving each holder to pick the fields it needs.
     */
    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(player: Player)
    }

    inner class AwardsViewHolder(private val binding: AwardsRecyclerItemBinding, private val context: Context): ItemViewHolder(binding.root) {


        /**
         * Returns without changes when profile data or the award list is null. Otherwise it
         * inflates one row per award with no parent and appends it to the rows the table already
         * holds. The crest URL is IMAGE_HANDLER_URL with the crest key appended.
         */
        override fun bind(player: Player) {
            val list = player.playerProfileData?.careerAwards ?: return
            for (award: CareerAward in list) {
                val rowView = AwardsRowBinding.inflate(LayoutInflater.from(context))
                rowView.award.setText(award.awardName)
                rowView.club.setText(award.clubName)
                rowView.year.setText(award.dateString)
                Glide.with(context).load(GcApiUrls.IMAGE_HANDLER_URL + award.clubCrestKey).fitCenter().into(rowView.clubCrest)
                binding.tableLayout.addView(rowView.root)
            }

        }

    }

    inner class BioViewHolder(val binding: BioRecyclerItemBinding, private val context: Context) :
        ItemViewHolder(binding.root) {

        override fun bind(player: Player) {
            addDataToScreen(player)
        }

        /**
         * The progress container is shown first and hidden once the player is non-null, so a null
         * player leaves only the spinner. For each field, a value shows its container and text;
         * null hides the container and puts "Unknown" into the hidden view.
         */
        private fun addDataToScreen(player: Player?) {
            binding.progressContainer.visibility = View.VISIBLE
            player?.let { p ->
                binding.progressContainer.visibility = View.GONE
                if (p.country != null) {
                    binding.playerBioNationalityContainer.visibility = View.VISIBLE
                    binding.playerBioNationality.text = p.country
                } else {
                    binding.playerBioNationalityContainer.visibility = View.GONE
                    binding.playerBioNationality.text = "Unknown"

                }
                // realPosition wins over position: with realPosition null and position "Defender",
                // the screen shows "Defender"; with both null the row is hidden.
                if (p.realPosition != null) {
                    binding.playerBioPositionContainer.visibility = View.VISIBLE
                    binding.playerBioPosition.text = p.realPosition
                } else if (p.position != null) {
                    binding.playerBioPositionContainer.visibility = View.VISIBLE
                    binding.playerBioPosition.text = p.position
                } else {
                    binding.playerBioPositionContainer.visibility = View.GONE
                    binding.playerBioPosition.text = "Unknown"

                }

                // Both dates go through DateUtil.formatPlayerBioDate with the holder's context.
                if (p.joinDate != null) {
                    binding.playerBioJoinedContainer.visibility = View.VISIBLE
                    binding.playerBioJoined.text = DateUtil.formatPlayerBioDate(context, p.joinDate)
                } else {
                    binding.playerBioJoinedContainer.visibility = View.GONE
                    binding.playerBioJoined.text = "Unknown"

                }
                if (p.dob != null) {
                    binding.playerBioDobContainer.visibility = View.VISIBLE
                    binding.playerBioDob.text = DateUtil.formatPlayerBioDate(context, p.dob)
                } else {
                    binding.playerBioDobContainer.visibility = View.GONE
                    binding.playerBioDob.text = "Unknown"

                }

                if (p.playerProfileData != null) {
                    var profileData = p.playerProfileData
                    // Runs only when at least one of the four handles is non-null, otherwise the
                    // socials container visibility is not touched. Pairs are always added in
                    // instagram, twitter, tiktok, threads order with the network name as key; with
                    // only twitter and threads set, the list is those two pairs in that order.
                    if (profileData?.instagram != null || profileData?.twitter != null || profileData?.tiktok != null || profileData?.threads != null) {
                        val socials: ArrayList<Pair<String, String>> = ArrayList()
                        profileData?.instagram?.let {
                            socials.add(Pair("instagram", it))
                        }
                        profileData?.twitter?.let {
                            socials.add(Pair("twitter", it))
                        }
                        profileData?.tiktok?.let {
                            socials.add(Pair("tiktok", it))
                        }
                        profileData?.threads?.let {
                            socials.add(Pair("threads", it))
                        }
                        // A fresh adapter and horizontal layout manager are made on each bind, and
                        // the shared field is overwritten.
                        playerSocialsAdapter = PlayerSocialsAdapter(socials, onSocialClicked)
                        binding.playerSocialsContainer.visibility = View.VISIBLE
                        binding.playerSocialsRecyclerView.adapter = playerSocialsAdapter
                        binding.playerSocialsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    }

                    // When validateHtml finds a tag, the biography goes to the WebView and the
                    // plain-text container's visibility is left as it was; plain text is shown
                    // directly; a null biography hides the container.
                    if (p.playerProfileData?.biography != null) {
                        if (p.playerProfileData?.biography?.let { validateHtml(it) } == true) {
                            p.playerProfileData?.let {
                                createBioWebView(it)
                            }
                        } else {
                            binding.playerBioBiographyContainer.visibility = View.VISIBLE
                            binding.playerBioBiography.text = p.playerProfileData?.biography
                        }
                    } else {
                        binding.playerBioBiographyContainer.visibility = View.GONE
                    }

                    // The single-sponsor fields bind first. If sponsorsArray also has usable
                    // entries, those bind afterwards to the same two slots and replace the image
                    // and click listener. The image loads only with a non-null key, and a tap does
                    // nothing when the link is null.
                    if (p.playerProfileData?.playerSponsorData != null && p.playerProfileData?.playerSponsorData?.imageData != null) {
                        binding.playerBioSponsorsContainer.visibility = View.VISIBLE
                        binding.playerBioSponsor1.visibility = View.VISIBLE

                        binding.playerBioSponsor1.setOnClickListener {
                            p.playerProfileData?.playerSponsorData?.sponsorLink?.let {
                                ChromeTabLauncher.launchChromeTab(context, Uri.parse(it))
                            }
                        }
                        p.playerProfileData?.playerSponsorData?.imageData?.key?.let {
                            Glide.with(context).load(GcApiUrls.IMAGE_HANDLER_URL + it).fitCenter()
                                .into(binding.playerBioSponsor1)
                        }
                    }

                    if (p.playerProfileData?.playerSponsorSecondaryData != null && p.playerProfileData?.playerSponsorSecondaryData?.imageData != null) {
                        binding.playerBioSponsorsContainer.visibility = View.VISIBLE
                        binding.playerBioSponsor2.visibility = View.VISIBLE

                        binding.playerBioSponsor2.setOnClickListener {
                            p.playerProfileData?.playerSponsorSecondaryData?.sponsorLink?.let {
                                ChromeTabLauncher.launchChromeTab(context, Uri.parse(it))
                            }
                        }
                        p.playerProfileData?.playerSponsorSecondaryData?.imageData?.key?.let {
                            Glide.with(context).load(GcApiUrls.IMAGE_HANDLER_URL + it).fitCenter()
                                .into(binding.playerBioSponsor2)
                        }
                    }

                    // Entry 0 fills slot 1 and entry 1 fills slot 2; later entries are ignored. A
                    // null entry or a null or empty image key skips that slot. Example: three
                    // entries where the first key is "" fill only slot 2, from the second entry.
                    p.playerProfileData?.let { ppd ->
                        val sponsors = ppd.sponsorsArray
                        sponsors?.let { s ->
                            if (s.count() >= 1) {
                                val primary: PlayerSponsor? = s[0]
                                primary?.let {
                                    if (it.sponsorImageKey?.isNotEmpty() == true) {
                                        binding.playerBioSponsorsContainer.visibility = View.VISIBLE
                                        binding.playerBioSponsor1.visibility = View.VISIBLE

                                        binding.playerBioSponsor1.setOnClickListener {
                                            primary.sponsorLink?.let { url ->
                                                ChromeTabLauncher.launchChromeTab(
                                                    context,
                                                    Uri.parse(url)
                                                )
                                            }
                                        }

                                        Glide.with(context)
                                            .load(GcApiUrls.IMAGE_HANDLER_URL + primary.sponsorImageKey).fitCenter()
                                            .into(binding.playerBioSponsor1)
                                    }
                                }
                            }
                            if (s.count() >= 2) {
                                val secondary: PlayerSponsor? = s[1]
                                secondary?.let {
                                    if (it.sponsorImageKey?.isNotEmpty() == true) {
                                        binding.playerBioSponsorsContainer.visibility = View.VISIBLE
                                        binding.playerBioSponsor2.visibility = View.VISIBLE

                                        binding.playerBioSponsor2.setOnClickListener {
                                            secondary.sponsorLink?.let { url ->
                                                ChromeTabLauncher.launchChromeTab(
                                                    context,
                                                    Uri.parse(url)
                                                )
                                            }
                                        }
                                        Glide.with(context).load(GcApiUrls.IMAGE_HANDLER_URL + secondary.sponsorImageKey)
                                            .fitCenter().into(binding.playerBioSponsor2)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Detects whether the text contains HTML tags
        fun validateHtml(text: String?): Boolean {

            // The pattern matches '<', then any run of double-quoted text, single-quoted text or
            // characters other than quotes and '>', then '>'. find() needs only one such tag
            // anywhere: "Born <b>here</b>" gives true, "a < b" gives false because no '>' closes
            // it.
            val regex = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>"
            val replace = if (TextUtils.isEmpty(regex)) {
                null
            } else {
                Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")
            }
            replace?.let { rep ->
                val m = rep.matcher(text)
                m?.let { return it.find() }
            }

            return false
        }
        /**
         * Builds one HTML string: a head with remote script tags, the local news_article.css and
         * three font faces; a body with the content div wrapping the raw biography; then a
         * background colour taken from the theme. It loads this with the assets folder as base
         * URL, so file and relative references resolve into app assets. The view stays hidden
         * until the page finishes.
         */
        private fun createBioWebView(playerProfileData: PlayerProfileData) {

            binding.playerBioWebView.setWebChromeClient(WebChromeClient())
            binding.playerBioWebView.setWebViewClient(WebViewClient())
            // JavaScript is enabled for the scripts in the head; DOM storage, database storage and
            // cookies are enabled alongside.
            binding.playerBioWebView.settings.setJavaScriptEnabled(true)
            // A static, process-wide switch, turned on only when the app was built with
            // FLAG_DEBUGGABLE.
            WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            binding.playerBioWebView.getSettings().setDomStorageEnabled(true)
            binding.playerBioWebView.getSettings().setDatabaseEnabled(true)
            CookieManager.getInstance().setAcceptCookie(true);

            val primaryFont = context.getString(R.string.primary_font)
            val secondaryFont = context.getString(R.string.secondary_font)
            val thirdFont = context.getString(R.string.third_font)
            val tf = "<head><script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>\n" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" />"
            var text = tf + "<script\n" +
                "            src=\"https://code.jquery.com/jquery-3.3.1.min.js\"\n" +
                "            integrity=\"sha256-FgpCb/KJQlLNfOu91ta32o/NMZxltwRo8QtmkMRdAu8=\"\n" +
                "            crossorigin=\"anonymous\"></script>"
            // The first face covers body text elements, the second h2 headings, the third p.author
            // and p.date; !important lets each override rules from the linked stylesheet.
            text += "<style>@font-face {font-family: 'Lineto-Brown-Regular';src: url('file:///android_asset/$thirdFont');} body, li, p, span, div{font-family: 'Lineto-Brown-Regular' !important;}</style>"

            text += "<style>@font-face {font-family: 'FatFrank-Regular';src: url('file:///android_asset/$primaryFont');} h2 {font-family: 'FatFrank-Regular' !important;}</style>"

            text += "<style>@font-face {font-family: 'Lineto-Brown-Bold';src: url('file:///android_asset/$secondaryFont');} p.author, p.date {font-family: 'Lineto-Brown-Bold' !important;}</style>"
            text += "</head>"

            text += "<body>"

            if (isDarkMode) {
                text += "<div class='content dark wysiwyg' id='content'>"
            } else {
                text += "<div class='content wysiwyg' id='content'>"
            }

            val body = playerProfileData.biography

            text += body
            text += "</div>"

            text += "</body>"

            if (context != null) {
                val value = TypedValue()
                (context as Activity).theme.resolveAttribute(R.attr.news_background_color, value, true)

                // The theme attribute is resolved to a colour resource, which requires this
                // holder's context to be an Activity, otherwise the cast throws. Alpha is masked
                // away and six hex digits are kept: 0xFF1A2B3C becomes "#1A2B3C".
                val backgroundColor = ContextCompat.getColor(context, value.resourceId) and 0x00FFFFFF
                val colorHex = String.format("#%06X", backgroundColor)
                text += "<body style=\"background-color:$colorHex\""
            }

            text?.let {
                // The history URL is null; the encoding is UTF-8 and the MIME type is text/html.
                binding.playerBioWebView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    it,
                    "text/html",
                    "utf-8",
                    null
                )
            }

            // Alpha 1 of 255 makes the view background almost fully transparent, so the page's own
            // background shows.
            binding.playerBioWebView.setBackgroundColor(Color.argb(1, 0, 0, 0))
            // This client replaces the plain WebViewClient set at the top of the method. Its
            // onPageFinished is the only place that makes the view visible again.
            binding.playerBioWebView.webViewClient = object : WebViewClient() {
                override fun onLoadResource(view: WebView, url: String) {
                    super.onLoadResource(view, url)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    Log.d(
                        "PlayerBioAdapter",
                        "onPageFinished")
                    binding.playerBioWebView.visibility = View.VISIBLE
                }

                // URLs containing ".pdf" or ".docx" anywhere return false, so the WebView loads
                // them itself; one ending in report.pdf stays inside. Every other URL goes to
                // handleUri, whose true result keeps the bio page in place.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return if (url.contains(".pdf") || url.contains(".docx")) {
                        false
                    } else {
                        val uri = Uri.parse(url)
                        handleUri(uri)
                    }
                }

                // The request-based overload applies the same document rule to request.url and
                // logs each URL first.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    Log.d(
                        "PlayerBioAdapter",
                        "shouldOverrideUrlLoading: ${request.url}"
                    )
                    return if (request.url.toString().contains(".pdf") || request.url.toString()
                            .contains(".docx")
                    ) {
                        false
                    } else {
                        handleUri(request.url)
                    }
                }
            }
            // Runs right after the load call and before the asynchronous onPageFinished, so the
            // page is hidden while loading and shown when done.
            binding.playerBioWebView.visibility = View.GONE
        }

        /**
         * Opens the link through ChromeTabLauncher only when it has a scheme that does not contain
         * "intent"; schemeless and intent URIs are dropped. Always returns true, so the WebView
         * never navigates away itself.
         */
        private fun handleUri(uri: Uri): Boolean {
            if (uri.scheme != null && !uri.scheme!!.contains("intent")) {
                // Launch the custom tab
                ChromeTabLauncher.launchChromeTab(context, uri)
            }
            return true
        }
    }


    /**
     * Like the awards holder: returns early when history is missing, and otherwise appends one row
     * per entry with years, club, appearances and a crest loaded from IMAGE_HANDLER_URL plus the
     * crest key.
     */
    inner class CareerHistoryViewHolder(private val binding: CareerRecyclerItemBinding, private val context: Context) : ItemViewHolder(binding.root) {
        override fun bind(player: Player) {
            val list = player.playerProfileData?.careerHistory ?: return
            for (history: CareerHistory in list) {
                val rowView = CareerRowBinding.inflate(LayoutInflater.from(context))
                rowView.years.setText(history.dateString)
                rowView.club.setText(history.clubName)
                rowView.appearances.setText(history.appearances)
                Glide.with(context).load(GcApiUrls.IMAGE_HANDLER_URL + history.clubCrestKey).fitCenter().into(rowView.clubCrest)
                binding.tableLayout.addView(rowView.root)
            }
        }
    }

    /**
     * A nested rather than inner class, so it has no reference to the adapter and gets the click
     * callback through its constructor. It acts as the gallery's click listener itself.
     */
    class GalleryViewHolder(
        var binding: NewsContentWidgetGalleryBinding,
        var mContext: Context, var mCallback: PlayerBioAdapter.ClickListener) : ItemViewHolder(binding.root), GalleryAdapter.GalleryClickListener {

        companion object {
            private const val TAG = "GalleryViewHolder"
        }


        /**
         * Set in bind before the GalleryAdapter is created, so image taps only arrive after it
         * holds the list they refer to.
         */
        private lateinit var gallery: List<ImageData>

        /**
         * Sends the whole gallery list and the tapped position, not only the tapped image.
         */
        override fun onGalleryImageClicked(imageData: ImageData, position: Int) {
            mCallback.galleryClicked(gallery, position)
        }

        override fun bind(player: Player) {
            // Returns early, leaving the strip unset, when profile data or the gallery is null.
            val list = player.playerProfileData?.gallery ?: return
            gallery = list
            val adapter = GalleryAdapter(mContext, gallery, this as GalleryAdapter.GalleryClickListener)
            // LinearSnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
            // listener, so the listener left from a previous bind of this recycled view is cleared
            // first.
            binding.galleryRecycler.setOnFlingListener(null)
            val helper = LinearSnapHelper()
            helper.attachToRecyclerView(binding.galleryRecycler)
            binding.galleryRecycler.setAdapter(adapter)
            val gallerylayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            binding.galleryRecycler.setLayoutManager(gallerylayoutManager)
            // The indicator is attached last, after the adapter and layout manager are set on the
            // strip it follows.
            binding.indicator.attachToRecyclerView(binding.galleryRecycler)
        }

    }


    /**
     * The method has an empty default body, so implementers that ignore gallery taps need not
     * override it.
     */
    interface ClickListener {
        fun galleryClicked(gallery: List<ImageData>, position: Int) {}
    }
}
