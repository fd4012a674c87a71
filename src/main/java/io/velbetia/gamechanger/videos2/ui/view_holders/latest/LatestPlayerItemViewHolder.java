/*
 * Binds a player to the item layout through data binding and forwards taps to the carousel
 * adapter's click listener.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2LatestPlayerItemBinding;
import io.velbetia.gamechanger.models.PlayerNew;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestPlayerCarouselAdapter;

/**
 * One player of the player carousel; a tap opens the player's videos.
 */
public class LatestPlayerItemViewHolder extends RecyclerView.ViewHolder {

    private final Videos2LatestPlayerItemBinding binding;
    private final Videos2LatestPlayerCarouselAdapter.ClickListener callback;

    public LatestPlayerItemViewHolder(Videos2LatestPlayerItemBinding binding, Context context,
                                      Videos2LatestPlayerCarouselAdapter.ClickListener callback) {
        super(binding.getRoot());
        this.binding = binding;
        this.callback = callback;
    }

    public void bind(PlayerNew player) {
        binding.setPlayer(player);
        // Applies the binding at once so a recycled item shows the new player before its next
        // draw.
        binding.executePendingBindings();
        // The listener captures this player, so each rebind replaces the tap target.
        binding.getRoot().setOnClickListener(v -> callback.onPlayerClicked(player));
    }
}
