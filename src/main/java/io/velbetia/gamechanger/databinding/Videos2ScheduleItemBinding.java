/*
 * Declares the views of the videos2_schedule_item row and its event variable, and offers static
 * inflate and bind calls that all go to ViewDataBinding with that layout id. A caller inflates or
 * binds a row, then calls setEvent; the subclass writes the title, streams and live tag from that
 * event on its next rebind.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.videos2.models.Videos2Data;

/**
 * Holds the views of videos2_schedule_item, one event of the live schedule.
 */
public abstract class Videos2ScheduleItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView liveTag;

    @NonNull
    public final TextView streamSchedule;

    @NonNull
    public final ImageView streamThumbnail;

    @NonNull
    public final TextView streamTitle;

    @NonNull
    public final TextView streamTypes;

    /**
     * The event last passed to setEvent, or null until one is set; getEvent returns it unchanged.
     */
    @Bindable
    protected Videos2Data mEvent;

    /**
     * Takes the views the subclass has already picked out of the inflated layout and keeps them as
     * final fields; the subclass passes zero for _localFieldCount because it observes no fields.
     */
    protected Videos2ScheduleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView liveTag, TextView streamSchedule, ImageView streamThumbnail, TextView streamTitle,
        TextView streamTypes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveTag = liveTag;
        this.streamSchedule = streamSchedule;
        this.streamThumbnail = streamThumbnail;
        this.streamTitle = streamTitle;
        this.streamTypes = streamTypes;
    }

    /**
     * The implementation stores the event and schedules a rebind instead of writing the views at
     * once.
     */
    public abstract void setEvent(@Nullable Videos2Data event);

    @Nullable
    public Videos2Data getEvent() {
        return mEvent;
    }

    @NonNull
    public static Videos2ScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component; when attachToRoot is false, root only provides
        // layout params and does not receive the row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2ScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2ScheduleItemBinding>inflateInternal(inflater, R.layout.videos2_schedule_item, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2ScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2ScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<Videos2ScheduleItemBinding>inflateInternal(inflater, R.layout.videos2_schedule_item, null, false, component);
    }

    /**
     * For a view that was already inflated from videos2_schedule_item; the result is cast to this
     * type.
     */
    public static Videos2ScheduleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2ScheduleItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (Videos2ScheduleItemBinding)bind(component, view, R.layout.videos2_schedule_item);
    }
}
