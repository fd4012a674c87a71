/*
 * Hosts the news screen: a scrollable tab strip and view pager whose first tab is All, followed by
 * one tab per category saved in storage, plus a search box. Submitting a search tells the pager
 * adapter to run it and switches to the first tab, and closing the box cancels it. After the tabs
 * are built, the category list is fetched from the API and saved, so a changed list only shows up
 * when the tabs are built again.
 */
package io.velbetia.gamechanger.versions.efc.news;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.helpers.AnalyticsManager;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.NewsCategory;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment;
import io.velbetia.gamechanger.versions.gamechanger.general.ChildTabsPagerAdapter;
import io.velbetia.gamechanger.widgets.CustomTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class EFC_NewsHomeFragment extends BaseFragment {

    // TAG
    private static final String TAG = "NewsV2Fragment";

    private Context mContext;

    private View view;
    private ViewPager viewPager;
    private ChildTabsPagerAdapter pagerAdapter;
    private CustomTabLayout tabLayout;
    private String tabType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.efc_fragment_news_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Allow for translucent Action bar
        setTopMarginView(view.findViewById(R.id.toolbar_views));

        mContext = getContext();

        // Set the category type
        tabType = "NewsV2";

        SearchView tabSearch = view.findViewById(R.id.tab_search);
        tabSearch.setQueryHint(mContext.getString(R.string.news_search_hint));

        // All always comes first, matching the news fragment's mapping of tab n to saved category
        // n - 1; with no saved categories only the All tab exists.
        List<String> categoriesList = new ArrayList<>();
        categoriesList.add("All");

        List<NewsCategory> newsCategories = StorageUtil.getInstance(mContext).getSavedNewsCategories();

        if (newsCategories != null) {
            for (NewsCategory newsCategory : newsCategories) {
                categoriesList.add(newsCategory.getNewsCategory());
            }
        }

        String[] categories = categoriesList.toArray(new String[0]);

        pagerAdapter = new ChildTabsPagerAdapter(getChildFragmentManager(), categories, tabType);

        setTabLayout(categories, pagerAdapter);

        tabSearch.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d(TAG, "SEARCH Submit: " + query);

                Map<String, String> params = new HashMap<>();
                params.put("Search_Term", query);

                AnalyticsManager.getInstance(mContext).sendEvent("News_Search_Performed", params);

                // The search runs through the pager adapter for the NewsV2 tab type, and returning
                // false leaves the SearchView's own submit handling in place.
                pagerAdapter.submitSearch(tabType, query);
                viewPager.setCurrentItem(0);
                return false;
            }


            @Override
            public boolean onQueryTextChange(String query) {
                Log.d(TAG, "SEARCH: " + query);
                return false;
            }
        });

        tabSearch.setOnCloseListener(() -> {
            Log.d(TAG, "CLOSE!");
            pagerAdapter.cancelSearch(tabType);
            return false;
        });

        // Get the categories from the categories API
        getNewsCategories();
    }

    private void setTabLayout(String[] categories, ChildTabsPagerAdapter pagerAdapter) {

        tabLayout = view.findViewById(R.id.tabs);

        tabLayout.removeAllTabs();

        // These tabs are replaced when setupWithViewPager fills the strip from the pager adapter.
        for (int i = 0; i < categories.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }

        //Initializing viewPager
        viewPager = view.findViewById(R.id.viewpager);

        //Attaching our pager adapter
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every category page alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(categories.length);

        //Linking the tabs with the view pager
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    // * G E T   N E W S   C A T E G O R I E S
    private void getNewsCategories() {

        Uri.Builder builder = new Uri.Builder();

        builder.encodedPath(GcApiUrlsJvm.NEWS_CATEGORIES_URL);

        String url = builder.build().toString();

        Log.d(TAG, url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                volleyResponse -> {

                    Log.d(TAG, volleyResponse.toString());

                    try {
                        // The response holds the category array as a JSON string under body; a
                        // missing body throws JSONException, which is printed and leaves the
                        // stored categories unchanged.
                        String responseBody = volleyResponse.getString("body");
                        Gson gson = new Gson();

                        // The TypeToken keeps the list's element type so Gson builds NewsCategory
                        // objects.
                        List<NewsCategory> newsCategoryList = gson.fromJson(responseBody, new TypeToken<List<NewsCategory>>() {
                        }.getType());

                        // Only storage is updated; the tabs on screen keep the list read in
                        // onViewCreated.
                        StorageUtil.getInstance(mContext).saveNewsCategories(newsCategoryList);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Log.d(TAG, error.toString());
                });

        // Sets the request's timeout value and keeps the default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        OkHttpAdapter.INSTANCE.enqueueRequest(request);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onViewCreated replaces this with getContext(), so the application context serves only
        // calls made before then.
        if (mContext == null)
            mContext = context.getApplicationContext();//if the context is null, fall back to the application context
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance(mContext).sendEvent("News_Screen_Views", null);
    }
}
