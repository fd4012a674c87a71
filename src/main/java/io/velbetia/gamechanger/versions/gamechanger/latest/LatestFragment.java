/*
 * Builds the home feed screen: a RecyclerView holding a featured match, featured news, live stream
 * fixtures, a short news list and video sections. It first draws from values cached in
 * StorageUtil, then refreshes them from the network. A refresh is a chain of requests (featured
 * news, regular news, the video feed, then optionally the stream play feed), and each step saves
 * its result to storage before starting the next. Only the last step calls displayLatestData,
 * which rebuilds the adapter from the fields. While the fragment is resumed, a handler polls the
 * featured match once a minute and updates the adapter's match row and storage. Login and logout
 * broadcasts trigger a full reload, and adapter callbacks send taps to activities, MainActivity
 * tabs, custom tabs and local broadcasts.
 */
package io.velbetia.gamechanger.versions.gamechanger.latest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.velbetia.gamechanger.MainActivity;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.helpers.SponsorManager;
import io.velbetia.gamechanger.models.SponsorLocation;
import io.velbetia.gamechanger.models.TableData;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.models.stream_play.MediaDatum;
import io.velbetia.gamechanger.models.stream_play.StreamFixture;
import io.velbetia.gamechanger.models.stream_play.StreamPlayFeed;
import io.velbetia.gamechanger.news_article.NativeNewsActivity;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchCentreActivity;
import io.velbetia.gamechanger.versions.gamechanger.news_tv.tv.VideoSingleSectionFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the adapter's listener and as the target for bottom-navigation reselects; every
 * navigation callback casts getActivity() to MainActivity, so the fragment must be hosted there.
 */
public class LatestFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, LatestAdapter.LatestAdapterListener, NavigationReselectedListener {
    private static final String TAG = "LatestFragment";
    /**
     * Root view kept from onCreateView, because setupViews looks up the list, swipe layout and
     * account button through it.
     */
    private View view;
    private Context mContext;
    private LatestAdapter mAdapter;
    private List<News> featuredNewsList;
    private List<News> newsList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private Parcelable recyclerViewState;
    /**
     * Looked up once in onCreate for the "homepageNews_App" placement and passed to the header row
     * placed above the news items.
     */
    private SponsorLocation sponsorLocation;
    private Fixture featuredMatch;
    private boolean showSeasonSummary;
    private boolean seasonEnded;
    private StreamPlayFeed streamPlayFeed;
    private VideoFeed videoFeed;
    private AppCompatImageButton accountButton;
    /**
     * Guards setupViews, so a login or logout broadcast only wires the views if onViewCreated has
     * not already done so.
     */
    private boolean viewSetupComplete;

