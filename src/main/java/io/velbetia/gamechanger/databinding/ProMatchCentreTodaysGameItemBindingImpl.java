/*
 * Renders a fixture into one row: home and away names, crests and scores, the kick-off time and
 * the status text. setFixture stores the fixture, sets bit 0x1 under the object lock and asks for
 * a rebind. executeBindings later takes and clears the bits, reads showResult, status and teamData
 * through null checks, and updates every view in one pass. showResult sets the score views and the
 * kick-off view to opposite visibility, so either both scores or the kick-off time is visible,
 * never both.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Binds one of today's games: each side's name and crest (index 0 home, 1 away), the scores once
 * fixture.showResult() is true and the kick-off time until then, and the status. Flag 0x1 is the
 * fixture, 0x2 a full rebind; 0x4/0x8 record the showResult branch.
 */
public class ProMatchCentreTodaysGameItemBindingImpl extends ProMatchCentreTodaysGameItemBinding {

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

    public ProMatchCentreTodaysGameItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are mapped, as the casts below use them: root 0, home team 1, home crest 2,
        // home score 3, kick-off 4, away score 5, status 6, away crest 7, away team 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProMatchCentreTodaysGameItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order (away crest, away score, away team,
        // home crest, home score, home team, kick-off, status), not slot order; swapping two casts
        // of the same type would bind data to the wrong view without any compile error.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.awayCrest.setTag(null);
        this.awayScore.setTag(null);
        this.awayTeam.setTag(null);
        this.homeCrest.setTag(null);
        this.homeScore.setTag(null);
        this.homeTeam.setTag(null);
        this.kickOff.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // Schedules an initial pass, so a row with no fixture still gets its default visibility:
        // scores gone and kick-off shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 replaces any pending bits and still passes the 0x3 mask in executeBindings.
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
        // Id 7 matches the id setFixture notifies; any other id returns false and leaves the row
        // unchanged.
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
        // The bind runs later, so several setFixture calls before it runs collapse into one pass
        // that uses the last fixture.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets a setFixture made during binding
            // schedule a fresh pass instead of being dropped.
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        boolean fixtureShowResult = false;
        java.lang.String fixtureStatus = null;
        java.util.List<io.velbetia.gamechanger.models.match_centre.TeamDatum> fixtureTeamData = null;
        io.velbetia.gamechanger.models.match_centre.TeamDatum fixtureTeamDataHome = null;
        io.velbetia.gamechanger.models.match_centre.TeamDatum fixtureTeamDataAway = null;
        java.lang.String fixtureTeamDataHomeTeamName = null;
        java.lang.String fixtureTeamDataHomeScore = null;
        java.lang.String fixtureTeamDataAwayTeamName = null;
        java.lang.String fixtureTeamDataAwayScore = null;
        int fixtureShowResultViewVISIBLEViewGONE = 0;
        int fixtureShowResultViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null fixture, showResult stays false and all team data stays null, so
                // names, scores and status are cleared and the kick-off view is shown.
                if (fixture != null) {
                    // read fixture.showResult(), fixture.status, fixture.teamData
                    fixtureShowResult = fixture.showResult();
                    fixtureStatus = fixture.getStatus();
                    fixtureTeamData = fixture.getTeamData();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(fixtureShowResult) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read fixture.showResult() ? View.VISIBLE : View.GONE, and the reverse
                fixtureShowResultViewVISIBLEViewGONE = ((fixtureShowResult) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The reverse of the score visibility: with showResult true, the scores get
                // VISIBLE and kick-off gets GONE; with false, it is the other way round. GONE also
                // removes the view from layout.
                fixtureShowResultViewGONEViewVISIBLE = ((fixtureShowResult) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // Index 0 is home and 1 is away; getFromList returns null for a missing index, so
                // a list with only one team leaves the away name and score null.
                if (fixtureTeamData != null) {
                    // read fixture.teamData[0], fixture.teamData[1]
                    fixtureTeamDataHome = getFromList(fixtureTeamData, 0);
                    fixtureTeamDataAway = getFromList(fixtureTeamData, 1);
                }
                if (fixtureTeamDataHome != null) {
                    // The score is read as a string and shown as given, even while its view is
                    // hidden.
                    fixtureTeamDataHomeTeamName = fixtureTeamDataHome.getTeamName();
                    fixtureTeamDataHomeScore = fixtureTeamDataHome.getScore();
                }
                if (fixtureTeamDataAway != null) {
                    fixtureTeamDataAwayTeamName = fixtureTeamDataAway.getTeamName();
                    fixtureTeamDataAwayScore = fixtureTeamDataAway.getScore();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The alternate-crest setting is read from resources on every pass and applied to both
            // crests.
            Fixture.loadTeamCrest(this.awayCrest, fixture, 1, this.awayCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayScore, fixtureTeamDataAwayScore);
            // The score text is written whether or not it is shown; only its visibility depends on
            // showResult.
            this.awayScore.setVisibility(fixtureShowResultViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayTeam, fixtureTeamDataAwayTeamName);
            Fixture.loadTeamCrest(this.homeCrest, fixture, 0, this.homeCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeScore, fixtureTeamDataHomeScore);
            this.homeScore.setVisibility(fixtureShowResultViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeTeam, fixtureTeamDataHomeTeamName);
            // Read as a date-format pattern, this gives a 24-hour hour and minute; the helper also
            // receives the fixture, which may be null.
            Fixture.loadKickoffTime(this.kickOff, fixture, "HH:mm");
            this.kickOff.setVisibility(fixtureShowResultViewGONEViewVISIBLE);
            // The status text is set regardless of showResult.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, fixtureStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
        flag 2 (0x4L): fixture.showResult() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): fixture.showResult() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
