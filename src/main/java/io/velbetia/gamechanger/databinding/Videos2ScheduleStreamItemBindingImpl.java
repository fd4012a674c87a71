/*
 * Fills one stream row from a Videos2Data video. setVideo stores the video, sets bit 0x1 of
 * mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock and, if either bit is set, writes the title, writes the
 * description and shows it only when it is not null, and shows the live tag only while isLiveNow
 * holds. The icon view is exposed but never written here.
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
 * Binds one stream of a live event to its row: title, description (hidden when absent) and a live
 * tag while it is on air.
 */
public class Videos2ScheduleStreamItemBindingImpl extends Videos2ScheduleStreamItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the icon in slot 4 of the five-slot array that mapBindings fills; the constructor's
        // casts read slot 0 as the root, 1 as the title, 2 as the description and 3 as the live
        // tag.
        sViewsWithIds.put(R.id.stream_icon, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public Videos2ScheduleStreamItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Videos2ScheduleStreamItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of the bound views and the root once they have been mapped.
        this.liveTag.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.streamDescription.setTag(null);
        this.streamTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping a pending 0x1; this is harmless because 0x2 alone
            // passes the 0x3 test and executeBindings rereads mVideo.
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
        // 33 is the id this binding's video variable has; other ids are refused with false, so a
        // caller setting the wrong variable changes nothing.
        if (33 == variableId) {
            setVideo((Videos2Data) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideo(@Nullable Videos2Data video) {
        this.mVideo = video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags together means a setVideo that arrives mid-pass sets 0x1
        // again and is bound on the following pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Videos2Data video = mVideo;
        String title = null;
        String description = null;
        int liveTagVisibility = View.GONE;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null video, title and description stay null, so the description is hidden and
            // the tag is GONE, which clears the row.
            if (video != null) {
                title = video.getTitle();
                description = video.getDescription();
                liveTagVisibility = video.isLiveNow(getRoot().getContext()) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.liveTag.setVisibility(liveTagVisibility);
            TextViewBindingAdapter.setText(this.streamDescription, description);
            // Only null is tested, so an empty description still leaves the view visible, showing
            // blank text.
            this.streamDescription.setVisibility((description != null) ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.streamTitle, title);
        }
    }
}
