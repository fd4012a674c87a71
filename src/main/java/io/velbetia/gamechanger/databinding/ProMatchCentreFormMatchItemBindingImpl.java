/*
 * Concrete binding for a past-result row. setFixture stores the fixture, sets dirty bit 0x1 and
 * requests a rebind. Later, executeBindings copies and clears the flags under the object lock,
 * reads the competition name and the first two team entries, and writes names, scores, crests and
 * the kickoff date into the views. The constructor maps nine views from the inflated tree, clears
 * their tags and calls invalidateAll, so a first pass runs even before any fixture is set.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Binds one past result: date and competition, then each side's crest, name and score (index 0
 * home, 1 away). Flag 0x1 is the fixture, 0x2 a full rebind.
 */
public class ProMatchCentreFormMatchItemBindingImpl extends ProMatchCentreFormMatchItemBinding {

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

    /**
     * Uses nine slots: 0 is the root LinearLayout, 1 the date, 2 the competition, 3 to 5 the home
     * crest, name and score, and 6 to 8 the away score, name and crest. No ids or includes are
     * needed, so both static tables are null.
     */
    public ProMatchCentreFormMatchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProMatchCentreFormMatchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The views were placed in their slots by their tags; once the slots are read, the tags
        // are cleared.
        this.awayCrest.setTag(null);
        this.awayScore.setTag(null);
        this.awayTeam.setTag(null);
        this.competition.setTag(null);
        this.date.setTag(null);
        this.homeCrest.setTag(null);
        this.homeScore.setTag(null);
        this.homeTeam.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 alone, so the first pass refreshes every
        // view through the shared 0x3 test.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR: a pending 0x1 is absorbed because the full-rebind
            // bit already covers every view.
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
        // 7 is the id this class also passes to notifyPropertyChanged for the fixture. Any other
        // id returns false and changes nothing, and a value that is not a Fixture throws
        // ClassCastException here.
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
            // The bit is set under the same monitor that executeBindings uses to read and clear
            // the flags. notifyPropertyChanged(7) then signals listeners on the fixture property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside a Fixture show nothing until
        // setFixture is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step, so a setFixture that lands during a
            // pass sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        java.lang.String fixtureCompetitionName = null;
        java.util.List<io.velbetia.gamechanger.models.match_centre.TeamDatum> fixtureTeamData = null;
        io.velbetia.gamechanger.models.match_centre.TeamDatum fixtureTeamDataHome = null;
        io.velbetia.gamechanger.models.match_centre.TeamDatum fixtureTeamDataAway = null;
        java.lang.String fixtureTeamDataHomeTeamName = null;
        java.lang.String fixtureTeamDataHomeScore = null;
        java.lang.String fixtureTeamDataAwayTeamName = null;
        java.lang.String fixtureTeamDataAwayScore = null;

        // 0x3 covers both the fixture bit and the full-rebind bit. For example, after setFixture
        // the flags are 0x1, and 0x1 & 0x3 = 1, so every view is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (fixture != null) {
                    // read fixture.competitionName, fixture.teamData
                    fixtureCompetitionName = fixture.getCompetitionName();
                    fixtureTeamData = fixture.getTeamData();
                }
                // getFromList returns null for an index past the end, so a team list with one
                // entry leaves the away name and score null.
                if (fixtureTeamData != null) {
                    // read fixture.teamData[0], fixture.teamData[1]
                    fixtureTeamDataHome = getFromList(fixtureTeamData, 0);
                    fixtureTeamDataAway = getFromList(fixtureTeamData, 1);
                }
                if (fixtureTeamDataHome != null) {
                    fixtureTeamDataHomeTeamName = fixtureTeamDataHome.getTeamName();
                    fixtureTeamDataHomeScore = fixtureTeamDataHome.getScore();
                }
                if (fixtureTeamDataAway != null) {
                    fixtureTeamDataAwayTeamName = fixtureTeamDataAway.getTeamName();
                    fixtureTeamDataAwayScore = fixtureTeamDataAway.getScore();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The crests and the date go through static Fixture helpers that receive the fixture
            // itself, null included. The side index is 1 for away and 0 for home, and the boolean
            // resource selects the crest variant.
            Fixture.loadTeamCrest(this.awayCrest, fixture, 1, this.awayCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayScore, fixtureTeamDataAwayScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayTeam, fixtureTeamDataAwayTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.competition, fixtureCompetitionName);
            Fixture.loadKickoffTime(this.date, fixture, "dd MMM yyyy");
            Fixture.loadTeamCrest(this.homeCrest, fixture, 0, this.homeCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeScore, fixtureTeamDataHomeScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeTeam, fixtureTeamDataHomeTeamName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
    flag mapping end*/
}
