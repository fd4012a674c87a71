/*
 * Builds the Everton latest screen as one list and keeps it current from storage, the network and
 * the shared schedule view model. Each source only updates a field or stored value and then calls
 * displayLatestData, which drops the adapter and adds the rows again from the fields and storage.
 * Stored news and favourites are drawn at once; the featured news fetch and the schedule observer
 * redraw when they return. The featured match poll runs each minute while resumed and either
 * updates the card in place or asks for a redraw. Row taps return through the adapter's
 * ClickListener and open activities, browser tabs or other navigation tabs.
 */
package io.velbetia.gamechanger.versions.efc.latest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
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
import io.velbetia.gamechanger.databinding.EfcFragmentLatestBinding;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.helpers.SponsorManager;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.Sponsor;
import io.velbetia.gamechanger.models.SponsorLocation;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.news_article.NativeNewsActivity;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.efc.fav_players.EFC_PlayerBottomSheetFragment;
import io.velbetia.gamechanger.versions.efc.match_centre.EFC_MatchCentreActivity;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;
import io.velbetia.gamechanger.versions.gamechanger.latest.NavigationReselectedListener;
import io.velbetia.gamechanger.videos2.Videos2Manager;
import io.velbetia.gamechanger.videos2.Videos2ViewModel;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.ui.fragments.Videos2TabFragments;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import org.json.JSONException;

/**
 * The Everton latest screen (FragmentMap "EFC_LatestFragment"): featured match, the member's
 * card when signed in, streams live now, top stories, the matches tabs of the teams shown on the
 * home screen, upcoming streams, favourite players and the homepage sponsor. Stored data is drawn
 * at once; featured news and the featured match are fetched again, and the stream schedule comes
 * from the videos provider's view model.
 */
