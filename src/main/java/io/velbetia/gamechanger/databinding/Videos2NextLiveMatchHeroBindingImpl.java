/*
 * Shows a live event in the next-live-match hero: its title, its date as formatted by the event
 * for the current context, and a live tag that is visible only while the event reports that it is
 * live. setEvent or setVariable stores the event, raises dirty bit 0x1 and requests a rebind,
 * while invalidateAll raises bit 0x2. executeBindings takes and clears the flags under a lock. If
 * either bit is set, it derives all three values from the event and writes them to the views
 * together.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.videos2.models.Videos2Data;

/**
 * Binds a live event to the latest feed's next-live-match hero: title, start date and a live tag
 * while it is on air.
 */
public class Videos2NextLiveMatchHeroBindingImpl extends Videos2NextLiveMatchHeroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is mapped by id, to slot 4; it is passed to the base class, but
        // executeBindings never writes to it.
        sViewsWithIds.put(R.id.image, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public Videos2NextLiveMatchHeroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 live tag, 2 title, 3 date, 4 image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Videos2NextLiveMatchHeroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.date.setTag(null);
        this.liveTag.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so when no event is set the first pass hides the live tag and
        // clears the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 matches the id that setEvent sends to notifyPropertyChanged; any other id returns
        // false and leaves the event unchanged.
        if (6 == variableId) {
            setEvent((Videos2Data) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvent(@Nullable Videos2Data event) {
        this.mEvent = event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Videos2Data event = mEvent;
        String title = null;
        String formattedDate = null;
        // GONE is the default, so a null event hides the tag.
        int liveTagVisibility = View.GONE;

        if ((dirtyFlags & 0x3L) != 0) {
            if (event != null) {
                title = event.getTitle();
                // Both the date format and the live check are given the root view's context.
                formattedDate = event.getFormattedDate(getRoot().getContext());
                // Example: an event whose isLiveNow returns true gets VISIBLE; one that returns
                // false gets GONE.
                liveTagVisibility = event.isLiveNow(getRoot().getContext()) ? View.VISIBLE : View.GONE;
            }
        }
        // All three views are written in the same pass, so the tag is never out of step with the
        // title and date.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.date, formattedDate);
            this.liveTag.setVisibility(liveTagVisibility);
            TextViewBindingAdapter.setText(this.title, title);
        }
    }
}
