/*
 * Declares the views of the videos2_schedule_stream_item row, one stream of a live event, and its
 * video variable, along with static inflate and bind calls that all go to ViewDataBinding with
 * that layout id. A caller inflates or binds a row, then calls setVideo; the subclass writes the
 * title, the description and the live tag from that video on its next rebind.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of videos2_schedule_stream_item, one stream of a live event.
 */
public abstract class Videos2ScheduleStreamItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView liveTag;

    @NonNull
    public final TextView streamDescription;

    @NonNull
    public final AppCompatImageView streamIcon;

    @NonNull
    public final TextView streamTitle;

    /**
     * The video last passed to setVideo, or null until one is set; getVideo returns it unchanged.
     */
    @Bindable
    protected Videos2Data mVideo;

    /**
     * Takes the views the subclass has already picked out of the inflated layout and keeps them as
     * final fields; the subclass passes zero for _localFieldCount because it observes no fields.
     */
    protected Videos2ScheduleStreamItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView liveTag, TextView streamDescription, AppCompatImageView streamIcon,
        TextView streamTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveTag = liveTag;
        this.streamDescription = streamDescription;
        this.streamIcon = streamIcon;
        this.streamTitle = streamTitle;
    }

    /**
     * The implementation stores the video and schedules a rebind; the views change on the next
     * pass, not during this call.
     */
    public abstract void setVideo(@Nullable Videos2Data video);

    @Nullable
    public Videos2Data getVideo() {
        return mVideo;
    }

    @NonNull
    public static Videos2ScheduleStreamItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; when attachToRoot is false, root only provides
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2ScheduleStreamItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2ScheduleStreamItemBinding>inflateInternal(inflater, R.layout.videos2_schedule_stream_item, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2ScheduleStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2ScheduleStreamItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<Videos2ScheduleStreamItemBinding>inflateInternal(inflater, R.layout.videos2_schedule_stream_item, null, false, component);
    }

    /**
     * For a view that was already inflated from videos2_schedule_stream_item; the result is cast
     * to this type.
     */
    public static Videos2ScheduleStreamItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2ScheduleStreamItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (Videos2ScheduleStreamItemBinding)bind(component, view, R.layout.videos2_schedule_stream_item);
    }
}
