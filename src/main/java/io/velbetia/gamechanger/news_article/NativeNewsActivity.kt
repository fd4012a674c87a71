/*
 * Shows one news article natively: a header with image, title, date and category, the body as a
 * RecyclerView of widget blocks, related articles, a share button and a lock for paid content. An
 * article arrives in one of three ways: as a serialized News in the intent, as a post slug, or as
 * a deep link. Slug and deep-link requests go through NativeNewsViewModel, whose LiveData observer
 * stores newsContent, fills the adapter and starts a related-news search. onResume rebuilds the
 * adapter from newsContent and relatedNews each time, so lifecycle order matters: onCreate reads
 * the intent, onStart prepares the views, onResume fills them. An app-bar offset listener swaps
 * the toolbar title and icon tints as the header collapses or expands.
 */
package io.velbetia.gamechanger.news_article

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.crm.CrmManager
import io.velbetia.gamechanger.databinding.ActivityNativeNewsArticleBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.ConfigResponse
import io.velbetia.gamechanger.models.ListItemHeader
import io.velbetia.gamechanger.models.WidgetListItem
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.Form
import io.velbetia.gamechanger.models.news.ImageData
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.news.NewsContent
import io.velbetia.gamechanger.models.news.NewsPromo
import io.velbetia.gamechanger.news_article.news_widgets.FormActivity
import io.velbetia.gamechanger.news_article.news_widgets.NativeNewsViewModel
import io.velbetia.gamechanger.news_article.news_widgets.gallery.GalleryActivity
import io.velbetia.gamechanger.news_article.news_widgets.view_holders.DownloadFileWidget
import io.velbetia.gamechanger.rewards.RewardsActionEnum
import io.velbetia.gamechanger.rewards.RewardsManager
import io.velbetia.gamechanger.rewards.RewardsMethod
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.av.data.NewsDataService
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchCentreActivity
import io.velbetia.gamechanger.videos2.Videos2Manager
import org.json.JSONArray
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import kotlin.math.abs

/**
 * Acts as the listener for the content adapter (related items, promos, gallery, fixtures, videos,
 * forms, downloads, sign-in), for toolbar clicks and for rewards point results.
 */
