/*
 * Lists the options of one filter as FilterItemViewHolder rows inflated from
 * videos2_filter_option_item. Each holder is handed the filter, the map of active filters, the
 * context and the click callback, so the adapter itself only binds the item at each position. The
 * item list and the map are held by reference, not copied.
 */
package io.velbetia.gamechanger.videos2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.videos2.models.FilterItem;
import io.velbetia.gamechanger.videos2.models.Videos2Filter;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.FilterItemViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * The options of one filter, the first of which stands for no choice.
 */
public class Videos2FilterOptionsAdapter extends RecyclerView.Adapter<FilterItemViewHolder> {

    public interface ClickListener {
        void onFilterSelected(Videos2Filter filter);
    }

    private final Context mContext;
    private final ClickListener mCallback;
    private final Videos2Filter filter;
    private final List<FilterItem> items;
    /**
     * Keyed by filter label. Videos2FilterBottomSheet passes its own chosenFilters here, and every
     * holder created below receives this same map.
     */
    private final HashMap<String, Videos2Filter> activeFilters;

    public Videos2FilterOptionsAdapter(Context context, ClickListener callback, Videos2Filter filter,
                                       List<FilterItem> items, HashMap<String, Videos2Filter> activeFilters) {
        this.mContext = context;
        this.mCallback = callback;
        this.filter = filter;
        this.items = items;
        this.activeFilters = activeFilters;
    }

    @NonNull
    @Override
    public FilterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets the same callback, filter, map and context, so rows differ only by the
        // item bound to them.
        return new FilterItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.videos2_filter_option_item, parent, false),
                mCallback, filter, activeFilters, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