    /**
     * One receiver instance handles both login and logout; either action reloads the whole feed,
     * creating the views first when needed so displayLatestData has a list to fill.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "login-successful":
                case "logout-successful":
                    Log.d(TAG, "MESSAGE RECEIVED - " + intent.getAction());
                    if (!viewSetupComplete) {
                        setupViews();
                    }
                    loadLatestData();
                    break;
            }
        }
    };

    private static final int INTERVAL = 60000; //1 minute
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    Handler featuredMatchHandler = new Handler();
    /**
     * Self-rescheduling poll: each run fetches the featured match, then queues itself again
     * INTERVAL (60000 ms) later, and it keeps going until stopRepeatingTask removes the pending
     * post.
     */
    Runnable featuredMatchHandlerTask = new Runnable() {
        @Override
        public void run() {
            updateFeaturedMatch();
            featuredMatchHandler.postDelayed(featuredMatchHandlerTask, INTERVAL);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework adds it to the hierarchy
        // itself.
        view = inflater.inflate(R.layout.fragment_latest, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        sponsorLocation = SponsorManager.getInstance(mContext).getSponsorLocation("homepageNews_App");
        // Registered here, before any view exists, which is why the receiver checks
        // viewSetupComplete before loading.
        registerBroadcastReceivers();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        Toast.makeText(mContext, "LATEST", Toast.LENGTH_SHORT).show();

        // Cached values from the last successful load are read first so the list can be drawn at
        // once without waiting for the network; on a first launch any of them may be null, and
        // displayLatestData checks each for null.
        featuredMatch = StorageUtil.getInstance(mContext).getFeaturedMatch();
        seasonEnded = StorageUtil.getInstance(mContext).getSeasonEnded();
        showSeasonSummary = StorageUtil.getInstance(mContext).getShowSeasonSummary();
        featuredNewsList = StorageUtil.getInstance(mContext).getFeaturedNewsList();
        newsList = StorageUtil.getInstance(mContext).getNewsList();
        videoFeed = StorageUtil.getInstance(mContext).getVideoFeed();
        streamPlayFeed = StorageUtil.getInstance(mContext).getStreamPlayFeed();
        displayLatestData();

        // Reload the data after a delay
        Handler handler = new Handler();
        // Only one reload is queued here, a minute after the view is created; later reloads come
        // from pull-to-refresh, reselecting the tab, or login and logout broadcasts.
        handler.postDelayed(this::loadLatestData, 60000);
    }

    /**
     * Both filters point at the same receiver, so the single unregister call in onDestroy removes
     * both.
     */
    private void registerBroadcastReceivers() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
                new IntentFilter("login-successful"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
                new IntentFilter("logout-successful"));
    }

    private void setupViews() {
        mRecyclerView = view.findViewById(R.id.latest_recycler);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Sets the pool size for view type 10 to zero, so holders of that type are never kept for
        // reuse and are recreated each time they scroll back in.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(10, 0);

        swipeRefreshLayout = view.findViewById(R.id.latest_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The account shortcut is wired only when this build flag is set; otherwise accountButton
        // stays null.
        if (mContext.getResources().getBoolean(R.bool.show_account_on_latest)) {
            accountButton = view.findViewById(R.id.latest_toolbar_account);
            accountButton.setVisibility(View.VISIBLE);
            accountButton.setOnClickListener(view -> {
                AnalyticsManager.getInstance(mContext).sendEvent("Latest_Account_Button", null);
                ((MainActivity) getActivity()).navigationHandler.goToAccountTab();
            });
        }

        viewSetupComplete = true;
    }

    private void loadLatestData() {
        Log.d(TAG, "loadLatestData");
        // Starts the refresh chain with the featured request; getNews(false), getVideosSections
        // and loadStreamPlay each follow from the previous step's success.
        getNews(true);
    }

    private void displayLatestData() {
        // Save the scroll position
        recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();

        // A new adapter replaces the old one on every call, which would send the list back to the
        // top; the layout manager state saved just above and restored after all rows are added
        // keeps the user's scroll position.
        mAdapter = new LatestAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);

        // Re-read from storage rather than taken from the field, so a season end saved by the
        // featured match poll after the view was created hides the match row on the next rebuild.
        boolean seasonEnded = StorageUtil.getInstance(mContext).getSeasonEnded();

        // Rows are added in a fixed order (match, featured news, stream play, news header and
        // items, View All, video sections), and adapter positions follow that order.
        if (featuredMatch != null && !seasonEnded) {
            mAdapter.addFeaturedMatch(featuredMatch);
        }

        if (featuredNewsList != null) {
            if (featuredNewsList.size() > 0) {
                mAdapter.addNewsHorizontal(featuredNewsList);
            }
        }

        if (streamPlayFeed != null) {
            // Expects the feed to carry a non-null fixture list; the stream play row is added only
            // when that list is non-empty.
            if (streamPlayFeed.getStreamFixtures().size() > 0) {
                mAdapter.addStreamPlay(streamPlayFeed);
            }
        }

        if (newsList != null) {
            if (newsList.size() > 0) {
                // The header, news rows and View All row are added only when there is at least one
                // news item.
                mAdapter.addHeader(sponsorLocation);
                // Caps the list at five rows: with 8 stored items newsSize stays 5 and items 0 to
                // 4 are shown; with 3 items newsSize becomes 3 and all three are shown.
                int newsSize = 5;
                if (newsList.size() <= 5) {
                    newsSize = newsList.size();
                }
                for (int i = 0; i < newsSize; i++) {
                    if (newsList.size() >= i) {
                        mAdapter.addNewsItem(newsList.get(i));
                    }
                }
                // The key "News" is the one onViewAll matches to open the news tab.
                mAdapter.addViewAll("News");
            }
        }

        if (videoFeed != null) {
            if (videoFeed.getSections() != null) {
                // Build flag that decides whether the non-featured video sections get alternating
                // backgrounds.
                boolean alternateSectionColor = (mContext.getResources().getBoolean(R.bool.alternate_color_video_sections));
                // x counts every section, empty or not, so a section becomes the featured carousel
                // only if it is at index 0 and non-empty; for sections [empty, A, B], A and B both
                // become plain horizontal rows.
                int x = 0;
                boolean alternate = false;
                for (VideoSection section : videoFeed.getSections()) {
                    if (section.getItemData().size() > 0) {
                        // Stamps each video item with the id and name of the section it came from.
                        for (BrivoLixVideoData videoData : section.getItemData()) {
                            videoData.setSectionID(section.getId());
                            videoData.setSectionName(section.getName());
                        }
                        if (x == 0) {
                            mAdapter.addVideoHorizontalFeatured(section);
                        } else {
                            // alternate flips after every plain section even when the flag is off,
                            // but it is applied only when the flag is on; with plain sections A,
                            // B, C the values set are false, true, false.
                            if (alternateSectionColor) {
                                section.setAlternateColor(alternate);
                            }
                            mAdapter.addVideoHorizontal(section);
                            alternate = !alternate;
                        }
                    }
                    x++;
                }
            } else if (videoFeed.getItemData() != null) {
                VideoSection videoSection = new VideoSection();
                videoSection.setAlternateColor(true);
                videoSection.setName(mContext.getString(R.string.title_video));
                videoSection.setItemData(videoFeed.getItemData());
                mAdapter.addVideoHorizontal(videoSection);
            }
        }

        // Restore scroll position
        mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        // Stops the pull-to-refresh spinner once the rebuilt list is in place.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void getNews(boolean isFeatured) {
        // The same resource count is used as pageSize for both the featured and the regular news
        // request.
        int featuredCount = mContext.getResources().getInteger(R.integer.featured_news_count);
        Uri.Builder builder = new Uri.Builder();
        // encodedPath takes the constant as already encoded and appendQueryParameter encodes the
        // values, so with a count of 5 the URL becomes NEWS_LIST_URL?featured=true&pageSize=5.
        builder.encodedPath(GcApiUrlsJvm.NEWS_LIST_URL);
        builder.appendQueryParameter("featured", String.valueOf(isFeatured));
        builder.appendQueryParameter("pageSize", String.valueOf(featuredCount));
        String url = builder.build().toString();
        Log.d(TAG, url);

        JsonObjectRequest getRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    Log.d(TAG, response.toString());
                    try {
                        Gson gson = new Gson();
                        if (isFeatured) {
                            Type listType = new TypeToken<List<News>>(){}.getType();
                            // The "body" field holds the array as a JSON string, so it is read as
                            // a string and then parsed a second time by Gson into News objects.
                            featuredNewsList = gson.fromJson(response.getString("body"), listType);
                            StorageUtil.getInstance(mContext).saveFeaturedNewsList(featuredNewsList);
                            // A featured success chains to the regular news request, and a regular
                            // success chains to the video feed; nothing is displayed until the end
                            // of the chain.
                            getNews(false);
                        } else {
                            Type listType = new TypeToken<List<News>>(){}.getType();
                            newsList = gson.fromJson(response.getString("body"), listType);
                            StorageUtil.getInstance(mContext).saveNewsList(newsList);
                            getVideosSections();
                        }
                    } catch (JsonSyntaxException | JSONException e) {
                        // A parse failure ends the chain here and only clears the spinner, so the
                        // list keeps showing what was last displayed.
                        Log.e(TAG, "error parsing: " + response, e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                error -> {
                    Log.d(TAG, error.toString());
                    swipeRefreshLayout.setRefreshing(false);
                });
        // 5000 ms initial timeout with the library's default retry count and backoff multiplier;
        // every request in this class uses the same policy.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequest.setTag(TAG);
        // Add the request
        OkHttpAdapter.INSTANCE.enqueueRequest(getRequest);
    }


    private void getTablesData(String teamId) {
        Log.d(TAG, "getTablesData for mini table");
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(GcApiUrlsJvm.LEAGUE_TABLE_URL);
        builder.appendQueryParameter("teamID", teamId);
        String url = builder.build().toString();
        Log.d(TAG, url);

        JsonObjectRequest tablesRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    Log.d(TAG, response.toString());
                    Gson gson = new Gson();
                    try {
                        TableData td = gson.fromJson(response.getString("body"), TableData.class);
                        if (td != null) {
                            td.setTeamID(teamId);
                            mAdapter.addMiniTable(td);
                        }
                    } catch (JsonSyntaxException | JSONException e) {
                        Log.e(TAG, "error parsing: " + response, e);
                    }
                },
                error -> Log.d(TAG, error.toString()));
        tablesRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        OkHttpAdapter.INSTANCE.enqueueRequest(tablesRequest);
    }

