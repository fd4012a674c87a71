/*
 * Turns a fixture and a side index into the tab's crest image and short team name. Each setter
 * stores its value, sets a dirty bit under the object lock and asks for a rebind. executeBindings
 * later takes and clears the bits, reads fixture.teamData[index] through null checks and writes
 * both views. Both views are refreshed together whenever any bit is set; there is no per-view
 * change tracking.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Binds the crest and short name of the fixture's side at index (0 home, 1 away). Flag 0x1 is
 * the fixture, 0x2 the index, 0x4 a full rebind.
 */
public class ProMatchCentreTeamTabBindingImpl extends ProMatchCentreTeamTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProMatchCentreTeamTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped, matching the casts below: the root layout at 0, the crest at 1
        // and the name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProMatchCentreTeamTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags used to find views during mapping, then setting the root tag, ties
        // this binding to the root so a later bind(view) can find it.
        this.mboundView0.setTag(null);
        this.teamCrest.setTag(null);
        this.teamName.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are bound even before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping any pending bits, since a full rebind already
            // covers them.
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
        // Ids 7 and 15 are the ids the setters below pass to notifyPropertyChanged; any other id
        // returns false, telling the caller this layout has no such variable.
        if (7 == variableId) {
            setFixture((Fixture) variable);
        }
        else if (15 == variableId) {
            // Unboxing a null Integer here throws NullPointerException.
            setIndex((java.lang.Integer) variable);
        }
        else {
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
        // Listeners hear of the change now; the view update itself runs later in executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter that runs during this pass sets fresh bits
            // and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        int index = mIndex;
        java.util.List<io.velbetia.gamechanger.models.match_centre.TeamDatum> fixtureTeamData = null;
        io.velbetia.gamechanger.models.match_centre.TeamDatum fixtureTeamDataIndex = null;
        java.lang.String fixtureTeamDataIndexShortTeamName = null;

        // Each of the three bits passes the 0x7 mask, so any change recomputes every value.
        if ((dirtyFlags & 0x7L) != 0) {
                if (fixture != null) {
                    // read fixture.teamData
                    fixtureTeamData = fixture.getTeamData();
                }
                // getFromList returns null for an index outside the list, so index 2 on a two-team
                // list leaves the short name null and the text cleared.
                if (fixtureTeamData != null) {
                    // read fixture.teamData[index]
                    fixtureTeamDataIndex = getFromList(fixtureTeamData, index);
                }
                if (fixtureTeamDataIndex != null) {
                    fixtureTeamDataIndexShortTeamName = fixtureTeamDataIndex.getShortTeamName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The alternate-crest choice is read from resources on each pass; the fixture may
            // still be null here and is passed as is.
            Fixture.loadTeamCrest(this.teamCrest, fixture, index, this.teamCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            // A null short name clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamName, fixtureTeamDataIndexShortTeamName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): index
        flag 2 (0x4L): null
    flag mapping end*/
}
