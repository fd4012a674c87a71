/*
 * Binds one Fixture onto the small match card. setFixture sets bit 0x1 and invalidateAll sets bit
 * 0x2, and each then requests a rebind. executeBindings copies and clears the flags under the
 * object lock, then derives and applies every value whenever either bit is set. Team entry 0
 * supplies the home name and score and entry 1 the away ones. The home/away tag gets a one-letter
 * label and a stroke width from the fixture's home-or-away string. A full refresh and a fixture
 * change run exactly the same code.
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
import io.velbetia.gamechanger.models.match_centre.TeamDatum;

import java.util.List;

public class ContentWidgetMatchItemSmallBindingImpl extends ContentWidgetMatchItemSmallBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // header has an id but no expression and sits in slot 12, after the twelve
        // expression-bound views in slots 0 to 11; this is why 13 slots are mapped.
        sViewsWithIds.put(R.id.header, 12);
    }

    /**
     * With every bit set, pending work is reported at once; the constructor's invalidateAll
     * replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ContentWidgetMatchItemSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Casts the slots to the base class's view fields in parameter order and resets their tags. It
     * then marks the root with this binding and queues the first full bind.
     */
    private ContentWidgetMatchItemSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.awayCrest.setTag(null);
        this.awayScore.setTag(null);
        this.awayTeam.setTag(null);
        this.card.setTag(null);
        this.competition.setTag(null);
        this.date.setTag(null);
        this.homeAway.setTag(null);
        this.homeAwayContainer.setTag(null);
        this.homeCrest.setTag(null);
        this.homeScore.setTag(null);
        this.homeTeam.setTag(null);
        this.kickOff.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with the full-refresh bit 0x2, which passes the 0x3 test in
     * executeBindings just as a fixture change does.
     */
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

    /**
     * Only variable id 7 is accepted; any other id returns false, and a value that is not a
     * Fixture fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setFixture((Fixture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fixture (null allowed), sets bit 0x1, notifies listeners of property 7 and
     * schedules the rebind.
     */
    public void setFixture(@Nullable Fixture Fixture) {
        this.mFixture = Fixture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never dirties this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags together means a setFixture that arrives during binding
        // keeps its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;

        java.lang.String awayScoreText = null;
        java.lang.String fixtureGetCompetitionName = null;
        java.lang.String homeScoreText = null;
        java.lang.String homeTeamName = null;
        java.lang.String homeAwayLabel = null;
        java.lang.String awayTeamName = null;
        int scoreVisibility = 0;
        int homeAwayStroke = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String fixtureGetHomeOrAway = null;
                boolean fixtureGetShowResult = false;
                List<TeamDatum> teamData = null;

                // With a null fixture there is no competition name and both scores are hidden.
                // Names and scores are cleared, and the tag reads A with a stroke width of 1.
                if (fixture != null) {
                    fixtureGetHomeOrAway = fixture.getHomeOrAway();
                    fixtureGetCompetitionName = fixture.getCompetitionName();
                    fixtureGetShowResult = fixture.showResult();
                    teamData = fixture.getTeamData();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(fixtureGetShowResult) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // The test is an exact, case-sensitive match on Home; null or any other value
                // counts as away.
                boolean isHome = (fixtureGetHomeOrAway != null) ? fixtureGetHomeOrAway.equals("Home") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(isHome) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
                // Both score views share this value: VISIBLE when showResult is true and GONE
                // otherwise.
                scoreVisibility = fixtureGetShowResult ? View.VISIBLE : View.GONE;

                TeamDatum awayTeamDatum = null;
                TeamDatum homeTeamDatum = null;
                // List entry 0 is read as the home team and entry 1 as the away team.
                if (teamData != null) {
                    awayTeamDatum = getFromList(teamData, 1);
                    homeTeamDatum = getFromList(teamData, 0);
                }

                // the home/away tag only gets a border for away fixtures
                homeAwayStroke = isHome ? 0 : 1;
                // For example, a home-or-away value of Home gives label H with stroke 0, while
                // Away or null gives A with stroke 1.
                homeAwayLabel = isHome ? "H" : "A";

                // A missing team entry leaves its name and score null, which clears those texts.
                if (awayTeamDatum != null) {
                    awayTeamName = awayTeamDatum.getTeamName();
                    awayScoreText = awayTeamDatum.getScore();
                }
                if (homeTeamDatum != null) {
                    homeTeamName = homeTeamDatum.getTeamName();
                    homeScoreText = homeTeamDatum.getScore();
                }
        }

        // Applies every value. The crest helpers also take the alt-crest resource flag read here,
        // and date and kick-off format the same fixture with dd MMM and HH:mm.
        if((dirtyFlags & 0x3L) != 0) {
                Fixture.loadTeamCrest(this.awayCrest, fixture, 1, this.awayCrest.getResources().getBoolean(R.bool.match_list_use_alt_crest));
                TextViewBindingAdapter.setText(this.awayScore, awayScoreText);
                this.awayScore.setVisibility(scoreVisibility);
                TextViewBindingAdapter.setText(this.awayTeam, awayTeamName);
                TextViewBindingAdapter.setText(this.competition, fixtureGetCompetitionName);
                Fixture.loadKickoffTime(this.date, fixture, "dd MMM");
                TextViewBindingAdapter.setText(this.homeAway, homeAwayLabel);
                this.homeAwayContainer.setStrokeWidth(homeAwayStroke);
                Fixture.loadTeamCrest(this.homeCrest, fixture, 0, this.homeCrest.getResources().getBoolean(R.bool.match_list_use_alt_crest));
                TextViewBindingAdapter.setText(this.homeScore, homeScoreText);
                this.homeScore.setVisibility(scoreVisibility);
                TextViewBindingAdapter.setText(this.homeTeam, homeTeamName);
                Fixture.loadKickoffTime(this.kickOff, fixture, "HH:mm");
        }
    }
}
