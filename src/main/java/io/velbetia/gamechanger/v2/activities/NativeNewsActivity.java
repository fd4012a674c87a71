/*
 * Shows one news article on a native screen. The News passed in the intent fills the header right
 * away, and the screen records analytics, reward and CRM actions for the read. It then makes three
 * steps in order: it fetches the full article by slug, asks for a page of four articles in the
 * same category, and builds the NewsContentAdapter rows from the article's widgets. The fetched
 * article and related list stay in fields so onResume can rebuild the list. Paid articles read by
 * non-paid members are locked: scrolling is frozen and the scroll settings are saved so the next
 * rebuild can restore them. Adapter callbacks send taps to gallery, match centre, video, form,
 * sign-in, a custom tab or another copy of this screen.
 */
package io.velbetia.gamechanger.v2.activities;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.activities.BaseActivity;
import io.velbetia.gamechanger.activities.FormActivity;
import io.velbetia.gamechanger.activities.GalleryActivity;
import io.velbetia.gamechanger.activities.MatchCentreActivity;
import io.velbetia.gamechanger.activities.VideoPlayerActivity;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.crm.CrmManager;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.helpers.VolleyRequest;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.news.Form;
import io.velbetia.gamechanger.models.news.ImageData;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.news.NewsContent;
import io.velbetia.gamechanger.models.stream_amg_video.VideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.rewards.RewardsActionEnum;
import io.velbetia.gamechanger.rewards.RewardsManager;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.v2.adapters.NewsContentAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's ClickListener and as the rewards provider's RewardsListener, so row taps
 * and point awards both come back to this activity.
 */
public class NativeNewsActivity extends BaseActivity implements NewsContentAdapter.ClickListener, RewardsManager.RewardsListener {

    private static final String TAG = "NativeNewsActivity";

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppCompatTextView articleTitle;
    private AppCompatTextView articleDate;
    private AppCompatTextView articleCategory;
    private AppCompatTextView articleAuthor;
    private AppCompatTextView toolbarTitle;
    private AppCompatImageView articleImage;
    private RecyclerView mRecyclerView;
    private NestedScrollView newsScrollView;
    private LinearLayout articleContainer;
    private ImageButton backButton;
    private ProgressBar progressBar;
    private FrameLayout membershipFrame;
    private AppCompatButton membershipFindOutMore;
    /**
     * True from lockDownNewsArticle until the next addNewsContentToAdapter, which undoes the lock
     * before deciding again whether the article must be locked.
     */
    private boolean articleLocked;
    /**
     * Scroll flags the collapsing toolbar had before locking; they are restored on unlock and are
     * only meaningful while articleLocked is true.
     */
    private int toolbarScrollFlags;
    /**
     * Nested-scrolling states of the scroll view and the recycler, saved before locking disables
     * them and written back on unlock.
     */
    private boolean scrollViewNestedScrolling;
    private boolean recyclerNestedScrolling;


    private LinearLayoutManager mLinearLayoutManager;
    private NewsContentAdapter mAdapter;

    /**
     * Summary item from the intent; its slug, ID and category drive every request this screen
     * makes.
     */
    private News newsArticle;
    /**
     * Full article, taken as the first element of the slug response; it stays null until that
     * request succeeds.
     */
    private News newsContent;
    /**
     * Stays null until the related request ends; on failure it becomes an empty list. onResume
     * rebuilds only when this and newsContent are both set.
     */
    private List<News> relatedNews;

    private CoordinatorLayout coordinatorLayout;

    /**
     * Application context, used for resources, Glide and the manager singletons; calls that need
     * the activity itself pass this instead.
     */
    private Context mContext;

