/*
 * Lists videos for one tab, chosen by the TAB_INDEX argument: the all tab, a stored section, or
 * the results of a title search. loadVideos and searchVideos each build a path, and requestPage
 * adds the paging parameters and enqueues the request. The answer goes to addDataToAdapter, which
 * rebuilds the adapter on a reset and otherwise appends rows. The scroll listener, guarded by
 * loading, asks for the next page, and all three request paths share pageIndex. submitSearch and
 * cancelSearch switch the mode held in showingAll, isSearch, searchQuery and videoSection.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv;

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
import io.velbetia.gamechanger.databinding.FragmentVideosBinding;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoPlayerActivity;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;

import java.util.HashMap;
import java.util.List;

/**
 * One page of the video tabs: tab 0 lists all videos under a carousel of the first stored video
 * section, tab n the videos of stored section n - 1. Paged on scroll, with title search in tab 0.
 */
public class VideoFragment extends BaseFragment implements
        VideoAdapter.VideoListListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "VideoFragment";

    private FragmentVideosBinding binding;
    private VideoAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;

    /** True while a page is requested, so scrolling cannot ask for the same page twice. */
    private boolean loading = true;
    /** Zero-based, as the video service counts its pages. */
    private int pageIndex;
    /**
     * Rows per page, sent as pageSize with every request; the third page asks for
     * pageIndex=2&pageSize=12.
     */
    private int pageSize = 12;

    /**
     * Read from a boolean resource; when set, the all tab puts a title header after its carousel.
     */
    private boolean allHeadersEnabled;
    /**
     * A reset adds the carousel only when this is true and no search is running.
     */
    private boolean showingAll;
    /**
     * While set, scroll paging follows the search, and pull-to-refresh does not reload the list.
     */
    private boolean isSearch;
    private String searchQuery;

    /** The section this tab lists; null for the all-videos tab. */
    private VideoSection videoSection;
    /**
     * Read from storage each time the view is created and null when nothing is stored; used for
     * the carousel and for finding a section's tab.
     */
    private List<VideoSection> sections;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideosBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every new view starts at the first page, even if the fragment kept its fields.
        pageIndex = 0;
        mContext = requireContext();
        allHeadersEnabled = mContext.getResources().getBoolean(R.bool.all_headers_enabled);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        binding.videoTabRecycler.setLayoutManager(mLinearLayoutManager);
        binding.swipeRefresh.setOnRefreshListener(this);
        // The spinner shows at once, before the first page is requested.
        binding.swipeRefresh.setRefreshing(true);

        VideoFeed feed = StorageUtil.getInstance(mContext).getVideoSections();
        sections = feed != null ? feed.getSections() : null;

        Bundle arguments = getArguments();
        // With no arguments the fragment acts as the all tab.
        int tabIndex = arguments != null ? arguments.getInt("TAB_INDEX") : 0;
        if (tabIndex == 0) {
            showingAll = true;
            loadVideos(true);
        } else if (sections != null && sections.size() >= tabIndex) {
            // Tab 0 is "All", so tab n shows stored section n - 1.
            showingAll = false;
            videoSection = sections.get(tabIndex - 1);
            loadVideos(true);
        }

        // Asks for the next page once the list is scrolled down to its last row; the carousel and
        // header rows count toward the total.
        binding.videoTabRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !loading) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    int pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Example: 12 rows, with the first visible row at 8 and 4 rows on screen,
                    // gives 8 + 4 >= 12, so the next page is fetched.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Set before the request so later scroll events wait for its answer.
                        loading = true;
                        pageIndex++;
                        if (isSearch) {
                            searchVideos(false);
                        } else {
                            loadVideos(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a Video_Search_Performed event with the term, then starts a title search from page 0;
     * the results replace the list without the carousel.
     */
    public void submitSearch(String query) {
        Log.d(TAG, "SEARCH Submit: " + query);

        HashMap<String, String> eventProperties = new HashMap<>();
        eventProperties.put("Search_Term", query);
        AnalyticsManager.getInstance(mContext).sendEvent("Video_Search_Performed", eventProperties);

        showingAll = false;
        isSearch = true;
        searchQuery = query;
        pageIndex = 0;

        searchVideos(true);
    }

    /**
     * Returns to the all-videos list from page 0; because videoSection is cleared, a section tab
     * also shows all videos from then on.
     */
    public void cancelSearch() {
        showingAll = true;
        isSearch = false;
        searchQuery = null;
        videoSection = null;
        pageIndex = 0;

        // Back to all videos with the carousel.
        loadVideos(true);
    }

    /** A section tab pages through its section; the all tab through every video. */
    private void loadVideos(boolean reset) {
        Uri.Builder builder = new Uri.Builder();
        if (videoSection != null) {
            // The resource string is used unencoded as the path; the section id is added as an
            // encoded query parameter.
            builder.encodedPath(mContext.getString(R.string.stream_amg_video_sections));
            builder.appendQueryParameter("section", videoSection.getId());
        } else {
            builder.encodedPath(mContext.getString(R.string.stream_amg_video_all));
        }
        requestPage(builder, reset);
    }

    private void searchVideos(boolean reset) {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(mContext.getString(R.string.stream_amg_video_search));
        // The term is sent inside metaData.title:( and ), and appendQueryParameter percent-encodes
        // the whole value.
        builder.appendQueryParameter("query", "metaData.title:(" + searchQuery + ")");
        requestPage(builder, reset);
    }

    /**
     * Used by both loadVideos and searchVideos. It appends pageIndex and pageSize last, so the
     * page requested is the value of pageIndex at call time, then enqueues a GET whose answer
     * fills the list.
     */
    private void requestPage(Uri.Builder builder, boolean reset) {
        binding.swipeRefresh.setRefreshing(true);
        builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();
        Log.d(TAG, url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The view may be gone by the time the answer arrives; if so, the page is
                    // dropped.
                    if (binding == null) {
                        return;
                    }
                    // Gson maps the JSON text into a VideoFeed; a feed with no item data passes
                    // null on.
                    VideoFeed videoFeed = new Gson().fromJson(response.toString(), VideoFeed.class);
                    addDataToAdapter(videoFeed != null ? videoFeed.getItemData() : null, reset);
                },
                error -> {
                    Log.d(TAG, error.toString());
                    // A failed next page undoes the scroll listener's increment and reopens
                    // paging, so the next scroll asks for the same page. A failed reset leaves
                    // both values as they were.
                    if (!reset) {
                        pageIndex--;
                        loading = false;
                    }
                    if (binding != null) {
                        binding.swipeRefresh.setRefreshing(false);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    /**
     * A reset replaces the adapter. The all tab's first page starts with the first non-empty
     * stored section as a carousel (and a header when headers are on).
     */
    private void addDataToAdapter(List<BrivoLixVideoData> items, boolean reset) {
        binding.swipeRefresh.setRefreshing(false);

        // A reset builds a new adapter, so a refresh, a search or a cancel drops all earlier rows.
        if (reset) {
            mAdapter = new VideoAdapter(mContext, this, this);
            binding.videoTabRecycler.setAdapter(mAdapter);
            if (showingAll && !isSearch && sections != null) {
                for (VideoSection section : sections) {
                    // Only the first section that has videos becomes the carousel; the sections
                    // after it are not shown here.
                    if (section.getItemData() != null && section.getItemData().size() > 0) {
                        // Stamping writes into the stored section's own item objects.
                        stampSection(section.getItemData(), section);
                        mAdapter.addHorizontal(section);
                        if (allHeadersEnabled) {
                            mAdapter.addHeader(mContext.getString(R.string.title_video));
                        }
                        break;
                    }
                }
            }
        }
        if (items != null) {
            if (items.size() > 0) {
                // Items on a section tab get that section's id and name; items on the all tab keep
                // what the feed gave them.
                if (videoSection != null) {
                    stampSection(items, videoSection);
                }
                for (BrivoLixVideoData item : items) {
                    if (item != null) {
                        mAdapter.addItem(item);
                    }
                }
            } else if (mAdapter.getItemCount() == 0) {
                // An empty page adds the empty row only when nothing is listed yet, so an empty
                // later page, or a list that already has a carousel, stays as it is.
                mAdapter.addEmptySection();
            }
            // A null result leaves loading set, so paging stays blocked.
            loading = false;
        }
    }

    /** Items carry the section they were listed in, as the adapters show its name. */
    private void stampSection(List<BrivoLixVideoData> items, VideoSection section) {
        // Null entries are skipped here, just as they are when rows are added.
        for (BrivoLixVideoData item : items) {
            if (item != null) {
                item.setSectionID(section.getId());
                item.setSectionName(section.getName());
            }
        }
    }

    @Override
    public void onVideoItemClicked(View view, BrivoLixVideoData brivoLixVideoData) {
        // Sends Video_Selected with the entry id and title, each null when its part is missing,
        // then opens the player with the whole item serialized under VIDEO_DATA.
        HashMap<String, String> eventProperties = new HashMap<>();
        eventProperties.put("Video_Entry_ID", brivoLixVideoData.getMediaData() != null ? brivoLixVideoData.getMediaData().getEntryId() : null);
        eventProperties.put("Video_Title", brivoLixVideoData.getMetaData() != null ? brivoLixVideoData.getMetaData().getTitle() : null);
        AnalyticsManager.getInstance(mContext).sendEvent("Video_Selected", eventProperties);

        Intent intent = new Intent(getActivity(), EFC_VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEO_DATA", brivoLixVideoData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** Moves the surrounding tabs to the section's own tab (stored section n is tab n + 1). */
    @Override
    public void onVideoSectionViewAll(VideoSection section) {
        // Without stored sections no tab can match.
        if (section == null || sections == null) {
            return;
        }
        for (int i = 0; i < sections.size(); i++) {
            // Sections are matched by id; a section with a null id, or one that is not stored,
            // moves nothing.
            if (section.getId() != null && section.getId().equals(sections.get(i).getId())) {
                showTab(i + 1);
                return;
            }
        }
    }

    private void showTab(int position) {
        // Finds the pager by id in the parent fragment's view; with no parent, no parent view or
        // no such view, nothing changes.
        Fragment parent = getParentFragment();
        View pager = parent != null && parent.getView() != null ? parent.getView().findViewById(R.id.viewpager) : null;
        // Handles either pager class; any other view type is ignored.
        if (pager instanceof ViewPager2) {
            ((ViewPager2) pager).setCurrentItem(position);
        } else if (pager instanceof ViewPager) {
            ((ViewPager) pager).setCurrentItem(position);
        }
    }

    @Override
    public void SponsorClicked(String link) {
        // The link is parsed as given and opened in a custom tab.
        ChromeTabLauncher.INSTANCE.launchChromeTab(requireContext(), Uri.parse(link));
    }

    @Override
    public void onRefresh() {
        // During a search, pull-to-refresh only stops the spinner.
        if (!isSearch) {
            // A refresh starts the current list over from page 0 and keeps the section or
            // all-videos mode.
            pageIndex = 0;
            loadVideos(true);
        } else {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null binding tells pending request callbacks that the view is gone.
        binding = null;
    }
}