class NativeNewsActivity : BaseActivity(), NewsContentAdapter.ClickListener, View.OnClickListener,
    RewardsMethod.AssignPointsCallback {

    /**
     * Last app-bar phase seen by onOffsetChangedListener, so tints and title visibility change
     * only on a transition, not on every offset callback.
     */
    private enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Application context, set in onCreate; most helpers and singletons in this class are given
     * this rather than the activity.
     */
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mAdapter: NewsContentAdapter? = null
    private var isTablet = false
    /**
     * Set only from the NEWS_ITEM extra in onCreate. articleSetup has a parameter with the same
     * name that hides this field. The share button and the related-news category fallback read
     * this field, so for slug or deep-link launches they see null.
     */
    private var newsArticle: News? = null
    /**
     * Article whose body is displayed. It is either the intent's article when that already has
     * content, or the value delivered by the view model observer.
     */
    private var newsContent: News? = null
    /**
     * Replaced by each related-news search response and re-added in onResume, because each adapter
     * rebuild drops what the previous adapter held.
     */
    private var relatedNews: List<News>? = null
    /**
     * Looked up in initUI, so it is still null when onCreate calls articleSetup; only later
     * articleSetup calls can hide it.
     */
    private var scrollUp: LinearLayout? = null
    private var articleDataLoaded = false

    private lateinit var binding: ActivityNativeNewsArticleBinding

    /**
     * Always returns the bound view, so this must not be read before binding is set in onCreate.
     */
    override fun getTopPaddingView(): View? = binding.appbar

    override fun getBottomPaddingView(): View? = binding.newsScrollView

    /**
     * Binds the layout and locks the orientation, then picks the article source from the intent.
     * Views that need listeners and the layout manager are prepared later, in initUI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNativeNewsArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdgeInsets()

        setStatusBar()
        mContext = applicationContext
        mActivity = this@NativeNewsActivity

        isTablet = resources.getBoolean(R.bool.is_tablet)
        val isLandscapeAllowed = resources.getBoolean(R.bool.landscape_allowed)
        // Portrait is forced unless the device is a tablet and landscape is allowed; a phone is
        // always portrait, and so is a tablet when landscape_allowed is false.
        if (!isTablet || !isLandscapeAllowed) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Routes are tried in this order: a full News object, then a bare slug, then the launch
        // intent read as a deep link.
        if (intent.hasExtra("NEWS_ITEM")) {
            newsArticle = intent.getSerializableExtra("NEWS_ITEM") as News?
            articleSetup(newsArticle)
        } else if (intent.hasExtra("POST_SLUG")) {
            loadNewsContent(intent.getStringExtra("POST_SLUG"), false)
        } else {
            // Reuses the deep-link handling for the launch intent; processDeepLinkIntent does
            // nothing unless the intent is ACTION_VIEW with data.
            onNewIntent(this.intent)
        }
    }

    /**
     * Runs initUI on every start, so the layout manager and the share button are set up again
     * whenever the activity comes back into view.
     */
    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.toolbar_back -> this.onBackPressed()
        }
    }

    /**
     * Plays the slide-out animation after any finish, matching the slide-in used when articles are
     * opened.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /**
     * Wraps the base context so ViewPump can intercept view inflation for this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Check if we have any new data to add to the adapter
        newsContent?.let { this.addNewsContentToAdapter(it) }
        // Related items are added after the content because addRelatedNews needs the adapter that
        // addNewsContentToAdapter has just created.
        relatedNews?.let { this.addRelatedNews(it) }
    }

    /**
     * Logs the selected related article to analytics, then opens it in a new instance of this
     * activity.
     */
    override fun onNewsItemClicked(v: View, item: News) {
        Log.d(TAG, "News item was clicked")
        // Analytics
        val params = HashMap<String, String>()
        params["News_ID"] = item.postID
        params["News_Title"] = item.postTitle
        AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Related_Selected", params)

        // The clicked item goes in as NEWS_ITEM, so the new instance takes the articleSetup route.
        // That item carries only the fields copied in searchRelatedNews, so its body is normally
        // fetched by slug.
        val intent = Intent(mContext, NativeNewsActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("NEWS_ITEM", item)
        intent.putExtras(bundle)
        startActivity(intent)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun onLinkClicked(newsPromo: NewsPromo?) {
        newsPromo?.let {
            // Analytics
            val params = HashMap<String, String?>()
            params["Promo_Title"] = it.title
            params["Promo_Link"] = it.buttonLink
            params["Promo_Location"] = "News Promo"
            AnalyticsManager.getInstance(mContext).sendEvent("Promo_Selected", params)

            // The promo's buttonLink is opened in a Chrome custom tab; a null promo does nothing.
            val uri: Uri = Uri.parse(it.buttonLink)
            ChromeTabLauncher.launchChromeTab(this@NativeNewsActivity, uri)
        }
    }

    /**
     * Shows the login UI of whichever auth method LoginManager returns for this context.
     */
    override fun onSignIn() {
        mContext?.let {
            val loginMethod = LoginManager.getAuthMethod(it)
            loginMethod.showLoginUI(this@NativeNewsActivity, 0x447)
        }
    }

    /**
     * The image list and the tapped index are passed so the gallery opens at that image.
     */
    override fun onGalleryImageClicked(gallery: List<ImageData>, position: Int) {
        val intent = Intent(this@NativeNewsActivity, GalleryActivity::class.java)
        intent.putExtra("GALLERY", gallery as Serializable)
        intent.putExtra("STARTING_POSITION", position)
        this@NativeNewsActivity.startActivity(intent)
    }

    override fun onFixtureClicked(f: Fixture) {
        val intent = Intent(this@NativeNewsActivity, MatchCentreActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("FIXTURE_DATA", f)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onVideoClicked(videoEntryId: String) {
        // The player activity class comes from the configured videos provider, so this screen does
        // not pick a player itself.
        val intent = Intent(this@NativeNewsActivity, Videos2Manager.getInstance(mContext).videosProvider.playerActivity)
        val bundle = Bundle()
        bundle.putSerializable("CONTENT_ID", videoEntryId)
        intent.putExtras(bundle)
        startActivity(intent)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun onFormOpen(form: Form) {
        val intent = Intent(mContext, FormActivity::class.java)
        intent.putExtra("FORM", form as Serializable)
        // Started through mActivity for a result with LAUNCH_FORM_ACTIVITY, so the form's result
        // comes back to this activity.
        mActivity?.startActivityForResult(intent, LAUNCH_FORM_ACTIVITY)
    }

    /**
     * File requested by the last download tap, kept so it can be downloaded once storage
     * permission is granted.
     */
    private var fileDownload: String? = null
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE: Int = 12002

    /**
     * Stores the file first so onRequestPermissionsResult can retry it after the permission
     * dialog.
     */
    override fun onDownloadLink(file: String) {
        fileDownload = file
        // check if write permissions have been granted first.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            // On API 32 (S_V2) and below, WRITE_EXTERNAL_STORAGE must be granted before
            // downloading; on newer versions the download starts at once.
            if (mContext != null && ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                DownloadFileWidget.downloadFile(mContext, fileDownload)
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE
                )
            }
        } else {
            Log.d(TAG, "permissions not required: ")
            DownloadFileWidget.downloadFile(mContext, file)
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "onRequestPermissionsResult - $requestCode")
        // Walks the permissions and grant results as parallel arrays and ignores requestCode. Any
        // grant of WRITE_EXTERNAL_STORAGE retries the stored download.
        for (i in permissions.indices) {
            val permission = permissions[i]
            val grantResult = grantResults[i]
            if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    // retry the pending file download
                    if (fileDownload != null) {
                        // Downloads whatever file was stored last, so with several taps before
                        // granting, only the latest file is fetched.
                        DownloadFileWidget.downloadFile(mContext, fileDownload)
                    }
                }
            }
        }
    }

    /**
     * Both rewards callbacks attach their snackbar to the activity's content root and force
     * mContext, which is set in onCreate.
     */
    override fun assignPointsSuccess(rewardsAction: RewardsActionEnum) {
        RewardsManager.getInstance(mContext!!)
            .showSuccessSnackbar(this, rewardsAction, findViewById(android.R.id.content), Snackbar.LENGTH_LONG)
            .show()
    }

    override fun assignPointsError() {
        RewardsManager.getInstance(mContext!!)
            .showErrorSnackbar(this, findViewById(android.R.id.content), Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * Created lazily by the viewModels delegate with the shared factory; the first access is in
     * loadNewsContent.
     */
    private val viewModel: NativeNewsViewModel by viewModels {
        NativeNewsViewModel.factory
    }

    /**
     * Deep links that reach an existing instance load through the same path as a launch deep link.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent);
        processDeepLinkIntent(intent)
    }

    /**
     * Fills the header from the given article, sends view analytics and CRM actions, and decides
     * whether the body must be fetched. It is called both from onCreate and from every
     * addNewsContentToAdapter call, so analytics are sent again on each adapter rebuild.
     */
    private fun articleSetup(newsArticle: News?) {
        // Analytics
        val params = HashMap<String, String?>()
        // Null-safe reads, so a null article still sends the event with null ID and title.
        params["News_ID"] = newsArticle?.postID
        params["News_Title"] = newsArticle?.postTitle
        AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Screen_Views", params)

        // equals on the nullable category is an exact, case-sensitive match that gives false for
        // null; "women" in lower case would not match the second branch.
        if (newsArticle?.newsCategory.equals("Ticket News")) {
            AnalyticsManager.getInstance(mContext).sendEvent("Ticket_News_Article_Screen_Viewed", params)
        }else if (newsArticle?.newsCategory.equals("Women")) {
            AnalyticsManager.getInstance(mContext).sendEvent("Women_Article_Screen_Viewed", params)
        }

        // Send CRM analytics information (1 = viewed article)
        CrmManager.getInstance(mContext).crmProvider.recordCRMAction(
            1,
            DateUtil.getDateNow(mContext, null)
        )
        // A category matches if it contains "women" in any case. The action is recorded once per
        // matching category, so two matching categories record it twice.
        newsArticle?.postCategories?.let {
            for (cat in it) {
                if (cat.lowercase(Locale.getDefault()).contains("women".lowercase(Locale.getDefault()))) {
                    // 3 = viewed women's article
                    CrmManager.getInstance(mContext).crmProvider.recordCRMAction(
                        3,
                        DateUtil.getDateNow(mContext, null)
                    )
                }
            }
        }

        // Send some data to the views
        binding.newsArticleHeaderTitle.text = newsArticle?.postTitle
        binding.newsArticleHeaderDate.text = DateUtil.formatNewsDate(newsArticle?.publishedDateTime)
        binding.newsArticleHeaderCategory.text = newsArticle?.newsCategory
        binding.toolbarTitle.text = newsArticle?.postTitle

        // Runs only when the article has an image for this screen size. The image is requested
        // through the image handler with a fit-in size path and the image key.
        newsArticle?.getImageByScreenSize(isTablet)?.let {
            Glide.with(binding.newsArticleHeaderImage.context)
                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL+"fit-in/1160x1280/"+it.key)
                .fitCenter()
                .into(binding.newsArticleHeaderImage)

            // Resize the article image bar if the small image is uses
            if (newsArticle.usesSmallImage(isTablet)) {
                // Make the height wrap_content
                binding.newsArticleHeaderImage.layoutParams.apply {
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.also {
                    binding.newsArticleHeaderImage.layoutParams = it
                }

                // For small images the image, collapsing toolbar and app bar all wrap content.
                // Each layoutParams object is reassigned so the view lays itself out again.
                binding.collapsingToolbar.layoutParams.apply {
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.also {
                    binding.collapsingToolbar.layoutParams = it
                }

                binding.appbar.layoutParams.apply {
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.also {
                    binding.appbar.layoutParams = it
                }

                // Null on the first call from onCreate, because initUI has not run yet.
                if (scrollUp != null && scrollUp!= null) {
                    scrollUp!!.visibility = View.GONE
                }
            }
        }

        articleDataLoaded = true

        // Load the article text
        if (newsArticle?.content.isNullOrEmpty() && newsArticle !== newsContent) {
            // Fetches when the article has no blocks. The identity check matters when articleSetup
            // is called with the fetched newsContent itself: if that still has no content, it is
            // not fetched again in a loop.
            loadNewsContent(newsArticle?.postSlug, false)
        } else if (newsContent == null) {
            // An article passed with its content becomes the displayed content directly, and
            // onResume then builds the adapter from it.
            newsContent = newsArticle
        }
    }

    /**
     * Runs on each onStart: wires toolbar clicks, the app-bar listener and a fresh scrollable
     * layout manager. It also keeps the list hidden until addNewsContentToAdapter reveals it.
     */
    private fun initUI() {
        scrollUp = findViewById(R.id.news_scroll_up)

        binding.toolbarBack.setOnClickListener(this)
        binding.newsShare.setOnClickListener(this)

        binding.appbar.addOnOffsetChangedListener(onOffsetChangedListener)
        // Children of the scroll view cannot take focus.
        binding.newsScrollView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // Content recycler view
        mLinearLayoutManager = LinearLayoutManager(mContext)
        binding.newsContentRecycler.layoutManager = mLinearLayoutManager
        binding.newsContentRecycler.visibility = View.INVISIBLE

        setupShareButton()
    }

    /**
     * Builds the NEWS_BY_SLUG request with a postSlug query parameter and hands it to the view
     * model. A null slug does nothing.
     */
    private fun loadNewsContent(postSlug: String?, fullUrl: Boolean) {
        if (postSlug != null) {
            // Make the request
            val uriBuilder: Uri.Builder = Uri.Builder()
            uriBuilder.encodedPath(GcApiUrlsJvm.NEWS_BY_SLUG)
            // For a full URL, only its path is sent. For example, a link whose path is
            // "/news/some-story" sends "/news/some-story" as postSlug.
            if (fullUrl) {
                try {
                    val url = URL(postSlug)
                    uriBuilder.appendQueryParameter("postSlug", url.path)
                } catch (e: MalformedURLException) {
                    // On a malformed URL the request is still made, without a postSlug parameter.
                    e.printStackTrace()
                }
            } else {
                uriBuilder.appendQueryParameter("postSlug", postSlug)
            }
            val query = uriBuilder.build().toString()

            viewModel.loadNewsContent(query)
            // The observer is registered only once, so repeated loads, such as a second deep link,
            // reuse it instead of stacking callbacks. It is tied to this activity's lifecycle.
            if (!viewModel.newsContentData.hasObservers()) viewModel.newsContentData.observe(this) {
                newsContent = it
                addNewsContentToAdapter(newsContent)
                searchRelatedNews(newsContent)
            }
        }
    }

    /**
     * Does nothing until an adapter exists; onResume adds the stored list again once one does.
     */
    private fun addRelatedNews(relatedNews: List<News>?) {
        // Add some related news items to the adapter recycler
        if (relatedNews != null && mAdapter != null) {
            // Items without a category take the category of the intent's article, which is null
            // for slug and deep-link launches.
            for (news in relatedNews) {
                if (news.newsCategory.isNullOrEmpty()) {
                    news.newsCategory = newsArticle?.newsCategory
                }
            }
            mAdapter?.addRelatedArticles(relatedNews)
        }
    }

    /**
     * Sets up the header through articleSetup, then replaces the adapter with a new one and adds
     * one row per allowed block. It applies the paid lock if needed and reveals the list after a
     * delay. A null article leaves the screen unchanged.
     */
    private fun addNewsContentToAdapter(newsContent: News?) {
        if (newsContent != null) {
            // Load some additional article data to the view
            articleSetup(newsContent)

            // Create the content adapter
            mAdapter = NewsContentAdapter(
                this@NativeNewsActivity,
                this@NativeNewsActivity.mContext,
                this.isDarkTheme,
                this@NativeNewsActivity
            )
            // A new adapter on every call means the previous rows are discarded, so calling this
            // again from onResume does not duplicate blocks.
            binding.newsContentRecycler.adapter = mAdapter

            // The author view is a nullable binding field, so layouts that lack it skip the author
            // line.
            if (binding.newsArticleAuthor != null) {
                if (!newsContent.postAuthor.isNullOrEmpty()) {
                    binding.newsArticleAuthor.text = "By ${newsContent.postAuthor}"
                    binding.newsArticleAuthor.visibility = View.VISIBLE
                } else {
                    binding.newsArticleAuthor.visibility = View.GONE
                }
            }

            // Add the article blocks
            newsContent.content?.let {
                for (block in it) {
                    // Parse what kind of block it is and add it to the recycler
                    if (block.rowData.widgetChannels == null || block.rowData.widgetChannels.size == 0 || block.rowData.widgetChannels.contains("allow-app")) {
                        // A block is shown when it has no channel list, an empty one, or one that
                        // contains "allow-app"; all others are skipped.
                        val type = block.rowData.widgetType
                        // Types in webViewWidgetTypes are checked first, then each type name is
                        // matched exactly. Carousel and category widgets are dropped silently, and
                        // unknown types are only logged.
                        if (webViewWidgetTypes.contains(type)) {
                            mAdapter?.addWebViewBlock(block)
                        } else if (type == "ImageWidget") {
                            mAdapter?.addImage(block)
                        } else if (type == "ClubTVWidget") {
                            mAdapter?.addClubStreamLineTv(block)
                        } else if (type == "YoutubeWidgetV2") {
                            mAdapter?.addYoutube(block)
                        } else if (type == "ClubPromoWidget") {
                            mAdapter?.addPromo(block)
                        } else if (type == "ImageGalleryWidget") {
                            mAdapter?.addGallery(block)
                        } else if (type == "FixturesListWidget") {
                            mAdapter?.addFixtures(block)
                        } else if (type == "QuoteWidget") {
                            mAdapter?.addQuote(block)
                        } else if (type == "HorizontalLineWidget") {
                            mAdapter?.addHorizontalLine(block)
                        } else if (type == "AccordionWidget") {
                            mAdapter?.addAccordion(block)
                        } else if (type == "FormWidget") {
                            mAdapter?.addForm(block)
                        } else if (type == "VimeoWidget") {
                            mAdapter?.addVimeo(block)
                        } else if (type == "FootballBasicLineupWidget") {
                            mAdapter?.addFootballBasicLineup(block)
                        } else if (type == "FootballBasicMatchStatsWidget") {
                            mAdapter?.addFootballBasicMatchStats(block)
                        } else if (type == "AllFixturesWidget") {
                            mAdapter?.addAllFixtures(block)
                        } else if (type == "PlayerOfTheMatchWidget") {
                            mAdapter?.addPlayerOfTheMatch(block)
                        } else if (type == "StreamlineEmbedWidget") {
                            mAdapter?.addStreamlineEmbed(block)
                        } else if (type == "ContactWidget") {
                            mAdapter?.addContact(block)
                        } else if (type == "CtaWidget") {
                            mAdapter?.addCTA(block)
                        } else if (type == "FileDownloadWidget") {
                            mAdapter?.addFileDownloadWidget(block)
                        } else if (type == "ListWidgetV2") {
                            // A list widget is expanded into a header row plus one row per item,
                            // rather than a single block.
                            getListItems(block)
                        } else if (type == "NewsCarouselWidget" || type == "NewsCategoryWidget") {
                            // Ignore
                        } else {
                            Log.d("NEWS_WIDGET", "WIDGET NOT HANDLED: " + block.rowData.widgetType)
                        }
                    }
                }
            }

            // Item may be premium content, if so, check to see if the entitlement allows it to be viewed
            if (!(newsContent.entitlement == null || newsContent.entitlement != "paid")) {
                // This content is paid. Check to see if the user is a paid member
                mContext?.let {
                    // Reached only when entitlement is exactly "paid"; null or any other value
                    // never locks. The lock applies when the current auth method reports a
                    // non-paid member.
                    val loginMethod = LoginManager.getAuthMethod(it)
                    if (!loginMethod.isPaidMember) {
                        // User isn't a paid member, lock down some features and show messaging
                        lockDownNewsArticle()
                    }
                }
            }

            // Hide the progress bar
            Handler().postDelayed({
                // The list appears 800 ms after the rows are added, and the progress bar hides at
                // the same moment.
                binding.progressBar.visibility = View.GONE
                binding.newsContentRecycler.visibility = View.VISIBLE
            }, 800)
        }
    }

    /**
     * Shows the membership upsell and freezes scrolling of both the list and the collapsing
     * header, so only the visible start of the article can be read.
     */
    private fun lockDownNewsArticle() {
        // Show the membership upsell message
        binding.membershipPaidFrame.visibility = View.VISIBLE
        binding.membershipPaidFindOutMore.setOnClickListener { v: View? ->
            // Analytics
            AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Locked_Find_Out_More", null)

            // Open up the membership page
            val uri: Uri =
                Uri.parse("https://www.club.example/officialmembership/?utm_source=App&utm_medium=ArticleUpsell&utm_campaign=Memberships2020/2021")

            ChromeTabLauncher.launchChromeTab(this@NativeNewsActivity, uri)
        }

        // Don't allow the user to scroll
        mLinearLayoutManager = object : LinearLayoutManager(mContext) {
            // Replaces the field as well, so initUI later installs a scrollable manager again. The
            // next onResume rebuild locks it once more.
            override fun canScrollVertically(): Boolean = false
        }

        // Don't allow the user to scroll then title/header image of the article
        binding.collapsingToolbar.layoutParams.also {
            (it as AppBarLayout.LayoutParams).scrollFlags = 0
        }.also {
            // Scroll flags of 0 stop the collapsing toolbar from scrolling away with the content.
            binding.collapsingToolbar.layoutParams = it
        }

        // Nested scrolling is turned off on both the scroll view and the list so neither can drive
        // the app bar.
        binding.newsScrollView.isNestedScrollingEnabled = false
        binding.newsContentRecycler.layoutManager = mLinearLayoutManager
        binding.newsContentRecycler.isNestedScrollingEnabled = false
    }

    /**
     * Widget types that the adapter renders as web content through addWebViewBlock.
     */
    private val webViewWidgetTypes: Set<String> = setOf("TextBlockWidget", "LegacyImportWidget", "TweetWidget", "SporcleWidget", "RiddleWidget", "InstagramWidget", "ThirdPartyV2Widget")
    /**
     * Requests recent articles in the same category and copies them, minus the current one, into
     * relatedNews. Articles without a category name or category ID get no related news.
     */
    private fun searchRelatedNews(article: News?) {
        if (article?.newsCategory == null || article.newsCategoryID == null) {
            return
        }
        // The filter is built from the category name; for category "Women" it reads
        // "(postCategory:Women)". Results are sorted by publishedDateTime, newest first.
        NewsDataService.newsApiSearch(1, 6, "(postCategory:"+article.newsCategory+")", "publishedDateTime:desc", 5000, null ) { response ->
            relatedNews = ArrayList()
            // Each response starts a fresh list, so an empty or null response clears earlier
            // related items.
            if (response != null && response.isNotEmpty()) {
                for (item in response) {
                    // Add the news item to the adapter only if it is not the News item that this
                    // activity is already displaying
                    if (item.key != article.postID) {
                        // Matches on key equal to postID are skipped. Each other item is rebuilt
                        // with only title, date, slug, image and category fields, so opening it
                        // later needs a content fetch.
                        val newNewsItem = News()
                        newNewsItem.postTitle = item.newsData.postTitle
                        newNewsItem.publishedDateTime = item.newsData.publishedDateTime
                        newNewsItem.postSlug = item.newsData.postSlug
                        newNewsItem.imageData = item.newsData.imageData
                        newNewsItem.newsCategory = item.newsData.newsCategory
                        newNewsItem.newsCategoryID = item.newsData.newsCategoryID
                        relatedNews?.let { relatedNews as ArrayList<News>}?.add(newNewsItem)
                    }
                }
            }
            // Added to the current adapter if there is one; otherwise onResume picks the list up
            // later.
            addRelatedNews(relatedNews)
        }
    }
    
    /**
     * Classifies each app-bar offset as fully expanded, fully collapsed or in between, and changes
     * the title and tints only when the phase changes.
     */
    var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {

        // Starts as null, so the first callback at either end always applies its title and tint
        // changes.
        private var state: State? = null

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // An offset of 0 means fully expanded: the title hides and the back and share icons
            // take the tint meant for use over the image.
            if (verticalOffset == 0) {
                // Appbar (collapsing toolbar) was in EXPANDED state
                mContext?.let {
                    if (state !== State.EXPANDED) {
                        // STATE: going from COLLAPSED to EXPANDED

                        // Hide the text visible when the toolbar is collapsed
                        binding.toolbarTitle.visibility = View.GONE

                        // Change the action icons to a light color (over the image)
                        ImageViewCompat.setImageTintList(
                            binding.toolbarBack as ImageView,
                            ColorStateList.valueOf(ContextCompat.getColor(mContext!!, R.color.news_activity_header_icon_expanded))
                        )
                        ImageViewCompat.setImageTintList(
                            binding.newsShare as ImageView,
                            ColorStateList.valueOf(ContextCompat.getColor(it, R.color.news_activity_header_icon_expanded))
                        )
                    }
                }
                state = State.EXPANDED
            } else if (abs(verticalOffset.toDouble()) >= appBarLayout.totalScrollRange) {
                // Appbar (collapsing toolbar) was in COLLAPSED state
                mContext?.let {
                    // Collapsed when the offset's magnitude reaches totalScrollRange. With a range
                    // of 400, an offset of -400 is collapsed and -150 is in between.
                    if (state !== State.COLLAPSED) {
                        // STATE: going from EXPANDED to COLLAPSED

                        // Show the title in the toolbar
                        binding.toolbarTitle.visibility = View.VISIBLE

                        // Change the action icon colors to the collapsed toolbar color
                        ImageViewCompat.setImageTintList(binding.toolbarBack, ColorStateList.valueOf(ContextCompat.getColor(it, R.color.news_activity_header_icon)))
                        ImageViewCompat.setImageTintList(binding.newsShare, ColorStateList.valueOf(ContextCompat.getColor(it, R.color.news_activity_header_icon)))
                    }
                }
                state = State.COLLAPSED
            } else {
                // Appbar (collapsing toolbar) is between EXPANDED and COLLAPSED
                if (state !== State.IDLE) {
                    // STATE: IDLE
                    binding.toolbarTitle.visibility = View.GONE
                }
                // In between, only the title is hidden; the icon tints stay as set at the last end
                // state.
                state = State.IDLE
            }
        }
    }

    /**
     * Reads the list title, description and items from the block's widget data. It adds a header
     * row first, then each item on its image side.
     */
    private fun getListItems(newsContent: NewsContent?) {
        // Build mark up for list items using the item structure defined in the CMS
        try {
            // Header
            mAdapter?.addHeader(
                ListItemHeader(
                    newsContent?.rowData?.widgetDataObject?.getString("listTitle"),
                    newsContent?.rowData?.widgetDataObject?.getString("listDescription")
                )
            )

            gson.newBuilder().create()
            // Each element is read back as a JSON string and parsed by Gson into a WidgetListItem.
            // All items are parsed before any is added, so a failure adds no items at all.
            val listItemsJson: JSONArray? = newsContent?.rowData?.widgetDataObject?.getJSONArray("listData")
            val listArray = ArrayList<WidgetListItem>()
            if (listItemsJson != null) {
                for (i in 0 until listItemsJson.length()) listArray.add(
                    gson.fromJson(
                        listItemsJson.getString(
                            i
                        ), WidgetListItem::class.java
                    )
                )
            }

            // imageAlignRight picks the right-aligned row; every other item uses the left-aligned
            // row.
            for (item in listArray) {
                if (item.imageAlignRight) {
                    mAdapter?.addListItemRight(item)
                } else {
                    mAdapter?.addListItemLeft(item)
                }
            }
        } catch (e: Exception) {
            // Any exception while reading or parsing ends this list. A header row added before the
            // failure stays in the adapter.
            Log.d("NativeNewsActivity", "$e")
        }
    }

    /**
     * Shows the share button only when stored config has a core section and the intent supplied an
     * article. A tap builds the link from the live domain plus a slug.
     */
    private fun setupShareButton() {
        // Missing config or core hides the button as INVISIBLE, keeping its space; a missing
        // article hides it as GONE.
        val config: ConfigResponse? = mContext?.let { StorageUtil.getInstance(it)?.config }
        var url = ""
        if (config != null) {
            if (config!!.core != null) {
                url = config!!.core.liveDomain
            } else {
                binding.newsShare.visibility = View.INVISIBLE
                return
            }
        } else {
            binding.newsShare.visibility = View.INVISIBLE
            return
        }

        val emailSubject = "Shared from ${mContext?.getString(R.string.app_name)}"

        if (newsArticle == null) {
            Log.d(TAG, "NativeNewsActivity - setupShareButton: newsArticle is null - $newsArticle")
            binding.newsShare.visibility = View.GONE
            return
        }

        binding.newsShare.visibility = View.VISIBLE
        binding.newsShare.setOnClickListener { v ->
            // for sites with different url slugs, they use a different url root
            var shareUrl: String? = null
            // A boolean resource picks the legacy slug or the normal slug. Whichever is chosen, a
            // null value makes the share unavailable and shows a toast.
            shareUrl = if (mContext!!.resources.getBoolean(R.bool.news_article_uses_legacy_post_slug)) {
                if (newsArticle?.legacyPostSlug == null) {
                    null
                } else {
                    Log.d(TAG, "NativeNewsActivity - setupShareButton: newsArticle is legacyPostSlug - ${newsArticle?.postSlug}")
                    url + newsArticle?.legacyPostSlug
                }
            } else {
                // if we have the url slug in the data, use it
                if (newsArticle?.postSlug == null) {
                    null
                } else {
                    Log.d(TAG, "NativeNewsActivity - setupShareButton: newsArticle is NOT legacyPostSlug - ${newsArticle?.postSlug}")
                    url + newsArticle?.postSlug
                }
            }
            if (shareUrl != null) {
                Log.d(TAG, "NativeNewsActivity - setupShareButton: shareUrl - $shareUrl")
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // The chooser is started with new-task and clear-task flags on the send intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                // Spaces are escaped: live domain "D" and slug "my story" give "Dmy%20story".
                intent.putExtra(Intent.EXTRA_TEXT, shareUrl.replace(" ", "%20"))
                this@NativeNewsActivity.startActivity(Intent.createChooser(intent, "Share"))

                // Analytics
                AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Share", null)
            } else {
                Log.d(TAG, "NativeNewsActivity - setupShareButton: shareUrl is null - $shareUrl")
                Toast.makeText(this@NativeNewsActivity.mContext, "Share not available", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shared Gson instance used by getListItems to parse list items.
     */
    private val gson: Gson = Gson()

    /**
     * The link is read from the given intent, or from this.intent when none is given.
     */
    private fun processDeepLinkIntent(intent: Intent?) {
        Log.d(TAG, "processDeepLinkIntent: $intent")
        // Handle deeplink
        val intentDeepLink: Intent = intent ?: this.intent

        // Only ACTION_VIEW intents with a data URI are handled; any other intent leaves the screen
        // without content.
        val action = intentDeepLink.action
        val data = intentDeepLink.data

        if ((action != null) && (action == Intent.ACTION_VIEW) && (data != null)) {
            // An https link counts as a web deep link only when its host equals the
            // deeplink_website_url string.
            if ((data.scheme == "https") && (data.host == mContext?.getString(R.string.deeplink_website_url))) {
                // check the deep link is intended for News
                val pathSegments = data.pathSegments
                // The news path resource is compared without slashes. If it reads "/news/", the
                // link's path segments must include "news", such as the first segment of
                // "/news/story".
                val expectedPathSegment = mContext?.getString(R.string.deeplink_news_path)?.replace("/", "")
                if (pathSegments.contains(expectedPathSegment) ) {
                    // send the full link to the loading func
                    loadNewsContent(data.toString(), true)
                    // A matched web link stops here. An https link that fails the host or path
                    // test falls through to the custom-scheme check and loads only if the scheme
                    // matches deeplink_scheme, taking the slug from the postSlug query parameter.
                    return
                }
            }

            // if got here, handle custom domains
            if (data.scheme == mContext?.getString(R.string.deeplink_scheme)) {
                // we should have the url slug here
                loadNewsContent(data.getQueryParameter("postSlug"), false)
            }
        }
    }

    companion object {
        private const val TAG = "NativeNewsActivity"
        /**
         * Exposed to Java as a plain static field and can be changed from anywhere.
         */
        @JvmField
        var columns = 2

        /**
         * Request code for the form screen started in onFormOpen.
         */
        private const val LAUNCH_FORM_ACTIVITY = 10001
    }
}
