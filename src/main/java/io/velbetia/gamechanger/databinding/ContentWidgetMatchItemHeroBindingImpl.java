/*
 * Binds one Fixture onto a match hero card, filling in team names, scores, crests, competition
 * logo, kickoff date and time, venue, status, live minute and three action buttons. The
 * constructor takes each view from a bindings array by slot index and then calls invalidateAll.
 * setFixture and invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings
 * later copies and clears those bits under a lock and writes values to the views. Bit 0x1 means
 * the fixture changed and bit 0x2 means a full refresh, which also re-reads resource booleans and
 * the button icons. Every read and write of mDirtyFlags is synchronized on this instance.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.MediaAssets;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;

import java.util.List;

/**
 * Holds the root ConstraintLayout and one plain View (slot 5) as its own fields; every other view
 * reference lives in the superclass and is passed up through the constructor.
 */
public class ContentWidgetMatchItemHeroBindingImpl extends ContentWidgetMatchItemHeroBinding  {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slots 17 to 23 of the bindings
     * array, so mapBindings can place them by id instead of by layout tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 17);
        sViewsWithIds.put(R.id.customImage, 18);
        sViewsWithIds.put(R.id.card, 19);
        sViewsWithIds.put(R.id.container, 20);
        sViewsWithIds.put(R.id.result_container, 21);
        sViewsWithIds.put(R.id.pre_match_container, 22);
        sViewsWithIds.put(R.id.countdown, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView5;

    public ContentWidgetMatchItemHeroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 24 covers slots 0 to 16 for views with bound values plus slots 17 to
        // 23 taken from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ContentWidgetMatchItemHeroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passes no observed local fields, which matches onFieldChange returning false. The
        // casts must keep the superclass's parameter order, and each index must match the slot the
        // layout gives that view, or a view gets the wrong type or the wrong data.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
            , (io.velbetia.gamechanger.widgets.MatchCountDownView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        // Clears the layout tags that mapBindings used to find each bound view by slot, leaving
        // the tag free once the views are assigned.
        this.awayCrest.setTag(null);
        this.awayScore.setTag(null);
        this.awayTeam.setTag(null);
        this.buttonBuyTickets.setTag(null);
        this.buttonCustom.setTag(null);
        this.buttonMatchCentre.setTag(null);
        this.crest.setTag(null);
        this.date.setTag(null);
        this.homeCrest.setTag(null);
        this.homeScore.setTag(null);
        this.homeTeam.setTag(null);
        this.kickOff.setTag(null);
        this.matchMinutes.setTag(null);
        // Slot 0 is the root layout and slot 5 is a plain View whose only binding is its
        // visibility, which follows the live state.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.status.setTag(null);
        this.venue.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty with 0x2 so the first executeBindings does the full pass,
        // including button icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. This is enough because the fixture block tests
                // the mask 0x3, which also matches 0x2. It also replaces the all-ones start value
                // of mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several changes made before the
        // next pass are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setFixture or invalidateAll until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id for the fixture, the same id passed to notifyPropertyChanged. Any
        // other id returns false, telling the caller this layout has no such variable.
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
        // The field is written outside the lock; only the dirty bit is set inside it.
        this.mFixture = Fixture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that variable 7 changed before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside a Fixture object never trigger a
        // rebind by themselves; only setFixture or invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Each value below starts at a default (null, false or 0) and keeps it when the fixture or
        // a nested object is null.
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a setFixture that arrives while
        // binding runs sets a fresh bit and schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // fixture
        Fixture fixture = mFixture;
        // fixture.mediaAssets
        MediaAssets fixtureMediaAssets = null;
        // fixture.isCustom
        boolean fixtureIsCustom = false;
        // fixture.showCustomButton
        boolean fixtureShowCustomButton = false;
        // fixture.teamData
        List<TeamDatum> fixtureTeamData = null;
        // fixture.isLive
        boolean fixtureIsLive = false;
        // fixture.matchMinute
        String fixtureMatchMinute = null;
        // fixture.showBuyTickets
        boolean fixtureShowBuyTickets = false;
        // fixture.venue
        String fixtureVenue = null;
        // fixture.status
        String fixtureStatus = null;
        // fixture.mediaAssets.customLabel
        String fixtureMediaAssetsCustomLabel = null;
        // fixture.isCustom ? View.GONE : View.VISIBLE
        int fixtureIsCustomViewGONEViewVISIBLE = 0;
        // boolean_match_button_show_icon ? @drawable/ic_tickets : null
        android.graphics.drawable.Drawable booleanMatchButtonShowIconGetButtonBuyTicketsGetResourcesGetDrawableMatchButtonBuyTicketsGetContextR_drawable_ic_ticketsGetButtonBuyTicketsGetResourcesGetDrawablebooleanMatchButtonShowIconButtonBuyTicketsGetContextR_drawable_ic_ticketsNull = null;
        // fixture.showCustomButton ? View.VISIBLE : View.GONE
        int fixtureShowCustomButtonViewVISIBLEViewGONE = 0;
        // fixture.isLive ? View.VISIBLE : View.GONE
        int fixtureIsLiveViewVISIBLEViewGONE = 0;
        // fixture.matchMinute + "' Mins"
        String fixtureMatchMinuteMins = null;
        // fixture.showBuyTickets ? View.VISIBLE : View.GONE
        int fixtureShowBuyTicketsViewVISIBLEViewGONE = 0;
        // boolean_match_button_show_icon ? @drawable/ic_info : null
        android.graphics.drawable.Drawable booleanMatchButtonShowIconGetButtonCustomGetResourcesGetDrawableMatchButtonCustomGetContextR_drawable_ic_infoGetButtonCustomGetResourcesGetDrawablebooleanMatchButtonShowIconButtonCustomGetContextR_drawable_ic_infoNull = null;
        // boolean_match_button_show_icon ? @drawable/ic_ball : null
        android.graphics.drawable.Drawable booleanMatchButtonShowIconGetButtonMatchCentreGetResourcesGetDrawableMatchButtonMatchCentreGetContextR_drawable_ic_ballGetButtonMatchCentreGetResourcesGetDrawablebooleanMatchButtonShowIconButtonMatchCentreGetContextR_drawable_ic_ballNull = null;
        // boolean_match_button_show_icon (buttonCustom)
        boolean booleanMatchButtonShowIconButtonCustom = false;
        // boolean_match_button_show_icon (buttonBuyTickets)
        boolean booleanMatchButtonShowIconButtonBuyTickets = false;
        // boolean_match_button_show_icon (buttonMatchCentre)
        boolean booleanMatchButtonShowIconButtonMatchCentre = false;
        // boolean_match_centre_use_alt_crest (awayCrest)
        boolean booleanMatchCentreUseAltCrest = false;
        // awayTeamData
        TeamDatum awayTeamData = null;
        // boolean_match_centre_use_alt_crest (homeCrest)
        boolean booleanMatchCentreUseAltCrest1 = false;
        // homeTeamData
        TeamDatum homeTeamData = null;
        // awayTeamData == null ? null : awayTeamData.score
        String awayTeamDataScore = null;
        // awayTeamData == null ? null : awayTeamData.shortTeamName
        String awayTeamDataShortTeamName = null;
        // homeTeamData == null ? null : homeTeamData.shortTeamName
        String homeTeamDataShortTeamName = null;
        // homeTeamData == null ? null : homeTeamData.score
        String homeTeamDataScore = null;

        // Runs only on a full refresh. The same resource boolean, match_button_show_icon, is read
        // once through each button's own resources.
        if ((dirtyFlags & 0x2L) != 0) {

                // read boolean_match_button_show_icon
                booleanMatchButtonShowIconButtonCustom = buttonCustom.getResources().getBoolean(R.bool.match_button_show_icon);
                booleanMatchButtonShowIconButtonBuyTickets = buttonBuyTickets.getResources().getBoolean(R.bool.match_button_show_icon);
                booleanMatchButtonShowIconButtonMatchCentre = buttonMatchCentre.getResources().getBoolean(R.bool.match_button_show_icon);
            // The inner tests repeat the outer condition, so they always pass here. They add one
            // branch bit to the local copy for each button, true or false, as listed in the flag
            // mapping at the end of the class.
            if((dirtyFlags & 0x2L) != 0) {
                if(booleanMatchButtonShowIconButtonCustom) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x2L) != 0) {
                if(booleanMatchButtonShowIconButtonBuyTickets) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x2L) != 0) {
                if(booleanMatchButtonShowIconButtonMatchCentre) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Runs when the fixture changed or on a full refresh. For a null fixture every flag stays
        // false, so the match centre button is VISIBLE while the custom, buy tickets and live
        // views are GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (fixture != null) {
                    // read fixture.mediaAssets
                    fixtureMediaAssets = fixture.getMediaAssets();
                    // read fixture.isCustom
                    fixtureIsCustom = fixture.getCustom();
                    // read fixture.showCustomButton
                    fixtureShowCustomButton = fixture.showCustomButton();
                    // read fixture.teamData
                    fixtureTeamData = fixture.getTeamData();
                    // read fixture.isLive
                    fixtureIsLive = fixture.isLive();
                    // read fixture.venue
                    fixtureVenue = fixture.getVenue();
                    // read fixture.matchMinute
                    fixtureMatchMinute = fixture.getMatchMinute();
                    // read fixture.showBuyTickets
                    fixtureShowBuyTickets = fixture.showBuyTickets();
                    // read fixture.status
                    fixtureStatus = fixture.getStatus();
                }
            // Records the isCustom, showCustomButton, isLive and showBuyTickets branches as bits
            // 0x100 to 0x2000 in the local dirty copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(fixtureIsCustom) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(fixtureShowCustomButton) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(fixtureIsLive) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(fixtureShowBuyTickets) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // A fixture without media assets leaves the custom button label null. The
                // visibility values below follow, for example isCustom true gives GONE for the
                // match centre button. The minute text is a string concatenation, so minute "67"
                // gives "67' Mins" and a null minute gives "null' Mins".
                if (fixtureMediaAssets != null) {
                    // read fixture.mediaAssets.customLabel
                    fixtureMediaAssetsCustomLabel = fixtureMediaAssets.getCustomLabel();
                }
                // read fixture.isCustom ? View.GONE : View.VISIBLE
                fixtureIsCustomViewGONEViewVISIBLE = ((fixtureIsCustom) ? (View.GONE) : (View.VISIBLE));
                // read fixture.showCustomButton ? View.VISIBLE : View.GONE
                fixtureShowCustomButtonViewVISIBLEViewGONE = ((fixtureShowCustomButton) ? (View.VISIBLE) : (View.GONE));
                // read fixture.isLive ? View.VISIBLE : View.GONE
                fixtureIsLiveViewVISIBLEViewGONE = ((fixtureIsLive) ? (View.VISIBLE) : (View.GONE));
                // read fixture.matchMinute + "' Mins"
                fixtureMatchMinuteMins = ((fixtureMatchMinute) + ("' Mins"));
                // read fixture.showBuyTickets ? View.VISIBLE : View.GONE
                fixtureShowBuyTicketsViewVISIBLEViewGONE = ((fixtureShowBuyTickets) ? (View.VISIBLE) : (View.GONE));
                // Index 0 is treated as the home team and index 1 as the away team. getFromList
                // returns null for an index past the end of the list, so a list with one entry
                // leaves every away value null.
                if (fixtureTeamData != null) {
                    // read fixture.teamData[1]
                    awayTeamData = getFromList(fixtureTeamData, 1);
                    // read fixture.teamData[0]
                    homeTeamData = getFromList(fixtureTeamData, 0);
                }

                // A null team entry leaves its score and name null, and the text views are then
                // set to null.
                if (awayTeamData != null) {
                    // read awayTeamData.score
                    awayTeamDataScore = awayTeamData.getScore();
                    // read awayTeamData.shortTeamName
                    awayTeamDataShortTeamName = awayTeamData.getShortTeamName();
                }
                if (homeTeamData != null) {
                    // read homeTeamData.shortTeamName
                    homeTeamDataShortTeamName = homeTeamData.getShortTeamName();
                    // read homeTeamData.score
                    homeTeamDataScore = homeTeamData.getScore();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read boolean_match_centre_use_alt_crest
            booleanMatchCentreUseAltCrest = awayCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest);
            // The crest boolean is read on every fixture pass, not only on a full refresh.
            // loadTeamCrest gets the whole fixture plus the team index, 1 here for away.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadTeamCrest(this.awayCrest, fixture, 1, booleanMatchCentreUseAltCrest);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text, so rebinding an unchanged fixture does not re-set identical strings.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayScore, awayTeamDataScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayTeam, awayTeamDataShortTeamName);
            this.buttonBuyTickets.setVisibility(fixtureShowBuyTicketsViewVISIBLEViewGONE);
            // The custom button shows the media assets' custom label as its text, and its
            // visibility comes from showCustomButton.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonCustom, fixtureMediaAssetsCustomLabel);
            this.buttonCustom.setVisibility(fixtureShowCustomButtonViewVISIBLEViewGONE);
            // The match centre button is hidden for custom fixtures and shown otherwise.
            this.buttonMatchCentre.setVisibility(fixtureIsCustomViewGONEViewVISIBLE);
            // The competition logo is loaded from the same fixture, with the fixed arguments
            // "white" and null passed as they stand.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadCompetitionLogo(this.crest, fixture, "white", null);
            // The date view shows the kickoff as abbreviated weekday, two-digit day and
            // abbreviated month, using the "EEE dd MMM" pattern.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.date, fixture, "EEE dd MMM");
            // read boolean_match_centre_use_alt_crest
            booleanMatchCentreUseAltCrest1 = homeCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest);
            // The same crest loader runs with index 0 for the home side, using a separate read of
            // the same resource boolean.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadTeamCrest(this.homeCrest, fixture, 0, booleanMatchCentreUseAltCrest1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeScore, homeTeamDataScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeTeam, homeTeamDataShortTeamName);
            // The same kickoff is shown again on a 24-hour clock, for example 15:00.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.kickOff, fixture, "HH:mm");
            // The minute text and the slot 5 view share one visibility value, so both appear only
            // while the fixture is live.
            this.matchMinutes.setVisibility(fixtureIsLiveViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.matchMinutes, fixtureMatchMinuteMins);
            this.mboundView5.setVisibility(fixtureIsLiveViewVISIBLEViewGONE);
            // Status and venue are written as read from the fixture, or null when the fixture is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, fixtureStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.venue, fixtureVenue);
        }
        // Icons depend only on resources, not on the fixture, so they are set only on a full
        // refresh and a fixture change keeps the icons from the last full pass. A false resource
        // flag gives a null drawable.
        if ((dirtyFlags & 0x2L) != 0) {
            // read boolean_match_button_show_icon ? @drawable/ic_tickets : null
            booleanMatchButtonShowIconGetButtonBuyTicketsGetResourcesGetDrawableMatchButtonBuyTicketsGetContextR_drawable_ic_ticketsGetButtonBuyTicketsGetResourcesGetDrawablebooleanMatchButtonShowIconButtonBuyTicketsGetContextR_drawable_ic_ticketsNull = ((booleanMatchButtonShowIconButtonBuyTickets) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(buttonBuyTickets.getContext(), R.drawable.ic_tickets)) : (null));
            // read boolean_match_button_show_icon ? @drawable/ic_info : null
            booleanMatchButtonShowIconGetButtonCustomGetResourcesGetDrawableMatchButtonCustomGetContextR_drawable_ic_infoGetButtonCustomGetResourcesGetDrawablebooleanMatchButtonShowIconButtonCustomGetContextR_drawable_ic_infoNull = ((booleanMatchButtonShowIconButtonCustom) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(buttonCustom.getContext(), R.drawable.ic_info)) : (null));
            // read boolean_match_button_show_icon ? @drawable/ic_ball : null
            booleanMatchButtonShowIconGetButtonMatchCentreGetResourcesGetDrawableMatchButtonMatchCentreGetContextR_drawable_ic_ballGetButtonMatchCentreGetResourcesGetDrawablebooleanMatchButtonShowIconButtonMatchCentreGetContextR_drawable_ic_ballNull = ((booleanMatchButtonShowIconButtonMatchCentre) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(buttonMatchCentre.getContext(), R.drawable.ic_ball)) : (null));

            // Passing null to setIcon removes any icon from the button.
            this.buttonBuyTickets.setIcon(booleanMatchButtonShowIconGetButtonBuyTicketsGetResourcesGetDrawableMatchButtonBuyTicketsGetContextR_drawable_ic_ticketsGetButtonBuyTicketsGetResourcesGetDrawablebooleanMatchButtonShowIconButtonBuyTicketsGetContextR_drawable_ic_ticketsNull);
            this.buttonCustom.setIcon(booleanMatchButtonShowIconGetButtonCustomGetResourcesGetDrawableMatchButtonCustomGetContextR_drawable_ic_infoGetButtonCustomGetResourcesGetDrawablebooleanMatchButtonShowIconButtonCustomGetContextR_drawable_ic_infoNull);
            this.buttonMatchCentre.setIcon(booleanMatchButtonShowIconGetButtonMatchCentreGetResourcesGetDrawableMatchButtonMatchCentreGetContextR_drawable_ic_ballGetButtonMatchCentreGetResourcesGetDrawablebooleanMatchButtonShowIconButtonMatchCentreGetContextR_drawable_ic_ballNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
        flag 2 (0x4L): fixture.showCustomButton false
        flag 3 (0x8L): fixture.showCustomButton true
        flag 4 (0x10L): buttonMatchCentre boolean_match_button_show_icon false
        flag 5 (0x20L): buttonMatchCentre boolean_match_button_show_icon true
        flag 6 (0x40L): buttonBuyTickets boolean_match_button_show_icon false
        flag 7 (0x80L): buttonBuyTickets boolean_match_button_show_icon true
        flag 8 (0x100L): fixture.isCustom false
        flag 9 (0x200L): fixture.isCustom true
        flag 10 (0x400L): fixture.isLive false
        flag 11 (0x800L): fixture.isLive true
        flag 12 (0x1000L): fixture.showBuyTickets false
        flag 13 (0x2000L): fixture.showBuyTickets true
        flag 14 (0x4000L): buttonCustom boolean_match_button_show_icon false
        flag 15 (0x8000L): buttonCustom boolean_match_button_show_icon true
    flag mapping end*/
}