public class EFC_LatestFragment extends BaseFragment implements
        EFC_LatestAdapter.ClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        NavigationReselectedListener {
    private static final String TAG = "EFC_LatestFragment";

    /**
     * Null outside the view's life: set in onCreateView and cleared in onDestroyView.
     * displayLatestData and stopRefreshing check it because network responses can arrive after the
     * view is gone.
     */
    private EfcFragmentLatestBinding binding;
    private Context mContext;
    /**
     * Replaced on each redraw. updateFeaturedMatch asks it whether a featured match row is
     * present, to choose between an in-place update and a redraw.
     */
    private EFC_LatestAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private Videos2ViewModel videos2ViewModel;

    /**
     * These three lists are held between redraws. News and favourites start from storage, and
     * calendarEvents fills from the view model; displayLatestData reads all three.
     */
    private List<News> featuredNewsList = new ArrayList<>();
    private List<Videos2Data> calendarEvents = new ArrayList<>();
    private List<Player> favouritePlayers = new ArrayList<>();

    private static final int INTERVAL = 60000; // 1 minute
    /**
     * Posts on the main looper, so each poll starts on the UI thread.
     */
    private final Handler featuredMatchHandler = new Handler(Looper.getMainLooper());
    /** Fetches the featured match and reposts itself while the screen is resumed. */
    private final Runnable featuredMatchHandlerTask = new Runnable() {
        @Override
        public void run() {
            updateFeaturedMatch();
            // Reposted right after the request is queued, not when it answers, so polls start a
            // minute apart however long a request takes. onPause removes the pending post.
            featuredMatchHandler.postDelayed(featuredMatchHandlerTask, INTERVAL);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EfcFragmentLatestBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for the later callbacks. requireContext throws if the fragment is not attached.
        mContext = requireContext();

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        binding.latestRecycler.setLayoutManager(mLinearLayoutManager);
        binding.latestSwipeRefresh.setOnRefreshListener(this);

        // The account button is only set up when this resource flag is true; otherwise it keeps
        // the layout's visibility.
        if (mContext.getResources().getBoolean(R.bool.show_account_on_latest)) {
            binding.latestToolbarAccount.setVisibility(View.VISIBLE);
            binding.latestToolbarAccount.setOnClickListener(v -> {
                AnalyticsManager.getInstance(mContext).sendEvent("Latest_Account_Button", null);
                ((MainActivity) requireActivity()).navigationHandler.goToAccountTab();
            });
        }

        // Drawn from storage before any request returns, so the screen has content at once.
        featuredNewsList = StorageUtil.getInstance(mContext).getFeaturedNewsList();
        favouritePlayers = StorageUtil.getInstance(mContext).getFavouritePlayers();
        displayLatestData();

        // The stream schedule is shared with the video screens through the activity's view model.
        videos2ViewModel = new ViewModelProvider(requireActivity(),
                Videos2Manager.getInstance(mContext).getVideosProvider().getViewModelFactory())
                .get(Videos2ViewModel.class);
        // Each emission replaces the events, with null becoming an empty list, and redraws.
        // Observing with the view lifecycle owner ends delivery after onDestroyView.
        videos2ViewModel.getScheduleEvents().observe(getViewLifecycleOwner(), events -> {
            calendarEvents = events != null ? events : new ArrayList<>();
            displayLatestData();
        });
        // The schedule reaches the screen only through the observer above.
        videos2ViewModel.loadSchedule();
        getFeaturedNews();
    }

    /**
     * Builds the list again from what is held: a fresh adapter on every call, so rows are never
     * added twice. The order of the add calls is the order on screen.
     */
    private void displayLatestData() {
        // Late callbacks after onDestroyView find no binding and draw nothing.
        if (binding == null) {
            return;
        }
        mAdapter = new EFC_LatestAdapter(getChildFragmentManager(), requireActivity(), mContext, this, null);
        binding.latestRecycler.setAdapter(mAdapter);

        StorageUtil storage = StorageUtil.getInstance(mContext);
        Fixture featuredMatch = storage.getFeaturedMatch();
        // A stored fixture stays hidden while the season is marked ended; updateFeaturedMatch sets
        // and clears that flag.
        if (featuredMatch != null && !storage.getSeasonEnded()) {
            mAdapter.addFeaturedMatch(featuredMatch);
        }

        if (LoginManager.INSTANCE.getAuthMethod(mContext).isUserLoggedIn()) {
            mAdapter.addMembershipCard();
        }

        // Streams live now get their own row; the rest of the schedule follows the matches.
        List<Videos2Data> liveEvents = new ArrayList<>();
        List<Videos2Data> upcomingEvents = new ArrayList<>();
        for (Videos2Data event : calendarEvents) {
            if (event.isLiveNow(mContext)) {
                // A live event equal to one already kept is added once. Upcoming events are added
                // without this check.
                if (!liveEvents.contains(event)) {
                    liveEvents.add(event);
                }
            } else {
                upcomingEvents.add(event);
            }
        }
        if (!liveEvents.isEmpty()) {
            mAdapter.addLiveCalendarEvent(liveEvents);
        }

        if (featuredNewsList != null && !featuredNewsList.isEmpty()) {
            mAdapter.addTopStories(featuredNewsList);
        }

        List<Team> teams = storage.getSavedTeamsListDataV2();
        if (teams != null && !teams.isEmpty()) {
            // The matches tabs get all calendar events, live and upcoming, paired with the teams.
            mAdapter.addMatchesTabs(new Pair<>(teams, calendarEvents));
        }

        // Added even when there are no upcoming events.
        mAdapter.addCalendarEventSchedule(upcomingEvents);

        if (favouritePlayers != null && !favouritePlayers.isEmpty()) {
            mAdapter.addFavPlayers(favouritePlayers);
        }

        // Only the location's first sponsor is used, and only when the active flag is exactly 1; a
        // null flag hides it. A non-null sponsor implies a non-null location, so the getActive
        // calls are reached with one.
        SponsorLocation sponsorLocation = SponsorManager.getInstance(mContext).getSponsorLocation("homepageNews_App");
        Sponsor sponsor = sponsorLocation != null ? sponsorLocation.getSponsor(0) : null;
        if (sponsor != null && sponsorLocation.getActive() != null && sponsorLocation.getActive() == 1) {
            mAdapter.addSponsor(sponsor);
        }

        // Ends the swipe spinner after every redraw, including those from the schedule observer.
        binding.latestSwipeRefresh.setRefreshing(false);
    }

    /** Fetches the featured news (the top stories), stores them and redraws the list. */
    private void getFeaturedNews() {
        // For example, with a count of 5 the URL becomes the news list path followed by
        // ?featured=true&pageSize=5. The path is set as already encoded, while the query values
        // are encoded by the builder.
        int featuredCount = mContext.getResources().getInteger(R.integer.featured_news_count);
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(GcApiUrlsJvm.NEWS_LIST_URL);
        builder.appendQueryParameter("featured", "true");
        builder.appendQueryParameter("pageSize", String.valueOf(featuredCount));
        String url = builder.build().toString();
        Log.d(TAG, url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        Type listType = new TypeToken<List<News>>(){}.getType();
                        // The list is read as text from the response's "body" field and parsed
                        // with Gson. A missing body throws JSONException, and malformed list JSON
                        // throws JsonSyntaxException.
                        List<News> news = new Gson().fromJson(response.getString("body"), listType);
                        // When Gson gives null, the held and stored lists stay as they were, but
                        // the list is still redrawn.
                        if (news != null) {
                            featuredNewsList = news;
                            StorageUtil.getInstance(mContext).saveFeaturedNewsList(news);
                        }
                        displayLatestData();
                    } catch (JsonSyntaxException | JSONException e) {
                        Log.e(TAG, "error parsing: " + response, e);
                        // A failed parse draws nothing, but the spinner a swipe started must still
                        // stop.
                        stopRefreshing();
                    }
                },
                error -> {
                    Log.d(TAG, error.toString());
                    stopRefreshing();
                });
        // The same retry settings that updateFeaturedMatch uses.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(TAG);
        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    /**
     * Polls the featured match: an ended season removes it; otherwise the fixture is stored and
     * the card updated in place (or added by a redraw when there was none).
     */
    private void updateFeaturedMatch() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, GcApiUrlsJvm.FEATURED_MATCH_URL, null,
                response -> {
                    StorageUtil storage = StorageUtil.getInstance(mContext);
                    // An ended season stores the flag and showSeasonSummary (true when absent) and
                    // removes the stored fixture. It redraws only when the card is on screen, so
                    // that the card goes.
                    if (response.optBoolean("seasonEnded", false)) {
                        storage.saveSeasonEnded(true);
                        storage.saveShowSeasonSummary(response.optBoolean("showSeasonSummary", true));
                        storage.removeFeaturedMatch();
                        if (mAdapter != null && mAdapter.featuredMatchAdded()) {
                            displayLatestData();
                        }
                    } else if (response.optString("body", null) != null) {
                        Fixture fixture = new Gson().fromJson(response.optString("body", null), Fixture.class);
                        // A body Gson reads as null leaves storage and the screen as they were.
                        if (fixture == null) {
                            return;
                        }
                        storage.saveFeaturedMatch(fixture);
                        // Clearing the ended flag lets the next redraw show the card again.
                        storage.saveSeasonEnded(false);
                        // If the card is already present, it is updated without rebuilding the
                        // list. If it is absent (first fixture, or after an ended season), a
                        // redraw adds it.
                        if (mAdapter != null && mAdapter.featuredMatchAdded()) {
                            mAdapter.updateFeaturedMatch(fixture);
                        } else {
                            displayLatestData();
                        }
                    }
                },
                error -> Log.d(TAG, error.toString()));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(TAG);
        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    private void stopRefreshing() {
        if (binding != null) {
            binding.latestSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Sets the spinner itself, because onNavigationReselected calls this without a swipe.
        binding.latestSwipeRefresh.setRefreshing(true);
        // Re-read so the next redraw shows the stored favourites. Nothing is drawn here; the
        // redraw comes from the news response or the schedule observer.
        favouritePlayers = StorageUtil.getInstance(mContext).getFavouritePlayers();
        if (videos2ViewModel != null) {
            videos2ViewModel.loadSchedule();
        }
        getFeaturedNews();
    }

    /**
     * An external match centre opens in a browser tab; a hidden, postponed or abandoned match
     * opens nothing; any other opens the match centre.
     */
    @Override
    public void onFixtureClicked(Fixture fixture, boolean isHome) {
        if (fixture == null) {
            return;
        }
        HashMap<String, String> eventParams = new HashMap<>();
        // The event is sent before the branch, so taps that open nothing are still counted.
        eventParams.put("Match_ID", String.valueOf(fixture.getMatchID()));
        AnalyticsManager.getInstance(mContext).sendEvent("Latest_Featured_Match_Selected", eventParams);
        if (fixture.getMediaAssets() != null && fixture.getMediaAssets().getExternalMatchCentre() != null) {
            ChromeTabLauncher.INSTANCE.launchChromeTab(mContext, Uri.parse(fixture.getMediaAssets().getExternalMatchCentre()));
        } else if (!fixture.getHideAppMatchCentre() && !"Postponed".equals(fixture.getPeriod()) && !"Abandoned".equals(fixture.getPeriod())) {
            Intent intent = new Intent(getActivity(), EFC_MatchCentreActivity.class);
            Bundle args = new Bundle();
            // EFC_MatchCentreActivity.onCreate reads the fixture back under this key.
            args.putSerializable("FIXTURE_DATA", fixture);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    @Override
    public void onNewsItemClicked(View view, News news) {
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("News_ID", news.getPostID());
        eventParams.put("News_Title", news.getPostTitle());
        AnalyticsManager.getInstance(mContext).sendEvent("Latest_News_Selected", eventParams);
        Intent intent = new Intent(getActivity(), NativeNewsActivity.class);
        Bundle args = new Bundle();
        // The article is passed whole, under the NEWS_ITEM key.
        args.putSerializable("NEWS_ITEM", news);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    public void onNewsViewAll() {
        AnalyticsManager.getInstance(mContext).sendEvent("Latest_News_View_All", null);
        ((MainActivity) requireActivity()).navigationHandler.showAllNews();
    }

    @Override
    public void onVideoClicked(Videos2Data video) {
        Videos2Manager.getInstance(mContext).getVideosProvider().onVideoClicked(requireActivity(), video, null);
    }

    @Override
    public void onVideoViewAll() {
        ((MainActivity) requireActivity()).navigationHandler.navigateToFragment(R.id.navigation_videos_2, null);
    }

    @Override
    public void onFixturesViewAll() {
        ((MainActivity) requireActivity()).navigationHandler.navigateToFragment(R.id.navigation_efc_matches, null);
    }

    @Override
    public void FavPlayerClicked(Player player) {
        // The sheet gets the tapped player and the whole favourites list as last read from
        // storage.
        EFC_PlayerBottomSheetFragment playerBottomSheetFragment = EFC_PlayerBottomSheetFragment.newInstance(player, favouritePlayers, EFC_PlayerBottomSheetFragment.PlayerBottomSheetTypes.BOTH);
        playerBottomSheetFragment.show(getChildFragmentManager(), "PlayerBottomSheetFragment");
    }

    @Override
    public void onSponsorClicked(String site) {
        // Only valid URLs open; anything else is ignored.
        if (URLUtil.isValidUrl(site)) {
            ChromeTabLauncher.INSTANCE.launchChromeTab(mContext, Uri.parse(site));
        }
    }

    /** The live and schedule rows open the live tab of the videos screen. */
    @Override
    public void CalendarEventLiveNow() {
        ((MainActivity) requireActivity()).navigationHandler.goToVideos2Tab(Videos2TabFragments.LIVE.getText());
    }

    @Override
    public void onNavigationReselected() {
        // Null before onViewCreated has run.
        if (mLinearLayoutManager == null) {
            return;
        }
        // At the top a reselect refreshes; elsewhere it scrolls back to the top.
        if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            onRefresh();
        } else {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                protected int getVerticalSnapPreference() {
                    // Aligns row 0's top with the top of the list rather than scrolling just far
                    // enough to show it.
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(0);
            mLinearLayoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Run directly rather than posted, so each resume fetches at once and schedules the next
        // poll.
        featuredMatchHandlerTask.run();
        AnalyticsManager.getInstance(mContext).sendEvent("Latest_Screen_Views", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the poll chain; onResume starts it again.
        featuredMatchHandler.removeCallbacks(featuredMatchHandlerTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views. displayLatestData and stopRefreshing check for null, so their late
        // callbacks become no-ops.
        binding = null;
    }
}
