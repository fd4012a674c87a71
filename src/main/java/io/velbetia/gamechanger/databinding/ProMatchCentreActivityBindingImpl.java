/*
 * Binds a Fixture to the match-centre views. At construction it sorts the layout's views into a
 * 47-slot array, keeps the views it writes to, and schedules a first bind. setFixture stores the
 * fixture, sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * dirty bits, reads each value it needs from the fixture once, then writes text, visibility,
 * crests, the logo and kickoff times to the views. The dirty bits are the state shared between
 * setters and the binding pass, and after the field initializer they are read and written only
 * inside synchronized(this).
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

public class ProMatchCentreActivityBindingImpl extends ProMatchCentreActivityBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the binding array, from 25 to 46; these views
        // get no bound values but are still exposed as fields. Slots 0 to 24 hold the root and
        // every view that receives a bound value, and those are located through their tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image, 25);
        sViewsWithIds.put(R.id.appbar, 26);
        sViewsWithIds.put(R.id.collapsing_toolbar, 27);
        sViewsWithIds.put(R.id.pre_match_container, 28);
        sViewsWithIds.put(R.id.countdown, 29);
        sViewsWithIds.put(R.id.button_container, 30);
        sViewsWithIds.put(R.id.fan_engagement_pregame_container, 31);
        sViewsWithIds.put(R.id.score_predictor, 32);
        sViewsWithIds.put(R.id.score_predictor_title, 33);
        sViewsWithIds.put(R.id.lineup_predictor, 34);
        sViewsWithIds.put(R.id.result_container, 35);
        sViewsWithIds.put(R.id.home_events, 36);
        sViewsWithIds.put(R.id.away_events, 37);
        sViewsWithIds.put(R.id.button_match_report, 38);
        sViewsWithIds.put(R.id.button_match_highlight, 39);
        sViewsWithIds.put(R.id.match_centre_storyteller_story_row, 40);
        sViewsWithIds.put(R.id.toolbar, 41);
        sViewsWithIds.put(R.id.toolbar_back, 42);
        sViewsWithIds.put(R.id.toolbar_match_container, 43);
        sViewsWithIds.put(R.id.toolbar_match_time, 44);
        sViewsWithIds.put(R.id.tabs, 45);
        sViewsWithIds.put(R.id.pro_match_centre_detail_viewpager, 46);
    }
    // views
    @NonNull
    private final android.view.View mboundView11;
    /**
     * This field and the other mboundView fields hold views that receive bound values but have no
     * matching field on the base class, so they are kept privately for executeBindings to write
     * to.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView13;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView14;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView15;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView16;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView17;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView18;

    public ProMatchCentreActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is the size of the binding array, one more than the highest slot, 46, used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private ProMatchCentreActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each view is cast from its slot and passed in the base constructor's parameter order;
        // for example, slot 26 becomes appbar, and slot 0, the root, becomes coordinatorLayout.
        // The leading 0 declares no observable fields, which matches onFieldChange tracking none.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (com.google.android.material.button.MaterialButton) bindings[39]
            , (com.google.android.material.button.MaterialButton) bindings[38]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (io.velbetia.gamechanger.widgets.MatchCountDownView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.compose.ui.platform.ComposeView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[28]
            , (androidx.viewpager2.widget.ViewPager2) bindings[46]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[35]
            , (com.google.android.material.card.MaterialCardView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (com.google.android.material.tabs.TabLayout) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Tagged views have their tags cleared once they are captured, because the tag only served
        // mapBindings in placing each view at its slot.
        this.awayCrest.setTag(null);
        this.awayTeam.setTag(null);
        this.buttonBuyTickets.setTag(null);
        this.compLogo.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.date.setTag(null);
        this.homeCrest.setTag(null);
        this.homeTeam.setTag(null);
        this.matchCentreStatus.setTag(null);
        this.matchMinutes.setTag(null);
        // Only visibility is ever written to mboundView11, so it is held as a plain View.
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (androidx.appcompat.widget.AppCompatImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (androidx.appcompat.widget.AppCompatTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.time.setTag(null);
        this.toolbarMatchAwayCrest.setTag(null);
        this.toolbarMatchAwayScore.setTag(null);
        this.toolbarMatchAwayTeam.setTag(null);
        this.toolbarMatchHomeCrest.setTag(null);
        this.toolbarMatchHomeScore.setTag(null);
        this.toolbarMatchHomeTeam.setTag(null);
        this.venue.setTag(null);
        // setRootTag ties this binding to its root view so the binding can be found again from
        // that view.
        setRootTag(root);
        // The first bind runs even if setFixture is never called. With a null fixture it writes
        // null text, hides the live-minute and buy-tickets views, and still calls the Fixture
        // loaders with a null fixture.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: it replaces the all-ones start value and any
                // pending bits with just 0x2. executeBindings treats 0x2 the same as the fixture
                // bit 0x1 through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // requestRebind defers the pass rather than running it now, so several changes made before
        // it runs collapse into one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value that holds until the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the only variable id this binding accepts, and it is the same id setFixture
        // notifies. Any other id returns false, so the caller knows nothing was applied; a
        // non-Fixture value for id 7 fails the cast with ClassCastException.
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
        // The fixture is stored before the dirty bit is set. A pass that sees the bit has cleared
        // it under the lock before reading mFixture, so it picks up this fixture.
        this.mFixture = Fixture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that property 7 changed. The rebind request then
        // schedules executeBindings, which finds bit 0x1 set.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The dirty bits are read and cleared in one locked step. A setFixture call that arrives
        // during the pass sets them again and gets its own later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        // These defaults stand when the fixture is null: both flags stay false and map to
        // View.GONE below, and every string stays null.
        int fixtureIsLiveViewVISIBLEViewGONE = 0;
        boolean fixtureIsLive = false;
        java.util.List<io.velbetia.gamechanger.models.match_centre.TeamDatum> fixtureGetTeamData = null;
        boolean fixtureShowBuyTickets = false;
        String stringValueOfFixtureGetMatchMinute = null;
        String fixtureGetVenue = null;
        java.lang.String fixtureGetTeamInitialsAway = null;
        java.lang.String fixtureGetTeamInitialsHome = null;
        java.lang.String fixtureGetStatus = null;
        String fixtureGetTeamAwayShortName = null;
        String fixtureGetTeamHomeShortName = null;
        io.velbetia.gamechanger.models.match_centre.TeamDatum fixtureTeamDatumAway = null;
        io.velbetia.gamechanger.models.match_centre.TeamDatum fixtureTeamDatumHome = null;
        java.lang.String fixtureGetTeamScoreAway = null;
        java.lang.String fixtureGetTeamScoreHome = null;
        int fixtureShowBuyTicketsViewVISIBLEViewGONE = 0;
        java.lang.String stringValueOfFixtureGetMatchMinute1 = null;

        // This block runs for the fixture bit 0x1 or the invalidate-all bit 0x2. For example, the
        // constructor leaves 0x2, and 0x2 & 0x3 = 0x2, which is non-zero, so every value is
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each fixture getter is called once per pass and its result is reused for every
                // view that shows it. getTeamInitials(0) feeds the home views and
                // getTeamInitials(1) the away views.
                if (fixture != null) {
                    // read fixture.teamData
                    fixtureGetTeamData = fixture.getTeamData();
                    // read fixture.getTeamInitials(1)
                    fixtureGetTeamInitialsAway = fixture.getTeamInitials(1);
                    // read fixture.live
                    fixtureIsLive = fixture.isLive();
                    // read fixture.venue
                    fixtureGetVenue = fixture.getVenue();
                    // read fixture.matchMinute
                    stringValueOfFixtureGetMatchMinute = fixture.getMatchMinute();
                    // read fixture.getTeamInitials(0)
                    fixtureGetTeamInitialsHome = fixture.getTeamInitials(0);
                    // read fixture.showBuyTickets
                    fixtureShowBuyTickets = fixture.showBuyTickets();
                    // read fixture.status
                    fixtureGetStatus = fixture.getStatus();
                }


                // read fixture.isLive() ? View.VISIBLE : View.GONE
                fixtureIsLiveViewVISIBLEViewGONE = ((fixtureIsLive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (fixture.matchMinute) + ("' Mins")
                stringValueOfFixtureGetMatchMinute1 = (stringValueOfFixtureGetMatchMinute) + ("' Mins");
                // read fixture.showBuyTickets() ? View.VISIBLE : View.GONE
                fixtureShowBuyTicketsViewVISIBLEViewGONE = ((fixtureShowBuyTickets) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // The two flag checks below OR extra bits into the local copy, never into
                // mDirtyFlags, and each check re-tests the same 0x3 mask as the enclosing block.
                if((dirtyFlags & 0x3L) != 0) {
                    if(fixtureIsLive) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(fixtureShowBuyTickets) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }



                // getFromList returns null for an index past the end of the list. A list with only
                // one team therefore leaves the away datum null, and with it the away score and
                // short name.
                if (fixtureGetTeamData != null) {
                    // read fixture.teamData[1] (away team)
                    fixtureTeamDatumAway = getFromList(fixtureGetTeamData, 1);
                    // read fixture.teamData[0] (home team)
                    fixtureTeamDatumHome = getFromList(fixtureGetTeamData, 0);
                }


                // Home and away are each guarded separately, so a missing team leaves only its own
                // score and name null.
                if (fixtureTeamDatumHome != null) {
                    // read fixture.teamData[0].score
                    fixtureGetTeamScoreHome = fixtureTeamDatumHome.getScore();
                }
                if (fixtureTeamDatumAway != null) {
                    // read fixture.teamData[1].score
                    fixtureGetTeamScoreAway = fixtureTeamDatumAway.getScore();
                }
                if (fixtureTeamDatumAway != null) {
                    // read fixture.teamData[1].shortName
                    fixtureGetTeamAwayShortName = fixtureTeamDatumAway.getShortTeamName();
                }
                if (fixtureTeamDatumHome != null) {
                    // read fixture.teamData[0].shortName
                    fixtureGetTeamHomeShortName = fixtureTeamDatumHome.getShortTeamName();
                }
        }


        // Every view write happens here, after all the reads, under the same 0x3 test.
        if ((dirtyFlags & 0x3L) != 0) {
            // The header crests take the alternate-crest flag from a boolean resource, so it can
            // differ by resource qualifier; the toolbar crests further down pass false.
            Fixture.loadTeamCrest(awayCrest, fixture, 1, awayCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayTeam, fixtureGetTeamInitialsAway);
            // The buy-tickets button is VISIBLE when showBuyTickets is true and GONE otherwise, so
            // when hidden it takes no space in the layout.
            this.buttonBuyTickets.setVisibility(fixtureShowBuyTicketsViewVISIBLEViewGONE);
            Fixture.loadCompetitionLogo(compLogo, fixture, "white", null);
            // date and time both come from loadKickoffTime with the same fixture and differ only
            // in the pattern passed: "EEE dd MMM" here and "HH:mm" for time.
            Fixture.loadKickoffTime(date, fixture, "EEE dd MMM");
            Fixture.loadTeamCrest(homeCrest, fixture, 0, homeCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeTeam, fixtureGetTeamInitialsHome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.matchCentreStatus, fixtureGetStatus);
            // matchMinutes and mboundView11 share one visibility value derived from isLive.
            this.matchMinutes.setVisibility(fixtureIsLiveViewVISIBLEViewGONE);
            // A matchMinute of "67" becomes "67' Mins". With a null fixture or minute the
            // concatenation yields "null' Mins", but isLive is then false and the view is GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.matchMinutes, stringValueOfFixtureGetMatchMinute1);
            this.mboundView11.setVisibility(fixtureIsLiveViewVISIBLEViewGONE);
            // mboundView13 to 16 hold the home crest, short name and score, then the away crest;
            // mboundView17 and 18 hold the away short name and score. The crests use teamData
            // slots 0 and 1, and the names and scores come from entries 0 and 1.
            Fixture.loadTeamCrest(this.mboundView13, fixture, 0, mboundView13.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, fixtureGetTeamHomeShortName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, fixtureGetTeamScoreHome);
            Fixture.loadTeamCrest(this.mboundView16, fixture, 1, mboundView16.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, fixtureGetTeamAwayShortName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, fixtureGetTeamScoreAway);
            Fixture.loadKickoffTime(time, fixture, "HH:mm");
            Fixture.loadTeamCrest(toolbarMatchAwayCrest, fixture, 1, false);
            // The toolbar scores and initials reuse the values read for the header, so the
            // collapsed toolbar and the header show the same data from one pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarMatchAwayScore, fixtureGetTeamScoreAway);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarMatchAwayTeam, fixtureGetTeamInitialsAway);
            Fixture.loadTeamCrest(toolbarMatchHomeCrest, fixture, 0, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarMatchHomeScore, fixtureGetTeamScoreHome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarMatchHomeTeam, fixtureGetTeamInitialsHome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.venue, fixtureGetVenue);
        }
    }
    /**
     * Starting with every bit set, the binding counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
