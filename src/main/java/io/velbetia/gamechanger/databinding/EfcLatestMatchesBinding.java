/*
 * Declares the views of the latest-matches screen that callers reach directly: an empty-state
 * container, a progress bar, a RecyclerView and the included main-match card's binding, along with
 * a bindable fixture field. The static inflate and bind methods build an instance from the
 * efc_latest_matches layout or from a view already inflated from it. They use the default binding
 * component unless one is passed, and the layout-specific subclass implements setFixture.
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

public abstract class EfcLatestMatchesBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout emptyContainer;
    /**
     * Binding of the included efc_latest_match_main card; this class passes no fixture to it.
     */
    @NonNull
    public final io.velbetia.gamechanger.databinding.EfcLatestMatchMainBinding mainMatch;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;
    /**
     * Exposed through getFixture; only the subclass writes it.
     */
    @Bindable
    protected Fixture mFixture;

    protected EfcLatestMatchesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout emptyContainer
        , io.velbetia.gamechanger.databinding.EfcLatestMatchMainBinding mainMatch
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyContainer = emptyContainer;
        this.mainMatch = mainMatch;
        this.progressBar = progressBar;
        this.recycler = recycler;
    }
    public abstract void setFixture(@Nullable io.velbetia.gamechanger.models.match_centre.Fixture Fixture);
    @Nullable
    public io.velbetia.gamechanger.models.match_centre.Fixture getFixture() {
        return mFixture;
    }
    @NonNull
    public static EfcLatestMatchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which is null when none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EfcLatestMatchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Same as the three-argument form but with an explicit component handed to the library
        // inflater.
        return ViewDataBinding.<EfcLatestMatchesBinding>inflateInternal(inflater, R.layout.efc_latest_matches, root, attachToRoot, component);
    }
    @NonNull
    public static EfcLatestMatchesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EfcLatestMatchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching.
        return ViewDataBinding.<EfcLatestMatchesBinding>inflateInternal(inflater, R.layout.efc_latest_matches, null, false, component);
    }
    @NonNull
    public static EfcLatestMatchesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EfcLatestMatchesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view tree came from efc_latest_matches.
        return (EfcLatestMatchesBinding)bind(component, view, R.layout.efc_latest_matches);
    }
}
