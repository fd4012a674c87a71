/*
 * Gives typed access to the match screen's views and holds the fixture the screen shows. The
 * included match header is exposed as its own binding rather than as a view. Factories inflate or
 * bind R.layout.videos2_fixture_browse_fragment_lfc. setFixture, implemented by the concrete
 * class, stores the fixture and passes it on to matchLayout at the next binding pass. A fixture
 * set on matchLayout directly is therefore overwritten whenever this binding's fixture or a full
 * invalidate is rebound.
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

/**
 * Holds the views of videos2_fixture_browse_fragment_lfc: a match's videos under a collapsing
 * match header.
 */
public abstract class Videos2FixtureBrowseFragmentLfcBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backButton;

    /**
     * A nested binding for the included header, not a view. Its bindings run as part of this
     * binding's passes.
     */
    @NonNull
    public final Videos2BrowseMatchCollapsingHeaderBinding matchLayout;

    @NonNull
    public final AppCompatTextView miniCategoryHeader;

    @NonNull
    public final LinearLayoutCompat searchContainer;

    @NonNull
    public final AppCompatImageView tvLogo;

    /**
     * Null until setFixture is called; getFixture returns it as stored.
     */
    @Bindable
    protected Fixture mFixture;

    /**
     * _localFieldCount counts observed fields. The implementation passes 1, the slot it uses to
     * watch matchLayout.
     */
    protected Videos2FixtureBrowseFragmentLfcBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView backButton, Videos2BrowseMatchCollapsingHeaderBinding matchLayout,
        AppCompatTextView miniCategoryHeader, LinearLayoutCompat searchContainer,
        AppCompatImageView tvLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.matchLayout = matchLayout;
        this.miniCategoryHeader = miniCategoryHeader;
        this.searchContainer = searchContainer;
        this.tvLogo = tvLogo;
    }

    /**
     * The concrete class marks the fixture dirty and requests a rebind rather than updating the
     * header at once.
     */
    public abstract void setFixture(@Nullable Fixture fixture);

    @Nullable
    public Fixture getFixture() {
        return mFixture;
    }

    @NonNull
    public static Videos2FixtureBrowseFragmentLfcBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path ends here or in the two-argument deprecated form; both pass the component
     * to inflateInternal as given.
     */
    @NonNull
    @Deprecated
    public static Videos2FixtureBrowseFragmentLfcBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2FixtureBrowseFragmentLfcBinding>inflateInternal(inflater, R.layout.videos2_fixture_browse_fragment_lfc, root, attachToRoot, component);
    }

    /**
     * Parentless inflation: root is null and nothing is attached, so the caller adds the returned
     * view.
     */
    @NonNull
    public static Videos2FixtureBrowseFragmentLfcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2FixtureBrowseFragmentLfcBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<Videos2FixtureBrowseFragmentLfcBinding>inflateInternal(inflater, R.layout.videos2_fixture_browse_fragment_lfc, null, false, component);
    }

    /**
     * Binds an already inflated screen view. The cast in the deprecated overload assumes it came
     * from this layout.
     */
    public static Videos2FixtureBrowseFragmentLfcBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2FixtureBrowseFragmentLfcBinding bind(@NonNull View view, @Nullable Object component) {
        return (Videos2FixtureBrowseFragmentLfcBinding)bind(component, view, R.layout.videos2_fixture_browse_fragment_lfc);
    }
}
