/*
 * Keeps the inflated header binding and writes the given text into its title on each bind.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2BrowseHeaderBinding;

/**
 * A heading row of the browse list.
 */
public class BrowseHeaderViewHolder extends RecyclerView.ViewHolder {

    private final Videos2BrowseHeaderBinding binding;

    public BrowseHeaderViewHolder(Videos2BrowseHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * A null header leaves the title empty.
     */
    public void bind(String header) {
        binding.title.setText(header);
    }
}
