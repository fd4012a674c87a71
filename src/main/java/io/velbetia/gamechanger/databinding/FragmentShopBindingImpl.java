/*
 * Implements the shop binding. The constructor maps the inflated views into an array, wires them
 * into the base class fields, and keeps a dirty-flag word recording what must be redrawn.
 * setShowBackButton and invalidateAll set flags and request a rebind. executeBindings later takes
 * and clears those flags under the object's lock, then shows or hides toolbarBack when a bit in
 * mask 0x3 is set.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

public class FragmentShopBindingImpl extends FragmentShopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to slots in the 10-entry bindings array. The root container,
        // topBar and toolbarBack use slots 0, 2 and 1, which are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_pattern_container, 3);
        sViewsWithIds.put(R.id.background_image, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar_views, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.shop_logo, 8);
        sViewsWithIds.put(R.id.shop_recycler, 9);
    }

    public FragmentShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array slot is cast in the order the base constructor expects. Slot 3 is wrapped
        // with HeaderPatternBackgroundBinding.bind only if that include was found.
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
        this.shopFragmentContainer.setTag(null);
        this.toolbarBack.setTag(null);
        this.topBar.setTag(null);
        // setRootTag stores this binding on root so that a later bind of the same view can return
        // it.
        setRootTag(root);
        // mDirtyFlags held all ones from its initializer; this narrows it to 0x2 and schedules the
        // first pass, which applies the initial null value.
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
        // Only variable id 25 belongs to this layout; any other id returns false so the caller
        // knows nothing was applied.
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
        this.mShowBackButton = ShowBackButton;
        synchronized(this) {
            // The flag is set under the lock before notifying and requesting a rebind. A
            // concurrent executeBindings therefore either sees the flag now or leaves it for the
            // next pass.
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
        // The snapshot and the reset happen together under the lock. A setter called during
        // binding sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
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
                // For example, null or false gives View.GONE, and true gives View.VISIBLE.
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
