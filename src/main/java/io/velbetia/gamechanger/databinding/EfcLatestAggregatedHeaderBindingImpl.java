/*
 * Fills the header title from the club string. setClub, or setVariable with id 2, stores the
 * value, sets bit 0x1 and requests a rebind. executeBindings later takes the flags under the lock,
 * formats R.string.efc_latest_aggregated_header_title with the club, and writes the result into
 * headerTitle. The constructor's invalidateAll sets bit 0x2, so the first pass formats the title
 * even if no club was given, passing a null club. Several setClub calls before one pass lead to a
 * single update that uses the last value.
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
 * Binds the header title naming the club; bit 0x2 of mDirtyFlags is the full rebind.
 */
public class EfcLatestAggregatedHeaderBindingImpl extends EfcLatestAggregatedHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookup is needed: the root and the title are both found through their binding
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EfcLatestAggregatedHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root LinearLayout in slot 0 and headerTitle in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EfcLatestAggregatedHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the binding tags mapBindings used to find the title and the root.
        this.headerTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit 0x2, so the first pass writes the title before any club
        // arrives.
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
        // 2 is the id that selects club, the same id setClub reports to property observers; any
        // other id returns false because this layout has no such variable.
        if (2 == variableId) {
            setClub((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClub(@Nullable java.lang.String Club) {
        this.mClub = Club;
        // Taken under the lock because executeBindings reads and clears mDirtyFlags under the same
        // lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding that club changed, then schedules the pass
        // that applies it.
        notifyPropertyChanged(2);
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
            // Copies and zeroes the flags in one locked step, so a setClub made during the pass
            // sets a fresh bit and its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String club = mClub;
        java.lang.String headerTitleText = null;

        // 0x3 covers the club bit and the full-rebind bit: flags 0x1 after setClub give 0x1 & 0x3
        // = 1, flags 0x2 after invalidateAll give 2, and either recomputes the text; 0 skips both
        // steps.
        if ((dirtyFlags & 0x3L) != 0) {
                headerTitleText = headerTitle.getResources().getString(R.string.efc_latest_aggregated_header_title, club);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTitle, headerTitleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): club
        flag 1 (0x2L): null
    flag mapping end*/
}
