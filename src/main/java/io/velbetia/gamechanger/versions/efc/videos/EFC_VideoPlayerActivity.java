package io.velbetia.gamechanger.versions.efc.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.crm.CrmManager;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.models.youtube.YoutubeItem;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.rewards.RewardsActionEnum;
import io.velbetia.gamechanger.rewards.RewardsManager;
import io.velbetia.gamechanger.rewards.RewardsMethod;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity;
import io.velbetia.gamechanger.versions.gamechanger.news_tv.tv.VideoAdapter;

import java.util.HashMap;
import java.util.Iterator;

public class EFC_VideoPlayerActivity extends BaseActivity implements
        LoginManager.AuthListener, EFC_VideoAdapter.ClickListener, View.OnClickListener, RewardsMethod.AssignPointsCallback {
    private Context mContext;
    private Activity mActivity;
    public static int LOGIN_REQUEST_CODE = 1099;
    private static final String TAG = "VideoPlayerActivity";
    private ImageButton backButton;
    private RecyclerView mRecyclerView;
    private VideoAdapter mAdapter;
    private EFC_VideoAdapter mAdapterV2;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String serverUrl;
    private String partnerId;
    private String uiConf;
    private String videoEntryId;
    private String kSession;
    private String izSession;
    private VideoFeed relatedVideoFeed;
    private boolean onCreate = false;
    private int max;

    private AppBarLayout appBar;
    private LinearLayout detailsContainer;
    private LinearLayout relatedContainer;
    private RelativeLayout playerContainer;

    private LinearLayout membershipFreemiumContainer;
    private LinearLayout membershipPaidContainer;
    private AppCompatImageView membershipLogo;
    private AppCompatButton freemiumSigninButton;
    private AppCompatButton paidFindOutMore;

    private AppCompatImageView videoThumbnail;
    private TextView videoDate;
    private TextView videoCategory;
    private TextView videoTitle;
    private BrivoLixVideoData videoData;

    private boolean isFullscreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.efc_activity_video_player);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Resources, analytics, CRM and Glide use the application context. The login UI is started
        // from mActivity because its result comes back to this activity.
        mContext = getApplicationContext();
        mActivity = this;
        onCreate = true;

        backButton = findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        appBar = findViewById(R.id.appbar);
        detailsContainer = findViewById(R.id.video_details_container);
        relatedContainer = findViewById(R.id.video_related_container);
        playerContainer = findViewById(R.id.video_player_container);

        membershipFreemiumContainer = findViewById(R.id.membership_freemium_container);
        membershipPaidContainer = findViewById(R.id.membership_paid_container);

        membershipLogo = findViewById(R.id.membership_logo);
        // The logo is looked up by name at run time. If the build has no such drawable, id is 0
        // and the layout's image stays.
        int id = mContext.getResources().getIdentifier("ic_officialmembership_blue", "drawable", mContext.getPackageName());
        if (id > 0) {
            membershipLogo.setImageResource(id);
        }

        freemiumSigninButton = findViewById(R.id.membership_freemium_sign_in);
        paidFindOutMore = findViewById(R.id.membership_paid_find_out_more);

        freemiumSigninButton.setOnClickListener(this);
        paidFindOutMore.setOnClickListener(this);

        videoThumbnail = findViewById(R.id.video_player_thumbnail);
        videoDate = findViewById(R.id.video_details_date);
        videoCategory = findViewById(R.id.video_details_category);
        videoTitle = findViewById(R.id.video_details_title);

        // This has to run after appBar and the containers are found, because it changes them. It
        // applies the layout for the starting orientation.
        configureScreen(getResources().getConfiguration());

        serverUrl = mContext.getString(R.string.stream_amg_server_url);
        partnerId = mContext.getString(R.string.stream_amg_partner_id);
        uiConf = mContext.getString(R.string.stream_amg_ui_conf);

        Intent intent = getIntent();
        videoEntryId = intent.getStringExtra("VIDEO_ID");
        videoData = (BrivoLixVideoData) intent.getSerializableExtra("VIDEO_DATA");
        kSession = intent.getStringExtra("K_SESSION");
        izSession = intent.getStringExtra("IZ_SESSION");

        // Video data passed in the intent comes first, then a lookup by "VIDEO_ID", then the deep
        // link.
        if (videoData != null) {
            setupVideoScreen();
        } else if (videoEntryId != null) {
            searchForVideoData(videoEntryId);
        } else {
            checkDeeplink();
        }
    }

    /**
     * A deep link without a videoEntryId query parameter loads nothing, and the screen stays
     * empty.
     */
    private void checkDeeplink() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            videoEntryId = uri.getQueryParameter("videoEntryId");
        }
        if (videoEntryId != null) {
            searchForVideoData(videoEntryId);
        }
    }

    /**
     * The entry id is wrapped as "(mediaData.entryId:<id>)". appendQueryParameter encodes the
     * whole value. Only the first match is used, and an empty result or an error leaves the screen
     * unfilled.
     */
    private void searchForVideoData(String entryId) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(mContext.getString(R.string.stream_amg_video_search));
        uriBuilder.appendQueryParameter("query", "(mediaData.entryId:" + entryId + ")");

        String url = uriBuilder.build().toString();
        Log.d(TAG, url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                response -> {
                    Log.d(TAG, response.toString());
                    Gson gson = new Gson();
                    VideoFeed videoFeed = gson.fromJson(response.toString(), VideoFeed.class);
                    if (videoFeed != null && videoFeed.getItemData().size() > 0) {
                        BrivoLixVideoData data = videoFeed.getItemData().get(0);
                        if (data != null) {
                            videoData = data;
                            setupVideoScreen();
                        }
                    }
                }, error -> {
            Log.d(TAG, error.toString());
        });

        // The first timeout is 5000 ms, and retries and backoff use the policy defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    private void setupVideoScreen() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Video_Entry_ID", videoData.getMediaData().getEntryId());
        map.put("Video_Title", videoData.getMetaData().getTitle());

        AnalyticsManager.getInstance(mContext).sendEvent("Video_Player_Screen_Views", map);

        CrmManager.getInstance(mContext).getCrmProvider().recordCRMAction(2, DateUtil.getDateNow(mContext, null));
        // The section name is matched case-insensitively, so any name containing "women" records
        // one more CRM action.
        if (videoData.getSectionName() != null && videoData.getSectionName().toLowerCase().contains("women".toLowerCase())) {
            CrmManager.getInstance(mContext).getCrmProvider().recordCRMAction(3, DateUtil.getDateNow(mContext, null));
        }

        videoDate.setText(DateUtil.formatVideoDate(mContext, videoData.getPublicationData().getReleaseFrom(), null));
        videoTitle.setText(videoData.getMetaData().getTitle());
        Glide.with(mContext)
                .load(videoData.getMediaData().getThumbnailUrl() + "/width/600")
                .into(videoThumbnail);

        setLoggedInStates(videoData);

        // The related list and the swipe layout are only bound here, not in onCreate.
        // loadRelatedVideos and addVideosToAdapter therefore need this method to have run first.
        mRecyclerView = findViewById(R.id.video_related_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // The swipe gesture is turned off; the layout only serves as a loading spinner.
        swipeRefreshLayout.setEnabled(false);

        loadRelatedVideos(videoData.getSectionID());
    }

    /**
     * A session fetch re-applies the membership overlays; its two string arguments are only
     * logged.
     */
    @Override
    public void fetchKSession(String kSession, String entryId) {
        setLoggedInStates(videoData);
        Log.d(TAG, "fetchKSession: " + entryId + "  " + kSession);
    }

    @Override
    public void errorKSession(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the membership overlay for locked profiles and returns whether the current user may
     * play. "Freemium" needs a login. "Paid" needs a login and a paid membership. A null or
     * unrecognised profile returns true and shows no overlay. The video's metadata must not be
     * null.
     */
    private boolean setLoggedInStates(BrivoLixVideoData video) {
        if (video.getMetaData().getUserprofile() != null) {
            switch (video.getMetaData().getUserprofile()) {
                case "Freemium":
                    membershipFreemiumContainer.setVisibility(View.VISIBLE);
                    if (LoginManager.INSTANCE.getAuthMethod(mContext).isUserLoggedIn()) {
                        membershipFreemiumContainer.setVisibility(View.GONE);
                        return true;
                    }
                    return false;
                case "Paid":
                    membershipPaidContainer.setVisibility(View.VISIBLE);
                    if (LoginManager.INSTANCE.getAuthMethod(mContext).isUserLoggedIn()) {
                        if (LoginManager.INSTANCE.getAuthMethod(mContext).isPaidMember()) {
                            membershipPaidContainer.setVisibility(View.GONE);
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return false;
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a login, auth is set up again and the overlays are checked again. A session is
        // only fetched when the video is now playable. The related list is rebuilt so its lock
        // icons match the new login state.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                LoginManager.INSTANCE.getAuthMethod(mContext).initialise();

                if (videoData != null) {
                    if (setLoggedInStates(videoData)) {
                        LoginManager.INSTANCE.setCallback(this).getAuthMethod(mContext).getKSession(videoData.getMediaData().getEntryId());
                    }
                }

                if (relatedVideoFeed != null) {
                    addVideosToAdapter(relatedVideoFeed);
                }
            }
            if (resultCode == RESULT_CANCELED) {
                Log.d(TAG, "Login Cancelled");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A new adapter is built on every call, so rebuilding after login never adds sections twice.
     * The playing video is removed by id from every section and from the flat list. This changes
     * the feed in place, so the kept relatedVideoFeed is already filtered when it is used again.
     * Empty sections are skipped. The flat list comes last, under "Recommended".
     */
    private void addVideosToAdapter(VideoFeed videos) {
        Log.d(TAG, "addVideosToAdapter");
        Log.d(TAG, "APP_VERSION 2");
        mAdapterV2 = new EFC_VideoAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapterV2);

        if (videos.getSections() != null) {
            Log.d(TAG, "getSections");
            for (VideoSection section : videos.getSections()) {
                // Drop the video currently playing from the related lists
                Iterator<BrivoLixVideoData> iter = section.getItemData().iterator();
                while (iter.hasNext()) {
                    BrivoLixVideoData video = iter.next();
                    // equals is called on each related item's id, so every item needs a non-null
                    // id.
                    if (video.getId().equals(videoData.getId())) {
                        iter.remove();
                    }
                }

                if (section.getItemData().size() > 0) {
                    mAdapterV2.addCategoryHorizontal(section);
                }
            }
        }

        if (videos.getItemData() != null) {
            Iterator<BrivoLixVideoData> iter = videos.getItemData().iterator();
            while (iter.hasNext()) {
                BrivoLixVideoData video = iter.next();
                if (video.getId().equals(videoData.getId())) {
                    iter.remove();
                }
            }

            VideoSection section = new VideoSection();
            section.setItemData(videos.getItemData());
            section.setName("Recommended");

            if (section.getItemData().size() > 0) {
                mAdapterV2.addCategoryHorizontal(section);
            }
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadRelatedVideos(String sectionId) {
        swipeRefreshLayout.setRefreshing(true);

        // Only the first page is asked for, with its size set by the related_videos_count integer
        // resource.
        max = mContext.getResources().getInteger(R.integer.related_videos_count);

        Uri.Builder uriBuilder = new Uri.Builder();

        // With a section id, the related videos come from that section; without one, from the list
        // of all videos.
        if (sectionId != null) {
            uriBuilder.encodedPath(mContext.getString(R.string.stream_amg_video_sections));
            uriBuilder.appendQueryParameter("section", sectionId);
        } else {
            uriBuilder.encodedPath(mContext.getString(R.string.stream_amg_video_all));
        }

        uriBuilder.appendQueryParameter("pageIndex", String.valueOf(0));
        uriBuilder.appendQueryParameter("pageSize", String.valueOf(max));

        String url = uriBuilder.build().toString();
        Log.d(TAG, url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                response -> {
                    Log.d(TAG, response.toString());
                    Gson gson = new Gson();
                    VideoFeed videoFeed = gson.fromJson(response.toString(), VideoFeed.class);
                    // The feed is kept so a successful login can rebuild the related list without
                    // a new request.
                    relatedVideoFeed = videoFeed;
                    addVideosToAdapter(videoFeed);

                    swipeRefreshLayout.setRefreshing(false);
                }, error -> {
            Log.d(TAG, error.toString());
            swipeRefreshLayout.setRefreshing(false);
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        OkHttpAdapter.INSTANCE.enqueueRequest(request);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configureScreen(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Sticky immersive mode hides the status and navigation bars, which come back only
            // briefly on a swipe. Portrait clears all these flags.
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Landscape gives the player the whole window and hides the app bar, the details and the
     * related list. Portrait brings them back with the player at video_detail_height. FULLSCREEN
     * and FORCE_NOT_FULLSCREEN are switched as a pair so the opposite flag is not left set.
     */
    private void configureScreen(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Enter fullscreen mode
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            appBar.setVisibility(View.GONE);
            detailsContainer.setVisibility(View.GONE);
            relatedContainer.setVisibility(View.GONE);
            playerContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Exit fullscreen mode
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            appBar.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.VISIBLE);
            relatedContainer.setVisibility(View.VISIBLE);
            playerContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.video_detail_height)));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (onCreate) {
            onCreate = false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onVideoClicked(BrivoLixVideoData video) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Video_Entry_ID", video.getMediaData().getEntryId());
        map.put("Video_Title", video.getMetaData().getTitle());

        AnalyticsManager.getInstance(mContext).sendEvent("Video_Player_Recommended_Selected", map);

        Intent intent = new Intent(mContext, EFC_VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEO_DATA", video);
        intent.putExtras(bundle);
        // The current player is finished and a new one is started with the chosen video.
        // overridePendingTransition(0, 0) removes the animation so the swap looks like it happens
        // in place.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public void onCategoryViewAll(VideoSection section) {
        finish();
    }

    @Override
    public void YoutubeItem(YoutubeItem item) {

    }

    @Override
    public void FavPlayerClicked(Player player) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sign-in starts the login for a result, which onActivityResult handles. "Find out more"
        // sends an analytics event and opens the membership page in a custom tab.
        if (id == R.id.membership_freemium_sign_in) {
            LoginManager.INSTANCE.getAuthMethod(mContext).showLoginUI(mActivity, LOGIN_REQUEST_CODE);
        } else if (id == R.id.membership_paid_find_out_more) {
            AnalyticsManager.getInstance(mContext).sendEvent("Video_Player_Locked_Find_Out_More", null);

            ChromeTabLauncher.INSTANCE.launchChromeTab(this, Uri.parse("https://www.club.example/officialmembership/?utm_source=App&utm_medium=VideoUpsell&utm_campaign=Memberships2020/2021"));
        }
    }

    @Override
    public void onYoutubeVideoClicked(YoutubeItem video) {

    }

    @Override
    public void onYoutubeViewAll() {

    }

    @Override
    public void assignPointsSuccess(RewardsActionEnum actionEnum) {
        RewardsManager.getInstance(mContext).showSuccessSnackbar(this, actionEnum, findViewById(android.R.id.content), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void assignPointsError() {
        RewardsManager.getInstance(mContext).showErrorSnackbar(this, findViewById(android.R.id.content), Snackbar.LENGTH_LONG).show();
    }
}
