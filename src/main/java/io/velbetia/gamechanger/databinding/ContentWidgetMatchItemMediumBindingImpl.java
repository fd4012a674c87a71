/*
 * Binds one Fixture onto the medium match card. The constructor pulls the views out of the
 * inflated layout's bindings array. setFixture sets bit 0x2 and invalidateAll sets bit 0x4, and
 * each then asks for a rebind that later runs executeBindings. executeBindings copies and clears
 * mDirtyFlags under the object lock. When either bit is set, it derives texts, colours, sizes and
 * visibilities from the fixture and writes them all to the views; the button icons are reapplied
 * only when 0x4 is set. A null fixture leaves every derived value at its default instead of
 * throwing.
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

public class ContentWidgetMatchItemMediumBindingImpl extends ContentWidgetMatchItemMediumBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no expression: header goes to slot 22 and status to slot 23. They
     * come after the expression-bound views in slots 0 to 21, which is why mapBindings is asked
     * for 24 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 22);
        sViewsWithIds.put(R.id.status, 23);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView10;
    /**
     * mboundView14 is the card whose background takes the score background colours, and
     * mboundView4 is the home/away tag card. mboundView10 and mboundView6 are toggled opposite
     * each other by showResult, and mboundView8 shows the opponent name.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView14;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;

    /**
     * -1L sets every bit, so hasPendingBindings reports work from the moment the object exists;
     * the constructor's invalidateAll then replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the root's view tree into a 24-slot array and hands that array to the private
     * constructor.
     */
    public ContentWidgetMatchItemMediumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the base constructor expects, in its parameter order, and
     * resets the tags of the bound views. It then marks the root with this binding and schedules
     * the first full bind.
     */
    private ContentWidgetMatchItemMediumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.awayCrest.setTag(null);
        this.awayScore.setTag(null);
        this.awayTeam.setTag(null);
        this.buttonBuyTickets.setTag(null);
        this.buttonCustom.setTag(null);
        this.buttonMatchCentre.setTag(null);
        this.card.setTag(null);
        this.compLogo.setTag(null);
        this.date.setTag(null);
        this.homeAway.setTag(null);
        this.homeCrest.setTag(null);
        this.homeScore.setTag(null);
        this.homeTeam.setTag(null);
        this.kickOff.setTag(null);
        this.matchMinutes.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (com.google.android.material.card.MaterialCardView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView4 = (com.google.android.material.card.MaterialCardView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.oppCrest.setTag(null);
        this.venue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with the full-refresh bit 0x4 instead of adding to them. This is safe
     * because 0x4 alone passes the 0x6 test in executeBindings, so the fixture-driven values are
     * still recomputed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, reading the flags under the same lock that the
     * setters and executeBindings use.
     */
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
     * Variable id 14 goes to setInCarousel and id 7 to setFixture. A value of the wrong type fails
     * the cast, and any other id returns false so the caller knows the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setInCarousel((Boolean) variable);
        }
        else if (7 == variableId) {
            setFixture((Fixture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the flag only; it sets no dirty bit and requests no rebind.
     */
    public void setInCarousel(@Nullable Boolean InCarousel) {
        this.mInCarousel = InCarousel;
    }

    /**
     * Records the fixture (null allowed) and sets bit 0x2 so the next executeBindings recomputes
     * every fixture-driven value. It then notifies listeners of property 7 and schedules the
     * rebind.
     */
    public void setFixture(@Nullable Fixture Fixture) {
        this.mFixture = Fixture;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * The base was built with zero local fields, so no observed field ever dirties this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so a setFixture that arrives during
        // binding keeps its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fixture once so every value below comes from the same object, even if
        // setFixture replaces it during the pass.
        Fixture fixture = mFixture;

        float awayTeamTextSize = 0f;
        float homeTeamTextSize = 0f;
        java.lang.String fixtureGetTeamInitials0 = null;
        java.lang.String fixtureGetTeamInitials1 = null;
        java.lang.String homeScoreText = null;
        java.lang.String awayScoreText = null;
        java.lang.String textCustom = null;
        java.lang.String status = null;
        java.lang.String opponentName = null;
        java.lang.String venue = null;
        int scoreLayoutVisibility = 0;
        int resultVisibility = 0;
        int buyTicketsVisibility = 0;
        int customButtonVisibility = 0;
        int cardBgColor = 0;
        int homeScoreColor = 0;
        int awayScoreColor = 0;
        int homeTagBgColor = 0;
        int homeTagTextColor = 0;

        // Runs on a full refresh only: reads each button's show-icon resource flag and records
        // which branch it took.
        if ((dirtyFlags & 0x4L) != 0) {
                boolean showIconCustom = buttonCustom.getResources().getBoolean(R.bool.match_button_show_icon);
                boolean showIconBuyTickets = buttonBuyTickets.getResources().getBoolean(R.bool.match_button_show_icon);
                boolean showIconMatchCentre = buttonMatchCentre.getResources().getBoolean(R.bool.match_button_show_icon);
            if((dirtyFlags & 0x4L) != 0) {
                if(showIconCustom) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x4L) != 0) {
                if(showIconBuyTickets) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x4L) != 0) {
                if(showIconMatchCentre) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }

        // Fixture-driven values are computed when the fixture changed (0x2) or on a full refresh
        // (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
                MediaAssets fixtureGetMediaAssets = null;
                boolean fixtureGetShowResult = false;
                boolean fixtureGetShowBuyTickets = false;
                boolean fixtureGetShowCustomButton = false;
                java.lang.String fixtureGetPeriod = null;
                java.lang.String homeAwayString = null;
                List<TeamDatum> teamData = null;

                // With a null fixture every getter result stays null or false. The card then shows
                // the non-score row, hides both extra buttons, uses the away tag colours and gives
                // the team labels font_size_24.
                if (fixture != null) {
                    opponentName = fixture.getTeamOpponentName(false);
                    fixtureGetMediaAssets = fixture.getMediaAssets();
                    fixtureGetShowResult = fixture.showResult();
                    fixtureGetPeriod = fixture.getPeriod();
                    fixtureGetTeamInitials0 = fixture.getTeamInitials(0);
                    fixtureGetShowBuyTickets = fixture.showBuyTickets();
                    status = fixture.getStatus();
                    fixtureGetShowCustomButton = fixture.showCustomButton();
                    teamData = fixture.getTeamData();
                    fixtureGetTeamInitials1 = fixture.getTeamInitials(1);
                    venue = fixture.getVenue();
                    homeAwayString = fixture.getHomeOrAway();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(fixtureGetShowResult) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(fixtureGetShowBuyTickets) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(fixtureGetShowCustomButton) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // The custom button's text is the media assets' custom label; when there are no
                // assets the text is cleared.
                textCustom = (fixtureGetMediaAssets != null) ? fixtureGetMediaAssets.getCustomLabel() : null;
                // Only one of these two rows shows. When showResult is true the score row
                // (mboundView10) is visible and mboundView6 is gone; when it is false the reverse
                // holds.
                scoreLayoutVisibility = fixtureGetShowResult ? View.VISIBLE : View.GONE;
                resultVisibility = fixtureGetShowResult ? View.GONE : View.VISIBLE;
                buyTicketsVisibility = fixtureGetShowBuyTickets ? View.VISIBLE : View.GONE;
                customButtonVisibility = fixtureGetShowCustomButton ? View.VISIBLE : View.GONE;

                // Only the exact, case-sensitive period FullTime counts as a result. For example,
                // a null period or "fulltime" keeps the normal colours.
                boolean result = (fixtureGetPeriod != null) ? fixtureGetPeriod.equals("FullTime") : false;
            if((dirtyFlags & 0x6L) != 0) {
                if(result) {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x200L;
                }
            }
                // This is the length of team 0's initials, and it alone decides the font size of
                // both the home and the away label below.
                int initialsSize = (fixtureGetTeamInitials0 != null) ? fixtureGetTeamInitials0.length() : 0;

                TeamDatum awayTeamDatum = null;
                TeamDatum homeTeamDatum = null;
                // List entry 0 is read as the home team and entry 1 as the away team.
                if (teamData != null) {
                    awayTeamDatum = getFromList(teamData, 1);
                    homeTeamDatum = getFromList(teamData, 0);
                }

                // Only the exact string Home selects the home tag colours; any other value,
                // including null, gets the away colours.
                boolean home = (homeAwayString != null) ? homeAwayString.equals("Home") : false;
            if((dirtyFlags & 0x6L) != 0) {
                if(home) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x20000L;
                }
            }
                // At full time the score card and both score texts switch to the result colours;
                // otherwise they use the normal background and the medium text colour.
                cardBgColor = result ? getColorFromResource(mboundView14, R.color.content_widget_match_score_bg_result) : getColorFromResource(mboundView14, R.color.content_widget_match_score_bg);
                homeScoreColor = result ? getColorFromResource(this.homeScore, R.color.content_widget_match_score_text_result) : getColorFromResource(this.homeScore, R.color.content_widget_match_medium_text);
                awayScoreColor = getColorFromResource(this.awayScore, result ? R.color.content_widget_match_score_text_result : R.color.content_widget_match_medium_text);

                // initials longer than three characters get the smaller text size
                boolean initialsSizeH = initialsSize > 3;

                // The tag card background and the tag text both follow the same home test.
                homeTagBgColor = home ? getColorFromResource(mboundView4, R.color.content_widget_match_large_home_tag_background) : getColorFromResource(mboundView4, R.color.content_widget_match_large_away_tag_background);
                homeTagTextColor = getColorFromResource(homeAway, home ? R.color.content_widget_match_large_home_tag_text : R.color.content_widget_match_large_away_tag_text);
            if((dirtyFlags & 0x6L) != 0) {
                if(initialsSizeH) {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x8L;
                }
            }
                // A missing team entry leaves its score null, which clears that text.
                awayScoreText = (awayTeamDatum != null) ? awayTeamDatum.getScore() : null;
                homeScoreText = (homeTeamDatum != null) ? homeTeamDatum.getScore() : null;
                // For example, home initials "ABCD" (length 4, more than 3) give both labels
                // font_size_10, while "ABC" (length 3) or null initials give font_size_24.
                homeTeamTextSize = initialsSizeH ? homeTeam.getResources().getDimension(R.dimen.font_size_10) : homeTeam.getResources().getDimension(R.dimen.font_size_24);
                awayTeamTextSize = initialsSizeH ? awayTeam.getResources().getDimension(R.dimen.font_size_10) : awayTeam.getResources().getDimension(R.dimen.font_size_24);
        }

        // Applies every fixture-driven value. The static Fixture helpers receive the fixture even
        // when it is null, and the crest helpers also get the alt-crest resource flag read at this
        // point.
        if((dirtyFlags & 0x6L) != 0) {
                Fixture.loadTeamCrest(this.awayCrest, fixture, 1, this.awayCrest.getResources().getBoolean(R.bool.match_list_use_alt_crest));
                this.awayScore.setTextColor(awayScoreColor);
                TextViewBindingAdapter.setText(this.awayScore, awayScoreText);
                TextViewBindingAdapter.setTextSize(this.awayTeam, awayTeamTextSize);
                TextViewBindingAdapter.setText(this.awayTeam, fixtureGetTeamInitials1);
                this.buttonBuyTickets.setVisibility(buyTicketsVisibility);
                TextViewBindingAdapter.setText(this.buttonCustom, textCustom);
                this.buttonCustom.setVisibility(customButtonVisibility);
                Fixture.loadCompetitionLogo(this.compLogo, fixture, null, null);
                // Date and kick-off come from the same fixture through different patterns: EEE dd
                // MMM for the day and HH:mm for the time.
                Fixture.loadKickoffTime(this.date, fixture, "EEE dd MMM");
                this.homeAway.setTextColor(homeTagTextColor);
                Fixture.loadBadgeText(this.homeAway, fixture);
                Fixture.loadTeamCrest(this.homeCrest, fixture, 0, this.homeCrest.getResources().getBoolean(R.bool.match_list_use_alt_crest));
                this.homeScore.setTextColor(homeScoreColor);
                TextViewBindingAdapter.setText(this.homeScore, homeScoreText);
                TextViewBindingAdapter.setTextSize(this.homeTeam, homeTeamTextSize);
                TextViewBindingAdapter.setText(this.homeTeam, fixtureGetTeamInitials0);
                Fixture.loadKickoffTime(this.kickOff, fixture, "HH:mm");
                TextViewBindingAdapter.setText(this.matchMinutes, status);
                this.mboundView10.setVisibility(scoreLayoutVisibility);
                this.mboundView14.setCardBackgroundColor(cardBgColor);
                this.mboundView4.setCardBackgroundColor(homeTagBgColor);
                this.mboundView6.setVisibility(resultVisibility);
                TextViewBindingAdapter.setText(this.mboundView8, opponentName);
                Fixture.loadOpponentCrest(this.oppCrest, fixture);
                TextViewBindingAdapter.setText(this.venue, venue);
        }
        // Icons depend only on resources, so they are reapplied on a full refresh but not on a
        // fixture change. Each button gets its own drawable when its show-icon flag is true, and
        // no icon otherwise.
        if((dirtyFlags & 0x4L) != 0) {
                this.buttonBuyTickets.setIcon((buttonBuyTickets.getResources().getBoolean(R.bool.match_button_show_icon)) ? (AppCompatResources.getDrawable(buttonBuyTickets.getContext(), R.drawable.ic_tickets)) : (null));
                this.buttonCustom.setIcon((buttonCustom.getResources().getBoolean(R.bool.match_button_show_icon)) ? (AppCompatResources.getDrawable(buttonCustom.getContext(), R.drawable.ic_info)) : (null));
                this.buttonMatchCentre.setIcon((buttonMatchCentre.getResources().getBoolean(R.bool.match_button_show_icon)) ? (AppCompatResources.getDrawable(buttonMatchCentre.getContext(), R.drawable.ic_ball)) : (null));
        }
    }
}
