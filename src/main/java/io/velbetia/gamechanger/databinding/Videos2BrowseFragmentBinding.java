/*
 * Provides typed references to the views of the videos2 browse fragment layout: a filter button, a
 * search container with its search view, a swipe-to-refresh wrapper and a recycler. Its static
 * factories either inflate R.layout.videos2_browse_fragment or wrap a view already inflated from
 * it. Every factory ends in ViewDataBinding.inflateInternal or bind with that same layout id. The
 * data binding library then creates the concrete implementation, which fills these final fields
 * through the protected constructor.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.velbetia.gamechanger.R;

public abstract class Videos2BrowseFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton filterIcon;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final LinearLayout searchContainer;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Called only from subclasses. Each view argument is stored unchanged in its final field, so a
     * subclass must pass the views in exactly this parameter order. _localFieldCount goes straight
     * to ViewDataBinding.
     */
    protected Videos2BrowseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageButton filterIcon, RecyclerView recycler, LinearLayout searchContainer,
        SearchView searchView, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterIcon = filterIcon;
        this.recycler = recycler;
        this.searchContainer = searchContainer;
        this.searchView = searchView;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Supplies the default binding component from DataBindingUtil. When attachToRoot is true, the
     * inflated tree is added to root.
     */
    @NonNull
    public static Videos2BrowseFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseFragmentBinding>inflateInternal(inflater, R.layout.videos2_browse_fragment, root, attachToRoot, component);
    }

    /**
     * Takes no parent, so it reaches inflateInternal with a null root and false. Layout parameters
     * declared on the layout's root element are therefore not resolved against any parent.
     */
    @NonNull
    public static Videos2BrowseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseFragmentBinding>inflateInternal(inflater, R.layout.videos2_browse_fragment, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from videos2_browse_fragment, and casts the library's
     * result to this type.
     */
    public static Videos2BrowseFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowseFragmentBinding bind(@NonNull View view, @Nullable Object component)
    {
        return (Videos2BrowseFragmentBinding)bind(component, view, R.layout.videos2_browse_fragment);
    }
}