    /**
     * Request code for FormActivity; onActivityResult only logs it.
     */
    private static final int LAUNCH_FORM_ACTIVITY = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_news_article);

        mContext = getApplicationContext();

        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        boolean isTabletLandscape = getResources().getBoolean(R.bool.landscape_allowed);

        // Forces portrait unless both flags are true. For example, a phone (is_tablet false) stays
        // portrait even when landscape_allowed is true.
        if (!isTablet || !isTabletLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Callers must put a News under NEWS_ITEM, because every step below reads from it.
        newsArticle = (News) getIntent().getSerializableExtra("NEWS_ITEM");

        // Register analytics
        HashMap<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("News_ID", newsArticle.getPostID());
        analyticsMap.put("News_Title", newsArticle.getPostTitle());

        AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Screen_Views", analyticsMap);

        // Awards article-read points on each creation. This activity is passed as the listener, so
        // a successful award reaches assignPointsSuccess and its snackbar.
        RewardsManager.getInstance(mContext, this).getRewardsProvider().allocateRewardPoints(RewardsActionEnum.ACTION_ARTICLE_READ, newsArticle.getPostID(), null);
        CrmManager.getInstance(mContext).getCrmProvider().recordCRMAction(1, DateUtil.getDateNow(mContext));

        // Matches "women" as a case-insensitive substring of each category, with no break.
        // Categories ["Women's Team", "Women"] therefore record CRM action 3 twice.
        if (newsArticle.getPostCategories() != null) {
            for (String category : newsArticle.getPostCategories()) {
                if (category.toLowerCase().contains("women".toLowerCase())) {
                    CrmManager.getInstance(mContext).getCrmProvider().recordCRMAction(3, DateUtil.getDateNow(mContext));
                }
            }
        }

        Log.d(TAG, "NEWS CATEGORY: " + newsArticle.getPostCategory());

        backButton = findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        coordinatorLayout = findViewById(R.id.coordinator_layout);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        newsScrollView = findViewById(R.id.news_scroll_view);
        // Blocks focus for every child, so content loaded into the list cannot take focus and pull
        // the scroll position to it.
        newsScrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        articleContainer = findViewById(R.id.news_article_title_container);
        articleImage = findViewById(R.id.news_article_header_image);

        // With no image for this screen size, nothing is loaded and the header keeps the layout's
        // own image settings.
        if(newsArticle.getImageByScreenSize(isTablet) != null){

            Log.d(TAG, "We have a mobile article hero");

            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(mContext)
                    .load(newsArticle.getImageByScreenSize(isTablet).getLocation())
                    .fitCenter();

            requestBuilder.into(articleImage);

            // Small images switch both the image and the collapsing toolbar to wrap_content, so
            // the header shrinks to the image instead of keeping the layout's height.
            if(newsArticle.usesSmallImage(isTablet)){
                ViewGroup.LayoutParams imageLayout = articleImage.getLayoutParams();
                imageLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                articleImage.setLayoutParams(imageLayout);

                ViewGroup.LayoutParams toolbarLayout = collapsingToolbar.getLayoutParams();
                toolbarLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                collapsingToolbar.setLayoutParams(toolbarLayout);
            }
        }

        articleTitle = findViewById(R.id.news_article_header_title);
        articleDate = findViewById(R.id.news_article_header_date);
        articleCategory = findViewById(R.id.news_article_header_category);
        articleAuthor = findViewById(R.id.news_article_author);

        articleTitle.setText(newsArticle.getPostTitle());
        articleDate.setText(DateUtil.formatNewsDate(newsArticle.getPublishedDateTime()));
        articleCategory.setText(newsArticle.getPostCategoryName());

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(newsArticle.getPostTitle());
        Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        articleContainer.startAnimation(animFadeIn);

        progressBar = findViewById(R.id.progressBar);

        String baseUrl = mContext.getString(R.string.website_url);
        final String shareSubject = "Share from " + mContext.getString(R.string.app_name);
        // Plain concatenation with no separator added: base "B/" and slug "s" give "B/s", so
        // website_url must end exactly where the slug starts. The result is fixed here for the
        // share button's lifetime.
        final String shareUrl = baseUrl + newsArticle.getPostSlug();

        ImageButton shareButton = findViewById(R.id.news_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no slug the tap does nothing, so the placeholder URL built above is never
                // shared.
                if (newsArticle.getPostSlug() != null) {
                    Log.d(TAG, "SHARE: " + shareUrl);
                    shareTextUrl(shareSubject, shareUrl);
                }
            }
        });

        mRecyclerView = findViewById(R.id.news_content_recycler);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The list stays hidden behind the progress bar until addNewsContentToAdapter reveals it.
        // If the article request fails or returns nothing, the list is never shown.
        mRecyclerView.setVisibility(View.INVISIBLE);

        // This starts a chain: article body, then related news, then rendering. Rendering happens
        // once the article loads, with or without related news.
        loadNewsContent(newsArticle);

    }

    /**
     * Fetches the full article by slug. On success it passes the first body element to
     * loadRelatedNews. An empty body or a missing "body" key ends the chain and leaves the
     * progress bar spinning. On a network error it hides the bar and shows an indefinite snackbar
     * whose Retry shows the bar again and calls this method with the same item.
     */
    private void loadNewsContent(final News item) {

        Uri.Builder urlBuilder = new Uri.Builder();
        // The whole base URL goes in as an already encoded path, so Uri.Builder emits it
        // unchanged; only the slug added as a query parameter gets encoded.
        urlBuilder.encodedPath(mContext.getString(R.string.base_api_url) + mContext.getString(R.string.news_by_slug));
        urlBuilder.appendQueryParameter("postSlug", item.getPostSlug());

        String url = urlBuilder.build().toString();

        Log.d(TAG, url);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        try {
                            Gson gson = new Gson();

                            Type listType = new TypeToken<List<News>>() {
                            }.getType();

                            // getString turns the "body" value into JSON text, which Gson then
                            // reads as a list of News.
                            List<News> body = gson.fromJson(response.getString("body"), listType);

                            if (body != null && !body.isEmpty()) {

                                // Stored before related news loads, but onResume still skips the
                                // rebuild until relatedNews is also set.
                                newsContent = body.get(0);
                                // Now get related articles
                                loadRelatedNews(newsContent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d(TAG, error.toString());
                        progressBar.setVisibility(View.GONE);
                        Snackbar.make(findViewById(android.R.id.content), "Unable to load article", Snackbar.LENGTH_INDEFINITE)
                                .setAction("Retry", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        loadNewsContent(item);
                                    }
                                }).show();
                    }
                });

        // Sets a 5000 ms initial timeout and keeps Volley's default retry count and backoff
        // multiplier; the other requests here use the same policy.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleyRequest.getInstance(mContext).addToRequestQueue(jsObjRequest);
    }

    /**
     * Rebuilds the list from scratch. A new adapter is created on every call, so a rebuild from
     * onResume replaces the rows instead of appending to them. A null article does nothing and
     * leaves the list hidden.
     */
    private void addNewsContentToAdapter(News newsContent, List<News> relatedNews){

        if(newsContent != null) {

            mAdapter = new NewsContentAdapter(this, mContext, isDarkTheme(), this);
            mRecyclerView.setAdapter(mAdapter);

            if(articleAuthor != null) {
                if (newsContent.getPostAuthor() != null) {
                    articleAuthor.setText("by " + newsContent.getPostAuthor());
                    articleAuthor.setVisibility(View.VISIBLE);
                } else {
                    articleAuthor.setVisibility(View.GONE);
                }
            }

            for (NewsContent content : newsContent.getContent()) {

                Log.d(TAG, "Adding - " + content.getRowData().getWidgetType());

                // Need to ensure widget is allowed
                if(content.getRowData().getWidgetChannels() == null ||
                        content.getRowData().getWidgetChannels().size() == 0 ||
                        content.getRowData().getWidgetChannels().contains("allow-app")){

                    // Several widget types, such as text, legacy import, tweet, Sporcle, Riddle,
                    // Instagram and third-party, all go to addWebViewBlock. Any type not listed is
                    // logged and left out.
                    switch (content.getRowData().getWidgetType()) {
                        case "TextBlockWidget":
                            mAdapter.addWebViewBlock(content);
                            break;
                        case "LegacyImportWidget":
                            mAdapter.addWebViewBlock(content);
                            break;
                        case "ImageWidget":
                            mAdapter.addImage(content);
                            break;
                        case "ClubTVWidget":
                            mAdapter.addClubTv(content);
                            break;
                        case "YoutubeWidgetV2":
                            mAdapter.addYoutube(content);
                            break;
                        case "ClubPromoWidget":
                            mAdapter.addPromo(content);
                            break;
                        case "ImageGalleryWidget":
                            mAdapter.addGallery(content);
                            break;
                        case "FixturesListWidget":
                            mAdapter.addFixtures(content);
                            break;
                        case "QuoteWidget":
                            mAdapter.addQuote(content);
                            break;
                        case "TweetWidget":
                            mAdapter.addWebViewBlock(content);
                            break;
                        case "HorizontalLineWidget":
                            mAdapter.addHorizontalLine(content);
                            break;
                        case "AccordionWidget":
                            mAdapter.addAccordion(content);
                            break;
                        case "SporcleWidget":
                            mAdapter.addWebViewBlock(content);
                            break;
                        case "RiddleWidget":
                            mAdapter.addWebViewBlock(content);
                            break;
                        case "InstagramWidget":
                            mAdapter.addWebViewBlock(content);
                            break;
                        case "FormWidget":
                            // add form
                            mAdapter.addForm(content);
                            break;
                        case "VimeoWidget":
                            mAdapter.addVimeo(content);
                            break;
                        case "ThirdPartyV2Widget":
                            mAdapter.addWebViewBlock(content);
                            break;
                        case "FootballBasicLineupWidget":
                            mAdapter.addFootballBasicLineup(content);
                            break;
                        case "FootballBasicMatchStatsWidget":
                            mAdapter.addFootballBasicMatchStats(content);
                            break;
                        default:
                            Log.d("NEWS_WIDGET", "WIDGET NOT HANDLED: " + content.getRowData().getWidgetType() );
                            break;
                    }

                }


            }

            // Called after the body loop, once all body rows are in.
            mAdapter.addRelatedArticles(relatedNews);

            // Undoes an earlier lock before checking again. Without this, a second
            // lockDownNewsArticle would save the already-zeroed flags and disabled scrolling as
            // the originals. A member who has just signed in would also stay locked.
            if(articleLocked){
                articleLocked = false;
                if(membershipFrame != null){
                    membershipFrame.setVisibility(View.GONE);
                }
                final AppBarLayout.LayoutParams lockedParams =
                        (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                lockedParams.setScrollFlags(toolbarScrollFlags);
                collapsingToolbar.setLayoutParams(lockedParams);
                newsScrollView.setNestedScrollingEnabled(scrollViewNestedScrolling);
                // A fresh plain LinearLayoutManager replaces the one that refused vertical
                // scrolling.
                mLinearLayoutManager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                mRecyclerView.setNestedScrollingEnabled(recyclerNestedScrolling);
            }

            // The comparison is exact and case-sensitive, so an entitlement of "Paid" or null
            // leaves the article open.
            if(newsContent.getEntitlement() != null && newsContent.getEntitlement().equals("paid")){
                if(!LoginManager.getInstance(mContext).getAuthMethod().isPaidMember()){
                    // Need to lock down this article
                    lockDownNewsArticle();
                }
            }

            // Reveals the list 800 ms after the rows are added, on the thread that called this
            // method. Each rebuild posts its own reveal.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("NativeNewsActivity", "Show.......");
                    progressBar.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }, 800);

        }

    }

    /**
     * Shows the membership frame and sends its button to a custom tab. It then freezes the
     * article: the recycler gets a layout manager that refuses vertical scrolling, the toolbar
     * loses its scroll flags and both views lose nested scrolling. Each original value is read
     * before it is overwritten so addNewsContentToAdapter can restore it.
     */
    private void lockDownNewsArticle(){

        // Show the membership upsell
        membershipFrame = findViewById(R.id.membership_paid_frame);

        if(membershipFrame != null){
            membershipFrame.setVisibility(View.VISIBLE);
        }

        membershipFindOutMore = findViewById(R.id.membership_paid_find_out_more);

        if(membershipFindOutMore != null){
            membershipFindOutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Locked_Find_Out_More", null);

                    String membershipURL = "https://www.club.example/officialmembership/?utm_source=App&utm_medium=ArticleUpsell&utm_campaign=Memberships2020/2021";

                    Uri uri = Uri.parse(membershipURL);
                    ChromeTabLauncher.getInstance(NativeNewsActivity.this).launchChromeTab(uri);
                }
            });
        }

        // Block scrolling
        mLinearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // remove scroll flags
        final AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        toolbarScrollFlags = params.getScrollFlags();
        // Zero flags mean the collapsing toolbar no longer reacts to scrolling.
        params.setScrollFlags(0);
        collapsingToolbar.setLayoutParams(params);

        scrollViewNestedScrolling = newsScrollView.isNestedScrollingEnabled();
        newsScrollView.setNestedScrollingEnabled(false);

        recyclerNestedScrolling = mRecyclerView.isNestedScrollingEnabled();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        articleLocked = true;

    }

    /**
     * Requests page 0 of size 4 in the article's category and renders when it is done. A network
     * error renders with an empty related list. A JSONException only prints the trace, so nothing
     * renders and the list stays hidden.
     */
    private void loadRelatedNews(final News item){
        Uri.Builder urlBuilder = new Uri.Builder();
        urlBuilder.encodedPath(mContext.getString(R.string.base_api_url) + mContext.getString(R.string.news_list_url));
        urlBuilder.appendQueryParameter("pageNumber", String.valueOf(0));
        urlBuilder.appendQueryParameter("pageSize", String.valueOf(4));
        urlBuilder.appendQueryParameter("postCategory", item.getPostCategory());

        String url = urlBuilder.build().toString();

        Log.d(TAG, url);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        try {
                            Gson gson = new Gson();

                            Type listType = new TypeToken<List<News>>() {
                            }.getType();

                            relatedNews = gson.fromJson(response.getString("body"), listType);

                            // Removes only the first entry whose ID matches the open article. For
                            // example, [A, B, current, C] becomes [A, B, C], so at most three
                            // others show when the article is on the page.
                            for(int i = 0; i < relatedNews.size(); i++){
                                if(relatedNews.get(i).getPostID().equals(item.getPostID())){
                                    // We have a match, remove the current article from the list
                                    relatedNews.remove(i);
                                    break;
                                }
                            }

                            addNewsContentToAdapter(item, relatedNews);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d(TAG, error.toString());
                        relatedNews = new ArrayList<>();
                        addNewsContentToAdapter(item, relatedNews);
                    }
                });

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleyRequest.getInstance(mContext).addToRequestQueue(jsObjRequest);
    }

    /**
     * Finds a video by entry ID through the video search endpoint, whose full URL is the encoded
     * path, and opens the first hit in the player. No hits or a failed request are only logged.
     */
    private void loadVideoData(String videoID){

        Uri.Builder urlBuilder = new Uri.Builder();
        urlBuilder.encodedPath(mContext.getString(R.string.stream_amg_video_search));
        urlBuilder.appendQueryParameter("query", "(mediaData.entryId:" + videoID + "~1)");

        String url = urlBuilder.build().toString();

        Log.d(TAG, url);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        Gson gson = new Gson();
                        VideoFeed videoFeed = gson.fromJson(response.toString(), VideoFeed.class);

                        if(videoFeed != null && videoFeed.getItemData().size() > 0) {
                            // We should send over the first element
                            sendToVideoActivity(videoFeed.getItemData().get(0));
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d(TAG, error.toString());
                    }
                });

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleyRequest.getInstance(mContext).addToRequestQueue(jsObjRequest);
    }

    /**
     * Opens VideoPlayerActivity with the clip under VIDEO_DATA. onVideoClicked uses
     * VideoPlayerActivityV2 with the same key.
     */
    private void sendToVideoActivity(VideoData videoData){
        Intent intent = new Intent(this, VideoPlayerActivity.class);

        Bundle bundle = new Bundle();

        bundle.putSerializable("VIDEO_DATA", videoData);
        intent.putExtras(bundle);

        startActivity(intent);

    }

    /**
     * Opens any URI whose scheme does not contain "intent" in a custom tab and does nothing for
     * the rest. It returns true in both cases.
     */
    private boolean handleUri(Uri uri){
        Log.d(TAG, "Uri =" + uri);
        String host = uri.getHost();
        String scheme = uri.getScheme();

        if(!uri.getScheme().contains("intent")){
            ChromeTabLauncher.getInstance(this).launchChromeTab(uri);
        }

        return true;

    }

    /**
     * Records a share event and opens the system chooser with the subject and URL as plain text.
     */
    private void shareTextUrl(String subject, String url) {

        AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Share", null);

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, subject);

        // Need to replace any spaces before we share
        url = url.replace(" ", "%20");
        share.putExtra(Intent.EXTRA_TEXT, url);

        startActivity(Intent.createChooser(share, "Share"));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();

        // When the shared image transition is off, the screen slides out to the right, mirroring
        // the slide-in used when opening a related article.
        if(!mContext.getResources().getBoolean(R.bool.news_image_transition)){
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same slide-out after the default back handling, so the back button and the
        // system back gesture look the same.
        if(!mContext.getResources().getBoolean(R.bool.news_image_transition)){
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the views this activity inflates go through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        // Rebuilds the list from the cached article and related news, for example after returning
        // from sign-in or a form, so the paid lock is checked again against the current
        // membership. On the first resume after onCreate the requests have not finished, so this
        // is skipped.
        super.onResume();

        if(newsContent != null && relatedNews != null) {
            addNewsContentToAdapter(newsContent, relatedNews);
        }
    }

    /**
     * Handle onClick events from the News Item adapter
     */
    @Override
    public void onNewsItemClicked(View v, News newsItem) {

        // Opens the chosen related article in a new copy of this activity on top of the current
        // one.
        Log.d(TAG, "News item was clicked");

        HashMap<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("News_ID", newsItem.getPostID());
        analyticsMap.put("News_Title", newsItem.getPostTitle());

        AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Related_Selected", analyticsMap);

        Intent intent = new Intent(mContext, NativeNewsActivity.class);

        Bundle bundle = new Bundle();

        bundle.putSerializable("NEWS_ITEM", newsItem);
        intent.putExtras(bundle);

        // Use the shared image transition when it is enabled
        if(mContext.getResources().getBoolean(R.bool.news_image_transition)){
            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation(this,
                            new Pair<View, String>(v, "imageTransition"));
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }

    }

    @Override
    public void onLinkClicked(String url) {
        // Null URLs are ignored; anything else opens in a custom tab.
        if(url != null){

            Uri uri = Uri.parse(url);

            ChromeTabLauncher.getInstance(this).launchChromeTab(uri);
        }
    }

    @Override
    public void onSignIn() {
        // Shows the login screen for LOGIN_REQUEST_CODE. The result only reaches the logging
        // onActivityResult, and the lock is checked again in onResume.
        LoginManager.getInstance(mContext).getAuthMethod().showLoginUI(this, LoginManager.LOGIN_REQUEST_CODE);
    }

    @Override
    public void onGalleryImageClicked(List<ImageData> gallery, int startingPosition) {
        Intent intent = new Intent(this, GalleryActivity.class);
        // The cast requires the list passed in at runtime to implement Serializable; otherwise it
        // throws ClassCastException.
        intent.putExtra("GALLERY", (Serializable) gallery);
        intent.putExtra("STARTING_POSITION", startingPosition);
        startActivity(intent);
    }

    @Override
    public void onFixtureClicked(Fixture fixture) {
        Intent intent = new Intent(this, MatchCentreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("FIXTURE_DATA", fixture);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onVideoClicked(VideoData video) {
        Intent intent = new Intent(this, VideoPlayerActivityV2.class);

        Bundle bundle = new Bundle();

        bundle.putSerializable("VIDEO_DATA", video);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void onFormOpen(Form form) {

        Intent intent = new Intent(mContext, FormActivity.class);
        intent.putExtra("FORM", form);
        // Started for a result under LAUNCH_FORM_ACTIVITY, which onActivityResult only logs.
        startActivityForResult(intent, LAUNCH_FORM_ACTIVITY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRegisterComplete(){

    }

    @Override
    public void assignPointsSuccess(RewardsActionEnum action) {
        // Shows the reward snackbar over the content root when points are granted for reading.
        RewardsManager.getInstance(mContext).showSnackbar(this, action, findViewById(android.R.id.content), Snackbar.LENGTH_LONG).show();
    }

    /**
     * JavaScript Interface. Web code can access methods in here
     * (as long as they have the @JavascriptInterface annotation)
     */
    private class AppInterface {

        @JavascriptInterface
        public void loadAppVideo(String javascript){
            Log.d(TAG, "loadAppVideo: " + javascript);
            loadVideoData(javascript);
        }

    }

    /**
     * Where the app bar was at the last offset callback: fully open, fully closed or in between.
     */
    private enum State {EXPANDED, COLLAPSED, IDLE}

    // Track when the page is scrolled
    AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        // Starts null, so the first callback always sets the title's visibility; after that,
        // visibility changes only when the state changes.
        private State state;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

            if (offset == 0) {
                if (state != State.EXPANDED) {
                    toolbarTitle.setVisibility(View.GONE);
                }
                state = State.EXPANDED;
            } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    toolbarTitle.setVisibility(View.VISIBLE);
                }
                state = State.COLLAPSED;
            } else {
                if (state != State.IDLE) {
                    toolbarTitle.setVisibility(View.GONE);
                }
                state = State.IDLE;
            }
        }
    };

}
