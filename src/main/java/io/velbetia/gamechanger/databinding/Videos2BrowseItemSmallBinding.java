/*
 * Gives typed access to the nine views of the small browse tile and to the video bound to it, and
 * creates that object either by inflating the tile's layout or by attaching to a view already
 * inflated from it. The constructor hands in the views once and they are never reassigned; mVideo
 * is the only mutable state, written by a subclass through setVideo and read back by getVideo.
 * Every inflate or bind overload without a component argument forwards to its sibling with the
 * default binding component, so creation always ends in inflateInternal or the base bind for this
 * one layout.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.videos2.models.Videos2Data;

/**
 * Holds the views of videos2_browse_item_small, the small browse tile bound to a video.
 */
public abstract class Videos2BrowseItemSmallBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardBackground;

    @NonNull
    public final AppCompatTextView category;

    @NonNull
    public final AppCompatTextView closedCaptions;

    @NonNull
    public final AppCompatTextView date;

    @NonNull
    public final AppCompatTextView duration;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView lock;

    @NonNull
    public final LottieAnimationView nowPlaying;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Holds the bound video for subclasses to read during binding; it stays null until a video is
     * set, and getVideo then returns null.
     */
    @Bindable
    protected Videos2Data mVideo;

    /**
     * The views arrive already found in the inflated layout; _localFieldCount tells the base class
     * how many observable fields it must watch.
     */
    protected Videos2BrowseItemSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardBackground, AppCompatTextView category, AppCompatTextView closedCaptions,
        AppCompatTextView date, AppCompatTextView duration, AppCompatImageView image,
        AppCompatTextView lock, LottieAnimationView nowPlaying, AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardBackground = cardBackground;
        this.category = category;
        this.closedCaptions = closedCaptions;
        this.date = date;
        this.duration = duration;
        this.image = image;
        this.lock = lock;
        this.nowPlaying = nowPlaying;
        this.title = title;
    }

    public abstract void setVideo(@Nullable Videos2Data video);

    @Nullable
    public Videos2Data getVideo() {
        return mVideo;
    }

    @NonNull
    public static Videos2BrowseItemSmallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Root supplies the parent's layout parameters; attachToRoot decides whether the new tile
        // is also added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseItemSmallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseItemSmallBinding>inflateInternal(inflater, R.layout.videos2_browse_item_small, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2BrowseItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseItemSmallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the tile's root layout attributes get no parameters until it
        // is added to a container.
        return ViewDataBinding.<Videos2BrowseItemSmallBinding>inflateInternal(inflater, R.layout.videos2_browse_item_small, null, false, component);
    }

    public static Videos2BrowseItemSmallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowseItemSmallBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from videos2_browse_item_small; the cast assumes the library returns
        // a binding of this type for that layout.
        return (Videos2BrowseItemSmallBinding)bind(component, view, R.layout.videos2_browse_item_small);
    }
}
