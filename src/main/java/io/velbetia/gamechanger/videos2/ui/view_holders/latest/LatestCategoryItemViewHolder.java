/*
 * Shows a category's name with underscores replaced by spaces and forwards taps to the categories
 * adapter's click listener.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2LatestCategoryItemBinding;
import io.velbetia.gamechanger.videos2.models.Videos2Category;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestCategoriesAdapter;

/**
 * One category chip of the categories row; its name with underscores shown as spaces.
 */
public class LatestCategoryItemViewHolder extends RecyclerView.ViewHolder {

    private final Videos2LatestCategoryItemBinding binding;
    private final Videos2LatestCategoriesAdapter.ClickListener callback;

    public LatestCategoryItemViewHolder(Videos2LatestCategoryItemBinding binding, Context context,
                                        Videos2LatestCategoriesAdapter.ClickListener callback) {
        super(binding.getRoot());
        this.binding = binding;
        this.callback = callback;
    }

    public void bind(Videos2Category category) {
        // A category without attributes or without a name yields null, which leaves the chip's
        // text empty.
        String name = category.getAttributes() != null ? category.getAttributes().getName() : null;
        // Every underscore is replaced, so "under_18_team" shows as "under 18 team".
        binding.name.setText(name != null ? name.replace("_", " ") : null);
        // The listener captures this category, so rebinding a recycled holder replaces the click
        // target.
        binding.getRoot().setOnClickListener(v -> callback.onCategoryClicked(category));
    }
}
