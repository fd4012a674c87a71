/*
 * Connects the pro table screen's views to three inputs. A TableData supplies the competition name
 * shown in the text view at slot 2, and the landscape and showingForm flags are forwarded to the
 * included columns binding. Each setter stores its value, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock, updates only the views
 * whose bits are set, then runs the columns binding. The constructor maps views before calling
 * invalidateAll, so the first pass writes every value. Changes reported by the columns binding
 * only mark this layout dirty.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.velbetia.gamechanger.BR;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.TableData;

/**
 * Binds the competition name of the table and hands landscape and showingForm to the column titles.
 */
public class ProTableFragmentBindingImpl extends ProTableFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots in all. Slot 1, the LinearLayout, hosts the pro_table_columns
        // include, and that include's binding is placed in slot 3.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(1,
            new String[] {"pro_table_columns"},
            new int[] {3},
            new int[] {R.layout.pro_table_columns});
        // These views have ids but no expressions. Each number is the slot in the bindings array
        // that the constructor casts below; for example, recycler is read from slot 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.collapsing_toolbar, 5);
        sViewsWithIds.put(R.id.form_switch, 6);
        sViewsWithIds.put(R.id.orientation_button, 7);
        sViewsWithIds.put(R.id.swipe_refresh, 8);
        sViewsWithIds.put(R.id.recycler, 9);
        sViewsWithIds.put(R.id.empty_container, 10);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ProTableFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProTableFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. The one observed field is the columns binding, which
        // onFieldChange sees as local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (io.velbetia.gamechanger.databinding.ProTableColumnsBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            );
        // Registers columns as a child binding, so its changes come back through onFieldChange and
        // its lifecycle owner follows this binding.
        setContainedBinding(this.columns);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view, so the tag does not
        // stay on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all-flag, and every mask in executeBindings includes it. The next
                // pass therefore writes the competition name and both column flags even if no
                // setter ran. The child is invalidated too, so it also refreshes.
                mDirtyFlags = 0x10L;
        }
        columns.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the included columns binding has bindings queued.
        if (columns.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one the corresponding setter passes to notifyPropertyChanged. An
        // unknown id returns false and leaves every field untouched.
        if (28 == variableId) {
            setTableData((TableData) variable);
        }
        else if (16 == variableId) {
            // A null Boolean here throws NullPointerException when it is unboxed for the boolean
            // setter; the same holds for id 26.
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
    public void setTableData(@Nullable TableData TableData) {
        // The field is stored before the dirty bit is set, because executeBindings reads it only
        // after taking the bits. Null is accepted and clears the competition name on the next
        // pass.
        this.mTableData = TableData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLandscape(boolean Landscape) {
        this.mLandscape = Landscape;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setShowingForm(boolean ShowingForm) {
        this.mShowingForm = ShowingForm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        columns.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeColumns((ProTableColumnsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColumns(ProTableColumnsBinding Columns, int fieldId) {
        // Any change in the columns binding sets bit 0x1 so that a pass runs and executeBindingsOn
        // reaches the child. No mask in executeBindings tests 0x1, so no view of this layout
        // itself is rewritten.
        if (fieldId == BR._all) {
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
        // Bits are taken and cleared under the lock. A setter that runs concurrently either falls
        // into this snapshot or sets a fresh bit and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TableData tableData = mTableData;
        boolean landscape = mLandscape;
        boolean showingForm = mShowingForm;
        String competitionName = null;

        if ((dirtyFlags & 0x12L) != 0) {
                if (tableData != null) {
                    competitionName = tableData.getCompetitionName();
                }
        }
        // Worked case: after setLandscape(true) alone, the snapshot is 0x4. Since 0x4 & 0x12 is 0,
        // the text is left as is; since 0x4 & 0x14 is non-zero, only columns.setLandscape runs.
        if ((dirtyFlags & 0x14L) != 0) {
            this.columns.setLandscape(landscape);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.columns.setShowingForm(showingForm);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // With a null table, including the first pass before any setTableData call,
            // competitionName stays null and the text is cleared.
            TextViewBindingAdapter.setText(this.mboundView2, competitionName);
        }
        // Runs the columns binding's pending work within this same pass, after its flags were set
        // above.
        executeBindingsOn(columns);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): columns
        flag 1 (0x2L): tableData
        flag 2 (0x4L): landscape
        flag 3 (0x8L): showingForm
        flag 4 (0x10L): null
    flag mapping end*/
}
