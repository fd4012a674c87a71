/*
 * Shows one option of a single filter category and marks the chosen option with the highlight
 * colour, the primary font and a visible tick. The chosen option comes from the active-filter map
 * entry for this holder's filter, compared by toString(). When no option is chosen, the option at
 * adapter position 0 is marked instead. Tapping an option stores it as the filter's selected item
 * and passes the filter to the adapter's listener.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.videos2.models.FilterItem;
import io.velbetia.gamechanger.videos2.models.Videos2Filter;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2FilterOptionsAdapter;

import java.util.HashMap;

public class FilterItemViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "FilterItemViewHolder";

    TextView filterName;
    ImageView tick;
    Context context;
    Videos2FilterOptionsAdapter.ClickListener mCallback;
    Videos2Filter filter;
    HashMap<String, Videos2Filter> activeFilters;
    /**
     * These defaults are captured in the constructor from the freshly inflated layout, before any
     * bind changes them, so that bind can restore them.
     */
    private final ColorStateList defaultTextColors;
    private final Typeface defaultTypeface;
    private final int defaultTickVisibility;

    public FilterItemViewHolder(View itemView, Videos2FilterOptionsAdapter.ClickListener callback, Videos2Filter filter, HashMap<String, Videos2Filter> activeFilters, Context context) {
        super(itemView);
        filterName = itemView.findViewById(R.id.filter_name);
        tick = itemView.findViewById(R.id.tick);
        defaultTextColors = filterName.getTextColors();
        defaultTypeface = filterName.getTypeface();
        defaultTickVisibility = tick.getVisibility();
        this.mCallback = callback;
        this.filter = filter;
        this.activeFilters = activeFilters;
        this.context = context;
    }

    public void bind(FilterItem filterItem) {
        // Reset first. Otherwise a recycled row that was highlighted for an earlier option would
        // keep its colour, font and tick.
        filterName.setTextColor(defaultTextColors);
        filterName.setTypeface(defaultTypeface);
        tick.setVisibility(defaultTickVisibility);
        filterName.setText(filterItem.getUserFacingName());
        // The font path comes from a string resource, and the typeface is built from assets on
        // each bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.primary_font));

        if (activeFilters != null && activeFilters.get(filter.getLabel()) != null
                && activeFilters.get(filter.getLabel()).getSelectedItem() != null) {
            Log.d(TAG, "bind: " + activeFilters.get(filter.getLabel()).getSelectedItem().toString());
            // Matching is by toString(), so two different FilterItem instances with equal strings
            // both count as selected.
            if (activeFilters.get(filter.getLabel()).getSelectedItem().toString().equals(filterItem.toString())) {
                filterName.setTextColor(context.getResources().getColor(R.color.videos2_filter_item_name));
                filterName.setTypeface(typeface);
                tick.setVisibility(View.VISIBLE);
            }
        } else if (getAbsoluteAdapterPosition() == 0) {
            filterName.setTypeface(typeface);
            filterName.setTextColor(context.getResources().getColor(R.color.videos2_filter_item_name));
            tick.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(v -> {
            // Changes the filter object passed to the constructor, which is shared by all rows of
            // this list, before notifying the listener.
            filter.setSelectedItem(filterItem);
            mCallback.onFilterSelected(filter);
        });
    }
}
