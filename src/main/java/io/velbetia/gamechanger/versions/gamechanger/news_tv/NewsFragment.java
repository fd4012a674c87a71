/*
 * Shows a paged news list for a team, for the "all news" tab, for a saved category tab, or for a
 * text search. onViewCreated picks the mode from the arguments. loadNews builds a filter string
 * and asks a new NewsViewModel for one page. When featured items are wanted, its observer stores
 * them in featuredList and calls loadNews again for non-featured items, and only that second
 * result reaches addDataToAdapter. A scroll listener asks for the next page when the last item
 * comes into view and nothing is loading. submitSearch and cancelSearch switch modes through
 * isSearch, which decides whether paging calls searchNews or loadNews. The loading, pageIndex,
 * showingAll and isSearch fields are shared by all of these paths.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv;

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

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.models.NewsCategory;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.news_article.NativeNewsActivity;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;
import io.velbetia.gamechanger.viewmodels.NewsViewModel;

import java.util.HashMap;
import java.util.List;

public class NewsFragment extends BaseFragment implements
        NewsAdapter.NewsTabListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "NewsFragment";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewsAdapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Starts true so the scroll listener cannot page before the first result arrives;
     * addDataToAdapter clears it when a non-null list arrives, and the scroll listener sets it
     * again before asking for the next page.
     */
    private boolean loading = true;

    private int pastVisibleItems, visibleItemCount, totalItemCount;

    /**
     * For browsing this is zero-based, because loadNews sends pageIndex + 1; for search it is sent
     * unchanged and starts at 1.
     */
    private int pageIndex;
    /**
     * Every request, whether browse, search or featured, asks for this many items.
     */
    private int pageSize = 12;

    /**
     * Read from a boolean resource; when true, a "News" header is placed between the featured
     * carousel and the list.
     */
    private Boolean allHeadersEnabled;

    private int scrollLocation;

    private String newsCategory;

    private Boolean showFeatured;

    private List<News> newsList;
    private List<News> featuredList;

    private Context mContext;

    private String searchQuery;

    private boolean showingAll;
    private boolean isSearch;

    /**
     * When non-null, every browse and search filter is narrowed with a propertyID clause for this
     * value.
     */
    private String activeProperty;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pageIndex = 0;
        mContext = requireContext();

        activeProperty = StorageUtil.getInstance(mContext).getActiveProperty();

        allHeadersEnabled = mContext.getResources().getBoolean(R.bool.all_headers_enabled);

        mRecyclerView = view.findViewById(R.id.news_recycler);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(true);

        Bundle arguments = getArguments();

        if (arguments != null) {

            int tabIndex = arguments.getInt("TAB_INDEX");
            Team team = (Team) arguments.getSerializable("TEAM");
            // A team argument means that team's category, with no featured carousel.
            if (team != null) {
                newsCategory = team.getAttributes().newsCategory;
                showFeatured = false;
                showingAll = false;
                loadNews(pageIndex, true, showingAll, newsCategory, showFeatured);
            } else {
                // Tab 0 is all news with featured items. A later tab maps to the saved categories
                // list shifted by one, so tab 2 uses index 1. If no categories are saved, nothing
                // is requested and the spinner started above keeps running.
                if (tabIndex == 0) {
                    showingAll = true;
                    showFeatured = true;
                    loadNews(pageIndex, true, showingAll, newsCategory, showFeatured);
                } else {
                    showingAll = false;
                    showFeatured = true;
                    List<NewsCategory> newsCategories = StorageUtil.getInstance(mContext).getSavedNewsCategories();
                    if (newsCategories != null) {
                        newsCategory = newsCategories.get(tabIndex - 1).getNewsCategoryID();
                        loadNews(pageIndex, true, showingAll, newsCategory, showFeatured);
                    }
                }
            }
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    scrollLocation = visibleItemCount + pastVisibleItems;
                    if (!loading) {
                        // With 5 visible rows, the first visible at position 7 and 12 items in
                        // total, 5 + 7 >= 12, so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Set before the request so the scroll events that follow cannot ask
                            // for the same page again.
                            loading = true;

                            pageIndex++;
                            if (isSearch) {
                                searchNews(false);
                            } else {
                                // Later pages never include featured items, so featured is passed
                                // as false.
                                loadNews(pageIndex, false, showingAll, newsCategory, false);
                            }
                        }
                    }
                }
            }
        });
    }

    private void searchNews(boolean reset) {
        swipeRefreshLayout.setRefreshing(true);
        // Each call creates its own model and registers a new observer on it.
        NewsViewModel model = new NewsViewModel();
        model.getNews().observe(this, items -> {
            addDataToAdapter(items, reset);
        });
        // Backslashes are escaped before quotes so the backslashes added for quotes are not
        // doubled; the query He said "hi" becomes (postTitle:"He said \"hi\"").
        String escapedQuery = searchQuery.replace("\\", "\\\\").replace("\"", "\\\"");
        String filter = "(postTitle:\"" + escapedQuery + "\")";
        if (activeProperty != null) {
            filter = "(postTitle:\"" + escapedQuery + "\" AND propertyID:\"" + activeProperty + "\")";
        }
        model.getNewsList(String.valueOf(pageIndex), String.valueOf(pageSize), filter, null);
    }

    public void submitSearch(String query) {
        Log.d(TAG, "SEARCH Submit: " + query);

        HashMap eventProperties = new HashMap();
        eventProperties.put("Search_Term", query);
        AnalyticsManager.getInstance(mContext).sendEvent("News_Search_Performed", eventProperties);

        swipeRefreshLayout.setRefreshing(true);
        showingAll = false;
        isSearch = true;
        searchQuery = query;
        // Starts at 1 because searchNews sends pageIndex as is, which matches the first browse
        // request (0 + 1).
        pageIndex = 1;

        searchNews(true);
    }

    public void cancelSearch() {
        swipeRefreshLayout.setRefreshing(true);
        showingAll = true;
        isSearch = false;
        searchQuery = null;
        pageIndex = 0;

        // Category is null here, so the reload covers every category, whatever tab the fragment
        // was created for.
        loadNews(pageIndex, true, showingAll, null, true);
    }


    private void loadNews(int pageIndex, boolean reset, boolean showingAll, String category, Boolean isFeatured) {
        swipeRefreshLayout.setRefreshing(true);
        // The requested page is one-based: pageIndex 0 asks for page 1.
        int newPageIndex = pageIndex + 1;
        NewsViewModel model = new NewsViewModel();
        String filter;
        // Four filters are possible. With category "5": featured gives (postCategory:"5" AND
        // featured:1) and non-featured gives (postCategory:"5" AND NOT featured:1); without a
        // category they are (featured:1) and (NOT featured:1).
        if (isFeatured && category != null) {
            filter = "(postCategory:\"" + category + "\" AND featured:1)";
        } else if (!isFeatured && category != null) {
            filter = "(postCategory:\"" + category + "\" AND NOT featured:1)";
        } else {
            if (isFeatured) {
                filter = "(featured:1)";
            } else {
                filter = "(NOT featured:1)";
            }
        }

        if (activeProperty != null) {
            // Every ")" is replaced, and the filters above end with their only ")" when the
            // category has none. So with property "p", (featured:1) becomes (featured:1 AND
            // propertyID:"p").
            filter = filter.replace(")"," AND propertyID:\"" + activeProperty + "\")");
        }

        String sort = null;

        // Featured items are ordered by featuredOrder, then newest first; non-featured requests
        // leave sort null.
        if(isFeatured){
            sort = "featuredOrder:asc,publishedDateTime:desc";
        }

        model.getNewsList(String.valueOf(newPageIndex), String.valueOf(pageSize), filter, sort);
        model.getNews().observe(getViewLifecycleOwner(), items ->
        {
            // A featured result is only stored, and then a non-featured first page is requested
            // with reset true. That second call uses the field newsCategory and the page index
            // captured in this call.
            if (isFeatured != null && isFeatured) {
                featuredList = items;
                loadNews(pageIndex, true, showingAll, newsCategory, false);
            } else {
                newsList = items;
                addDataToAdapter(items, reset);
            }
        });
    }

    private void addDataToAdapter(List<News> items, boolean reset) {
        Log.d(TAG, "addDataToAdapter: 1");
        swipeRefreshLayout.setRefreshing(false);

        // Reset swaps in a new empty adapter, so the first page or a new search replaces what was
        // shown.
        if (reset) {
            mAdapter = new NewsAdapter(mContext, this);
            mRecyclerView.setAdapter(mAdapter);
        }
        if (items != null) {
            if (items.size() > 0) {
                // The first browse page gets the featured carousel, an optional header, and then
                // the items; search results and later pages are only appended.
                if (reset && (!isSearch)) {
                    if (showingAll && featuredList != null) {
                        Log.d(TAG, "addDataToAdapter: 2");
                        if (featuredList.size() > 0) {
                            Log.d(TAG, "addDataToAdapter: 3");
                            mAdapter.addHorizontal(featuredList);
                            if (allHeadersEnabled) {
                                mAdapter.addHeader("News");
                            }
                        }
                        for (News n : items) {
                            mAdapter.addItem(n);
                        }
                    } else {
                        if (featuredList != null && featuredList.size() > 0) {
                            mAdapter.addHorizontal(featuredList);
                            if (allHeadersEnabled) {
                                mAdapter.addHeader("News");
                            }
                        }
                        // newsList was set to this same list by loadNews's observer just before
                        // this call.
                        for (News n : newsList) {
                            mAdapter.addItem(n);
                        }
                    }
                } else {
                    for (News n : items) {
                        mAdapter.addItem(n);
                    }
                }
            } else {
                // An empty page adds the empty section only if nothing is shown yet, so an empty
                // later page leaves the loaded items in place.
                if (mAdapter.getItemCount() == 0) {
                    mAdapter.addEmptySection();
                }
            }
            // Paging stays blocked when a null list arrives, because loading is cleared only here.
            loading = false;
        }
    }

    @Override
    public void onNewsItemClicked(View imageView, News item) {
        Log.d(TAG, "News item was clicked");

        HashMap eventProperties = new HashMap();
        eventProperties.put("News_ID", item.getPostID());
        eventProperties.put("News_Title", item.getPostTitle());

        AnalyticsManager.getInstance(mContext).sendEvent("News_Article_Selected", eventProperties);

        Intent intent = new Intent(getActivity(), NativeNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_ITEM", item);
        intent.putExtras(bundle);

        startActivity(intent);
        // Adds a slide-in-from-right transition for the article screen.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    public void SponsorClicked(String clickUrl) {
        ChromeTabLauncher.INSTANCE.launchChromeTab(getContext(), Uri.parse(clickUrl));
    }

    @Override
    public void onRefresh() {
        // During a search, pull-to-refresh only stops the spinner. Otherwise the list reloads from
        // page 0, including featured items where the tab shows them.
        if (!isSearch) {
            pageIndex = 0;
            loadNews(0, true, showingAll, newsCategory, !Boolean.FALSE.equals(showFeatured));
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only team and category tabs set newsCategory, so the all-news tab and searches send no
        // event.
        if (newsCategory != null) {
            HashMap eventProperties = new HashMap();
            eventProperties.put("Category_Name", newsCategory);
            AnalyticsManager.getInstance(mContext).sendEvent("News_Category_Tab_Selected", eventProperties);
        }
    }

}
