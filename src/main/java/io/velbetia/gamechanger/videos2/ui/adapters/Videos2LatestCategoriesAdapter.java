/*
 * Shows a list of video categories, each drawn by a LatestCategoryItemViewHolder. Categories are
 * appended one at a time through addCategory. Each call stores the category, records its index as
 * a category row, and refreshes the whole list. Every holder receives the constructor's context
 * and the click callback, so a tapped row can report its own category back to the implementer of
 * ClickListener.
 */
package io.velbetia.gamechanger.videos2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2LatestCategoryItemBinding;
import io.velbetia.gamechanger.videos2.models.Videos2Category;
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestCategoryItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class Videos2LatestCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Videos2LatestCategories";

    public static final int TYPE_CATEGORY = 0;

    private List<Videos2Category> mData = new ArrayList<>();
    private TreeSet<Integer> TYPE_CATEGORY_SET = new TreeSet<>();

    private Context mContext;
    private ClickListener mCallback;

    public interface ClickListener {
        /**
         * Implemented by the screen that owns this list; it is called with the Videos2Category of
         * the row that was tapped.
         */
        void onCategoryClicked(Videos2Category category);
    }

    public Videos2LatestCategoriesAdapter(Context context, ClickListener callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Order of calls is display order, because categories are only appended and never reordered.
     */
    public void addCategory(Videos2Category category) {
        mData.add(category);
        // After the add, mData.size() - 1 is the index just filled. For example, the first
        // category gets index 0.
        TYPE_CATEGORY_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while the holder is given mContext from the
        // constructor.
        Context context = parent.getContext();

        switch(viewType) {
            case TYPE_CATEGORY: {
                Videos2LatestCategoryItemBinding binding =
                        Videos2LatestCategoryItemBinding
                                .inflate(LayoutInflater.from(context), parent, false);
                // The holder receives the callback so its row can report the bound category.
                return new LatestCategoryItemViewHolder(binding, mContext, mCallback);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's stored type; only TYPE_CATEGORY rows exist for positions
        // within mData.
        switch(holder.getItemViewType()) {
            case TYPE_CATEGORY:
                ((LatestCategoryItemViewHolder) holder).bind((Videos2Category) mData.get(position));
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every index from addCategory is in the set, so -1 only occurs outside mData.
        if (TYPE_CATEGORY_SET.contains(position)) {
            return TYPE_CATEGORY;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Equals the number of addCategory calls made.
        return mData.size();
    }

}
