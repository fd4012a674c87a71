/*
 * Turns one Fixture into the texts and images of the browse match header. setFixture stores the
 * fixture, sets bit 0x1 and requests a rebind. executeBindings snapshots and clears the bits,
 * derives the two team names and a score line from the fixture's team data, then writes every view
 * in one block. Crests, the competition logo and the kickoff time are set by static Fixture
 * helpers, which receive the view and the fixture directly. invalidateAll sets 0x2, so the first
 * pass runs even with no fixture and shows the versus text with empty names.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;

import java.util.List;

/**
 * Binds a fixture to the match header of the browse list: competition, crests, team names, score
 * (or "v") and date.
 */
public class Videos2BrowseFixtureHeaderBindingImpl extends Videos2BrowseFixtureHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views: all eight slots hold views that the pass below binds.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;

    public Videos2BrowseFixtureHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private Videos2BrowseFixtureHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the layout: 1 logo, 2 home crest, 3 home team, 4 score, 5 away crest, 6
        // away team, 7 date. They are reordered here to match the base constructor's parameters.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.awayCrest.setTag(null);
        this.awayTeam.setTag(null);
        this.compLogo.setTag(null);
        this.date.setTag(null);
        this.homeCrest.setTag(null);
        this.homeTeam.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.score.setTag(null);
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
        // 7 is the id that setFixture passes to notifyPropertyChanged. Any other id leaves the
        // fixture unchanged and returns false.
        if (7 == variableId) {
            setFixture((Fixture) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFixture(@Nullable Fixture fixture) {
        // The field is stored before the bit is set, so the pass that takes the bit reads this
        // fixture.
        this.mFixture = fixture;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        String homeTeamName = null;
        String awayTeamName = null;
        String scoreText = null;

        // 0x3 covers a new fixture (0x1) and invalidateAll (0x2), the only two bits this class
        // sets.
        if ((dirtyFlags & 0x3L) != 0) {
            List<TeamDatum> teamData = null;
            boolean showResult = false;
            if (fixture != null) {
                teamData = fixture.getTeamData();
                showResult = fixture.showResult();
            }
            // getFromList returns null when the index is past the end of the list. A fixture with
            // a single team entry therefore leaves the away team, its name and its score null.
            TeamDatum home = (teamData != null) ? getFromList(teamData, 0) : null;
            TeamDatum away = (teamData != null) ? getFromList(teamData, 1) : null;
            String homeScore = (home != null) ? home.getScore() : null;
            String awayScore = (away != null) ? away.getScore() : null;
            homeTeamName = (home != null) ? home.getTeamName() : null;
            awayTeamName = (away != null) ? away.getTeamName() : null;
            // a match under way or played shows its score, one to come (or without scores) "v"
            scoreText = (showResult && homeScore != null && awayScore != null)
                ? homeScore + " - " + awayScore
                : score.getResources().getString(R.string.videos2_versus);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each helper receives the fixture as it is, null included. Index 0 goes with the home
            // crest and 1 with the away crest, the same positions read from the team data above.
            Fixture.loadCompetitionLogo(this.compLogo, fixture, null, null);
            Fixture.loadTeamCrest(this.homeCrest, fixture, 0, false);
            TextViewBindingAdapter.setText(this.homeTeam, homeTeamName);
            TextViewBindingAdapter.setText(this.score, scoreText);
            Fixture.loadTeamCrest(this.awayCrest, fixture, 1, false);
            TextViewBindingAdapter.setText(this.awayTeam, awayTeamName);
            // The day, date and 24-hour time pattern is passed unchanged to loadKickoffTime for
            // the date view.
            Fixture.loadKickoffTime(this.date, fixture, "EEE dd MMM yyyy, HH:mm");
        }
    }
}
