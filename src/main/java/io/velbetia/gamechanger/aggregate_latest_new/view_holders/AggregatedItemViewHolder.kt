/*
 * Binds the rows of a mixed content feed shown in a RecyclerView: fixtures tabs, news, matches,
 * promos, adverts, streams, social posts and live events. Each row kind has its own nested
 * subclass of one abstract holder. The adapter builds a holder around a generated view binding,
 * usually with an AggregatedListener, and then calls bind(item: Any). bind casts the item to the
 * shape that row needs, fills the views, loads images with Glide from GcApiUrls.IMAGE_HANDLER_URL
 * plus a key, and sends taps to listener methods. Holders are reused, so several bind methods
 * reset visibility, size or listeners on every call.
 */
package io.velbetia.gamechanger.aggregate_latest_new.view_holders

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.aggregate_latest_new.AggregatedListener
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.AggregatedAdvertItemBinding
import io.velbetia.gamechanger.databinding.AggregatedFeaturedNewsBinding
import io.velbetia.gamechanger.databinding.AggregatedMatchItemBinding
import io.velbetia.gamechanger.databinding.AggregatedNewsHeaderBinding
import io.velbetia.gamechanger.databinding.AggregatedNewsHeroBinding
import io.velbetia.gamechanger.databinding.AggregatedNewsItemBinding
import io.velbetia.gamechanger.databinding.AggregatedPromoItemBinding
import io.velbetia.gamechanger.databinding.AggregatedSocialPostBinding
import io.velbetia.gamechanger.databinding.AggregatedStreamlineItemBinding
import io.velbetia.gamechanger.databinding.FragmentAggregatedFixturesBinding
import io.velbetia.gamechanger.databinding.StreamPlayLatestLiveBinding
import io.velbetia.gamechanger.databinding.Videos2AggregatedLiveNowBinding
import io.velbetia.gamechanger.models.AttributesWrapper
import io.velbetia.gamechanger.models.Sponsor
import io.velbetia.gamechanger.models.SponsorLocation
import io.velbetia.gamechanger.models.adverts.Advert
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes
import io.velbetia.gamechanger.models.match_centre.TeamDatum
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.retrofitresponses.Team
import io.velbetia.gamechanger.models.stream_play.MediaDatum
import io.velbetia.gamechanger.models.stream_play.StreamFixture
import io.velbetia.gamechanger.utils.AnimUtil
import io.velbetia.gamechanger.utils.CustomChromeClient
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.latest.AggregatedFixturePagerAdapter
import io.velbetia.gamechanger.versions.gamechanger.news_tv.NewsHorizontalAdapter
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.Videos2Config
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2EventNameAdapter

import java.util.ArrayList
import java.util.Locale

import org.json.JSONException

/**
 * Common base for every feed row holder, so the adapter can call bind on any row without knowing
 * its concrete type.
 */
