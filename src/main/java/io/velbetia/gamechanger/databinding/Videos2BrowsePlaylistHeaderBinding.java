/*
 * Gives typed access to the playlist header layout's app bar, title, image and list. You get it
 * either by inflating videos2_browse_playlist_header or by binding a view already inflated from
 * it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with that
 * layout's ID, so the library picks the concrete binding object. The layout declares no variables,
 * so any content must be set on these fields directly.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import io.velbetia.gamechanger.R;

/**
 * Holds the views of videos2_browse_playlist_header: a playlist's image and title collapsing above
 * its videos.
 */
public abstract class Videos2BrowsePlaylistHeaderBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and final, so the same app bar instance stays in place for the
     * binding's whole life.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatTextView boxsetTitle;

    @NonNull
    public final AppCompatImageView playlistImage;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Takes the views already resolved by the concrete binding. _localFieldCount is how many
     * observed fields the base class tracks; the implementation passes zero.
     */
    protected Videos2BrowsePlaylistHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, AppCompatTextView boxsetTitle, AppCompatImageView playlistImage,
        RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.boxsetTitle = boxsetTitle;
        this.playlistImage = playlistImage;
        this.recycler = recycler;
    }

    /**
     * Inflates with the app's default binding component. When attachToRoot is true the new views
     * are added to root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static Videos2BrowsePlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form taking an explicit component. The component is handed to inflateInternal as
     * it is given.
     */
    @NonNull
    @Deprecated
    public static Videos2BrowsePlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowsePlaylistHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_playlist_header, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent: the overload it reaches passes a null root and attachToRoot
     * false, so the caller must add the returned root view itself.
     */
    @NonNull
    public static Videos2BrowsePlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowsePlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowsePlaylistHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_playlist_header, null, false, component);
    }

    /**
     * Wraps a view already inflated from videos2_browse_playlist_header. The cast in the
     * deprecated overload assumes the view came from that layout.
     */
    public static Videos2BrowsePlaylistHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowsePlaylistHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (Videos2BrowsePlaylistHeaderBinding)bind(component, view, R.layout.videos2_browse_playlist_header);
    }
}
