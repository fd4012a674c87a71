/*
 * Binds the tickets layout to its single variable, showBackButton. The constructor unpacks the
 * views found by mapBindings into the base fields and calls invalidateAll. Each later change ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings then consumes the bits and sets
 * toolbarBack to visible or gone. The methods here read and write mDirtyFlags only while holding
 * the object's monitor.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

public class FragmentTicketsBindingImpl extends FragmentTicketsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids to bindings array slots 3 to 9. ticketFragmentContainer, topBar and
        // toolbarBack occupy slots 0, 1 and 2 and are absent from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_pattern_container, 3);
        sViewsWithIds.put(R.id.background_image, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar_views, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.ticket_logo, 8);
        sViewsWithIds.put(R.id.ticket_recycler, 9);
    }

    public FragmentTicketsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots, one past the highest index used here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTicketsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order. A missing header include at
        // slot 3 yields a null binding rather than a call to bind.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , bindings[3] != null ? HeaderPatternBackgroundBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.ticketFragmentContainer.setTag(null);
        this.toolbarBack.setTag(null);
        this.topBar.setTag(null);
        // Registers this binding on root, which is how a later lookup of the same view finds it.
        setRootTag(root);
        // Makes the first executeBindings pass apply the back button state even if
        // setShowBackButton is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with just 0x2, which still falls inside the
                // 0x3 mask that drives every update.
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
        // Any other variable id is declined with false and leaves the binding unchanged.
        if (25 == variableId) {
            setShowBackButton((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowBackButton(@Nullable Boolean ShowBackButton) {
        // The value is stored before the flag is raised, so the pass that clears the flag reads
        // the new value.
        this.mShowBackButton = ShowBackButton;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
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
            // The flags are copied and then zeroed while locked; a change arriving mid-pass sets
            // its bit again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showBackButton = mShowBackButton;
        int showBackButtonViewVISIBLEViewGONE = 0;
        boolean safeUnboxShowBackButton = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // a null value counts as false
                safeUnboxShowBackButton = ViewDataBinding.safeUnbox(showBackButton);
            if((dirtyFlags & 0x3L) != 0) {
                if(safeUnboxShowBackButton) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // For example, false or null map to View.GONE, and true maps to View.VISIBLE.
                showBackButtonViewVISIBLEViewGONE = ((safeUnboxShowBackButton) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.toolbarBack.setVisibility(showBackButtonViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showBackButton
        flag 1 (0x2L): null
        flag 2 (0x4L): showBackButton ? View.VISIBLE : View.GONE (false)
        flag 3 (0x8L): showBackButton ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
