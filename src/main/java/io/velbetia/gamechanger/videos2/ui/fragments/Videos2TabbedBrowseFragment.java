/*
 * Runs a four-tab video browse screen (all videos, matches, players, playlists) as a ViewPager2
 * linked to a TabLayout, with a search view, a filter icon and a blur overlay above the pages. The
 * search text, page index and three filter maps are public static fields, so they outlive any one
 * fragment instance and other classes can read them. Each filter bottom sheet reports back through
 * its own callback, which stores the map, recolours the filter icon, resets paging and asks the
 * pager adapter to reload that tab. onViewCreated calls setupPager first, because every later step
 * and listener reaches the adapter it creates; the page-change callback keeps currentTabTitle,
 * which decides what the filter icon opens.
 */
package io.velbetia.gamechanger.videos2.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import eightbitlab.com.blurview.RenderScriptBlur;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.databinding.Videos2TabbedBrowseFragmentBinding;
import io.velbetia.gamechanger.models.retrofitresponses.Season;
import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.videos2.Videos2Manager;
import io.velbetia.gamechanger.videos2.models.FilterItem;
import io.velbetia.gamechanger.videos2.models.Videos2Category;
import io.velbetia.gamechanger.videos2.models.Videos2Collection;
import io.velbetia.gamechanger.videos2.models.Videos2Config;
import io.velbetia.gamechanger.videos2.models.Videos2Filter;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2TabbedPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Videos2TabbedBrowseFragment extends Fragment {

    private static final String TAG = "Videos2TabbedBrowseFrag";

    private Videos2TabbedBrowseFragmentBinding binding;

    /**
     * Set by a submitted search or by the all-videos filter callback, and set to null by the
     * search close button, so readers of this field can see null as well as an empty string.
     */
    public static String searchQuery = "";
    private Context mContext;
    /**
     * Zeroed by setNewList(true) before each fresh load, so paging restarts from the first page.
     */
    public static int pageIndex = 0;
    public static int pageSize = 12; // Number of videos to load per page

    // Video collection - used for styling
    private Videos2Collection collection;
    private Videos2Category category;

    // Vars that hold filter info
    public static HashMap<String, Videos2Filter> activeFilters;
    /**
     * The match and player filter maps are keyed by filter label, such as "Team" and "Season".
     * They stay null until a bottom sheet reports back or a goTo...WithTeam method replaces them
     * with a new map.
     */
    public static HashMap<String, Videos2Filter> activeMatchFilters;
    public static HashMap<String, Videos2Filter> activePlayerFilters;

    /**
     * True when the sheet reported its filters as fresh defaults; the icon then shows inactive
     * even if the map is not empty.
     */
    private boolean matchFilterDefault;
    private boolean playerFilterDefault;

    public static final String ALL_VIDEOS = "ALL VIDEOS";
    public static final String MATCHES = "MATCHES";
    public static final String PLAYERS = "PLAYERS";
    public static final String PLAYLISTS = "PLAYLISTS";

    /**
     * Only written, through setNewList; the page index reset there is what takes effect.
     */
    private boolean newList;

    private Videos2TabbedPagerAdapter videos2TabbedPagerAdapter;

    /**
     * List order fixes pager positions: index 0 is ALL_VIDEOS and index 3 is PLAYLISTS, and
     * indexOf turns a title back into a tab index.
     */
    private ArrayList<String> tabTitles;

    /**
     * Written only in onPageSelected; showFilter and the icon logic branch on it.
     */
    private String currentTabTitle;

    /**
     * Callback for the all-videos sheet. The icon is active whenever the returned map has any
     * entry, and the search re-runs from page zero.
     */
    private Videos2FilterBottomSheet.FilterSelectedCallback filterSelectedCallback = new Videos2FilterBottomSheet.FilterSelectedCallback() {
        @Override
        public void onFilterSelected(HashMap<String, Videos2Filter> updatedFilters) {

            activeFilters = updatedFilters;

            if (activeFilters.size() > 0) {
                setFilterState(true);
            } else {
               setFilterState(false);
            }

            setNewList(true);

            // The query is re-read from the view so the filtered search also keeps any text typed
            // but not submitted.
            searchQuery = binding.searchView.getQuery().toString();
            binding.blur.setVisibility(View.GONE);
            videos2TabbedPagerAdapter.searchVideos();

        }
    };

    /**
     * Callback for the matches sheet. Unlike the all-videos case, a fresh default set is shown as
     * inactive.
     */
    private Videos2MatchesFilterBottomSheet.FilterSelectedCallback matchesFilterCallback = new Videos2MatchesFilterBottomSheet.FilterSelectedCallback() {
        @Override
        public void onFilterSelected(HashMap<String, Videos2Filter> updatedFilters, boolean freshFilters) {

            activeMatchFilters = updatedFilters;
            matchFilterDefault = freshFilters;

            // Example: a map with Team and Season entries but freshFilters true turns the icon
            // inactive, because matchFilterDefault is then true.
            if (activeMatchFilters.size() > 0 && !matchFilterDefault) {
                setFilterState(true);
            } else {
                setFilterState(false);
            }

            setNewList(true);
            videos2TabbedPagerAdapter.filterMatches();

            // Logs each returned filter's label and selected item.
            if (updatedFilters != null) {
                for (Map.Entry<String, Videos2Filter> entry : updatedFilters.entrySet()) {
                    Videos2Filter filter = entry.getValue();
                    Log.d(TAG, "onFilterSelected: " + filter.getLabel() + " | " + filter.getSelectedItem());
                }
            }
        }
    };

    /**
     * Same flow as the matches callback, but it stores the players map and asks the adapter for
     * filterPlayers.
     */
    private Videos2PlayersFilterBottomSheet.FilterSelectedCallback playersFilterCallback = new Videos2PlayersFilterBottomSheet.FilterSelectedCallback() {
        @Override
        public void onFilterSelected(HashMap<String, Videos2Filter> updatedFilters, boolean freshFilters) {

            activePlayerFilters = updatedFilters;
            playerFilterDefault = freshFilters;

            if (activePlayerFilters.size() > 0 && !playerFilterDefault) {
                setFilterState(true);
            } else {
                setFilterState(false);
            }

            setNewList(true);
            videos2TabbedPagerAdapter.filterPlayers();


            if (updatedFilters != null) {
                for (Map.Entry<String, Videos2Filter> entry : updatedFilters.entrySet()) {
                    Videos2Filter filter = entry.getValue();
                    Log.d(TAG, "onFilterSelected: " + filter.getLabel() + " | " + filter.getSelectedItem());
                }
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned root view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Videos2TabbedBrowseFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cached for the Glide load and for colour and drawable lookups in setFilterState.
        mContext = getContext();

        // The pager must exist before setupUI, because the listeners set there call
        // videos2TabbedPagerAdapter.
        setupPager();
        setupUI();
        loadTVLogo();


        // Figure out what collection or category we are displaying
        Bundle args = getArguments();
        // Arguments are optional; a collection title wins over a category name for the search
        // hint, and with neither the hint is left unchanged.
        if (args != null) {
            collection = (Videos2Collection) args.getSerializable("VIDEO_COLLECTION");
            Videos2Category cat = (Videos2Category) args.getSerializable("VIDEO_CATEGORY");
            this.category = cat;

            if (collection != null) {
                setupCollectionStyle(collection.getTitle());
            } else if (cat != null) {
                setupCollectionStyle(cat.getAttributes().getName());
            }

        }

        // Initial load: page index back to zero, then the first search with whatever static query
        // and filters are still set.
        setNewList(true);

        videos2TabbedPagerAdapter.searchVideos();

        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Position maps straight into tabTitles because the adapter and the tabs were
                // built from the same list.
                currentTabTitle = tabTitles.get(position);

                // Setup UI based on category active
                binding.blur.setVisibility(View.GONE);

                // Only the all-videos tab shows the search icon, reset to the search glyph in case
                // an open search left the cross; the search view's visibility is left as it was.
                if (currentTabTitle.equals(ALL_VIDEOS)) {
                    binding.filterIcon.setVisibility(View.VISIBLE);
                    binding.searchIcon.setVisibility(View.VISIBLE);
                    binding.tvLogo.setVisibility(View.VISIBLE);
                    binding.searchIcon.setImageResource(R.drawable.ic_search_24dp);

                    // Make sure we set the state of the filter icon based on whether
                    // there is a active filters
                    if (activeFilters != null && activeFilters.size() > 0) {
                        setFilterState(true);
                    } else {
                        setFilterState(false);
                    }
                } else if (currentTabTitle.equals(MATCHES)) {
                    binding.filterIcon.setVisibility(View.VISIBLE);
                    binding.searchIcon.setVisibility(View.GONE);
                    binding.tvLogo.setVisibility(View.VISIBLE);
                    binding.searchView.setVisibility(View.INVISIBLE);

                    if (activeMatchFilters != null && activeMatchFilters.size() > 0 && !matchFilterDefault) {
                        setFilterState(true);
                    } else {
                        setFilterState(false);
                    }
                } else if (currentTabTitle.equals(PLAYERS)) {
                    binding.filterIcon.setVisibility(View.VISIBLE);
                    binding.searchIcon.setVisibility(View.GONE);
                    binding.tvLogo.setVisibility(View.VISIBLE);
                    binding.searchView.setVisibility(View.INVISIBLE);

                    if (activePlayerFilters != null && activePlayerFilters.size() > 0 && !playerFilterDefault) {
                        setFilterState(true);
                    } else {
                        setFilterState(false);
                    }
                } else {
                    // PLAYLISTS, or any other title, gets neither search nor filter controls.
                    binding.searchView.setVisibility(View.INVISIBLE);
                    binding.filterIcon.setVisibility(View.GONE);
                    binding.tvLogo.setVisibility(View.VISIBLE);
                    binding.searchIcon.setVisibility(View.GONE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
        }
    });

        blurBackground();
    }

    /**
     * Appends the dark logo key to the image handler base URL; if the config or the key is null,
     * nothing is loaded and tvLogo keeps its layout content.
     */
    private void loadTVLogo() {

        Videos2Config config = Videos2Manager.getInstance(mContext).getVideosProvider().getConfig();
        if (config != null && config.getLogoDarkKey() != null) {
            Glide.with(mContext).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + config.getLogoDarkKey()).fitCenter().into(binding.tvLogo);
        }

    }

    /**
     * Stores the flag; only true touches pageIndex, so passing false keeps the current page for
     * continued loading.
     */
    private void setNewList(boolean freshList) {

        this.newList = freshList;

        if (newList) {
            // Always reset the page index to zero
            pageIndex = 0;
        }
    }

    /**
     * Opens the bottom sheet that matches the current tab at 80% of screen height and hands it the
     * callback and current map; for PLAYLISTS no branch matches and nothing opens.
     */
    public void showFilter() {

        if (currentTabTitle.equals(ALL_VIDEOS)) {
            Videos2FilterBottomSheet filters = Videos2FilterBottomSheet.newInstance();
            filters.setScreenHeightPercent(80);
            filters.show(getChildFragmentManager(), "Videos2FilterBottomSheet");

            // Set the filter selected callback
            filters.setOnFilterSelectedCallback(filterSelectedCallback);

            // Set the activeFilters, if there are any
            filters.setActiveFilters(activeFilters);

        } else if (currentTabTitle.equals(MATCHES)) {
            Videos2MatchesFilterBottomSheet filters = Videos2MatchesFilterBottomSheet.newInstance();
            filters.setScreenHeightPercent(80);
            filters.show(getChildFragmentManager(), "Videos2MatchesFilterBottomSheet");

            // Set the filter selected callback
            filters.setOnFilterSelectedCallback(matchesFilterCallback);

            // Set the activeFilters, if there are any
            filters.setActiveFilters(activeMatchFilters);

        } else if (currentTabTitle.equals(PLAYERS)) {
            Videos2PlayersFilterBottomSheet filters = Videos2PlayersFilterBottomSheet.newInstance();
            filters.setScreenHeightPercent(80);
            filters.show(getChildFragmentManager(), "Videos2PlayersFilterBottomSheet");

            // Set the filter selected callback
            filters.setOnFilterSelectedCallback(playersFilterCallback);

            // Set the activeFilters, if there are any
            filters.setActiveFilters(activePlayerFilters);
        }

    }


    /**
     * Tints the icon with SRC_IN and swaps its background; the callbacks, page changes, the close
     * button and the goTo...WithTeam methods all set the icon state through this method.
     */
    private void setFilterState(boolean active) {
        if (active) {
            binding.filterIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.videos2_browse_filter_icon_active), PorterDuff.Mode.SRC_IN);
            binding.filterIcon.setBackground(mContext.getResources().getDrawable(R.drawable.videos2_filter_background_active));
        } else {
            binding.filterIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.videos2_browse_filter_icon), PorterDuff.Mode.SRC_IN);
            binding.filterIcon.setBackground(mContext.getResources().getDrawable(R.drawable.videos2_filter_background_inactive));
        }
    }

    /**
     * Sets the search hint to the given collection or category title.
     */
    private void setupCollectionStyle(String title) {
        binding.searchView.setQueryHint("Search in: " + title);
    }

    public void setupUI() {

        binding.blur.setVisibility(View.GONE);

        // Takes care of the search
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                setNewList(true);
                videos2TabbedPagerAdapter.searchVideos();
                // Make sure we remove the blur after finding search results
                binding.blur.setVisibility(View.GONE);
                // Returning false lets SearchView also run its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Close button inside the search view
        binding.searchView.findViewById(R.id.search_close_btn).setOnClickListener(view -> {
            // set the searchQuery and search text to null
            searchQuery = null;
            // The close button clears the query to null, restarts paging, drops all-videos
            // filters, reloads and empties the search text.
            setNewList(true);

            // also have to reset any active filters
            searchQuery = null;
            // clear() empties the existing map in place rather than replacing it; the null check
            // covers the case where no sheet has reported yet.
            if (activeFilters != null) {
                activeFilters.clear();
            }
            setFilterState(false);
            videos2TabbedPagerAdapter.searchVideos();
            binding.blur.setVisibility(View.GONE);
            binding.searchView.setQuery(null, false);
        });


        binding.filterIcon.setOnClickListener(v -> showFilter());
        binding.searchIcon.setOnClickListener(v -> {
            // Toggles on INVISIBLE only: any other visibility, including VISIBLE, takes the close
            // branch.
            if (binding.searchView.getVisibility() == View.INVISIBLE) {
                binding.searchView.setVisibility(View.VISIBLE);
                binding.tvLogo.setVisibility(View.GONE);
                binding.searchIcon.setImageResource(R.drawable.cross_small);
                binding.searchView.requestFocus();
                binding.blur.setVisibility(View.VISIBLE);

                // show keyboard
                showKeyboard(requireActivity());

            } else {
                // close the search view
                binding.searchView.setVisibility(View.INVISIBLE);
                binding.tvLogo.setVisibility(View.VISIBLE);
                binding.blur.setVisibility(View.GONE);
                // change icon
                binding.searchIcon.setImageResource(R.drawable.ic_search_24dp);

            }
        });
    }

    /**
     * Shows the keyboard for the activity's focused view, which is the search view just after
     * requestFocus; SHOW_IMPLICIT makes it a non-forced request.
     */
    private void showKeyboard(Activity context) {
        View view = context.getCurrentFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // Functions to setupPager and setup PagerTabs
    public void setupPager() {
        // Now define the titles we have for tabs
        tabTitles = new ArrayList<>();
        // This insertion order sets the tab order on screen.
        tabTitles.add(ALL_VIDEOS);
        tabTitles.add(MATCHES);
        tabTitles.add(PLAYERS);
        tabTitles.add(PLAYLISTS);

        // setup the fragment adapter for the pager view
        videos2TabbedPagerAdapter = new Videos2TabbedPagerAdapter(getChildFragmentManager(), getLifecycle(), tabTitles);

        // Set adapter
        binding.pager.setAdapter(videos2TabbedPagerAdapter);

        // Set off screen limit
        binding.pager.setOffscreenPageLimit(tabTitles.size());

        // Setup the tablayout with the viewpager
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tablayout, binding.pager,
                (tab, position) -> setTabs(tabTitles, position, tab));
        // Attaching creates one tab per adapter item and calls setTabs to give each one its custom
        // view.
        tabLayoutMediator.attach();
    }


    /**
     * Inflates with the TabLayout as parent only for layout params; setCustomView then places the
     * view inside the tab.
     */
    public void setTabs(ArrayList<String> tabTitles, Integer position, TabLayout.Tab tab) {
        View view = getLayoutInflater().inflate(R.layout.videos2_video_type_tab, binding.tablayout, false);
        AppCompatTextView tabText = view.findViewById(R.id.tab_text);
        tabText.setText(tabTitles.get(position));

        tab.setCustomView(view);

    }

    // direct user to the tab with the given title
    public void goToVideoTypeTabs(String tabTitle) {

        // Delay selecting the tab slightly
        new Handler().postDelayed(() -> binding.tablayout.selectTab(binding.tablayout.getTabAt(tabTitles.indexOf(tabTitle))), 50);
    }


    /**
     * Replaces the match filters with a Team filter and a Season filter built from the team's
     * first season, marks them non-default so the icon is active, refreshes matches if the adapter
     * exists, then selects MATCHES after 50 ms. The team must have at least one season, or get(0)
     * throws IndexOutOfBoundsException.
     */
    public void goToMatchesWithTeam(Team team) {
        activeMatchFilters = new HashMap<>();
        matchFilterDefault = false;

        // Add Team filter
        Videos2Filter teamFilter = new Videos2Filter("Team", "t", null);
        FilterItem teamItem = new FilterItem(team.getAttributes().teamName, team.getId());
        teamFilter.setSelectedItem(teamItem);
        activeMatchFilters.put("Team", teamFilter);

        // Add season filter
        Season season = team.getAttributes().seasons.get(0);
        Videos2Filter seasonFilter = new Videos2Filter("Season", "s", null);
        FilterItem seasonItem = new FilterItem(season.getSeasonName(), season.getSeasonID().toString());
        seasonFilter.setSelectedItem(seasonItem);
        activeMatchFilters.put("Season", seasonFilter);

        if (videos2TabbedPagerAdapter != null) {
            videos2TabbedPagerAdapter.filterMatches();
        }
        // Make sure filter is active visual
        setFilterState(true);

        // Delay selecting the tab slightly
        new Handler().postDelayed(() -> binding.tablayout.selectTab(binding.tablayout.getTabAt(tabTitles.indexOf(MATCHES))), 50);
    }

    /**
     * Same flow as goToMatchesWithTeam but with a Team filter only, no season, and the PLAYERS tab
     * as target.
     */
    public void goToPlayersWithTeam(Team team) {
            activePlayerFilters = new HashMap<>();
            playerFilterDefault = false;

            // Add Team filter
            Videos2Filter teamFilter = new Videos2Filter("Team", "t", null);
            FilterItem teamItem = new FilterItem(team.getAttributes().teamName, team.getId());
            teamFilter.setSelectedItem(teamItem);
            activePlayerFilters.put("Team", teamFilter);

            if (videos2TabbedPagerAdapter != null) {
                videos2TabbedPagerAdapter.filterPlayers();
            }
            // Make sure filter is active visual
            setFilterState(true);

            // Delay selecting the tab slightly
            new Handler().postDelayed(() -> binding.tablayout.selectTab(binding.tablayout.getTabAt(tabTitles.indexOf(PLAYERS))), 50);
    }

    /**
     * Sets the blur view to sample the activity's content view and clear each frame with the
     * window background before blurring it at radius 21.
     */
    private void blurBackground() {
        View decorView = requireActivity().getWindow().getDecorView();
        // ViewGroup to start the blur from
        ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);

        // Drawable drawn at the beginning of each blurred frame
        Drawable windowBackground = decorView.getBackground();

        binding.blur.setupWith(rootView, new RenderScriptBlur(requireContext()))
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(21f);

    }

}
