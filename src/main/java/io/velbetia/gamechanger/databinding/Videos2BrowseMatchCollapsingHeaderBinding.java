/*
 * Gives typed access to the nine views of the collapsing match header and to the fixture it shows,
 * and creates that object by inflating its layout or by attaching to an existing view. The
 * constructor sets the view fields once; mFixture is the only mutable state, written by setFixture
 * in a subclass and read by getFixture. Overloads without a component pass the default binding
 * component to their siblings, which call inflateInternal or the base bind with this header's
 * layout.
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
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Holds the views of videos2_browse_match_collapsing_header: a match card that collapses above a
 * list.
 */
public abstract class Videos2BrowseMatchCollapsingHeaderBinding extends ViewDataBinding {
    /**
     * Taken from the layout for callers to use; the binding itself never writes to it.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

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

    /**
     * The list under the header; the binding leaves its adapter and contents to the caller.
     */
    @NonNull
    public final RecyclerView recycler;

    /**
     * Receives either the two scores joined by " - " or the versus string, as chosen when bindings
     * run.
     */
    @NonNull
    public final AppCompatTextView score;

    /**
     * The fixture last passed to setFixture, or null before any call.
     */
    @Bindable
    protected Fixture mFixture;

    protected Videos2BrowseMatchCollapsingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, AppCompatImageView awayCrest, AppCompatTextView awayTeam,
        AppCompatImageView compLogo, AppCompatTextView date, AppCompatImageView homeCrest,
        AppCompatTextView homeTeam, RecyclerView recycler, AppCompatTextView score) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.awayCrest = awayCrest;
        this.awayTeam = awayTeam;
        this.compLogo = compLogo;
        this.date = date;
        this.homeCrest = homeCrest;
        this.homeTeam = homeTeam;
        this.recycler = recycler;
        this.score = score;
    }

    public abstract void setFixture(@Nullable Fixture fixture);

    @Nullable
    public Fixture getFixture() {
        return mFixture;
    }

    @NonNull
    public static Videos2BrowseMatchCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Root gives layout parameters; attachToRoot decides whether the header is added to root
        // immediately.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseMatchCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseMatchCollapsingHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_match_collapsing_header, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2BrowseMatchCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseMatchCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so root layout attributes stay unapplied until the header is placed
        // in a container.
        return ViewDataBinding.<Videos2BrowseMatchCollapsingHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_match_collapsing_header, null, false, component);
    }

    public static Videos2BrowseMatchCollapsingHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowseMatchCollapsingHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from videos2_browse_match_collapsing_header; the cast assumes
        // the library hands back a binding of this type.
        return (Videos2BrowseMatchCollapsingHeaderBinding)bind(component, view, R.layout.videos2_browse_match_collapsing_header);
    }
}
