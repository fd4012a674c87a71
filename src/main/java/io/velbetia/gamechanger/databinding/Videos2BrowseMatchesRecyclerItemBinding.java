/*
 * Gives typed access to the ten views of one row in the matches list and to the fixture it shows,
 * and creates that object by inflating the row layout or by attaching to an existing view. The
 * constructor fixes the views; mFixture is the only mutable state, set by a subclass's setFixture
 * and read by getFixture. Component-free overloads pass the default binding component to their
 * siblings, which call inflateInternal or the base bind with the row's layout.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.utils.CropImageView;

/**
 * Holds the views of videos2_browse_matches_recycler_item, one match of the matches tab.
 */
public abstract class Videos2BrowseMatchesRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView awayCrest;

    /**
     * Holds the away score exactly as the team data gives it; the row keeps home and away scores
     * in separate views, unlike the header's single score text.
     */
    @NonNull
    public final AppCompatTextView awayScore;

    @NonNull
    public final AppCompatTextView awayTeam;

    @NonNull
    public final AppCompatImageView compLogo;

    @NonNull
    public final AppCompatTextView date;

    @NonNull
    public final AppCompatImageView homeCrest;

    @NonNull
    public final AppCompatTextView homeScore;

    /**
     * Shows team initials rather than full names.
     */
    @NonNull
    public final AppCompatTextView homeTeam;

    /**
     * The binding never writes to this view, leaving its content to other code.
     */
    @NonNull
    public final CropImageView image;

    /**
     * Wraps the score views; the binding does not touch it, so any showing or hiding is left to
     * other code.
     */
    @NonNull
    public final LinearLayoutCompat scoreLayout;

    @Bindable
    protected Fixture mFixture;

    protected Videos2BrowseMatchesRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView awayCrest, AppCompatTextView awayScore, AppCompatTextView awayTeam,
        AppCompatImageView compLogo, AppCompatTextView date, AppCompatImageView homeCrest,
        AppCompatTextView homeScore, AppCompatTextView homeTeam, CropImageView image,
        LinearLayoutCompat scoreLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awayCrest = awayCrest;
        this.awayScore = awayScore;
        this.awayTeam = awayTeam;
        this.compLogo = compLogo;
        this.date = date;
        this.homeCrest = homeCrest;
        this.homeScore = homeScore;
        this.homeTeam = homeTeam;
        this.image = image;
        this.scoreLayout = scoreLayout;
    }

    public abstract void setFixture(@Nullable Fixture fixture);

    @Nullable
    public Fixture getFixture() {
        return mFixture;
    }

    @NonNull
    public static Videos2BrowseMatchesRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Root gives layout parameters; attachToRoot decides whether the row is added to root at
        // once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseMatchesRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseMatchesRecyclerItemBinding>inflateInternal(inflater, R.layout.videos2_browse_matches_recycler_item, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2BrowseMatchesRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseMatchesRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent, so the row's root layout attributes stay unapplied until it joins a
        // container.
        return ViewDataBinding.<Videos2BrowseMatchesRecyclerItemBinding>inflateInternal(inflater, R.layout.videos2_browse_matches_recycler_item, null, false, component);
    }

    public static Videos2BrowseMatchesRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowseMatchesRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from videos2_browse_matches_recycler_item; the cast assumes the
        // library returns this type for it.
        return (Videos2BrowseMatchesRecyclerItemBinding)bind(component, view, R.layout.videos2_browse_matches_recycler_item);
    }
}
