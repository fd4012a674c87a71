/*
 * Gives typed access to the four views of the latest feed's next-live-match hero and holds the
 * live event bound to it. Callers inflate the layout, or bind an existing view, through the static
 * methods. Each variant without a component forwards DataBindingUtil's default component. setEvent
 * is abstract: Videos2NextLiveMatchHeroBindingImpl implements it by storing the event in mEvent
 * and rebinding the title, date and live tag from it.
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
import io.velbetia.gamechanger.videos2.models.Videos2Data;

/**
 * Holds the views of videos2_next_live_match_hero, the latest feed's hero for the next live event.
 */
public abstract class Videos2NextLiveMatchHeroBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView date;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView liveTag;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Event last passed to setEvent and read back by getEvent; when it is null the texts are left
     * empty and the live tag is hidden.
     */
    @Bindable
    protected Videos2Data mEvent;

    /**
     * Views arrive in the order date, image, liveTag, title; the subclass takes each one from its
     * own slot in the mapped array.
     */
    protected Videos2NextLiveMatchHeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView date, AppCompatImageView image, AppCompatTextView liveTag,
        AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.image = image;
        this.liveTag = liveTag;
        this.title = title;
    }

    public abstract void setEvent(@Nullable Videos2Data event);

    @Nullable
    public Videos2Data getEvent() {
        return mEvent;
    }

    @NonNull
    public static Videos2NextLiveMatchHeroBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2NextLiveMatchHeroBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates videos2_next_live_match_hero; when attachToRoot is true the new view is added
        // to root.
        return ViewDataBinding.<Videos2NextLiveMatchHeroBinding>inflateInternal(inflater, R.layout.videos2_next_live_match_hero, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2NextLiveMatchHeroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2NextLiveMatchHeroBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the root view's layout_ attributes are not turned into layout params and
        // the view stays detached.
        return ViewDataBinding.<Videos2NextLiveMatchHeroBinding>inflateInternal(inflater, R.layout.videos2_next_live_match_hero, null, false, component);
    }

    public static Videos2NextLiveMatchHeroBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2NextLiveMatchHeroBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found for this layout id.
        return (Videos2NextLiveMatchHeroBinding)bind(component, view, R.layout.videos2_next_live_match_hero);
    }
}
