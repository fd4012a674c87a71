/*
 * Formats the count with a plural string resource and writes it into the counter text.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.databinding.Videos2BrowseResultCounterRecyclerItemBinding;

/**
 * How many videos a search or filter found.
 */
public class ResultCounterViewHolder extends RecyclerView.ViewHolder {

    private final Videos2BrowseResultCounterRecyclerItemBinding binding;

    public ResultCounterViewHolder(Videos2BrowseResultCounterRecyclerItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Integer count) {
        // count is passed twice: once to pick the plural form and once as the format argument. It
        // must not be null, since it is unboxed to int.
        binding.counter.setText(binding.getRoot().getResources().getQuantityString(R.plurals.videos2_result_count, count, count));
    }
}
