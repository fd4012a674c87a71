/*
 * Shows an upcoming Fixture as stacked rows. The same two dirty bits decide whether a pass runs:
 * 0x1 is set by setFixture and 0x2 by invalidateAll, and each is followed by a rebind request.
 * executeBindings snapshots and clears the bits, then writes the date, kick-off time, both crests
 * and the competition name. Team names are written only when the fixture is non-null.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Binds an upcoming Fixture as date and time over the two teams and the competition name.
 */
public class FixtureMatchOptionThreeBindingImpl extends FixtureMatchOptionThreeBinding {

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
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public FixtureMatchOptionThreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the CardView at 0 and seven children at 1 to 7, found by binding tag since
        // no view is mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FixtureMatchOptionThreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // The home_team tag stays on this name view after mapping. It takes team index 0 below,
        // while the away_team view takes index 1.
        this.mboundView4.setTag("home_team");
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag("away_team");
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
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
        // Only id 7 is handled, the same id setFixture notifies; any other id is refused with
        // false.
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
            // The OR leaves a 0x2 from invalidateAll in place, so both kinds of request survive
            // until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // Snapshot and clear happen under one lock, so an update arriving mid-pass leaves its
            // bit set for the following pass. Example: after construction the flags are 0x2, a
            // setFixture makes them 0x3, and 0x3 & 0x3 is nonzero, so every view is refreshed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        String competitionName = (fixture != null) ? fixture.getCompetitionName() : null;

        if ((dirtyFlags & 0x3L) != 0) {
            // Reads a configuration-dependent boolean resource for the crest style and uses it for
            // both crests.
            boolean useAltCrest = this.mboundView3.getResources().getBoolean(R.bool.match_list_use_alt_crest);
            Fixture.loadFixtureDate(this.mboundView1, fixture, this.mboundView1.getResources().getString(R.string.featured_match_date_format));
            Fixture.loadKickoffTime(this.mboundView2, fixture, this.mboundView2.getResources().getString(R.string.featured_match_time_format));
            Fixture.loadTeamCrest(this.mboundView3, fixture, 0, useAltCrest);
            Fixture.loadTeamCrest(this.mboundView5, fixture, 1, useAltCrest);
            // The competition name is null for a null fixture, which the adapter renders as empty
            // text.
            TextViewBindingAdapter.setText(this.mboundView7, competitionName);
            // The team name and score adapters take a non-null fixture.
            if (fixture != null) {
                Fixture.loadTeamNames(this.mboundView4, fixture, 0);
                Fixture.loadTeamNames(this.mboundView6, fixture, 1);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
    flag mapping end*/
}
