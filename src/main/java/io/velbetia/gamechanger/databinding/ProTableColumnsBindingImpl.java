/*
 * Converts the two flags into the visibility of three header parts. The landscape-only group
 * follows landscape, and showingForm switches between the stats group and the single form title.
 * Each setter sets its own dirty bit and requests a rebind. executeBindings reads and clears the
 * bits under the lock and updates only the views tied to the bits that are set. With no included
 * layouts or observed fields, onFieldChange always returns false.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import io.velbetia.gamechanger.R;

/**
 * Shows the W/L/D/GF/GA titles in landscape, and the Form title instead of the stat titles while the form is shown.
 */
public class ProTableColumnsBindingImpl extends ProTableColumnsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ProTableColumnsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 4 slots, all views with bindings: the root, the stats group, the landscape
        // group and the form title, at indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProTableColumnsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 meets both masks, 0x5 and 0x6, so the first pass sets all three
                // visibilities.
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
        if (16 == variableId) {
            // Id 16 is landscape and id 26 is showingForm. The value is unboxed, so null throws
            // NullPointerException.
            setLandscape((Boolean) variable);
        }
        else if (26 == variableId) {
            setShowingForm((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLandscape(boolean Landscape) {
        this.mLandscape = Landscape;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setShowingForm(boolean ShowingForm) {
        this.mShowingForm = ShowingForm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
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
            // Takes and clears the flags under the lock, so a setter called meanwhile gets a later
            // pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean landscape = mLandscape;
        boolean showingForm = mShowingForm;
        // These zero defaults equal View.VISIBLE, but each is used only when its mask matched, so
        // a default never reaches a view.
        int landscapeVisibility = 0;
        int statsVisibility = 0;
        int formVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                landscapeVisibility = landscape ? View.VISIBLE : View.GONE;
        }
        // For example, showingForm true gives stats GONE and form VISIBLE, and false gives the
        // reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0x6L) != 0) {
                statsVisibility = showingForm ? View.GONE : View.VISIBLE;
                formVisibility = showingForm ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setVisibility(statsVisibility);
            this.mboundView3.setVisibility(formVisibility);
        }
        // For example, setLandscape(false) sets 0x1, so only the landscape group is hidden, and
        // the stats and form views are not touched.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView2.setVisibility(landscapeVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): landscape
        flag 1 (0x2L): showingForm
        flag 2 (0x4L): null
    flag mapping end*/
}
