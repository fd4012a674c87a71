/*
 * Wires the latest-matches screen: the root RelativeLayout, a LinearLayout hosting the included
 * main-match card, and the recycler, progress bar and empty container found by id. It binds no
 * values of its own; executeBindings only clears its dirty bits and runs the main-match child's
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner are passed through to
 * that child, and a change the child reports as local field 0 sets bit 0x1 so this binding is
 * scheduled again.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

public class EfcLatestMatchesBindingImpl extends EfcLatestMatchesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: slot 1 hosts the included efc_latest_match_main, whose binding lands in slot
        // 2; recycler, progress_bar and empty_container take slots 3 to 5 by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"efc_latest_match_main"},
            new int[] {2},
            new int[] {io.velbetia.gamechanger.R.layout.efc_latest_match_main});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.empty_container, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public EfcLatestMatchesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EfcLatestMatchesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the mainMatch child, handled as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (io.velbetia.gamechanger.databinding.EfcLatestMatchMainBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Makes this binding the container of mainMatch, so a rebind the child requests runs
        // through this parent.
        setContainedBinding(this.mainMatch);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh; the child is invalidated as well so its own views are
                // rebound.
                mDirtyFlags = 0x4L;
        }
        mainMatch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts, since executeBindings runs it.
        if (mainMatch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setFixture((io.velbetia.gamechanger.models.match_centre.Fixture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFixture(@Nullable io.velbetia.gamechanger.models.match_centre.Fixture Fixture) {
        // Only stores the value: no dirty bit, no change notice and no rebind, and executeBindings
        // never reads it, so the main-match card gets no fixture from here.
        this.mFixture = Fixture;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so mainMatch observes with the same owner as this binding.
        mainMatch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainMatch((io.velbetia.gamechanger.databinding.EfcLatestMatchMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainMatch(io.velbetia.gamechanger.databinding.EfcLatestMatchMainBinding MainMatch, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read because no view here depends on them; the
            // child's own flags decide what it redraws.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mainMatch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainMatch
        flag 2 (0x4L): null
    flag mapping end*/
}
