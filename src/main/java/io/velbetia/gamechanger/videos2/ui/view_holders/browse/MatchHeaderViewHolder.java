/*
 * Hands the fixture to the header layout's data binding and applies it at once, so the layout's
 * expressions decide what is shown.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.browse;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2BrowseFixtureHeaderBinding;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * The match whose videos the browse list shows.
 */
public class MatchHeaderViewHolder extends RecyclerView.ViewHolder {

    private final Videos2BrowseFixtureHeaderBinding binding;

    public MatchHeaderViewHolder(Videos2BrowseFixtureHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Fixture fixture) {
        binding.setFixture(fixture);
        // Forces the bound values in before the row is next drawn.
        binding.executePendingBindings();
    }
}
