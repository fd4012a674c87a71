/*
 * Base type for the match header shown above a fixture's videos. It exposes the crest, logo, team
 * name, score and date views, together with the bindable Fixture they display. setFixture is
 * abstract; the concrete class stores the fixture, marks it dirty and fills every view on the next
 * pass. getFixture returns whatever was last stored, which is null before any call. The static
 * inflate and bind methods create or attach the typed binding for videos2_browse_fixture_header,
 * using DataBindingUtil's default component when none is given.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Holds the views of videos2_browse_fixture_header, the match card above a match's videos.
 */
public abstract class Videos2BrowseFixtureHeaderBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView awayCrest;

    @NonNull
    public final AppCompatTextView awayTeam;

    @NonNull
    public final AppCompatImageView compLogo;

    @NonNull
    public final AppCompatTextView date;

    @NonNull
    public final AppCompatImageView homeCrest;

    @NonNull
    public final AppCompatTextView homeTeam;

    @NonNull
    public final AppCompatTextView score;

    @Bindable
    protected Fixture mFixture;

    /**
     * The argument order follows these parameters, not the layout; the subclass casts each
     * argument from its own slot.
     */
    protected Videos2BrowseFixtureHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView awayCrest, AppCompatTextView awayTeam, AppCompatImageView compLogo,
        AppCompatTextView date, AppCompatImageView homeCrest, AppCompatTextView homeTeam,
        AppCompatTextView score) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awayCrest = awayCrest;
        this.awayTeam = awayTeam;
        this.compLogo = compLogo;
        this.date = date;
        this.homeCrest = homeCrest;
        this.homeTeam = homeTeam;
        this.score = score;
    }

    /**
     * Null is accepted. The subclass then shows no team names and the versus text in place of a
     * score.
     */
    public abstract void setFixture(@Nullable Fixture fixture);

    @Nullable
    public Fixture getFixture() {
        // Returns the last fixture passed to setFixture, or null if none has been set.
        return mFixture;
    }

    @NonNull
    public static Videos2BrowseFixtureHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseFixtureHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout id; component may be null.
        return ViewDataBinding.<Videos2BrowseFixtureHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_fixture_header, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2BrowseFixtureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseFixtureHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return ViewDataBinding.<Videos2BrowseFixtureHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_fixture_header, null, false, component);
    }

    public static Videos2BrowseFixtureHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowseFixtureHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of this layout.
        return (Videos2BrowseFixtureHeaderBinding)bind(component, view, R.layout.videos2_browse_fixture_header);
    }
}
