/*
 * Fills the condensed match card from one Fixture: setFixture stores it and sets a dirty bit, and
 * the later executeBindings pass reads the fixture's venue and the short names of its first two
 * team entries. That pass writes them, with the competition logo and the formatted kickoff date,
 * into five bound views. mDirtyFlags is the state shared by the setter, invalidateAll,
 * hasPendingBindings and executeBindings, and each of them touches it under the instance lock.
 * Views with IDs are handed to the parent class, while the root card and the bound views stay
 * private.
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

/**
 * Binds one Fixture to the condensed match card: competition logo, date, venue and both team names. Its view holder sets the state, scores and crests.
 */
public class AggregatedCondensedMatchItemBindingImpl extends AggregatedCondensedMatchItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each ID-bearing view gets a fixed slot from 6 to 24. Slots 0 to 5 belong to the root and
        // the bound views, which mapBindings finds by their layout tags, so slot 24 sets the array
        // size of 25 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 6);
        sViewsWithIds.put(R.id.home_team_crest, 7);
        sViewsWithIds.put(R.id.prematch_info, 8);
        sViewsWithIds.put(R.id.kickoff_time, 9);
        sViewsWithIds.put(R.id.countdown_container, 10);
        sViewsWithIds.put(R.id.countdown_timer_days, 11);
        sViewsWithIds.put(R.id.countdown_timer_hours, 12);
        sViewsWithIds.put(R.id.countdown_timer_minutes, 13);
        sViewsWithIds.put(R.id.countdown_timer_seconds, 14);
        sViewsWithIds.put(R.id.fulltime_info, 15);
        sViewsWithIds.put(R.id.match_status, 16);
        sViewsWithIds.put(R.id.live_info, 17);
        sViewsWithIds.put(R.id.match_minute, 18);
        sViewsWithIds.put(R.id.score_container, 19);
        sViewsWithIds.put(R.id.home_score, 20);
        sViewsWithIds.put(R.id.away_score, 21);
        sViewsWithIds.put(R.id.away_team_crest, 22);
        sViewsWithIds.put(R.id.btn_buy_tickets, 23);
        sViewsWithIds.put(R.id.btn_view_match_centre, 24);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * mboundView1 takes the competition logo; mboundView2 to mboundView5 take the kickoff date,
     * venue, home name and away name in that order.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public AggregatedCondensedMatchItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private AggregatedCondensedMatchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false; each cast must match the layout's view type or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[19]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing the tag drops the marker mapBindings used to locate the view, so the tag is
        // free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the catch-all flag; because executeBindings tests 0x3, this bit alone
                // rewrites every view even while the fixture bit is clear.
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
        // 7 is the fixture's variable id, the same one passed to notifyPropertyChanged; any other
        // id returns false, telling the caller this layout has no such variable.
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
        // Two calls before the next pass just replace the stored fixture, and the single pending
        // pass binds the latest one.
        this.mFixture = Fixture;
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
            // Snapshot and clear under the lock, so a setFixture arriving during binding sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        String venue = null;
        String homeTeamName = null;
        String awayTeamName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                List<TeamDatum> teamData = null;
                if (fixture != null) {
                    teamData = fixture.getTeamData();
                    venue = fixture.getVenue();
                }
                TeamDatum homeTeamDatum = null;
                TeamDatum awayTeamDatum = null;
                if (teamData != null) {
                    // getFromList returns null for an index outside the list, so a one-entry list
                    // yields a home name and a null away name instead of throwing; no fixture or
                    // no list leaves both names null.
                    homeTeamDatum = getFromList(teamData, 0);
                    awayTeamDatum = getFromList(teamData, 1);
                }
                homeTeamName = (homeTeamDatum != null) ? homeTeamDatum.getShortTeamName() : null;
                awayTeamName = (awayTeamDatum != null) ? awayTeamDatum.getShortTeamName() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The loaders receive the fixture even when it is null, and the date format string is
            // read from resources on every pass.
            Fixture.loadCompetitionLogo(this.mboundView1, fixture, "white", null);
            Fixture.loadKickoffTime(this.mboundView2, fixture, this.mboundView2.getResources().getString(R.string.featured_match_date_format));
            // A null text empties the TextView, so missing data blanks the venue and names rather
            // than leaving earlier text.
            TextViewBindingAdapter.setText(this.mboundView3, venue);
            TextViewBindingAdapter.setText(this.mboundView4, homeTeamName);
            TextViewBindingAdapter.setText(this.mboundView5, awayTeamName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
    flag mapping end*/
}
