/*
 * Keeps the category header binding and sets its title to the given name each time the row is
 * bound.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2BrowseCategoryHeaderBinding;

/**
 * The name of the category or collection the browse list shows.
 */
public class CategoryHeaderViewHolder extends RecyclerView.ViewHolder {

    private final Videos2BrowseCategoryHeaderBinding binding;

    public CategoryHeaderViewHolder(Videos2BrowseCategoryHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Runs on every rebind, so a recycled row shows the latest name.
     */
    public void bind(String content) {
        binding.title.setText(content);
    }
}
