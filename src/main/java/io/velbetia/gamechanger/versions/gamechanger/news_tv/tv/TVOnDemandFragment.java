/*
 * Shows tabs right away from the stored VideoFeed. Only when none is stored does it request the
 * sections once, save them and rebuild the tabs from them. showTabs replaces pagerAdapter each
 * time, and the search listeners read that field when they fire, so they always reach the current
 * adapter. Network results can arrive after the view is destroyed, so the callback checks binding,
 * which onDestroyView clears.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.databinding.FragmentTvOnDemandBinding;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;
import io.velbetia.gamechanger.versions.gamechanger.general.ChildTabsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The On Demand page of the TV screen (TVTabsAdapter): "All" then one tab per stored video section, each a
 * VideoFragment page, and a title search whose results show in "All". With no sections stored, they are
 * fetched and stored first.
 */
public class TVOnDemandFragment extends BaseFragment {
    private static final String TAG = "TVOnDemandFragment";
    /**
     * Passed with every pager, search and cancel call so the shared pager adapter builds and
     * searches video pages.
     */
    private static final String TAB_TYPE = "Video";

    private FragmentTvOnDemandBinding binding;
    private ChildTabsPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTvOnDemandBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tabSearch.setQueryHint(getString(R.string.news_tv_video_search_hint));
        binding.tabSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Results show in the first tab.
                pagerAdapter.submitSearch(TAB_TYPE, query);
                binding.viewpager.setCurrentItem(0);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Returning false keeps SearchView's default close behaviour after the search is
        // cancelled.
        binding.tabSearch.setOnCloseListener(() -> {
            pagerAdapter.cancelSearch(TAB_TYPE);
            return false;
        });

        VideoFeed stored = StorageUtil.getInstance(requireContext()).getVideoSections();
        showTabs(stored);
        // Only a missing feed triggers the request. A stored feed, even one with no sections, is
        // not refreshed here.
        if (stored == null) {
            getVideoSections();
        }
    }

    /** Tab n shows stored section n - 1 (VideoFragment), so the titles follow the stored sections. */
    private void showTabs(@Nullable VideoFeed feed) {
        List<String> titles = new ArrayList<>();
        titles.add("All");
        // A null feed or a null section list gives only the "All" tab.
        if (feed != null && feed.getSections() != null) {
            for (VideoSection section : feed.getSections()) {
                // Every section adds a title, keeping tab n matched to section n - 1.
                titles.add(section.getName());
            }
        }
        String[] tabTitles = titles.toArray(new String[0]);
        // A new adapter replaces the old one on each call, so the tabs are rebuilt in full when
        // fetched sections arrive.
        pagerAdapter = new ChildTabsPagerAdapter(getChildFragmentManager(), tabTitles, TAB_TYPE);
        binding.viewpager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every page is created and kept instead of being
        // rebuilt when its tab is revisited.
        binding.viewpager.setOffscreenPageLimit(tabTitles.length);
        TabLayout tabs = binding.tabs.getRoot();
        // setupWithViewPager takes the tab labels from the pager adapter's page titles.
        tabs.setupWithViewPager(binding.viewpager);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void getVideoSections() {
        // The sections address comes from a string resource and is set as an encoded path, so it
        // is used without further escaping.
        String url = new Uri.Builder().encodedPath(getString(R.string.stream_amg_video_sections)).build().toString();
        // An error is only logged, so a failed fetch leaves just the "All" tab until the view is
        // created again.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // The JSON object is parsed again into VideoFeed through its string form.
                    VideoFeed feed = new Gson().fromJson(response.toString(), VideoFeed.class);
                    // Drops a response that arrives after onDestroyView, when binding is null.
                    // That feed is neither stored nor shown.
                    if (feed != null && binding != null) {
                        StorageUtil.getInstance(requireContext()).saveVideoSections(feed);
                        showTabs(feed);
                    }
                },
                error -> Log.d(TAG, error.toString()));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so late network callbacks see null and skip updating the view.
        binding = null;
    }
}