    private void getVideosSections() {
        Uri.Builder builder = new Uri.Builder();
        // The video feed URL comes from a string resource rather than from the API constants.
        builder.encodedPath(mContext.getString(R.string.stream_amg_video_all));
        String url = builder.build().toString();
        Log.d(TAG, url);
        JsonObjectRequest getRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    Log.d(TAG, response.toString());
                    Gson gson = new Gson();
                    // Unlike the news responses, the whole response object maps onto VideoFeed,
                    // with no "body" unwrapping.
                    videoFeed = gson.fromJson(response.toString(), VideoFeed.class);
                    StorageUtil.getInstance(mContext).saveVideoFeed(videoFeed);
                    // When the stream play feed is switched off, the chain ends here and the
                    // screen is rebuilt; an error in this request only logs, so no rebuild follows
                    // it.
                    if (mContext.getResources().getBoolean(R.bool.stream_play_feed_enabled)){
                        loadStreamPlay();
                    } else {
                        displayLatestData();
                    }
                },
                error -> Log.d(TAG, error.toString()));
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request
        OkHttpAdapter.INSTANCE.enqueueRequest(getRequest);
    }

    private void loadStreamPlay() {
        Log.d(TAG, "loadStreamPlay");
        // An empty URL resource skips the request and rebuilds the screen from the feeds loaded so
        // far.
        if (!mContext.getString(R.string.stream_amg_stream_play_url).isEmpty()) {
            Uri.Builder builder = new Uri.Builder();
            builder.encodedPath(mContext.getString(R.string.stream_amg_stream_play_url));
            String url = builder.build().toString();
            Log.d(TAG, url);
            JsonObjectRequest getRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    url,
                    null,
                    response -> {
                        Log.d(TAG, response.toString());
                        Gson gson = new Gson();
                        streamPlayFeed = gson.fromJson(response.toString(), StreamPlayFeed.class);
                        StorageUtil.getInstance(mContext).saveStreamPlayFeed(streamPlayFeed);
                        // Last step of the refresh chain when the stream play feed is enabled.
                        displayLatestData();
                    },
                    error -> Log.d(TAG, error.toString()));
            getRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            getRequest.setTag(TAG);
            // Add the request
            OkHttpAdapter.INSTANCE.enqueueRequest(getRequest);
        } else {
            displayLatestData();
        }
    }

    @Override
    public void onNewsItemClicked(View view, News news) {
        Log.d(TAG, "News item was clicked");
        HashMap<String, String> eventParams = new HashMap<>();
        // The analytics event carries the post id and title before the article opens.
        eventParams.put("News_ID", news.getPostID());
        eventParams.put("News_Title", news.getPostTitle());
        AnalyticsManager.getInstance(mContext).sendEvent("Latest_News_Selected", eventParams);
        Intent intent = new Intent(getActivity(), NativeNewsActivity.class);
        Bundle args = new Bundle();
        // The whole News object is passed to NativeNewsActivity under "NEWS_ITEM", so it must be
        // Serializable.
        args.putSerializable("NEWS_ITEM", news);
        intent.putExtras(args);
        startActivity(intent);
        // Called after startActivity so the slide transition applies to the activity just started.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    public void onVideoSectionViewAll(VideoSection videoSection) {
        // A section with an id opens a single-section detail fragment; the synthetic section from
        // displayLatestData has no id and leads to tab 1 of the news and video tabs instead. A
        // null section does nothing.
        if (videoSection != null) {
            if (videoSection.getId() != null) {
                VideoSingleSectionFragment videoSingleSectionFragment = new VideoSingleSectionFragment();
                Bundle args = new Bundle();
                args.putSerializable("VIDEO_SECTION", videoSection);
                videoSingleSectionFragment.setArguments(args);
                loadDetailFragment(videoSingleSectionFragment, "VideoSingleSectionFragment");
            } else {
                ((MainActivity) getActivity()).navigationHandler.goToNewsVideoTabs(1);
            }
        }
    }

    @Override
    public void onViewAll(String view) {
        // Only the "News" key is handled, opening tab 0 of the news and video tabs; any other key
        // is ignored.
        switch (view) {
            case "News":
                AnalyticsManager.getInstance(mContext).sendEvent("Latest_News_View_All", null);
                ((MainActivity) getActivity()).navigationHandler.goToNewsVideoTabs(0);
                break;
        }
    }

    @Override
    public void onViewTableClicked() {
        // Switches to tab 1 of the matches tabs.
        Log.d(TAG, "onViewTableClicked");
        ((MainActivity) getActivity()).navigationHandler.goToMatchesTabs(1);
    }

    @Override
    public void onVideoItemClicked(View view, BrivoLixVideoData videoData) {
    }

    @Override
    public void onStreamPlayListen(StreamFixture streamFixture, MediaDatum streamMediaDatum, String audioPackage) {
        HashMap<String, String> eventParams = new HashMap<>();
        // Logs the entry id and fixture name, then hands the entry id, audio package and fixture
        // to MainActivity's media control listener for playback.
        eventParams.put("Live_Entry_ID", streamMediaDatum.getEntryId());
        eventParams.put("Live_Name", streamFixture.getName());
        AnalyticsManager.getInstance(mContext).sendEvent("Live_Fixture_Listen", eventParams);
        ((MainActivity) getActivity()).mediaControlListener.playStreamFeedAudio(streamMediaDatum.getEntryId(), audioPackage, streamFixture);
    }

    @Override
    public void onStreamPlayWatch(StreamFixture streamFixture, MediaDatum streamMediaDatum, String audioPackage) {
    }

    @Override
    public void onStreamLocked() {
        // Logged-out users are sent to the account tab to sign in; logged-in users whose stream is
        // still locked get the packages dialog.
        boolean isLoggedIn = LoginManager.INSTANCE.getAuthMethod(mContext).isUserLoggedIn();
        if (!isLoggedIn) {
            ((MainActivity) getActivity()).navigationHandler.goToAccountTab();
        } else {
            showPackagesDialog();
        }
    }

    private void showPackagesDialog() {
        String title = mContext.getString(R.string.packages_dialog_title);
        String message = "Your current membership does not allow this media to play. Would you like to view packages?";
        // The positive button opens the packages page in a custom tab; the negative button has no
        // listener, so it only dismisses the dialog.
        new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("View Packages", (dialog, which) -> {
                    String url = mContext.getString(R.string.stream_view_packages);
                    ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(url));
                })
                .setNegativeButton("Cancel", null).show();
    }

    @Override
    public void onRefresh() {
        // The spinner is set here and cleared at the end of displayLatestData, or when getNews fails.
        swipeRefreshLayout.setRefreshing(true);
        loadLatestData();
    }

    void startRepeatingTask() {
        // Calling run directly fetches at once, and that run schedules the next poll; onResume and
        // onPause pair this with stopRepeatingTask, so polling happens only while the screen is
        // resumed.
        featuredMatchHandlerTask.run();
    }

    void stopRepeatingTask() {
        // Removes the pending post of the task; a request already enqueued is not cancelled here.
        featuredMatchHandler.removeCallbacks(featuredMatchHandlerTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        startRepeatingTask();
        AnalyticsManager.getInstance(mContext).sendEvent("Latest_Screen_Views", null );
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRepeatingTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
    }

    private void updateFeaturedMatch() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(GcApiUrlsJvm.FEATURED_MATCH_URL);
        String url = builder.build().toString();
        Log.d(TAG, url);
        JsonObjectRequest matchTimesRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    Log.d(TAG, response.toString());
                    Gson gson = new Gson();
                    // A missing flag counts as the season not having ended.
                    boolean isSeasonEnded = response.optBoolean("seasonEnded", false);
                    if (isSeasonEnded) {
                        // Save season ended and show season summary
                        boolean showSeasonSummary = response.optBoolean("showSeasonSummary", true);
                        // With the season ended, the stored match is removed and the summary flag
                        // defaults to true; the adapter is not touched, so the change appears on
                        // the next rebuild, where displayLatestData reads seasonEnded from
                        // storage.
                        StorageUtil.getInstance(mContext).saveSeasonEnded(true);
                        StorageUtil.getInstance(mContext).saveShowSeasonSummary(showSeasonSummary);
                        StorageUtil.getInstance(mContext).removeFeaturedMatch();
                    } else {
                        // Without a body nothing changes. Otherwise the parsed fixture updates the
                        // match row in place only when the adapter exists and already has that
                        // row; in either case it is saved, so onViewCreated picks it up the next
                        // time the view is created.
                        if (response.optString("body", null) != null) {
                            Fixture fixture = gson.fromJson(response.optString("body", null), Fixture.class);
                            if (mAdapter != null && mAdapter.featuredMatchAdded()) {
                                mAdapter.updateFeaturedMatch(fixture);
                            }
                            StorageUtil.getInstance(mContext).saveFeaturedMatch(fixture);
                            StorageUtil.getInstance(mContext).saveSeasonEnded(false);
                        }
                    }
                },
                error -> Log.d(TAG, error.toString()));
        matchTimesRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        matchTimesRequest.setTag(TAG);
        // Add the request
        OkHttpAdapter.INSTANCE.enqueueRequest(matchTimesRequest);
    }

    @Override
    public void FeaturedMatchListen(Fixture featuredMatch) {
        // Send local broadcast
        Intent intent = new Intent("MESSAGE_LIVE_AUDIO_PLAYER");
        // The fixture is attached under "FIXTURE_DATA" and sent as a local broadcast with the live
        // audio action, which this fragment's receiver does not listen for.
        intent.putExtra("FIXTURE_DATA", featuredMatch);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void FeaturedMatchBuy() {
        // Opens the ticket URL from resources in a custom tab.
        String url = mContext.getString(R.string.buy_tickets_url);
        ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(url));
    }

    @Override
    public void FeaturedMatchLogin() {
        ((MainActivity) getActivity()).navigationHandler.goToAccountTab();
    }

    @Override
    public void FeaturedMatchStarted(Fixture featuredMatch) {
        Log.d(TAG, "MatchStarted");
    }

    @Override
    public void FeaturedMatchCentre(Fixture featuredMatch) {
        if (featuredMatch != null) {
            // Match centre opens only when it is not hidden for the app and the period is neither
            // "Postponed" nor "Abandoned", so getPeriod must be non-null; a "Postponed" fixture is
            // simply ignored.
            if (!featuredMatch.getHideAppMatchCentre() && !featuredMatch.getPeriod().equals("Postponed") && !featuredMatch.getPeriod().equals("Abandoned")) {
                Intent intent = new Intent(getActivity(), MatchCentreActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("FIXTURE_DATA", featuredMatch);
                intent.putExtras(args);
                startActivity(intent);
            }
        }
    }

    @Override
    public void FeaturedMatchPackages() {
        String url = mContext.getString(R.string.stream_view_packages);
        ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(url));
    }

    @Override
    public void FeaturedMatchWatch(Fixture featuredMatch) {
        // Send local broadcast
        Intent intent = new Intent("MESSAGE_LIVE_VIDEO_PLAYER");
        // Same as the audio case, but sent with the live video action.
        intent.putExtra("FIXTURE_DATA", featuredMatch);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void SponsorClicked(String url) {
        // Sponsor links that are not valid URLs are ignored.
        if (URLUtil.isValidUrl(url)) {
            ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(url));
        }
    }

    @Override
    public void onNavigationReselected() {
        Log.i(TAG, "LatestFragment.onNavigationReselected");
        // Null until setupViews has run, in which case reselecting does nothing.
        if (mLinearLayoutManager != null) {
            // When the first row is fully visible the list is already at the top, so reselecting
            // refreshes the feed; otherwise it scrolls back to the top.
            if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                onRefresh();
            } else {
                // Snapping to start lines up the top of row 0 with the top of the list, instead of
                // stopping as soon as the row becomes visible.
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
                smoothScroller.setTargetPosition(0);
                mLinearLayoutManager.startSmoothScroll(smoothScroller);
            }
        }
    }

}
