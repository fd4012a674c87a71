/*
 * Lists videos from the video service for one tab, switching among three modes kept in showingAll,
 * isSearch and videoSection. The All mode requests the sections feed once and builds a hero, the
 * favourite players and one horizontal row per section. Section and search modes request pages of
 * pageSize items, append them as single rows, and ask for the next page when the list is scrolled
 * to its end. Every request goes through request, which drives the refresh spinner, parses the
 * reply into a VideoFeed and hands it to the mode's handler. Taps open the player activity, a
 * player sheet or another tab of the parent's pager.
 */
package io.velbetia.gamechanger.versions.efc.videos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.models.youtube.YoutubeItem;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.efc.fav_players.EFC_PlayerBottomSheetFragment;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of the Everton video tabs. Tab 0 ("All") shows a hero video, the favourite players and
 * one horizontal row per video section; tab n lists, page by page, the section named
 * TAB_TITLES[n]. Search lists matching titles in tab 0.
 */
public class EFC_VideoFragment extends BaseFragment implements EFC_VideoAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "VideoV2Fragment";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private EFC_VideoAdapter mAdapter;
    private Context mContext;

    /** True while a page is requested, so scrolling cannot ask for the same page twice. */
    private boolean loading = true;
    /** Zero-based, as the video service counts its pages. */
    private int pageIndex;
    /**
     * Each section or search page asks for 20 items.
     */
    private int pageSize = 20;

    /**
     * Set on the All tab and after cancelSearch; while it is set, scrolling never pages.
     */
    private boolean showingAll;
    /**
     * Decides whether paging and refresh go to search or to the section.
     */
    private boolean isSearch;
    private String searchQuery;

    private String[] tabTitles;
    /** The section this tab lists; null for the All tab. */
    private VideoSection videoSection;
    /**
     * Read while the All rows are built and passed to the player sheet with the tapped player;
     * null until then.
     */
    private List<Player> favouritePlayers;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.efc_fragment_videos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = requireContext();
        // Restarts at the first page whenever the view is recreated.
        pageIndex = 0;

        mRecyclerView = view.findViewById(R.id.video_recycler);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shown at once; the reply, an error, or the no-section branch below turns it off.
        swipeRefreshLayout.setRefreshing(true);

        Bundle bundle = getArguments();
        // Without arguments, the page acts as the All tab with no titles.
        int tabIndex = bundle != null ? bundle.getInt("TAB_INDEX") : 0;
        tabTitles = bundle != null ? bundle.getStringArray("TAB_TITLES") : null;

        if (tabIndex == 0) {
            showingAll = true;
            loadSections();
        } else {
            showingAll = false;
            videoSection = findSection(tabIndex);
            // With no matching section, no request is made, the list stays empty and loading stays
            // true, so scrolling never pages.
            if (videoSection != null) {
                loadSectionVideos(true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The All tab is one page of rows; only section and search lists page on.
                if (dy > 0 && !loading && !showingAll) {
                    // Example: with 20 rows loaded, 6 on screen and the first visible at position
                    // 14, 6 + 14 >= 20, so the next page is requested.
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    int pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Set before the request, so further scroll events do nothing until the
                        // reply or error clears it.
                        loading = true;
                        pageIndex++;
                        if (isSearch) {
                            searchVideos(false);
                        } else {
                            loadSectionVideos(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * The stored section whose name is this tab's title; without titles, stored section
     * tabIndex - 1 (tab 0 is "All").
     */
    private VideoSection findSection(int tabIndex) {
        // The stored sections from StorageUtil; with no stored feed or no section list, the result
        // is null.
        VideoFeed feed = StorageUtil.getInstance(mContext).getVideoSections();
        List<VideoSection> sections = feed != null ? feed.getSections() : null;
        if (sections == null) {
            return null;
        }
        // Titles take priority when present: the first section whose name equals this tab's title
        // is chosen.
        if (tabTitles != null && tabTitles.length > tabIndex) {
            for (VideoSection section : sections) {
                if (tabTitles[tabIndex].equals(section.getName())) {
                    return section;
                }
            }
        }
        // Fallback by position: for example, tab 3 with three stored sections gives
        // sections.get(2), while with two sections it gives null. Tab 0 never reaches here.
        return sections.size() >= tabIndex ? sections.get(tabIndex - 1) : null;
    }

    public void submitSearch(String query) {
        Log.d(TAG, "submitSearch - " + query);

        Map<String, String> params = new HashMap<>();
        params.put("Search_Term", query);
        // Logged before the request, one event per submitted query.
        AnalyticsManager.getInstance(mContext).sendEvent("Video_Search_Performed", params);

        showingAll = false;
        isSearch = true;
        searchQuery = query;
        pageIndex = 0;

        // A search starts again at page 0, and reset makes a fresh adapter, so earlier rows
        // disappear.
        searchVideos(true);
    }

    /** Returns to the All tab's rows. */
    public void cancelSearch() {
        // Clears the section as well, so a later refresh treats this page as the All tab.
        showingAll = true;
        isSearch = false;
        searchQuery = null;
        videoSection = null;
        pageIndex = 0;

        loadSections();
    }

    /** The All tab: the sections feed, each section with its first videos. */
    private void loadSections() {
        Uri.Builder builder = new Uri.Builder();
        // The string resource is the whole path; the sections feed and its paged form share it and
        // differ only in their query parameters.
        builder.encodedPath(mContext.getString(R.string.stream_amg_video_sections));
        request(builder.build().toString(), feed -> showSections(feed));
    }

    private void loadSectionVideos(boolean reset) {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(mContext.getString(R.string.stream_amg_video_sections));
        builder.appendQueryParameter("section", videoSection.getId());
        builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        request(builder.build().toString(), feed -> addItemsToAdapter(feed, reset));
    }

    private void searchVideos(boolean reset) {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(mContext.getString(R.string.stream_amg_video_search));
        // The term is placed inside a metaData.title field query, and Uri.Builder percent-encodes
        // the whole value.
        builder.appendQueryParameter("query", "metaData.title:(" + searchQuery + ")");
        builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        request(builder.build().toString(), feed -> addItemsToAdapter(feed, reset));
    }

    private interface FeedListener {
        void onFeed(VideoFeed feed);
    }

    /**
     * Every load passes through here: the spinner goes on, the GET is queued on OkHttpAdapter, and
     * the JSON reply is parsed with Gson into a VideoFeed for the caller's listener.
     */
    private void request(String url, FeedListener listener) {
        swipeRefreshLayout.setRefreshing(true);
        Log.d(TAG, url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The view was destroyed before the reply arrived; the feed is discarded and
                    // loading is left as it was.
                    if (getView() == null) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    listener.onFeed(new Gson().fromJson(response.toString(), VideoFeed.class));
                },
                error -> {
                    Log.d(TAG, error.toString());
                    // A failed next page is asked for again on the next scroll.
                    if (loading && pageIndex > 0) {
                        // Example: if page 2 fails, pageIndex goes back to 1 and loading clears,
                        // so the next end-of-list scroll asks for page 2 again. A failed first
                        // page keeps loading set.
                        pageIndex--;
                        loading = false;
                    }
                    if (getView() != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        // A 5000 ms timeout per attempt, with the default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    /**
     * Hero = the first video of the first non-empty section, then the favourite players, then one
     * row per non-empty section.
     */
    private void showSections(VideoFeed feed) {
        // A fresh adapter each time, so a refresh or cancelSearch replaces the rows instead of
        // appending; a null feed still leaves this empty list showing.
        mAdapter = new EFC_VideoAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);

        List<VideoSection> sections = feed != null ? feed.getSections() : null;
        if (sections == null) {
            return;
        }
        boolean heroAdded = false;
        for (VideoSection section : sections) {
            List<BrivoLixVideoData> items = section.getItemData();
            if (items == null || items.isEmpty()) {
                continue;
            }
            // Example: sections A (no items), B [v1, v2] and C [v3] give hero v1 stamped with B's
            // id and name, then the favourites, then rows B and C; A gets no row.
            if (!heroAdded && items.get(0) != null) {
                items.get(0).setSectionID(section.getId());
                items.get(0).setSectionName(section.getName());
                mAdapter.addHero(items.get(0));
                heroAdded = true;

                // Read from storage once per load, right after the hero, so the players sit
                // between the hero and the rows; with none stored, no players row is added.
                favouritePlayers = StorageUtil.getInstance(mContext).getFavouritePlayers();
                if (favouritePlayers != null && favouritePlayers.size() > 0) {
                    mAdapter.addFavPlayers(favouritePlayers);
                }
            }
            mAdapter.addCategoryHorizontal(section);
        }
    }

    private void addItemsToAdapter(VideoFeed feed, boolean reset) {
        // A first page replaces the list; later pages append to the current adapter.
        if (reset) {
            mAdapter = new EFC_VideoAdapter(mContext, this);
            mRecyclerView.setAdapter(mAdapter);
        }
        List<BrivoLixVideoData> items = feed != null ? feed.getItemData() : null;
        if (items != null) {
            for (BrivoLixVideoData item : items) {
                if (item == null) {
                    continue;
                }
                // Stamped only when a section is known, so each item carries the section it was
                // listed under, as the hero does.
                if (videoSection != null) {
                    item.setSectionID(videoSection.getId());
                    item.setSectionName(videoSection.getName());
                }
                mAdapter.addSingleItem(item);
            }
            // A null feed leaves loading set, so paging stays blocked.
            loading = false;
        }
    }

    @Override
    public void onVideoClicked(BrivoLixVideoData video) {
        Map<String, String> params = new HashMap<>();
        // A video without media or meta data sends a null value for that key.
        params.put("Video_Entry_ID", video.getMediaData() != null ? video.getMediaData().getEntryId() : null);
        params.put("Video_Title", video.getMetaData() != null ? video.getMetaData().getTitle() : null);
        AnalyticsManager.getInstance(mContext).sendEvent("Video_Selected", params);

        Intent intent = new Intent(getActivity(), EFC_VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        // Hands the whole video to the player activity as a Serializable extra under VIDEO_DATA.
        bundle.putSerializable("VIDEO_DATA", video);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** Moves the surrounding tabs to the tab titled with the section's name. */
    @Override
    public void onCategoryViewAll(VideoSection section) {
        if (tabTitles == null || section == null) {
            return;
        }
        // Starts at 1 because tab 0 is All; the first tab whose title equals the section's name is
        // chosen.
        for (int i = 1; i < tabTitles.length; i++) {
            if (tabTitles[i].equals(section.getName())) {
                Fragment parent = getParentFragment();
                // The pager is looked up by id in the parent fragment's view; either pager class
                // is moved, and anything else leaves the tab unchanged.
                View pager = parent != null && parent.getView() != null ? parent.getView().findViewById(R.id.viewpager) : null;
                if (pager instanceof ViewPager2) {
                    ((ViewPager2) pager).setCurrentItem(i);
                } else if (pager instanceof ViewPager) {
                    ((ViewPager) pager).setCurrentItem(i);
                }
                return;
            }
        }
    }

    @Override
    public void FavPlayerClicked(Player player) {
        // The sheet gets the tapped player and the whole favourites list read by showSections.
        EFC_PlayerBottomSheetFragment playerBottomSheetFragment = EFC_PlayerBottomSheetFragment.newInstance(player, favouritePlayers, EFC_PlayerBottomSheetFragment.PlayerBottomSheetTypes.VIDEO);
        playerBottomSheetFragment.show(getChildFragmentManager(), "PlayerBottomSheetFragment");
    }

    // This page adds no YouTube rows, so these never fire.
    @Override
    public void onYoutubeViewAll() {
    }

    @Override
    public void onYoutubeVideoClicked(YoutubeItem item) {
    }

    @Override
    public void YoutubeItem(YoutubeItem item) {
    }

    @Override
    public void onRefresh() {
        // Each mode's reload starts again from the first page.
        pageIndex = 0;
        // During a search, pull-to-refresh reloads the first page of results.
        if (isSearch) {
            searchVideos(true);
        } else if (showingAll) {
            loadSections();
        } else if (videoSection != null) {
            loadSectionVideos(true);
        } else {
            // A section tab with no stored section has nothing to reload.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
