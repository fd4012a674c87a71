/*
 * Gives typed access to a match card's competition logo, two crests, score, teams and date views,
 * and holds the fixture the card shows. The static factories inflate or bind
 * R.layout.videos2_latest_match_item through ViewDataBinding. A caller then passes a Fixture to
 * setFixture, and the concrete class fills all six views from it at the next binding pass.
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
 * Holds the views of videos2_latest_match_item, one match of the latest feed's match carousel.
 */
public abstract class Videos2LatestMatchItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView awayCrest;

    @NonNull
    public final AppCompatImageView compLogo;

    @NonNull
    public final AppCompatTextView date;

    @NonNull
    public final AppCompatImageView homeCrest;

    @NonNull
    public final AppCompatTextView score;

    @NonNull
    public final AppCompatTextView teams;

    /**
     * Read at each binding pass but never observed, so changing the Fixture object's contents
     * without calling setFixture again does not refresh the card.
     */
    @Bindable
    protected Fixture mFixture;

    /**
     * The six views arrive already resolved and are kept final. The local field count the
     * implementation passes is zero.
     */
    protected Videos2LatestMatchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView awayCrest, AppCompatImageView compLogo, AppCompatTextView date,
        AppCompatImageView homeCrest, AppCompatTextView score, AppCompatTextView teams) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awayCrest = awayCrest;
        this.compLogo = compLogo;
        this.date = date;
        this.homeCrest = homeCrest;
        this.score = score;
        this.teams = teams;
    }

    /**
     * Accepts null; the card then shows the versus text as its score and a null teams line.
     */
    public abstract void setFixture(@Nullable Fixture fixture);

    /**
     * Returns the last fixture set, or null before the first call.
     */
    @Nullable
    public Fixture getFixture() {
        return mFixture;
    }

    @NonNull
    public static Videos2LatestMatchItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form with an explicit component; the non-deprecated overloads reach it with the
     * default component.
     */
    @NonNull
    @Deprecated
    public static Videos2LatestMatchItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2LatestMatchItemBinding>inflateInternal(inflater, R.layout.videos2_latest_match_item, root, attachToRoot, component);
    }

    /**
     * Parentless inflation: root is null and nothing is attached, so the caller adds the card.
     */
    @NonNull
    public static Videos2LatestMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2LatestMatchItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<Videos2LatestMatchItemBinding>inflateInternal(inflater, R.layout.videos2_latest_match_item, null, false, component);
    }

    /**
     * Binds an already inflated card view. The cast in the deprecated overload assumes it came
     * from this layout.
     */
    public static Videos2LatestMatchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2LatestMatchItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (Videos2LatestMatchItemBinding)bind(component, view, R.layout.videos2_latest_match_item);
    }
}
