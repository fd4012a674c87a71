/*
 * Pages through one section's videos from the sections endpoint, for the section passed in
 * VIDEO_SECTION. onViewCreated reads the argument, sets up the toolbar, list and scroll listener,
 * then asks for page 0. loadVideos builds the URL and enqueues the request, and addDataToAdapter
 * stamps each item with the section and appends it. The loading flag and pageIndex keep at most
 * one page in flight. A failed next page is rolled back so that it can be requested again.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.databinding.FragmentVideoSingleSectionBinding;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoPlayerActivity;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;

import java.util.HashMap;
import java.util.List;

/**
 * All videos of one video section (argument "VIDEO_SECTION"), opened from a section's view all on
 * the latest screen. The toolbar shows the section's name; the list pages on scroll.
 */
public class VideoSingleSectionFragment extends BaseFragment implements
        VideoAdapter.VideoListListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "VideoSingleSection";

    private FragmentVideoSingleSectionBinding binding;
    private VideoAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;
    private VideoSection videoSection;

    /** True while a page is requested, so scrolling cannot ask for the same page twice. */
    private boolean loading = true;
    /** Zero-based, as the video service counts its pages. */
    private int pageIndex;
    /**
     * Rows per page; the third page asks for pageIndex=2&pageSize=12.
     */
    private int pageSize = 12;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoSingleSectionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = requireContext();
        // A recreated view starts again at the first page.
        pageIndex = 0;

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments or this key, videoSection stays null and no videos are requested.
            videoSection = (VideoSection) arguments.getSerializable("VIDEO_SECTION");
        }

        // Falls back to the general video title when no section was passed.
        binding.toolbarTitle.setText(videoSection != null ? videoSection.getName() : mContext.getString(R.string.title_video));
        // Back pops the back stack of the manager that this fragment was added to.
        binding.toolbarBack.setOnClickListener(v -> getParentFragmentManager().popBackStack());

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        binding.videoSectionRecycler.setLayoutManager(mLinearLayoutManager);
        binding.swipeRefresh.setOnRefreshListener(this);

        // Asks for the next page when the list is scrolled down to its last row and no page is
        // loading.
        binding.videoSectionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !loading) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    int pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Example: 24 rows, with the first visible row at 20 and 4 rows on screen,
                    // gives 20 + 4 >= 24, so page 2 is requested.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Set before the request so later scroll events wait for its answer.
                        loading = true;
                        pageIndex++;
                        loadVideos(false);
                    }
                }
            }
        });

        // Requested after the scroll listener is attached; loading stays true until this first
        // page arrives, so scrolling cannot ask for a page before then.
        loadVideos(true);
    }

    /** Requests one page of the section's videos; a reset starts the list again. */
    private void loadVideos(boolean reset) {
        // With no section the spinner stops and nothing is sent, and loading stays set, so paging
        // never starts.
        if (videoSection == null) {
            binding.swipeRefresh.setRefreshing(false);
            return;
        }
        binding.swipeRefresh.setRefreshing(true);
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(mContext.getString(R.string.stream_amg_video_sections));
        // The path resource is used as it is; appendQueryParameter percent-encodes the section id
        // and the paging values.
        builder.appendQueryParameter("section", videoSection.getId());
        builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();
        Log.d(TAG, url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The view may be gone when the answer arrives; if so, the page is dropped.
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
                    // A failed next page undoes the scroll increment and reopens paging, so the
                    // next scroll asks for the same page. A failed first page or refresh leaves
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
        request.setTag(TAG);
        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    private void addDataToAdapter(List<BrivoLixVideoData> items, boolean reset) {
        binding.swipeRefresh.setRefreshing(false);
        // A reset replaces the list; the null check also builds an adapter if a later page arrives
        // before any adapter exists.
        if (reset || mAdapter == null) {
            mAdapter = new VideoAdapter(mContext, this, this);
            binding.videoSectionRecycler.setAdapter(mAdapter);
        }
        if (items != null) {
            if (items.size() > 0) {
                for (BrivoLixVideoData item : items) {
                    if (item != null) {
                        // Items carry the section they were listed in, as the item rows show its name.
                        item.setSectionID(videoSection.getId());
                        item.setSectionName(videoSection.getName());
                        mAdapter.addItem(item);
                    }
                }
            } else if (mAdapter.getItemCount() == 0) {
                // An empty page adds the empty row only to an empty list, so an empty last page
                // keeps the rows already shown.
                mAdapter.addEmptySection();
            }
            // A null result leaves loading set, so paging stays blocked.
            loading = false;
        }
    }

    @Override
    public void onVideoItemClicked(View view, BrivoLixVideoData brivoLixVideoData) {
        // Sends Video_Selected with the entry id and title, each null when its part is missing,
        // then opens the player with the item serialized under VIDEO_DATA.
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

    /** The list is already the one section, so its view all has nowhere further to go. */
    @Override
    public void onVideoSectionViewAll(VideoSection section) {
    }

    @Override
    public void SponsorClicked(String link) {
        // The link is parsed as given and opened in a custom tab.
        ChromeTabLauncher.INSTANCE.launchChromeTab(requireContext(), Uri.parse(link));
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 0 and rebuilds the list.
        pageIndex = 0;
        loadVideos(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null binding tells pending request callbacks to skip the view.
        binding = null;
    }
}
