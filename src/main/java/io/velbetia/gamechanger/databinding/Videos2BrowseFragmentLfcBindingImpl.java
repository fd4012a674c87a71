/*
 * Concrete binding for the browse screen. It maps seven slots, including the included text header
 * as a child binding, and binds no variables of its own. Invalidation, pending checks and the
 * lifecycle owner are all passed down to textLayout. Each executeBindings pass clears the local
 * bits and runs the header's pending work. A change reported by the header marks this layout dirty
 * so that such a pass takes place.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Finds the views of the browse screen under a collapsing text header; only the included header is
 * rebound.
 */
public class Videos2BrowseFragmentLfcBindingImpl extends Videos2BrowseFragmentLfcBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots. Slot 1, the content LinearLayoutCompat, hosts the header include, whose
        // binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
            new String[] {"videos2_browse_text_collapsing_header"},
            new int[] {2},
            new int[] {R.layout.videos2_browse_text_collapsing_header});
        sViewsWithIds = new SparseIntArray();
        // Id-only views in slots 3 to 6; slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.search_container, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.mini_category_header, 5);
        sViewsWithIds.put(R.id.tv_logo, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat contentLayout;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public Videos2BrowseFragmentLfcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Videos2BrowseFragmentLfcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included header, observed as index 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (io.velbetia.gamechanger.databinding.Videos2BrowseTextCollapsingHeaderBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        this.contentLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes the header a child binding, so its changes reach onFieldChange as local field 0
        // and its lifecycle follows this binding.
        setContainedBinding(this.textLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so a single pass refreshes both bindings.
        textLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when only the header has queued work.
        if (textLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables; any id returns true and nothing is stored.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so any LiveData it observes follows this screen's
        // lifecycle.
        textLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0 is the included header, whose changes rebind this layout
        if (localFieldId == 0 && fieldId == 0) {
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
        // Only the header has bindings, so this pass runs the header's pending work inside this
        // one.
        executeBindingsOn(textLayout);
    }
}
