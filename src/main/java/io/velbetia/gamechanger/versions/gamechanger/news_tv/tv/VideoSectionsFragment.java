/*
 * Shows each stored video section that has videos as a header with a carousel below it. The first
 * view is built from storage without any request. Pull-to-refresh fetches the sections path, saves
 * the answer and rebuilds the whole list through showSections. Taps open the player, and view all
 * opens VideoSingleSectionFragment with the section. The binding is cleared on destroy so that
 * late answers skip the view.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.databinding.FragmentVideoSectionsBinding;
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

/**
 * Video sections (FragmentMap "VideoSectionsFragment"): each stored video section with videos as a
 * titled carousel. Pull-to-refresh fetches the sections again and stores them; "view all" opens
 * the section on its own.
 */
public class VideoSectionsFragment extends BaseFragment implements
        VideoAdapter.VideoListListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "VideoSectionsFragment";

    private FragmentVideoSectionsBinding binding;
    private Context mContext;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoSectionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = requireContext();
        binding.videoSectionsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.swipeRefresh.setOnRefreshListener(this);
        showSections(StorageUtil.getInstance(mContext).getVideoSections());
    }

    /**
     * Always starts a new adapter, so a rebuild replaces the list instead of adding to it; a null
     * feed, or one with no sections, gives only the empty row.
     */
    private void showSections(@Nullable VideoFeed feed) {
        VideoAdapter adapter = new VideoAdapter(mContext, this, this);
        binding.videoSectionsRecycler.setAdapter(adapter);
        if (feed != null && feed.getSections() != null) {
            for (VideoSection section : feed.getSections()) {
                // Sections with no videos are skipped and get neither a header nor a carousel.
                if (section.getItemData() != null && section.getItemData().size() > 0) {
                    // Items carry the section they were listed in, as the adapters show its name.
                    for (BrivoLixVideoData item : section.getItemData()) {
                        if (item != null) {
                            item.setSectionID(section.getId());
                            item.setSectionName(section.getName());
                        }
                    }
                    // The header is added before the carousel so the name sits above its videos.
                    adapter.addHeader(section.getName());
                    adapter.addHorizontal(section);
                }
            }
        }
        // Example: three stored sections that are all empty leave the adapter at zero rows, so the
        // empty row is shown.
        if (adapter.getItemCount() == 0) {
            adapter.addEmptySection();
        }
    }

    @Override
    public void onRefresh() {
        // The resource string is used unencoded as the whole path, with no query parameters.
        String url = new Uri.Builder().encodedPath(mContext.getString(R.string.stream_amg_video_sections)).build().toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // Gson maps the JSON text into a VideoFeed.
                    VideoFeed videoFeed = new Gson().fromJson(response.toString(), VideoFeed.class);
                    if (videoFeed != null) {
                        // Saved before the view check, so storage is updated even after the view
                        // is gone; a null feed keeps the stored sections.
                        StorageUtil.getInstance(mContext).saveVideoSections(videoFeed);
                    }
                    if (binding != null) {
                        binding.swipeRefresh.setRefreshing(false);
                        // A null feed shows only the empty row here, while storage keeps its
                        // earlier sections.
                        showSections(videoFeed);
                    }
                },
                error -> {
                    // On failure the spinner stops and the current list stays.
                    Log.d(TAG, error.toString());
                    if (binding != null) {
                        binding.swipeRefresh.setRefreshing(false);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    @Override
    public void onVideoItemClicked(View view, BrivoLixVideoData brivoLixVideoData) {
        // Opens the player with the item serialized under VIDEO_DATA; this screen sends no
        // analytics event.
        Intent intent = new Intent(getActivity(), EFC_VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEO_DATA", brivoLixVideoData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onVideoSectionViewAll(VideoSection videoSection) {
        if (videoSection != null) {
            // VideoSingleSectionFragment reads the section back from VIDEO_SECTION and pages
            // through its videos itself.
            VideoSingleSectionFragment fragment = new VideoSingleSectionFragment();
            Bundle args = new Bundle();
            args.putSerializable("VIDEO_SECTION", videoSection);
            fragment.setArguments(args);
            // Shown through BaseFragment's loadDetailFragment under the tag
            // VideoSingleSectionFragment.
            loadDetailFragment(fragment, "VideoSingleSectionFragment");
        }
    }

    @Override
    public void SponsorClicked(String link) {
        ChromeTabLauncher.INSTANCE.launchChromeTab(requireContext(), Uri.parse(link));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets pending request callbacks see that the view is gone.
        binding = null;
    }
}