abstract class AggregatedItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Log tag inherited by every nested holder, so all their log lines share one tag.
     */
    internal val TAG = "AggregatedLatestAdapter"

    /**
     * The adapter passes each row's data untyped. Each subclass casts it with `as` to the shape it
     * expects, so a mismatched item throws ClassCastException. The fixtures holder ignores the
     * item and reads saved teams from storage instead.
     */
    abstract fun bind(item: Any)


    /**
     * Shows one tab per saved team, with a pager page of fixtures under each tab. The owning
     * fragment is passed to AggregatedFixturePagerAdapter, which builds the pages.
     */
    class AggregatedFixturesViewHolder(private val binding: FragmentAggregatedFixturesBinding,
                                       private val fragment: Fragment) :
                                       AggregatedItemViewHolder(binding.root) {

        init {
            // Swiping the pager is turned off, so pages change only when a tab is selected through
            // the TabLayoutMediator link.
            binding.pager.isUserInputEnabled = false

        }

        // Also acts as a built-once flag: a non-empty list makes later binds of this holder skip
        // rebuilding the tabs and adapter.
        var tabTitles = mutableListOf<String>()
        // Assigned only inside the first-bind branch of addTabsForTeams; reading it before then
        // throws UninitializedPropertyAccessException.
        lateinit var teamsList: List<Team>
        override fun bind(item: Any) {
            addTabsForTeams()
        }

        private fun addTabsForTeams(){
            // Runs only on the first bind of this holder. A recycled holder keeps its existing
            // tabs and pager adapter.
            if (tabTitles.isEmpty()) {
                teamsList = StorageUtil.getInstance(binding.root.context)
                    .savedTeamsListDataV2
                // Tab order follows the order of the stored team list, and the pager adapter
                // receives titles in that same order.
                teamsList.forEach {
                    tabTitles.add(it.attributes.teamName)
                }
                if (teamsList != null) {
                    checkFixtures()
                }
            }
        }

        private fun checkFixtures() {
            // Rewrites each title in place into its short tab label. The list size does not
            // change, so the index range fixed at loop start stays valid.
            for (index in 0 until tabTitles.size) {
                val team = tabTitles[index]
                var lName= team.uppercase(Locale.getDefault())

                // Removing and then inserting at the same index replaces the entry without
                // shifting the others.
                tabTitles.removeAt(index)
                if(lName == "MEN" || lName == "WOMEN")
                       tabTitles.add(index,lName)
                   else {
                       // Takes the two characters just before the last one. For example, "UNDER
                       // 15S" has length 9, so substring(6, 8) gives "15" and the tab reads "U15".
                       // Any name other than MEN or WOMEN must have at least three characters for
                       // this call.
                       lName = lName.substring(lName.length - 3, lName.length - 1)
                       lName = "U" + lName
                       tabTitles.add(index, lName)
                   }
            }

            // The pager adapter and the tab mediator both read the same tabTitles list, so page
            // index i lines up with tab i.
            val viewPagerAdapter = AggregatedFixturePagerAdapter(fragment, tabTitles)
            binding.pager.adapter = viewPagerAdapter
            // attach() creates one tab per pager page and names each tab from tabTitles at that
            // position. It must run after the adapter is set so the page count is known.
            TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
                tab.text = tabTitles[position]
            }.attach()
            binding.tabs.setTabsFont()
        }
    }

    /**
     * Large lead news row: shows the date, title, category and a center-cropped image, and reports
     * taps to the listener.
     */
    class NewsHeroViewHolder(
        private val binding: AggregatedNewsHeroBinding,
        private val mCallback: AggregatedListener
    ) : AggregatedItemViewHolder(binding.root) {

        override fun bind(item: Any) {
            // Cast to News; any other item type throws here.
            val news = item as News
            // show the formatted publish date.
            binding.newsItemDate.text = DateUtil.formatNewsDate(news.publishedDateTime)
            binding.newsItemTitle.text = news.postTitle
            binding.newsItemCategory.text = news.newsCategory



            if(news.imageData != null) {

                if(news.imageData?.key != null) {

                    // The image is requested only when both imageData and its key exist. The URL
                    // is the image handler base followed by the key.
                    Glide
                        .with(binding.root.context)
                        .load(GcApiUrls.IMAGE_HANDLER_URL + news.imageData?.key)
                        .centerCrop()
                        .into(binding.newsItemImage)

                }

            }


            binding.root.setOnClickListener {
                // The click sends a new News that carries only the slug, not the bound object. The
                // receiver must look the article up by slug.
                val news2 = News()
                news2.postSlug = news.postSlug
                mCallback.onNewsItemClicked(binding.newsItemImage, news2)

            }
        }
    }

    /**
     * Horizontal strip of news cards with snap scrolling. The holder itself is the strip's
     * item-click listener, and it forwards taps to the feed listener.
     */
    class FeaturedNewsViewHolder(
        private val binding: AggregatedFeaturedNewsBinding,
        private val mCallback: AggregatedListener
    ) : AggregatedItemViewHolder(binding.root),
        NewsHorizontalAdapter.HorizTabListener {

        override fun bind(item: Any) {
            // the horizontal adapter expects a list of news items.
            val adapter = NewsHorizontalAdapter(
                binding.root.context,
                item as List<News>,
                this
            )

            // use adapter to populate the horizontal news recycler within the tv news item.
            val snapHelper: SnapHelper = LinearSnapHelper()
            // SnapHelper.attachToRecyclerView throws IllegalStateException when the RecyclerView
            // already has an OnFlingListener. Clearing the one left by an earlier bind lets a
            // rebind attach the new helper.
            binding.newsHorizontalRecycler.onFlingListener = null
            snapHelper.attachToRecyclerView(binding.newsHorizontalRecycler)
            // A new adapter and layout manager are created on every bind, so a rebind replaces the
            // strip's contents and resets its layout.
            binding.newsHorizontalRecycler.adapter = adapter
            binding.newsHorizontalRecycler.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)

            binding.newsHorizontalViewAll.setOnClickListener { mCallback.NewsViewAll() }
        }

        /**
         * Passes the tapped card view and its News straight to the feed listener.
         */
        override fun onHorizontalItemClicked(v: View, item: News) {
            mCallback.onNewsItemClicked(v, item)
        }
    }

    /**
     * Section header with a title, a see-all action and an optional sponsor block.
     */
    class HeaderViewHolder(var binding: AggregatedNewsHeaderBinding,
                           private val mCallback: AggregatedListener) : AggregatedItemViewHolder(binding.root) {

        override fun bind(item: Any) {
            // Unchecked cast to a pair of title text and sponsor location. The second value is
            // null-checked below.
            val pair = item as Pair<String,SponsorLocation>
            val headerText = pair.first
            val sponsorLocation = pair.second
            binding.newsHeaderTitle.text = headerText
            binding.seeAllBtn.setOnClickListener {
                mCallback.NewsViewAll()
            }

            // Now let's bind the sponsor data and setup a listener for it
            binding.sponsorContainer.visibility = View.GONE
            // The container has just been hidden, so it shows again only when a sponsor is found
            // at index 0. This keeps a reused holder from showing the previous row's sponsor.
            sponsorLocation?.let {
                // Get the first element in the list
                val sponsor: Sponsor? = it.getSponsor(0)
                sponsor?.let {

                    // At this point sponsor is non-null, so the block is revealed before its text
                    // and logo are filled.
                    binding.sponsorContainer.visibility = View.VISIBLE

                    //display supporting text first
                    if (it.supportingText != null){
                        binding.sponsorSupportingText.text = it.supportingText
                    }


                    //show logo
                    if (it.imageKey != null ){
                        Glide.with(binding.root.context)
                            .load(GcApiUrls.IMAGE_HANDLER_URL + it.imageKey)
                            .fitCenter()
                            .into(binding.sponsorLogo)
                    }

                    //bind event to logo
                    if (it.link != null) {
                        // A logo tap is wired only when the sponsor has a link, and it passes that
                        // link to the listener.
                        binding.sponsorLogo.setOnClickListener{
                            mCallback.SponsorClicked(sponsor.link)
                        }
                    }
                }
            }
        }
    }

    /**
     * Match row: scores, "A VS B" text, team crests and a button that opens the match.
     */
    class MatchViewHolder(private val binding: AggregatedMatchItemBinding,
                          private val mCallback: AggregatedListener
    ) : AggregatedItemViewHolder(binding.root) {

        /**
         * Prefers the short team name and falls back to the full name. At least one of the two
         * must be non-null, or `!!` throws.
         */
        fun getTeamName(teamDatum: TeamDatum): String {
            return teamDatum.shortTeamName?: teamDatum.teamName!!
        }

        override fun bind(item: Any) {
            // Expects an AttributesWrapper whose attributes are AggregatedFeedItemAttributes.
            // Nothing is bound when matchData is null.
            val matchData = (item as AttributesWrapper<*>).attributes!!
            val match = (matchData as AggregatedFeedItemAttributes).matchData
            match?.let {



                // teamData index 0 fills the home views and index 1 fills the away views, so the
                // list needs at least two entries.
                binding.aggMatchHomeScore.text = (it.teamData[0] as TeamDatum)?.score
                binding.aggMatchAwayScore.text = (it.teamData[1] as TeamDatum)?.score

                Log.d(TAG, "aggMatchHomeScore: "+ (it.teamData[0] as TeamDatum)?.score )
                Log.d(TAG, "aggMatchAwayScore: "+ (it.teamData[1] as TeamDatum)?.score )


                binding.matchVsText.text =
                    getTeamName(it.teamData[0] as TeamDatum) + " VS " + getTeamName(it.teamData[1] as TeamDatum)

                if((it.teamData[0] as TeamDatum)?.teamCrest != null){
                    Glide.with(binding.root.context)
                        .load(GcApiUrls.IMAGE_HANDLER_URL + (it.teamData[0] as TeamDatum)?.teamCrest )
                        .fitCenter()
                        .into(binding.aggMatchHomeCrest)
                }


                if((it.teamData[1] as TeamDatum)?.teamCrest != null){
                    Glide.with(binding.root.context)
                        .load(GcApiUrls.IMAGE_HANDLER_URL + (it.teamData[1] as TeamDatum)?.teamCrest )
                        .fitCenter()
                        .into(binding.aggMatchAwayCrest)
                }

                // Loading into the same ImageView replaces Glide's earlier request for that view.
                // When a custom crest exists, it wins over the standard crest, and ".png" is added
                // to its key.
                if((it.teamData[0] as TeamDatum)?.teamCrestCustom != null){
                    Glide.with(binding.root.context)
                        .load(GcApiUrls.IMAGE_HANDLER_URL + (it.teamData[0] as TeamDatum)?.teamCrestCustom + ".png" )
                        .fitCenter()
                        .into(binding.aggMatchHomeCrest)
                }


                if((it.teamData[1] as TeamDatum)?.teamCrestCustom != null){
                    Glide.with(binding.root.context)
                        .load(GcApiUrls.IMAGE_HANDLER_URL + (it.teamData[1] as TeamDatum)?.teamCrestCustom + ".png" )
                        .fitCenter()
                        .into(binding.aggMatchAwayCrest)
                }

                // The background is looked up by name at run time. getIdentifier returns 0 when no
                // such mipmap exists, and in that case the layout's own background is kept.
                val matchResourceId = binding.root.context.resources.getIdentifier("match_item_background", "mipmap", binding.root.context.packageName)
                if (matchResourceId > 0) {
                    binding.container.setBackgroundResource(matchResourceId)
                }


                // The tap sends the whole match data object to the listener.
                binding.aggMatchButton.setOnClickListener {
                    mCallback.onMatchItemClicked(match)
                }
            }
        }
    }

    /**
     * Promo row filled through the data-binding variable `promo`. A tap anywhere on the row
     * reports the same attributes.
     */
    class PromoViewHolder(private val binding: AggregatedPromoItemBinding,
                          private val mCallback: AggregatedListener
    ) : AggregatedItemViewHolder(binding.root) {

        override fun bind(item: Any) {
            // add item to binding
            // setup click callback

            binding.promo = (item as AttributesWrapper<*>).attributes as AggregatedFeedItemAttributes?
            binding.root.setOnClickListener {
                // The item is cast again inside the lambda. It is the value captured at bind time,
                // so the tap reports this bind's promo.
                mCallback.onPromoItemClicked((item as AttributesWrapper<*>).attributes as AggregatedFeedItemAttributes?)
            }


        }
    }

    /**
     * Advert row. It uses the Context passed in at creation, not the view's context, for Glide.
     */
    class AdvertViewHolder(private val mContext: Context,
                           private val binding: AggregatedAdvertItemBinding,
                           private val mCallback: AggregatedListener) : AggregatedItemViewHolder(binding.root) {



        override fun bind(item: Any) {
            // load the advert image
            // setup callback to ad clicked

            val advert = (item as Advert).advertData
            // When advertData is null, no image or click listener is set.
            advert?.let {

                Glide.with(mContext)
                    .load(io.velbetia.gamechanger.apis.GcApiUrls.IMAGE_HANDLER_URL + it.images.mobile.key)
                    .into(binding.advertSlotImage)

                // Uses the advert's mobile image key for the picture; a tap hands the advert URL
                // to the listener.
                itemView.setOnClickListener {
                    // Pass on the advert url.
                    mCallback.onAdvertClicked(advert.url)
                }
            }
        }
    }

    /**
     * Streamline video row showing a title and thumbnail; a tap passes the stream ID to the
     * listener.
     */
    class StreamlineVidViewHolder(var binding: AggregatedStreamlineItemBinding,
                                  val mCallback: AggregatedListener): AggregatedItemViewHolder(binding.root) {

        /**
         * Keeps the attributes from the latest bind. Each bind overwrites it.
         */
        private var aggregatedFeedItem: AggregatedFeedItemAttributes? = null
        /**
         * These four views are found by id once, when the holder is created, rather than through
         * the binding.
         */
        private val duration: AppCompatTextView = itemView.findViewById(R.id.video_item_duration)
        private val image: AppCompatImageView = itemView.findViewById(R.id.video_item_image)
        private val icon: AppCompatImageView = itemView.findViewById(R.id.video_item_icon)
        private val title: AppCompatTextView = itemView.findViewById(R.id.video_item_title)

        override fun bind(item: Any) {
            // setup click callback for the stream

            aggregatedFeedItem = (item as AttributesWrapper<*>).attributes as AggregatedFeedItemAttributes?

            try {
                title.text = aggregatedFeedItem?.content?.title

                // The stream ID is captured at bind time, so the click listener below sends the
                // value for this bind.
                val videoUrl = aggregatedFeedItem?.content?.streamID
                Log.d(TAG, "StreamVidViewHolder: "+ aggregatedFeedItem?.content?.title)
                Log.d(TAG, "StreamVidViewHolder: "+ aggregatedFeedItem?.content?.streamID)
                // Here attributes must be non-null, or `!!` throws NullPointerException. The
                // thumbnail loads only when image data and its key are present.
                if(aggregatedFeedItem!!.imageData != null) {

                    if(aggregatedFeedItem!!.imageData.key != null) {
                        Glide
                            .with(binding.root.context)
                            .load(GcApiUrls.IMAGE_HANDLER_URL + aggregatedFeedItem!!.imageData.key)
                            .into(image)
                    }

                }

                // The listener gets the stream ID, which may be null when the content has none.
                binding.root.setOnClickListener {
                    mCallback.onStreamlineItemClicked(videoUrl)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Live stream-play row: logo, fixture name, team crests and a button whose label depends on
     * which media types are available.
     */
    class StreamplayLiveViewHolder(
        private val mContext: Context,
        private val binding: StreamPlayLatestLiveBinding,
        private val mCallback: AggregatedListener
    ) : AggregatedItemViewHolder(binding.root) {

        /**
         * Expects a StreamFixture; any other item type throws a ClassCastException.
         */
        override fun bind(item: Any) {
            // setup callback to stream play live

            val cachedStreamFixture = item as StreamFixture

            // Set the logo in the light theme format
            val resourceId = mContext.resources.getIdentifier("tv_logo_white", "mipmap", mContext.packageName)
            // getIdentifier returns 0 when the named mipmap is absent, so the layout's default
            // logo stays in that case.
            if (resourceId > 0) {
                binding.latestLiveStreamTvLogo.setImageResource(resourceId)
            }

            binding.latestLiveStreamText.text = cachedStreamFixture.name

//            Home team
            if (cachedStreamFixture.homeTeam != null) {


                // The crest is loaded from the team's logo URL as given, with no image-handler
                // prefix, and is hidden when the team has no logo. When the team itself is null,
                // the crest view is left untouched.
                if (cachedStreamFixture.homeTeam.logo != null) {

                    Glide.with(mContext).load(cachedStreamFixture.homeTeam.logo)
                        .into(binding.streamPlayHomeCrest)
                } else {
                    binding.streamPlayHomeCrest.visibility = View.GONE
                }
            }


//            Away team
            if (cachedStreamFixture.awayTeam != null) {


                if (cachedStreamFixture.awayTeam.logo != null) {

                    Glide.with(mContext).load(cachedStreamFixture.awayTeam.logo)
                        .into(binding.streamPlayAwayCrest)
                } else {
                    binding.streamPlayAwayCrest.visibility = View.GONE
                }
            }


            var video = false
            var audio = false

            // Get the media types that are available
            val list: List<MediaDatum> = cachedStreamFixture.mediaData
            // Sets a flag for each media type found. For example, entries of type "video" and
            // "audio" set both flags; an empty list sets neither.
            for (mediaDatum in list) {
                if (mediaDatum.mediaType == "video") {
                    video = true
                }
                if (mediaDatum.mediaType == "audio") {
                    audio = true
                }
            }

            // Set the button text to reflect the media types that are available
            val buttonText: String = if (video && audio) {
                "Watch/Listen"
            } else if (video) {
                "Watch"
            } else if (audio) {
                "Listen"
            } else {
                "Live"
            }
            // The label follows the flags: both give "Watch/Listen", video only gives "Watch",
            // audio only gives "Listen", and neither gives "Live".
            binding.latestLiveStreamButton.text = buttonText

            binding.latestLiveStreamButton.setOnClickListener {
                mCallback.onStreamplayLive()
            }
            // A new AnimUtil starts the shine animation on each bind.
            val animUtil = AnimUtil()

            animUtil.shineAnimation(mContext, binding.shine)
        }
    }

    /**
     * Standard news row, filled through the data-binding variable `news`. Its date style comes
     * from a string resource.
     */
    class AggregatedNewsViewHolder(private val binding: AggregatedNewsItemBinding,
                                   private val mCallback: AggregatedListener) :
        AggregatedItemViewHolder(binding.root) {

        override fun bind(item: Any) {
            val itemPair = item as AttributesWrapper<*>
            val clickItem = itemPair.attributes as AggregatedFeedItemAttributes?
            binding.news = clickItem
            try {
                // Check date format
                val dateFormat = binding.root.context.getString(R.string.news_date_format)
                // The news_date_format resource picks the style: "elapsed" shows time since
                // publishing, and any other value shows the formatted publish date.
                if (dateFormat == "elapsed") {
                    val elapsedDate = DateUtil.getTimeElapsed(clickItem!!.publishedDateTime)
                    binding.newsItemDate.text = elapsedDate
                } else {
                    val newsDate = DateUtil.formatNewsDate(clickItem!!.publishedDateTime)
                    binding.newsItemDate.text = newsDate
                }

                // The tap sends a new News holding only the ID, title and slug of this item.
                binding.root.setOnClickListener {

                    val news = News()
                    news.postID = clickItem.postID
                    news.postTitle = clickItem.postTitle
                    news.postSlug = clickItem.postSlug
                    mCallback.onNewsItemClicked(binding.newsItemImage, news)
                }
            }catch (ex: Exception) {
                // Any failure, such as null attributes reaching `!!`, clears the date and removes
                // the click listener, so the row shows no date and ignores taps.
                Log.d(TAG, "bind: $ex")
                binding.newsItemDate.text = ""
                binding.root.setOnClickListener(null)
            }
        }
    }

    /**
     * Social post row: shows a network logo and renders the post's embed HTML in a WebView. Every
     * link followed inside the embed goes to an outside app.
     */
    class SocialPostViewHolder(
        private val binding: AggregatedSocialPostBinding,
        private val mCallback: AggregatedListener,
        private val mActivity: FragmentActivity
    ) : AggregatedItemViewHolder(binding.root) {

        override fun bind(item: Any) {
            val cachedSocialPostItem = item as AttributesWrapper<*>


            // Instantiate a webview chrome client
            binding.webView.webChromeClient = CustomChromeClient(mActivity)

            // Instantiate a webview client
            binding.webView.webViewClient = WebViewClient()
            // Set the webview settings
            binding.webView.settings.javaScriptEnabled = true
            // JavaScript, DOM storage, database storage and script-opened windows are turned on
            // for the embed.
            binding.webView.settings.domStorageEnabled = true
            binding.webView.settings.databaseEnabled = true
            binding.webView.settings.javaScriptCanOpenWindowsAutomatically =
                true
            // CookieManager.getInstance() is shared across the app process, so accepting cookies
            // here applies to every WebView in the app.
            val manager = CookieManager.getInstance()
            manager.setAcceptCookie(true)


            // Open any URLs or redirects in a new intent
            binding.webView.webViewClient = object : WebViewClient() {
                // Each navigation request from the embed is turned into an ACTION_VIEW intent for
                // the requested URL.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val intent = Intent(Intent.ACTION_VIEW, request?.url)
                    try {
                        binding.root.context.startActivity(intent)

                        // socialLinkOpened is reported only after startActivity returns without
                        // throwing.
                        mCallback.socialLinkOpened()
                    } catch (e: ActivityNotFoundException) {
                        Log.w(TAG, "shouldOverrideUrlLoading: no activity for ${request?.url}", e)
                    }
                    // Returning true stops the WebView from loading the URL itself, even when no
                    // app could open it.
                    return true
                }
            }

            // The network name picks both the logo and how the HTML is loaded. An unknown or null
            // type loads nothing.
            val type =  (cachedSocialPostItem.attributes as AggregatedFeedItemAttributes?)?.content?.socialMediaType




            // The logo and divider colors are set before any content loads, so they show even if
            // loading the embed fails.
            this.setLogo(type)


            when (type) {
                "twitter" -> {


                    // Relative URLs in the embed resolve against the twitter.com base URL. The
                    // html must be non-null here, or `!!` throws.
                    binding.webView.loadDataWithBaseURL("https://twitter.com", (cachedSocialPostItem.attributes as AggregatedFeedItemAttributes?)?.content?.html!!, "text/html", "utf-8", null)

                }
                "instagram" -> {


                    // Instagram embeds are loaded with a localhost base URL; html must be non-null
                    // here too.
                    binding.webView.loadDataWithBaseURL(
                        "http://localhost/",
                        (cachedSocialPostItem.attributes as AggregatedFeedItemAttributes?)?.content?.html!!,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
                "facebook" -> {



                    binding.root.apply {
                        // post defers the work until after layout, so binding.root.width holds the
                        // measured width instead of 0.
                        this.post {
                            var htmlBody: String
                            val density = this.context.resources.displayMetrics.density
                            // Converts the row width from physical pixels to density-independent
                            // units. For example, 1080 px at density 3.0 gives 360.
                            val webviewWidth = binding.root.width.toFloat() / density

                            //extract dimensions from iframe string
                            val iframeWidth = extractDimen((cachedSocialPostItem.attributes as AggregatedFeedItemAttributes?)?.content?.html, "width")
                            val iframeHeight = extractDimen( (cachedSocialPostItem.attributes as AggregatedFeedItemAttributes?)?.content?.html, "height")


                            if (iframeWidth != null && iframeHeight != null) {
                                // Height over width from the iframe attributes. For example, width
                                // 500 and height 600 give 1.2, so the CSS sets the iframe to 360px
                                // wide and 432px high.
                                val aspectRatio = iframeHeight / iframeWidth
                                Log.d(TAG, "bind:aspectRatio $aspectRatio")
                                htmlBody = "<head><link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" /><style> iframe {\n" +
                                        "                                width: ${webviewWidth}px !important;\n" +
                                        "                                height: ${webviewWidth * aspectRatio}px !important;\n" +
                                        "                            } </style>"
                            } else {
                                //if aspectRatio cant be determined just load html without adjusting size
                                htmlBody =
                                    "<head><link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" />"
                            }
                            // The page is built from a head with the shared asset stylesheet and
                            // the optional size rule, then the raw embed html inside body.
                            htmlBody += "</head>"
                            htmlBody += "<body>"
                            htmlBody += (cachedSocialPostItem.attributes as AggregatedFeedItemAttributes?)?.content?.html
                            htmlBody += "</body>"

                            // The base URL is passed as the string "null".
                            binding.webView.loadDataWithBaseURL(
                                "null",
                                htmlBody,
                                "text/html",
                                "utf-8",
                                null
                            )
                        }

                    }
                }



                "tiktok" -> {

                    // TikTok html is loaded as it arrives, with no added head or size rule; it
                    // must be non-null.
                    binding.webView.loadDataWithBaseURL("null", (cachedSocialPostItem.attributes as AggregatedFeedItemAttributes?)?.content?.html!!, "text/html", "utf-8", null)


                }
                else -> {}
            }


        }

        // Returns the numeric value of the first matching dimension attribute in the iframe html.
        fun extractDimen (iframeCode : String?, dimen :String): Double?{
            Log.d(TAG, "extractDimen: ")
            // Matches an attribute such as width="500" and captures the quoted value. The result
            // comes from the first match found.
            val regex = Regex("$dimen\\s*=\\s*\"(.+?)\"")

            val matches = iframeCode?.let { regex.findAll(it) }
            matches?.forEach { matchResult ->
                if (matchResult.value.contains(dimen)) {
                    val value = matchResult.value
                    val numericValue = value.filter { it.isDigit() }
                    return numericValue.toDoubleOrNull()


                }
            }
            // Also reached when iframeCode is null or nothing matches.
            return null

        }

        /**
         * Sets the network logo and gives both divider lines the network's color.
         */
        private fun setLogo(socialMediaType : String?) {

           // Each of the four known types sets all three views. Any other value leaves the logo
           // and lines as they were.
           when (socialMediaType) {
                "twitter" -> {
                    binding.socialLogo.setImageResource(R.drawable.twitter_logo)
                    binding.socialLineLeft.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.twitter_line_color
                    ))
                    binding.socialLineRight.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.twitter_line_color
                    ))
                }
                "facebook" -> {
                    binding.socialLogo.setImageResource(R.drawable.facebook_logo)
                    binding.socialLineLeft.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.facebook_line_color
                    ))
                    binding.socialLineRight.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.facebook_line_color
                    ))
                }
                "instagram" -> {
                    binding.socialLogo.setImageResource(R.drawable.instagram_logo)
                    binding.socialLineLeft.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.instagram_line_color
                    ))
                    binding.socialLineRight.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.instagram_line_color
                    ))
                }
                "tiktok" ->{
                    binding.socialLogo.setImageResource(R.drawable.tiktok_logo)
                    binding.socialLineLeft.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.tiktok_line_color
                    ))
                    binding.socialLineRight.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.tiktok_line_color
                    ))
                }
                else -> {

                }
            }

        }

    }

    /**
     * Load Videos2 live events into a carousel
     * @property binding The binding
     * @property mCallback The aggregated listener
     */
    class Videos2LiveEventViewHolder(val binding: Videos2AggregatedLiveNowBinding,
                                     val mCallback: AggregatedListener): AggregatedItemViewHolder(binding.root) {

        /** The context */
        private val mContext: Context = binding.root.getContext()

        /**
         * Populate the view binder
         * @param item The event list
         */
        override fun bind(item: Any) {
            // Unchecked cast to the full event list. Only live events are shown below.
            val eventList : List<Videos2Data> = item as List<Videos2Data>

            // The branding logo is tried only when the videos2_live_now_show_logo flag resource is
            // true and the provider config has a dark or light logo key.
            if (mContext.resources.getBoolean(R.bool.videos2_live_now_show_logo)) {
                val config : Videos2Config? = Videos2Manager.getInstance(mContext).videosProvider.config
                // This block runs only when a dark or light key exists.
                if (config != null && (config.logoDarkKey != null || config.logoLightKey != null)) {
                    var logoKey : String? = null
                    // The videos2_use_logo_dark flag picks which of the two keys is used. The
                    // chosen key may still be null, which is handled below.
                    if (mContext.resources.getBoolean(R.bool.videos2_use_logo_dark)) {
                        logoKey = config.logoDarkKey
                    } else {
                        logoKey = config.logoLightKey
                    }
                    if (logoKey != null && logoKey.isNotEmpty()) {
                        Log.d(
                            TAG,
                            "bind: HERE!!!!"
                        )
                        Glide.with(mContext)
                            .load(GcApiUrls.IMAGE_HANDLER_URL + logoKey)
                            .fitCenter()
                            .into(binding.logo)
                        // When the logo loads, the title view is hidden, so the text logo and
                        // image logo are never shown together.
                        binding.logo.setVisibility(View.VISIBLE)
                        binding.title.setVisibility(View.GONE)
                    } else {
                        Log.w(TAG, "logo key was empty or null: $logoKey")
                    }

                    val brandName = config.brandName
                    // The brand name is written to the title even when the logo has just hidden
                    // it.
                    if (brandName != null && brandName.isNotEmpty()) {
                        binding.title.setText(config.brandName)
                    }
                }
            }

            // Check the live now status
            val list2 = ArrayList<Videos2Data>()
            // Keeps only the events that report themselves live now, in their original order.
            var i = 0
            while (i < eventList.size) {
                if (eventList[i].isLiveNow(mContext)) {
                    list2.add(eventList[i])
                }
                i += 1
            }


            // Hide the whole container when nothing is live
            if (list2.size == 0) {
                // Setting the size to 0x0 as well as GONE collapses the row's slot in the list,
                // not just its contents.
                binding.root.setVisibility(View.GONE)
                binding.root.setLayoutParams(RecyclerView.LayoutParams(0,0))

            } else {
                // Because holders are reused, a row that was collapsed earlier must get back its
                // visibility and its full-width, wrap-content size.
                binding.root.setVisibility(View.VISIBLE)
                binding.root.setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT))

            }

            // Set up the carousel with the live now events
            val adapter = Videos2EventNameAdapter(mContext, list2)
            // A default LinearLayoutManager lays the live events out vertically. A new adapter
            // built from the filtered list is set on each bind.
            binding.events.setLayoutManager(LinearLayoutManager(mContext))
            binding.events.setAdapter(adapter)
            // suppressLayout(true) blocks later layout passes and scrolling of the inner list
            // after the adapter is set.
            binding.events.suppressLayout(true)


            // Attach the callback
            binding.root.setOnClickListener {
                // A tap anywhere on the row calls the listener's live-now handler. Individual
                // events do not get their own callback here.
                mCallback.CalendarEventLiveNow()
            }

        }
    }

}
