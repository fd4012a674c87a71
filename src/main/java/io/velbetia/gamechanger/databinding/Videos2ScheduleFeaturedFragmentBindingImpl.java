/*
 * Binds a featured schedule event and a stream-active flag to the fragment's text and status
 * views. Each setter stores its variable, sets a dirty bit, notifies observers and requests a
 * rebind, and executeBindings later reads the bits to refresh only the views whose inputs changed.
 * The streamActive bit 0x1 drives the status icon and text, the event bit 0x2 drives description,
 * date and title, and 0x4 from invalidateAll refreshes both groups.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.velbetia.gamechanger.R;

public class Videos2ScheduleFeaturedFragmentBindingImpl extends Videos2ScheduleFeaturedFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; only the hero image is mapped by id, into slot 6, while slots 1 to
        // 5 hold the views that carry binding expressions, which mapBindings finds through their
        // tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.event_hero_image, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public Videos2ScheduleFeaturedFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in total, with the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Videos2ScheduleFeaturedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.eventDescription.setTag(null);
        this.eventStartDate.setTag(null);
        this.eventTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks tested in executeBindings, so the next pass refreshes
                // every bound view.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the id of the streamActive variable, 6 that of event
        if (27 == variableId) {
            setStreamActive((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setEvent((io.velbetia.gamechanger.videos2.models.Videos2Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStreamActive(@Nullable java.lang.Boolean StreamActive) {
        this.mStreamActive = StreamActive;
        synchronized(this) {
            // This bit falls only in mask 0x5, so a new flag refreshes the status views and leaves
            // the event texts alone.
            dirtyFlags |= 0x1L;
        }
        // 27 matches the id checked in setVariable, so listeners on that property are notified.
        notifyPropertyChanged(27);
        // Schedules executeBindings instead of running it now, so several setters in a row lead to
        // a single pass.
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable io.velbetia.gamechanger.videos2.models.Videos2Data Event) {
        this.mEvent = Event;
        synchronized(this) {
            // 0x2 falls only in mask 0x6, so a new event refreshes the three text views and leaves
            // the status views alone.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and clears the field under the lock, so a setter called during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean streamActive = mStreamActive;
        io.velbetia.gamechanger.videos2.models.Videos2Data event = mEvent;
        boolean streamActiveBoolean0 = false;
        int streamActiveViewVISIBLEViewGONE = 0;
        java.lang.String eventDescription = null;
        java.lang.String eventFormattedDate = null;
        java.lang.String eventTitle = null;
        java.lang.String streamActiveBoolean0AndroidStringLabelAvailableNowAndroidStringLabelComingSoo = null;

        // 0x5 is the streamActive bit 0x1 or the full-refresh bit 0x4; for example, after
        // setStreamActive alone the flags are 0x1, and 0x1 & 0x5 = 0x1, so this block runs.
        if ((dirtyFlags & 0x5L) != 0) {


                // A null streamActive is treated as false, which gives the coming-soon label and a
                // GONE icon.
                if (streamActive != null) {
                    // read streamActive.booleanValue()
                    streamActiveBoolean0 = streamActive.booleanValue();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(streamActiveBoolean0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read streamActive.booleanValue() ? @string/label_available_now : @string/label_coming_soon
                streamActiveBoolean0AndroidStringLabelAvailableNowAndroidStringLabelComingSoo = ((streamActiveBoolean0) ? (statusText.getResources().getString(R.string.label_available_now)) : (statusText.getResources().getString(R.string.label_coming_soon)));
                // read streamActive.booleanValue() ? View.VISIBLE : View.GONE
                streamActiveViewVISIBLEViewGONE = ((streamActiveBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null event the three strings stay null, so the text views below are
                // cleared.
                if (event != null) {
                    // read event.getFormattedDate(getRoot().getContext())
                    eventFormattedDate = event.getFormattedDate(getRoot().getContext());
                    // read event.description
                    eventDescription = event.getDescription();
                    // read event.title
                    eventTitle = event.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventDescription, eventDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventStartDate, eventFormattedDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventTitle, eventTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // GONE also removes the icon's space from the layout, not just its drawing.
            this.statusIcon.setVisibility(streamActiveViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, streamActiveBoolean0AndroidStringLabelAvailableNowAndroidStringLabelComingSoo);
        }
    }
}
