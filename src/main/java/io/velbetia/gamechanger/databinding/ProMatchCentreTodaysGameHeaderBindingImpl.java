/*
 * Renders one fixture into the header: competition logo, competition name and kick-off date.
 * setFixture sets bit 0x1 and asks for a rebind. executeBindings later takes and clears the bits
 * and, if any were set, reads the name and updates all three views at once. Loading the logo and
 * the date is handed to static Fixture helpers, which receive the view and the fixture.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Binds the fixture's competition logo and name and its day. Flag 0x1 is the fixture, 0x2 a full
 * rebind.
 */
public class ProMatchCentreTodaysGameHeaderBindingImpl extends ProMatchCentreTodaysGameHeaderBinding {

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

    public ProMatchCentreTodaysGameHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root at 0, then the logo, the competition name and the date
        // at 1 to 3, as the casts below use them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProMatchCentreTodaysGameHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.compLogo.setTag(null);
        this.competition.setTag(null);
        this.date.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass is scheduled here, so the header is bound even if no fixture is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Pending bits are replaced by 0x2, which the 0x3 mask in executeBindings always accepts.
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
        // Id 7 is the id setFixture notifies; a value that is not a Fixture throws
        // ClassCastException, and an unknown id returns false.
        if (7 == variableId) {
            setFixture((Fixture) variable);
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
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setFixture that arrives mid-bind sets new bits and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        java.lang.String fixtureCompetitionName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null fixture the name stays null, so the competition text is cleared.
                if (fixture != null) {
                    // read fixture.competitionName
                    fixtureCompetitionName = fixture.getCompetitionName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both trailing arguments are passed as null; the fixture may also be null.
            Fixture.loadCompetitionLogo(this.compLogo, fixture, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.competition, fixtureCompetitionName);
            // Read as a date-format pattern, this gives the full weekday name, the day of month
            // and the full month name, with no year or time.
            Fixture.loadKickoffTime(this.date, fixture, "EEEE d MMMM");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
    flag mapping end*/
}
