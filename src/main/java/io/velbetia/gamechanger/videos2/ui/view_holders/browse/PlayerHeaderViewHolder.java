/*
 * Passes the player to the header layout's data binding, whose expressions render it.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2BrowsePlayerHeaderBinding;
import io.velbetia.gamechanger.models.Player;

/**
 * The player whose videos the browse list shows.
 */
public class PlayerHeaderViewHolder extends RecyclerView.ViewHolder {

    private final Videos2BrowsePlayerHeaderBinding binding;

    public PlayerHeaderViewHolder(Videos2BrowsePlayerHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Player player) {
        binding.setPlayer(player);
        // Applies the new player immediately so a recycled row does not show the previous one for
        // a frame.
        binding.executePendingBindings();
    }
}
