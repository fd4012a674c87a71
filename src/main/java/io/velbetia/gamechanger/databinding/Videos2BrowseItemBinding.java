/*
 * Holds the views of one video card in the videos2 browse list: the card, text views for title,
 * category, date, duration, a captions marker and a lock, an image and a details container. It
 * also holds the Videos2Data item being shown. Callers inflate or bind with
 * R.layout.videos2_browse_item, then pass the item to setVideo. The implementing subclass stores
 * the item in mVideo and schedules a rebind that copies the item's values into the views. getVideo
 * returns whatever setVideo last received, which may be null.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.videos2.models.Videos2Data;

public abstract class Videos2BrowseItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;

    @NonNull
    public final AppCompatTextView category;

    @NonNull
    public final AppCompatTextView closedCaptions;

    @NonNull
    public final AppCompatTextView date;

    @NonNull
    public final LinearLayoutCompat detailsContainer;

    @NonNull
    public final AppCompatTextView duration;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView lock;

    @NonNull
    public final AppCompatTextView title;

    @Bindable
    protected Videos2Data mVideo;

    /**
     * Called only from subclasses. Each view is stored unchanged in its final field, so the
     * subclass must pass the nine views in this exact order. Swapping two views of the same type,
     * such as two text views, would compile but bind the wrong view.
     */
    protected Videos2BrowseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView card, AppCompatTextView category, AppCompatTextView closedCaptions,
        AppCompatTextView date, LinearLayoutCompat detailsContainer, AppCompatTextView duration,
        AppCompatImageView image, AppCompatTextView lock, AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.category = category;
        this.closedCaptions = closedCaptions;
        this.date = date;
        this.detailsContainer = detailsContainer;
        this.duration = duration;
        this.image = image;
        this.lock = lock;
        this.title = title;
    }

    /**
     * The implementation in this package stores the item, marks it dirty and schedules a rebind.
     * Null is accepted and hides the optional labels.
     */
    public abstract void setVideo(@Nullable Videos2Data video);

    @Nullable
    public Videos2Data getVideo() {
        return mVideo;
    }

    @NonNull
    public static Videos2BrowseItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseItemBinding>inflateInternal(inflater, R.layout.videos2_browse_item, root, attachToRoot, component);
    }

    /**
     * Takes no parent, so inflation uses a null root and false. Layout parameters on the card's
     * root element are not resolved against the list.
     */
    @NonNull
    public static Videos2BrowseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseItemBinding>inflateInternal(inflater, R.layout.videos2_browse_item, null, false, component);
    }

    /**
     * Wraps a view already inflated from videos2_browse_item, using the default binding component,
     * and casts the result to this type.
     */
    public static Videos2BrowseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowseItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (Videos2BrowseItemBinding)bind(component, view, R.layout.videos2_browse_item);
    }
}
