/*
 * Keeps the included empty-state binding in step with this one and fills it with the no-videos
 * text. Construction maps the inflated views, registers the empty binding as contained and marks a
 * full rebind. executeBindings sets the message from resources only on that full-rebind bit and
 * then runs the empty binding's pending work. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each cascade to the empty binding.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Holds the refresh layout and the empty state (pro_match_centre_empty, included in slot 1),
 * which it gives the no-videos message. Flag 0x1 is the included binding, 0x2 a full rebind.
 */
public class ProMatchCentreWatchFragmentBindingImpl extends ProMatchCentreWatchFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) includes the empty layout, which mapBindings stores at index 1, and 4
        // is the total number of slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"pro_match_centre_empty"},
            new int[] {1},
            new int[] {io.velbetia.gamechanger.R.layout.pro_match_centre_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        // These plain id views sit at indices 2 and 3 and are read back by the casts in the
        // private constructor.
        sViewsWithIds.put(R.id.swipe_refresh, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ProMatchCentreWatchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProMatchCentreWatchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (io.velbetia.gamechanger.databinding.ProMatchCentreEmptyBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        // Registers the empty binding as contained, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.empty);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets the flags to the full-rebind bit alone, which is the bit executeBindings
            // needs before it sets the message again.
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the empty binding, so hasPendingBindings stays true until both bindings
        // have run.
        empty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (empty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the empty binding's observers follow the same lifecycle as this
        // binding.
        empty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmpty((io.velbetia.gamechanger.databinding.ProMatchCentreEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmpty(io.velbetia.gamechanger.databinding.ProMatchCentreEmptyBinding Empty, int fieldId) {
        // Only a whole-object change of the empty binding sets 0x1, and other field ids return
        // false.
        if (fieldId == io.velbetia.gamechanger.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // For example, flags of 0x1 (only the empty binding changed) skip this step and only rerun
        // the included binding, while 0x2 or 0x3 fetch the string again and set it.
        if ((dirtyFlags & 0x2L) != 0) {
            // The text is read from the root view's resources when the binding pass runs, not when
            // the binding is built.
            this.empty.setMessage(getRoot().getResources().getString(R.string.pro_match_centre_no_videos));
        }
        // Runs the empty binding's own pending work in the same pass, whatever the flags were.
        executeBindingsOn(empty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): empty
        flag 1 (0x2L): null
    flag mapping end*/
}
