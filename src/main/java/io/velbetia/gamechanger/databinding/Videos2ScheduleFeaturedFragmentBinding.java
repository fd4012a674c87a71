/*
 * Gives typed access to six header views of a live event (title, description, start date, hero
 * image, and a status icon with its text) and holds two bindable inputs: the event, and whether
 * its stream is active. Both setters are abstract, so a subclass decides how the inputs reach the
 * views, while the getters return the stored values. The inflate and bind methods create or attach
 * the binding. The overloads without a component forward DataBindingUtil's default component.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.videos2.models.Videos2Data;

/**
 * Holds the views of videos2_schedule_featured_fragment, the header of a live event (featured
 * card, streams sheet).
 */
public abstract class Videos2ScheduleFeaturedFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView eventDescription;

    @NonNull
    public final ImageView eventHeroImage;

    @NonNull
    public final TextView eventStartDate;

    @NonNull
    public final TextView eventTitle;

    @NonNull
    public final AppCompatImageView statusIcon;

    @NonNull
    public final TextView statusText;

    /**
     * Event last stored by a subclass's setEvent; null until then.
     */
    @Bindable
    protected Videos2Data mEvent;

    /**
     * Boxed, so besides true and false it can hold null, which is its value until something is
     * set.
     */
    @Bindable
    protected Boolean mStreamActive;

    /**
     * Stores the six views as they are handed over; the base class keeps _localFieldCount slots
     * for watched fields.
     */
    protected Videos2ScheduleFeaturedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView eventDescription, ImageView eventHeroImage, TextView eventStartDate,
        TextView eventTitle, AppCompatImageView statusIcon, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventDescription = eventDescription;
        this.eventHeroImage = eventHeroImage;
        this.eventStartDate = eventStartDate;
        this.eventTitle = eventTitle;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }

    public abstract void setEvent(@Nullable Videos2Data event);

    @Nullable
    public Videos2Data getEvent() {
        return mEvent;
    }

    /**
     * Accepts null as well as true and false.
     */
    public abstract void setStreamActive(@Nullable Boolean streamActive);

    @Nullable
    public Boolean getStreamActive() {
        return mStreamActive;
    }

    /** The layout observes no fields (its implementation declares no onFieldChange). */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no watched field change needs a rebind.
        return false;
    }

    @NonNull
    public static Videos2ScheduleFeaturedFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2ScheduleFeaturedFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates videos2_schedule_featured_fragment and wraps its root in this binding.
        return ViewDataBinding.<Videos2ScheduleFeaturedFragmentBinding>inflateInternal(inflater, R.layout.videos2_schedule_featured_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2ScheduleFeaturedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2ScheduleFeaturedFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the view stays detached.
        return ViewDataBinding.<Videos2ScheduleFeaturedFragmentBinding>inflateInternal(inflater, R.layout.videos2_schedule_featured_fragment, null, false, component);
    }

    public static Videos2ScheduleFeaturedFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2ScheduleFeaturedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding found for this layout id.
        return (Videos2ScheduleFeaturedFragmentBinding)bind(component, view, R.layout.videos2_schedule_featured_fragment);
    }
}
