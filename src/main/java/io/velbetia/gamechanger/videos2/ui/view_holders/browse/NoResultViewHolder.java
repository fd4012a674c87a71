package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2NoResultRecyclerItemBinding;

/**
 * Tells that a search found no videos; the text is the layout's.
 */
public class NoResultViewHolder extends RecyclerView.ViewHolder {

    public NoResultViewHolder(Videos2NoResultRecyclerItemBinding binding) {
        super(binding.getRoot());
    }

    public void bind() {
    }
}
