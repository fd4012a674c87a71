/*
 * Gives typed access to the playlist screen's views: the back button, the small header text, the
 * logo, the loading indicator and the included playlist header, which is held as a binding of its
 * own. It declares no bindable variables, so data reaches the screen only by setting the views
 * directly or through headerLayout. Static inflate and bind methods create the binding. Those
 * without a component forward DataBindingUtil's default component to the overload that takes one.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Holds the views of videos2_playlist_fragment: a playlist's videos under its collapsing header.
 */
public abstract class Videos2PlaylistFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backButton;

    /**
     * Nested binding of the included videos2_browse_playlist_header; the subclass registers it so
     * that its rebinds run together with this one.
     */
    @NonNull
    public final Videos2BrowsePlaylistHeaderBinding headerLayout;

    /**
     * Progress bar from the layout; nothing in this class changes its visibility.
     */
    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final AppCompatTextView miniCategoryHeader;

    @NonNull
    public final AppCompatImageView tvLogo;

    /**
     * Views arrive already mapped; the subclass passes 1 as _localFieldCount because it watches
     * the included header.
     */
    protected Videos2PlaylistFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView backButton, Videos2BrowsePlaylistHeaderBinding headerLayout,
        ProgressBar loadingIndicator, AppCompatTextView miniCategoryHeader, AppCompatImageView tvLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.loadingIndicator = loadingIndicator;
        this.miniCategoryHeader = miniCategoryHeader;
        this.tvLogo = tvLogo;
    }

    @NonNull
    public static Videos2PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates videos2_playlist_fragment; with attachToRoot true the view is added to root.
        return ViewDataBinding.<Videos2PlaylistFragmentBinding>inflateInternal(inflater, R.layout.videos2_playlist_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and leaves the view detached.
        return ViewDataBinding.<Videos2PlaylistFragmentBinding>inflateInternal(inflater, R.layout.videos2_playlist_fragment, null, false, component);
    }

    public static Videos2PlaylistFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2PlaylistFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that DataBindingUtil returns for this layout id.
        return (Videos2PlaylistFragmentBinding)bind(component, view, R.layout.videos2_playlist_fragment);
    }
}
