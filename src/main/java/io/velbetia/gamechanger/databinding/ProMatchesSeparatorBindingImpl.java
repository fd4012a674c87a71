/*
 * Turns the two separator values into view state: the title goes into the text view, and the
 * direction picks the up or down chevron drawable. Each setter records its own dirty bit and
 * requests a rebind. executeBindings takes the bits under the lock and updates only the views
 * whose inputs changed, and the full-rebind bit covers both. With no included layouts or observed
 * fields, onFieldChange always returns false.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.velbetia.gamechanger.R;

/**
 * Binds the separator title and points the arrow up (directionUp) or down.
 */
public class ProMatchesSeparatorBindingImpl extends ProMatchesSeparatorBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so every mapped view (root, title and arrow)
        // carries a binding.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProMatchesSeparatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: the root at 0, the title at 1 and the arrow at 2, matching the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProMatchesSeparatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.direction.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.separatorTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone meets both masks in executeBindings, 0x6 and 0x5, so the drawable and
                // the title are both set.
                mDirtyFlags = 0x4L;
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
        // Id 32 is the title and id 5 the direction, the same ids the two setters announce.
        if (32 == variableId) {
            setTitle((String) variable);
        }
        else if (5 == variableId) {
            // The value is unboxed, so null throws NullPointerException and a non-Boolean throws
            // ClassCastException.
            setDirectionUp((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setDirectionUp(boolean DirectionUp) {
        this.mDirectionUp = DirectionUp;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners hear of the change now, while the arrow is only redrawn in the next
        // executeBindings.
        notifyPropertyChanged(5);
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
            // Takes and clears the flags under the lock, so a setter called during this pass sets
            // a fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        boolean directionUp = mDirectionUp;
        android.graphics.drawable.Drawable directionDrawable = null;

        // Mask 0x6 means the direction changed or a full rebind is due. For example,
        // setDirectionUp(true) sets 0x2, so the up chevron is loaded and set, while the title
        // under mask 0x5 is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
                // The drawable is resolved against the image view's own context.
                directionDrawable = AppCompatResources.getDrawable(direction.getContext(), directionUp ? R.drawable.ic_chevron_up : R.drawable.ic_chevron_down);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.direction, directionDrawable);
        }
        // Mask 0x5 means the title changed or a full rebind is due, so a direction-only change
        // never rewrites the text.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.separatorTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): directionUp
        flag 2 (0x4L): null
    flag mapping end*/
}
