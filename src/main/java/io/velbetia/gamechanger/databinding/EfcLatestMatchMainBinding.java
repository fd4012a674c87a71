/*
 * Declares the views of the main latest-match card that callers reach directly: two team crests,
 * the competition logo, the included countdown layout's binding, an image and a live-events text,
 * plus the bindable fixture field. A subclass supplies setFixture, while the static inflate and
 * bind methods turn the efc_latest_match_main layout, or a view already inflated from it, into an
 * instance of this type through ViewDataBinding and DataBindingUtil. They use the default binding
 * component unless one is passed.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

public abstract class EfcLatestMatchMainBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView awayCrest;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView compLogo;
    @NonNull
    public final io.velbetia.gamechanger.databinding.LayoutCountdownBinding countdown;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView homeCrest;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView liveEvents;
    /**
     * Kept here so getFixture works for any subclass; the subclass writes it in setFixture and
     * reads it when binding.
     */
    @Bindable
    protected Fixture mFixture;

    /**
     * _localFieldCount tells the superclass how many observable local fields the subclass tracks.
     */
    protected EfcLatestMatchMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView awayCrest
        , androidx.appcompat.widget.AppCompatImageView compLogo
        , io.velbetia.gamechanger.databinding.LayoutCountdownBinding countdown
        , androidx.appcompat.widget.AppCompatImageView homeCrest
        , androidx.appcompat.widget.AppCompatImageView image
        , androidx.appcompat.widget.AppCompatTextView liveEvents
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awayCrest = awayCrest;
        this.compLogo = compLogo;
        this.countdown = countdown;
        this.homeCrest = homeCrest;
        this.image = image;
        this.liveEvents = liveEvents;
    }
    /**
     * Left to the layout-specific subclass, which chooses the dirty bit the fixture sets.
     */
    public abstract void setFixture(@Nullable io.velbetia.gamechanger.models.match_centre.Fixture Fixture);
    @Nullable
    public io.velbetia.gamechanger.models.match_centre.Fixture getFixture() {
        return mFixture;
    }
    @NonNull
    public static EfcLatestMatchMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which is null when none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EfcLatestMatchMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, the root only supplies layout params and
        // the view is not added to it.
        return ViewDataBinding.<EfcLatestMatchMainBinding>inflateInternal(inflater, R.layout.efc_latest_match_main, root, attachToRoot, component);
    }
    @NonNull
    public static EfcLatestMatchMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EfcLatestMatchMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the view gets no layout params from a container and is not attached.
        return ViewDataBinding.<EfcLatestMatchMainBinding>inflateInternal(inflater, R.layout.efc_latest_match_main, null, false, component);
    }
    @NonNull
    public static EfcLatestMatchMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EfcLatestMatchMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view tree already inflated from efc_latest_match_main; the cast assumes that
        // layout.
        return (EfcLatestMatchMainBinding)bind(component, view, R.layout.efc_latest_match_main);
    }
}
