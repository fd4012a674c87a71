/*
 * Gives typed access to the app bar, title and list of the collapsing text header layout. You get
 * it by inflating videos2_browse_text_collapsing_header or by binding a view already inflated from
 * it. The layout declares no variables, so any title text or list content must be set on these
 * fields directly. Every factory method ends in ViewDataBinding.inflateInternal or bind with that
 * layout's ID.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import io.velbetia.gamechanger.R;

/**
 * Holds the views of videos2_browse_text_collapsing_header: a title that collapses above a list.
 */
public abstract class Videos2BrowseTextCollapsingHeaderBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatTextView headerTitle;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Stores the three views resolved by the concrete binding. The local field count the
     * implementation passes is zero, since nothing is observed.
     */
    protected Videos2BrowseTextCollapsingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, AppCompatTextView headerTitle, RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.headerTitle = headerTitle;
        this.recycler = recycler;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters and the caller attaches the view.
     */
    @NonNull
    public static Videos2BrowseTextCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form with an explicit component, which is passed to inflateInternal as given.
     */
    @NonNull
    @Deprecated
    public static Videos2BrowseTextCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseTextCollapsingHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_text_collapsing_header, root, attachToRoot, component);
    }

    /**
     * Parentless inflation: the overload it reaches uses a null root and attachToRoot false.
     */
    @NonNull
    public static Videos2BrowseTextCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseTextCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseTextCollapsingHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_text_collapsing_header, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout. The cast in the deprecated overload fails if
     * the library returns a binding for some other layout.
     */
    public static Videos2BrowseTextCollapsingHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowseTextCollapsingHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (Videos2BrowseTextCollapsingHeaderBinding)bind(component, view, R.layout.videos2_browse_text_collapsing_header);
    }
}
