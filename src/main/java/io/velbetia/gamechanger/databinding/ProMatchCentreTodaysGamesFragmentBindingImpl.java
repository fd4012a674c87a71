/*
 * Forwards the fixture into the included header binding and keeps the pending work of both
 * bindings in step. setFixture records a dirty bit and asks for a rebind. executeBindings later
 * takes and clears the bits under the instance lock, pushes the fixture to the header when needed,
 * and then runs the header's own pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also reach into the header. onFieldChange marks the header dirty when it
 * reports a whole-object change.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Hands the fixture on to the included header (pro_match_centre_todays_game_header, slot 1) above
 * the list. Flag 0x1 is the fixture, 0x2 the included binding, 0x4 a full rebind.
 */
public class ProMatchCentreTodaysGamesFragmentBindingImpl extends ProMatchCentreTodaysGamesFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root view (index 0) includes the header layout, which mapBindings stores at index 1.
        // The size of 4 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"pro_match_centre_todays_game_header"},
            new int[] {1},
            new int[] {io.velbetia.gamechanger.R.layout.pro_match_centre_todays_game_header});
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no expressions and get indices 2 and 3, which match the casts
        // in the private constructor.
        sViewsWithIds.put(R.id.swipe_refresh, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProMatchCentreTodaysGamesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views and the included binding
        // in an array indexed as set up above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProMatchCentreTodaysGamesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field slot, index 0, which onFieldChange treats as the header
        // binding.
        super(bindingComponent, root, 1
            , (io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGameHeaderBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        // Makes the header treat this binding as its container, so the header's rebind requests go
        // through this one.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit, so the first pass pushes the current fixture, null
        // until set, into the header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing them, because 0x4 alone already meets the only
            // mask tested in executeBindings.
            mDirtyFlags = 0x4L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The result stays true while the header still has work, even when this binding's own
        // flags are clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the fixture's id, the same one setFixture announces. A value that is not a
        // Fixture throws ClassCastException, and null is accepted.
        if (7 == variableId) {
            setFixture((Fixture) variable);
        }
        else {
            // Unknown ids are ignored and reported as false, so the caller can tell that nothing
            // was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFixture(@Nullable Fixture Fixture) {
        this.mFixture = Fixture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners before the rebind is scheduled, while the views themselves
        // change later in executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGameHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(io.velbetia.gamechanger.databinding.ProMatchCentreTodaysGameHeaderBinding Header, int fieldId) {
        // Only a whole-object change of the header sets flag 0x2. Changes to single header
        // properties return false and are left to the header's own binding.
        if (fieldId == io.velbetia.gamechanger.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags inside the lock, so a setFixture racing with this
            // pass sets a fresh bit and gets a later pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;

        // Mask 0x5 means the fixture changed or a full rebind is due. For example, flags of 0x2
        // (only the header changed) skip setFixture but still reach executeBindingsOn, while 0x1
        // or 0x4 pass the fixture on.
        if ((dirtyFlags & 0x5L) != 0) {
            this.header.setFixture(fixture);
        }
        // Runs the header's pending bindings in this same pass, whatever the flags were.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): header
        flag 2 (0x4L): null
    flag mapping end*/
}
