/*
 * Turns one Fixture into the large match card's texts, images and visibilities. The constructor
 * takes the views that mapBindings found in the layout, clears their tags and calls invalidateAll,
 * so the first pass writes every view. setFixture and invalidateAll only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later copies and clears those bits under the object's
 * lock, derives every string and visibility from the fixture in one step, then writes them to the
 * views in a second step. Bit 0x1 marks a new fixture and bit 0x2 a full rebind; the button icons
 * are reloaded only on 0x2.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.MediaAssets;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;

import java.util.List;

/**
 * Binds one Fixture to the large match card: crests, short names, scores, status and live minute, kick-off date and time, venue and the three buttons.
 */
public class ContentWidgetMatchItemLargeBindingImpl extends ContentWidgetMatchItemLargeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Views that carry only an id get binding slots 17 to 19 here, so they can be handed to the
     * parent's fields; executeBindings never writes data to them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.result_container, 17);
        sViewsWithIds.put(R.id.pre_match_container, 18);
        sViewsWithIds.put(R.id.countdown, 19);
    }
    // views
    @NonNull
    private final android.view.View mboundView5;

    public ContentWidgetMatchItemLargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 20 slots: 0 to 16 are the views
        // with bound data and 17 to 19 come from sViewsWithIds, so this count must grow whenever
        // the layout gains a bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ContentWidgetMatchItemLargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast and passed in the parent constructor's parameter order, so a slot
        // index and a parameter position must stay paired: slot 12 is the away crest, slot 1 the
        // competition logo and slot 0 the card.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (io.velbetia.gamechanger.widgets.MatchCountDownView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        // Clears the binding tag on each bound view once it has been mapped.
        this.awayCrest.setTag(null);
        this.awayScore.setTag(null);
        this.awayTeam.setTag(null);
        this.buttonBuyTickets.setTag(null);
        this.buttonCustom.setTag(null);
        this.buttonMatchCentre.setTag(null);
        this.card.setTag(null);
        this.compLogo.setTag(null);
        this.date.setTag(null);
        this.homeCrest.setTag(null);
        this.homeScore.setTag(null);
        this.homeTeam.setTag(null);
        this.kickOff.setTag(null);
        this.matchMinutes.setTag(null);
        // Slot 5 has no field in the parent, so it is kept here; executeBindings shows and hides
        // it together with the live minute.
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.status.setTag(null);
        this.venue.setTag(null);
        // Links the root view to this binding so a later lookup from the root finds it.
        setRootTag(root);
        // Starts with bit 0x2 set, so the first pass fills every view, the button icons included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces a pending 0x1 instead of adding to it; nothing is lost,
                // because the 0x3 test in executeBindings runs the fixture pass on 0x2 as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id this binding uses for the fixture, the same id setFixture reports; any other
        // id returns false so the caller knows nothing was set. A value of another type fails the
        // cast with ClassCastException.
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
        // The reference is stored before bit 0x1 is raised, so the next pass reads the new
        // fixture. Null is allowed and leaves every derived string null.
        this.mFixture = Fixture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells anyone observing this binding that the fixture property changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags in one locked step means a setFixture that arrives while
        // views are being written sets a fresh bit and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        String homeTeamName = null;
        String awayTeamName = null;
        String homeScoreText = null;
        String awayScoreText = null;
        String status = null;
        String venue = null;
        String matchMinutesText = null;
        String customLabel = null;
        int liveVisibility = 0;
        int buyTicketsVisibility = 0;
        int customButtonVisibility = 0;
        int matchCentreVisibility = 0;

        // Worked case: after setFixture alone dirtyFlags is 0x1, and 0x1 & 0x3 is 0x1, so this
        // runs; after invalidateAll it is 0x2 and it runs too.
        if ((dirtyFlags & 0x3L) != 0) {
                List<TeamDatum> teamData = null;
                MediaAssets mediaAssets = null;
                String matchMinute = null;
                boolean live = false;
                boolean showBuyTickets = false;
                boolean showCustomButton = false;
                boolean custom = false;

                // With no fixture every getter is skipped: names, scores, status and venue stay
                // null, and the flags stay false, so the live minute, ticket and custom buttons
                // come out GONE and the match centre button VISIBLE.
                if (fixture != null) {
                    teamData = fixture.getTeamData();
                    mediaAssets = fixture.getMediaAssets();
                    matchMinute = fixture.getMatchMinute();
                    live = fixture.isLive();
                    showBuyTickets = fixture.showBuyTickets();
                    showCustomButton = fixture.showCustomButton();
                    custom = fixture.getCustom();
                    status = fixture.getStatus();
                    venue = fixture.getVenue();
                }
                // Index 0 is the home side and index 1 the away side.
                TeamDatum homeTeamDatum = null;
                TeamDatum awayTeamDatum = null;
                // A missing team list leaves both sides null, so both names and scores stay null.
                if (teamData != null) {
                    homeTeamDatum = getFromList(teamData, 0);
                    awayTeamDatum = getFromList(teamData, 1);
                }
                if (homeTeamDatum != null) {
                    homeTeamName = homeTeamDatum.getShortTeamName();
                    homeScoreText = homeTeamDatum.getScore();
                }
                if (awayTeamDatum != null) {
                    awayTeamName = awayTeamDatum.getShortTeamName();
                    awayScoreText = awayTeamDatum.getScore();
                }
                customLabel = (mediaAssets != null) ? mediaAssets.getCustomLabel() : null;
                // A minute of 67 becomes the text 67'; the null check keeps a missing minute null
                // rather than turning it into the text null'.
                matchMinutesText = (matchMinute != null) ? matchMinute + "'" : null;
                // One value drives both the minute text and the view in slot 5, so the two appear
                // and disappear together.
                liveVisibility = live ? View.VISIBLE : View.GONE;
                buyTicketsVisibility = showBuyTickets ? View.VISIBLE : View.GONE;
                customButtonVisibility = showCustomButton ? View.VISIBLE : View.GONE;
                // Custom fixtures have no match centre.
                matchCentreVisibility = custom ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The alternate-crest setting is read once and passed for both crests, so home and
            // away always use the same choice.
            boolean useAltCrest = this.homeCrest.getResources().getBoolean(R.bool.match_list_use_alt_crest);
            Fixture.loadTeamCrest(this.awayCrest, fixture, 1, useAltCrest);
            TextViewBindingAdapter.setText(this.awayScore, awayScoreText);
            TextViewBindingAdapter.setText(this.awayTeam, awayTeamName);
            this.buttonBuyTickets.setVisibility(buyTicketsVisibility);
            TextViewBindingAdapter.setText(this.buttonCustom, customLabel);
            this.buttonCustom.setVisibility(customButtonVisibility);
            this.buttonMatchCentre.setVisibility(matchCentreVisibility);
            Fixture.loadCompetitionLogo(this.compLogo, fixture, null, null);
            // The date and kickOff views read the same kick-off through loadKickoffTime, one with
            // the date format string and one with the time format string.
            Fixture.loadKickoffTime(this.date, fixture, this.date.getResources().getString(R.string.featured_match_date_format));
            Fixture.loadTeamCrest(this.homeCrest, fixture, 0, useAltCrest);
            TextViewBindingAdapter.setText(this.homeScore, homeScoreText);
            TextViewBindingAdapter.setText(this.homeTeam, homeTeamName);
            Fixture.loadKickoffTime(this.kickOff, fixture, this.kickOff.getResources().getString(R.string.featured_match_time_format));
            TextViewBindingAdapter.setText(this.matchMinutes, matchMinutesText);
            this.matchMinutes.setVisibility(liveVisibility);
            this.mboundView5.setVisibility(liveVisibility);
            TextViewBindingAdapter.setText(this.status, status);
            TextViewBindingAdapter.setText(this.venue, venue);
        }
        // The button icons depend on match_button_show_icon only, so they are set on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            // Worked case: after setFixture alone 0x1 & 0x2 is 0, so the icons keep what the last
            // full rebind set.
            boolean showIcon = this.buttonMatchCentre.getResources().getBoolean(R.bool.match_button_show_icon);
            // When the setting is false each icon is set to null, which removes any icon set
            // earlier.
            this.buttonBuyTickets.setIcon(showIcon ? AppCompatResources.getDrawable(this.buttonBuyTickets.getContext(), R.drawable.ic_tickets) : null);
            this.buttonCustom.setIcon(showIcon ? AppCompatResources.getDrawable(this.buttonCustom.getContext(), R.drawable.ic_info) : null);
            this.buttonMatchCentre.setIcon(showIcon ? AppCompatResources.getDrawable(this.buttonMatchCentre.getContext(), R.drawable.ic_ball) : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
    flag mapping end*/
}
