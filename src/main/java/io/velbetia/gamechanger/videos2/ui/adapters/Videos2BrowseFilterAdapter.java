/*
 * Shows a list of filter options, one row per Videos2Filter appended through addFilter. Each row's
 * holder is given the same activeFilters map and the same callback. Knowledge of which filters are
 * active is therefore kept outside this adapter and is shared by all rows. There is only one row
 * kind, but positions are still tracked in a set, as in the other adapters.
 */
package io.velbetia.gamechanger.videos2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.videos2.models.Videos2Filter;
import io.velbetia.gamechanger.videos2.ui.view_holders.browse.BrowseFilterViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class Videos2BrowseFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Videos2BrowseFilterAdap";

    public static final int TYPE_FILTER = 0;

    private List<Videos2Filter> mData = new ArrayList<>();
    private TreeSet<Integer> TYPE_FILTER_SET = new TreeSet<>();

    private Context mContext;
    private ClickListener mCallback;
    /**
     * Stored by reference, so changes made by the caller or by a holder are seen by every row that
     * holds the same map.
     */
    private HashMap<String, Videos2Filter> activeFilters;

    public interface ClickListener {
        /**
         * Returns a listener for the given filter rather than handling the click itself, so the
         * implementer decides what tapping each filter row does.
         */
        View.OnClickListener onFilterCategorySelected(Videos2Filter filter);
    }

    public Videos2BrowseFilterAdapter(Context context,
                                      ClickListener callback,
                                      HashMap<String, Videos2Filter> activeFilters
    ) {
        this.mContext = context;
        this.mCallback = callback;
        this.activeFilters = activeFilters;
    }

    public void addFilter(Videos2Filter filter) {
        mData.add(filter);
        // The new index is mData.size() - 1, so after n calls the set is {0, 1, …, n-1}.
        TYPE_FILTER_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder rv = null;

        switch (viewType) {
            case TYPE_FILTER:
                // Inflates the layout resource directly rather than through a binding class.
                // attachToRoot is false because RecyclerView attaches the view.
                View view =
                        inflater.inflate(
                                R.layout.videos2_filter_item, parent, false);
                rv = new BrowseFilterViewHolder(mContext, view, activeFilters, mCallback);
                break;
        }
        return rv;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casting is not strictly needed, because mData is already typed as Videos2Filter.
        if (holder.getItemViewType() == TYPE_FILTER) {
            ((BrowseFilterViewHolder) holder).bind((Videos2Filter) mData.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every appended index is in the set, so -1 arises only for a position outside mData.
        if (TYPE_FILTER_SET.contains(position)) {
            return TYPE_FILTER;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
