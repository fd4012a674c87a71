/*
 * Shows one filter category in the browse filter list, with its label and the name of the option
 * chosen for it. The chosen option is looked up by label in the shared active-filter map, and
 * "All" is shown when there is none. Tapping the row passes the category to the adapter's click
 * listener.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.videos2.models.FilterItem;
import io.velbetia.gamechanger.videos2.models.Videos2Filter;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseFilterAdapter;

import java.util.HashMap;

public class BrowseFilterViewHolder extends RecyclerView.ViewHolder {
    Context mContext;
    Videos2BrowseFilterAdapter.ClickListener mCallback;
    View view;
    AppCompatTextView filterName;
    AppCompatTextView selectedFilter;
    /**
     * Map keyed by filter label. It is held by reference, not copied, so updates to it take effect
     * on the next bind.
     */
    HashMap<String, Videos2Filter> activeFilters;

    public BrowseFilterViewHolder(Context context, View itemView,
                                  HashMap<String, Videos2Filter> activeFilters,
                                  Videos2BrowseFilterAdapter.ClickListener callback) {
        super(itemView);
        mContext = context;
        view = itemView;
        mCallback = callback;
        this.activeFilters = activeFilters;
        filterName = view.findViewById(R.id.videos2_filter_item_name);
        selectedFilter = view.findViewById(R.id.videos2_selected_filter);
    }

    public void bind(Videos2Filter filter) {
        filterName.setText(filter.getLabel());
        // The listener is set again on each bind so that a recycled row reports the filter it now
        // shows, not the one it showed before.
        view.setOnClickListener(v -> mCallback.onFilterCategorySelected(filter));
        // Three checks: the map exists, it has an entry for this label, and that entry has a
        // selected item. If any check fails, the row shows "All". For example, with {"Season" ->
        // filter with no selected item}, a "Season" row shows "All".
        if (activeFilters != null && activeFilters.get(filter.getLabel()) != null && activeFilters.get(filter.getLabel()).getSelectedItem() != null) {
            FilterItem filterItem = activeFilters.get(filter.getLabel()).getSelectedItem();
            if (filterItem != null) {
                selectedFilter.setText(filterItem.getUserFacingName());
            } else {
                selectedFilter.setText("null");
            }
        } else {
            selectedFilter.setText("All");
        }
    }
}
