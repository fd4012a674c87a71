/*
 * Shows one tab of the news screen as a pull-to-refresh list that loads pages of 20 articles as
 * the user scrolls. The TAB_INDEX argument picks the content: tab 0 shows all non-featured news,
 * headed on its first page by a featured row, favourite players and an ad banner, while any other
 * tab filters by the stored category at index tabIndex - 1. loadNews and searchNews each fetch a
 * page and hand it to addDataToAdapter. That method replaces the adapter on a first page or
 * appends to it otherwise, then clears the loading flag that the scroll listener checks before
 * requesting the next page. submitSearch and cancelSearch switch the same list between title
 * search and the unfiltered list.
 */
package io.velbetia.gamechanger.versions.efc.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.crm.CrmManager;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.models.NewsCategory;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.search.NewsSearch;
import io.velbetia.gamechanger.news_article.NativeNewsActivity;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.av.data.NewsDataService;
import io.velbetia.gamechanger.versions.efc.fav_players.EFC_PlayerBottomSheetFragment;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;
import io.velbetia.gamechanger.viewmodels.NewsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EFC_NewsFragment extends BaseFragment implements EFC_NewsAdapter.NewsTabListener, SwipeRefreshLayout.OnRefreshListener {

    // TAG
    private static final String TAG = "NewsV2Fragment";

    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View view;

    /**
     * Starts true so scrolling cannot request a page before the first load lands; addDataToAdapter
     * clears it only when a non-null list arrives, so a null result leaves paging stopped.
     */
    private boolean loading = true;
    private int pastVisibleItems, visibleItemCount, totalItemCount, scrollLocation, pageNumber;
    private int pageSize = 20;

    /**
     * Adapter positions of the favourite-players row and, below, the banner row, or -1 when not
     * placed; the span lookup widens these rows to the full grid width.
     */
    private int favPlayersIndex = -1;

    private Context mContext;

    private RecyclerView mRecyclerView;
    private EFC_NewsAdapter mAdapter;

    private List<News> news;

    private boolean isTablet = false;
    private int orientation = -1;
    private int columns = 2;

    /**
     * isSearch routes paging to searchNews with searchQuery, showingAll marks the header layout of
     * the all tab, and newsSearch, when set, can end search paging.
     */
    private boolean isSearch;
    private boolean showingAll;
    private String searchQuery;
    private NewsSearch newsSearch;
    private List<Player> favouritePlayers;

    /**
     * Category of this tab; it is null on the all tab and after a search is cancelled, and null
     * makes loadNews drop the category filter.
     */
    private NewsCategory newsCategory;

    private int bannerIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.efc_fragment_news, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pageNumber = 1;

        mContext = getContext();

        setSystemBar();

        // Easy access for the Recycler View
        mRecyclerView = view.findViewById(R.id.news_recycler);

        // I N I T I L I S E   T H E   R E C Y C L E R   V I E W S

        // Are we a tablet?
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        Configuration configuration = getResources().getConfiguration();

        // Is the screen landscape mode?
        orientation = configuration.orientation;

        // If so, we need 3 columns on tablets
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = 3;
        }
        else {
            columns = 2;
        }

        if (isTablet) {
            mGridLayoutManager = new GridLayoutManager(mContext, columns);
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // While showing all, position 0 and the recorded player and banner rows span
                    // every column, and every other row takes one cell. With featured news,
                    // players and a banner at 0, 1 and 2 on a landscape tablet, those three span 3
                    // columns and articles from position 3 fill one cell each. An index of -1
                    // never matches a position.
                    if (!showingAll || (position != 0 && position != favPlayersIndex && position != bannerIndex)) {
                        return 1;
                    }
                    else {
                        return columns;
                    }
                }
            });
            mRecyclerView.setLayoutManager(mGridLayoutManager);
        }
        else {
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
        }

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Start the spinner
        swipeRefreshLayout.setRefreshing(true);

        // Get the tab index
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the spinner keeps turning; getInt returns 0 when
        // TAB_INDEX is absent, which selects the all tab.
        if (bundle != null) {

            int tabIndex = bundle.getInt("TAB_INDEX");

            if (tabIndex == 0) {

                showingAll = true;

                loadNews(pageNumber, true, true, isSearch, newsCategory);
            } else {
                showingAll = false;

                List<NewsCategory> newsCategories = StorageUtil.getInstance(mContext).getSavedNewsCategories();

                if (newsCategories != null) {
                    // Tab 0 is the all tab, so tab 1 loads the first saved category; if no
                    // categories are stored, nothing is loaded.
                    newsCategory = newsCategories.get(tabIndex - 1);

                    loadNews(pageNumber, true, showingAll, isSearch, newsCategory);
                }
            }
        }

        // A D D   S C R O L L   L I S T E N E R
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {

                    if (isTablet) {
                        visibleItemCount = mGridLayoutManager.getChildCount();
                        totalItemCount = mGridLayoutManager.getItemCount();
                        pastVisibleItems = mGridLayoutManager.findFirstVisibleItemPosition();
                    }
                    else {
                        visibleItemCount = mLinearLayoutManager.getChildCount();
                        totalItemCount = mLinearLayoutManager.getItemCount();
                        pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    }

                    scrollLocation = visibleItemCount + pastVisibleItems;

                    if (!loading) {

                        // Fires when the last item is on screen: with 20 items, the first visible
                        // at 15 and 5 visible, 15 + 5 >= 20 requests page 2. Setting loading first
                        // stops later scroll events from asking again until that page arrives.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = true;

                            pageNumber++;

                            if (isSearch) {
                                searchNews(searchQuery, pageNumber, false);
                            }
                            else {
                                loadNews(pageNumber, false, showingAll, isSearch, newsCategory);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d(TAG, "onConfigurationChanged");

        // Is the screen landscape mode?
        orientation = newConfig.orientation;

        // If so, we need 3 columns on tablets
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = 3;
        }
        else {
            columns = 2;
        }

        // Tablets get a fresh grid manager with the new column count and the same span rules; the
        // scroll listener reads the field, so it uses the new manager, while phones keep their
        // linear one.
        if (isTablet) {
            mGridLayoutManager = new GridLayoutManager(mContext, columns);
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (!showingAll || (position != 0 && position != favPlayersIndex && position != bannerIndex)) {
                        return 1;
                    }
                    else {
                        return columns;
                    }
                }
            });
            mRecyclerView.setLayoutManager(mGridLayoutManager);
        }
    }

    private void searchNews(String searchQuery, int page, final boolean reset) {

        Log.d(TAG, "searchNews");

        // Stops paging once a stored search result reports fewer hits than one page holds.
        if (newsSearch != null && newsSearch.getHits().getFound() < pageSize) {
            Log.d(TAG, "End of search list");
            return;
        }

        swipeRefreshLayout.setRefreshing(true);

        // Backslashes are doubled before quotes are escaped, so the backslash added before each
        // quote is not doubled again; the query becomes a phrase match on postTitle.
        String q = "(postTitle:\"" + searchQuery.replace("\\", "\\\\").replace("\"", "\\\"") + "\")";

        // Results come back newest first; the callback copies each item's attributes into a News
        // object and returns null as the Kotlin function type expects.
        NewsDataService.Companion.newsApiSearch(page,pageSize, q,"publishedDateTime:desc",5000, null, returnedValue -> {
            List<News> newsList = new ArrayList<>();

            for (NewsViewModel.NewsListResponseItem returnedItem : returnedValue) {

                News item = new News();
                // Entitlement is copied only when present, so a missing value leaves the News
                // default untouched.
                if (returnedItem.getAttributes().getEntitlement() != null) {
                    item.setEntitlement(returnedItem.getAttributes().getEntitlement());
                }
                item.setPostTitle(returnedItem.getAttributes().getPostTitle());
                item.setPublishedDateTime(returnedItem.getAttributes().getPublishedDateTime());
                item.setPostSlug(returnedItem.getAttributes().getPostSlug());
                item.setImageData(returnedItem.getAttributes().getImageData());
                item.setNewsCategory(returnedItem.getAttributes().getNewsCategory());
                item.setNewsCategoryID(returnedItem.getAttributes().getNewsCategoryID());
                newsList.add(item);
                Log.d(TAG, "Adding news search item - " + item.getPostTitle());
            }

            addDataToAdapter(newsList, reset);
            return null;
        });
    }

    /**
     * Starts a new search at page 1 and replaces the list; clearing showingAll gives results no
     * header rows and single-cell spans.
     */
    public void submitSearch(String query) {
        Log.d(TAG, "submitSearch - " + query);

        swipeRefreshLayout.setRefreshing(true);

        showingAll = false;

        isSearch = true;
        searchQuery = query;
        pageNumber = 1;

        newsSearch = null;

        searchNews(query, pageNumber, true);
    }

    /**
     * Leaves search by loading page 1 with no category filter and the all-tab header rows,
     * whichever tab this fragment shows.
     */
    public void cancelSearch() {

        swipeRefreshLayout.setRefreshing(true);

        showingAll = true;

        isSearch = false;
        searchQuery = null;
        pageNumber = 1;

        newsSearch = null;
        newsCategory = null;

        loadNews(1, true, true, false, null);
    }

    private void loadNews(int page, final boolean reset, final boolean showingAllNews, final boolean isSearch, NewsCategory newsCategory) {

        // Start the spinner
        swipeRefreshLayout.setRefreshing(true);

        String filter = null;

        // A new view model per call gives each page its own LiveData, and observing with the view
        // lifecycle owner removes the observer when the view is destroyed.
        NewsViewModel viewModel = new NewsViewModel();

        if (newsCategory != null) {
           String cat = newsCategory.getNewsCategoryID();

           filter = "(postCategory:\"" + cat + "\")";
        }
        else {
            // Without a category, featured articles are left out of the list; on the all tab the
            // horizontal row shows the featured list kept in storage.
            filter = "(NOT featured:1)";
        }

        String sort = null;

        viewModel.getNewsList(String.valueOf(page), String.valueOf(pageSize), filter, sort);
        viewModel.getNews().observe(getViewLifecycleOwner(), returnedValue -> {
            addDataToAdapter(returnedValue, reset);
        });
    }

    private void addDataToAdapter(List<News> returnedValue, final boolean reset) {
        Log.d(TAG, "addDataToAdapter count: " + (returnedValue != null ? returnedValue.size() : 0));

        // Stop the spinner
        swipeRefreshLayout.setRefreshing(false);

        // A reset builds a new adapter, dropping every earlier row, and forgets the header
        // positions so the span lookup does not widen stale rows.
        if (reset) {
            mAdapter = new EFC_NewsAdapter(mContext, this);
            mRecyclerView.setAdapter(mAdapter);
            favPlayersIndex = -1;
            bannerIndex = -1;
        }

        if (returnedValue != null) {

            if (returnedValue.size() > 0) {

                // Header rows are added only on the first page of the all tab outside search, and
                // only when more than 5 articles arrived; 5 or fewer show as a plain list.
                if (showingAll && reset && returnedValue.size() > 5 && !isSearch) {

                    List<News> featuredNews = StorageUtil.getInstance(mContext).getFeaturedNewsList();

                    if (featuredNews != null) {
                        // Just send the news
                        mAdapter.addHorizontal(featuredNews);
                    }

                    // Do we have favourite players?
                    favouritePlayers = StorageUtil.getInstance(mContext).getFavouritePlayers();

                    if (favouritePlayers != null && favouritePlayers.size() > 0) {
                        mAdapter.addFavPlayers(favouritePlayers);
                        // The players row is the last one added so far, so its position is the
                        // count minus one.
                        favPlayersIndex = mAdapter.getItemCount() - 1;
                    }

                    String adBannerID = CrmManager.getInstance(mContext).getCrmProvider().getBannerIDForPlacement("news");

                    if (adBannerID != null) {
                        mAdapter.addBanner(adBannerID);
                    }

                    bannerIndex = mAdapter.getItemCount() - 1;

                    for (News item : returnedValue) {
                        mAdapter.addItem(item);
                    }

                    // With header rows the list starts flush at the top; plain lists below get the
                    // standard top padding.
                    mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), 0,mRecyclerView.getPaddingRight(), mRecyclerView.getPaddingBottom());
                }
                else {

                    for (News item : returnedValue) {
                        mAdapter.addItem(item);
                    }

                    float top = mContext.getResources().getDimension(R.dimen.standard_padding);
                    mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), (int) top,mRecyclerView.getPaddingRight(), mRecyclerView.getPaddingBottom());
                }
            }
            else {
                // An empty page adds the empty section only when the adapter has no rows, so
                // running out of pages while scrolling leaves the list as it is.
                if (mAdapter.getItemCount() == 0) {
                    mAdapter.addEmptySection();
                }
            }

            loading = false;
        }
    }

    // A newly clicked news item
    @Override
    public void onNewsItemClicked(View clickedItemView, News clickedItem) {

        Log.d(TAG, "News item was clicked");

        Map<String, String> params = new HashMap<>();
        params.put("News_ID", clickedItem.getPostID());
        params.put("News_Title", clickedItem.getPostTitle());

        AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Selected", params);

        Intent detailsIntent;
        Bundle b;

        detailsIntent = new Intent(getActivity(), NativeNewsActivity.class);
        b = new Bundle();

        b.putSerializable("NEWS_ITEM", clickedItem);

        detailsIntent.putExtras(b);
        startActivity(detailsIntent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

    }

    @Override
    public void FavPlayerClicked(Player player) {
        // Show the bottom sheet
        EFC_PlayerBottomSheetFragment playerBottomSheetFragment = EFC_PlayerBottomSheetFragment.newInstance(player, favouritePlayers, "News");
        // The sheet receives the clicked player plus the favourites list read during the last
        // header build.
        playerBottomSheetFragment.show(getChildFragmentManager(), "PlayerBottomSheetFragment");
    }

    @Override
    public void onRefresh() {

        pageNumber = 1;
        // Outside search, pulling reloads page 1; during a search it only stops the spinner and
        // keeps the results.
        if (!isSearch) {
            loadNews(1, true, showingAll, isSearch, newsCategory);
        }
        else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (newsCategory != null) {
            Map<String, String> params = new HashMap<>();
            params.put("Category_Name", newsCategory.getNewsCategory());
            AnalyticsManager.getInstance(mContext).sendEvent("News_Category_Tab_Selected", params);
        }

        CrmManager.getInstance(requireContext()).getCrmProvider().requestBanners(List.of("news-screen"));
    }
}
