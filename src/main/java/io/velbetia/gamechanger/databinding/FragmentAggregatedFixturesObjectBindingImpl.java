/*
 * Binds six variables (a featured fixture, three further fixtures, broadcast info and a team) to
 * the views of a fixtures layout, filling scores, crests, kickoff times, home/away badges,
 * broadcast visibility and two news captions. Each setter stores its value, ORs one bit into
 * mDirtyFlags under a lock and asks for a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose inputs changed. It first computes every value into locals,
 * with extra bits recording which side of a conditional was taken, and writes to views only after
 * all computing is done. The constructor pulls views out of the bindings array and ends with
 * invalidateAll, so the first pass fills every view.
 */
package io.velbetia.gamechanger.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.BroadcastInfo;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;
import io.velbetia.gamechanger.models.retrofitresponses.Team;
import io.velbetia.gamechanger.models.retrofitresponses.TeamAttributes;

import java.util.List;

public class FragmentAggregatedFixturesObjectBindingImpl extends FragmentAggregatedFixturesObjectBinding {

    /**
     * No included layouts are bound here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the id of each view found by id to its slot in the bindings array; these slots run from
     * 36 to 56, after the slots 0 to 35, which gives the 57 slots passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fixtures_container, 36);
        sViewsWithIds.put(R.id.fixtures_header_title, 37);
        sViewsWithIds.put(R.id.background_image, 38);
        sViewsWithIds.put(R.id.main_container, 39);
        sViewsWithIds.put(R.id.live_layout, 40);
        sViewsWithIds.put(R.id.period_state, 41);
        sViewsWithIds.put(R.id.non_live_layout, 42);
        sViewsWithIds.put(R.id.match_centre_countdown_container, 43);
        sViewsWithIds.put(R.id.match_centre_countdown_timer_days, 44);
        sViewsWithIds.put(R.id.match_centre_countdown_timer_hours, 45);
        sViewsWithIds.put(R.id.match_centre_countdown_timer_minutes, 46);
        sViewsWithIds.put(R.id.match_centre_countdown_timer_seconds, 47);
        sViewsWithIds.put(R.id.next_match_match_centre_button, 48);
        sViewsWithIds.put(R.id.broadcaster_container, 49);
        sViewsWithIds.put(R.id.ffc_btn, 50);
        sViewsWithIds.put(R.id.tv_logo, 51);
        sViewsWithIds.put(R.id.fixture_3_card, 52);
        sViewsWithIds.put(R.id.date, 53);
        sViewsWithIds.put(R.id.news_container, 54);
        sViewsWithIds.put(R.id.recycler_placeholder, 55);
        sViewsWithIds.put(R.id.news_recycler, 56);
    }
    // views
    @NonNull
    private final ImageView competitionLogo;
    /**
     * Container and divider share one visibility value: GONE when no BroadcastInfo is set, VISIBLE
     * otherwise.
     */
    @NonNull
    private final LinearLayout broadcastContainer;
    @NonNull
    private final ImageView broadcastIcon;
    @NonNull
    private final View broadcastDivider;
    @NonNull
    private final ImageView fixture2OpponentCrest;
    /**
     * The team-name views of fixtures 2, 3 and 4 show getTeamOpponentName(true) of their fixture.
     */
    @NonNull
    private final TextView fixture2TeamName;
    @NonNull
    private final TextView fixture2DateTime;
    @NonNull
    private final TextView fixture2FullDateTime;
    /**
     * Fixture 3's card visibility is driven through this field, while fixture 2's and fixture 4's
     * cards are fields passed in through the superclass constructor.
     */
    @NonNull
    private final CardView fixture3Container;
    @NonNull
    private final ImageView fixture3OpponentCrest;
    @NonNull
    private final TextView fixture3TeamName;
    @NonNull
    private final TextView fixture3DateTime;
    @NonNull
    private final TextView fixture3FullDateTime;
    @NonNull
    private final TextView fixture4TeamName;
    @NonNull
    private final TextView fixture4DateTime;
    @NonNull
    private final TextView fixture4FullDateTime;

    /**
     * mapBindings walks the view tree under root and fills a 57-slot array, placing views listed
     * in sViewsWithIds at their mapped slots.
     */
    public FragmentAggregatedFixturesObjectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    private FragmentAggregatedFixturesObjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which fits onFieldChange never reacting;
        // every cast must match the view type found in that slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[50]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.TextView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[56]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[48]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (androidx.cardview.widget.CardView) bindings[55]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[51]
            );
        // Setting each tag to null clears the marker by which mapBindings located the view,
        // leaving the tag free for other use.
        this.allNewsBtn.setTag(null);
        this.awayScore.setTag(null);
        this.fixture2Card.setTag(null);
        this.fixture2Icon.setTag(null);
        this.fixture2IconText.setTag(null);
        this.fixture3Icon.setTag(null);
        this.fixture3IconText.setTag(null);
        this.fixture4Card.setTag(null);
        this.fixture4Icon.setTag(null);
        this.fixture4IconText.setTag(null);
        this.homeScore.setTag(null);
        this.icon.setTag(null);
        this.matchMinute.setTag(null);
        // Views kept only by this class are cast from their slots here; the slot numbers must
        // agree with the layout and with sViewsWithIds.
        this.competitionLogo = (android.widget.ImageView) bindings[1];
        this.competitionLogo.setTag(null);
        this.broadcastContainer = (android.widget.LinearLayout) bindings[10];
        this.broadcastContainer.setTag(null);
        this.broadcastIcon = (android.widget.ImageView) bindings[11];
        this.broadcastIcon.setTag(null);
        this.broadcastDivider = (android.view.View) bindings[12];
        this.broadcastDivider.setTag(null);
        this.fixture2OpponentCrest = (android.widget.ImageView) bindings[14];
        this.fixture2OpponentCrest.setTag(null);
        this.fixture2TeamName = (android.widget.TextView) bindings[15];
        // Unlike the other views, the three team-name views keep the string "home_team" as their
        // tag instead of null.
        this.fixture2TeamName.setTag("home_team");
        this.fixture2DateTime = (android.widget.TextView) bindings[16];
        this.fixture2DateTime.setTag(null);
        this.fixture2FullDateTime = (android.widget.TextView) bindings[17];
        this.fixture2FullDateTime.setTag(null);
        this.fixture3Container = (androidx.cardview.widget.CardView) bindings[20];
        this.fixture3Container.setTag(null);
        this.fixture3OpponentCrest = (android.widget.ImageView) bindings[21];
        this.fixture3OpponentCrest.setTag(null);
        this.fixture3TeamName = (android.widget.TextView) bindings[22];
        this.fixture3TeamName.setTag("home_team");
        this.fixture3DateTime = (android.widget.TextView) bindings[23];
        this.fixture3DateTime.setTag(null);
        this.fixture3FullDateTime = (android.widget.TextView) bindings[24];
        this.fixture3FullDateTime.setTag(null);
        this.fixture4TeamName = (android.widget.TextView) bindings[29];
        this.fixture4TeamName.setTag("home_team");
        this.fixture4DateTime = (android.widget.TextView) bindings[30];
        this.fixture4DateTime.setTag(null);
        this.fixture4FullDateTime = (android.widget.TextView) bindings[31];
        this.fixture4FullDateTime.setTag(null);
        this.newsHeaderTitle.setTag(null);
        this.nextMatchAwayCrest.setTag(null);
        this.nextMatchDateTime.setTag(null);
        this.nextMatchHomeCrest.setTag(null);
        this.nextMatchLocation.setTag(null);
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        // Ties root to this binding so the binding can be looked up again from the root view.
        setRootTag(root);
        // Marks everything dirty so that the first pass fills all views, even before any setter
        // has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidation bit, and every per-variable block in
                // executeBindings tests a mask that contains it (0x41, 0x42, 0x44, 0x48, 0x50,
                // 0x60). Assigning rather than ORing also replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reads the bits under the same lock the setters use; the result turns false once
     * executeBindings has taken and cleared them.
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
     * Routes a value by variable id: 8 fixture2, 10 fixture4, 7 fixture, 1 broadcastInfo, 29 team,
     * 9 fixture3. An unknown id changes nothing and returns false, and a value of the wrong type
     * for a known id fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setFixture2((Fixture) variable);
        }
        else if (10 == variableId) {
            setFixture4((Fixture) variable);
        }
        else if (7 == variableId) {
            setFixture((Fixture) variable);
        }
        else if (1 == variableId) {
            setBroadcastInfo((BroadcastInfo) variable);
        }
        else if (29 == variableId) {
            setTeam((Team) variable);
        }
        else if (9 == variableId) {
            setFixture3((Fixture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same steps: store the value, OR its own bit under the lock, notify
     * the id that setVariable uses for it, then request a rebind. The bits are fixture2 0x1,
     * fixture4 0x2, fixture 0x4, broadcastInfo 0x8, team 0x10, fixture3 0x20.
     */
    @Override
    public void setFixture2(@Nullable Fixture Fixture2) {
        this.mFixture2 = Fixture2;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // Setters called in a row before the pass runs only add bits, and a single executeBindings
        // then handles all of them.
        super.requestRebind();
    }
    @Override
    public void setFixture4(@Nullable Fixture Fixture4) {
        this.mFixture4 = Fixture4;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setFixture(@Nullable Fixture Fixture) {
        this.mFixture = Fixture;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setBroadcastInfo(@Nullable BroadcastInfo BroadcastInfo) {
        this.mBroadcastInfo = BroadcastInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTeam(@Nullable Team Team) {
        this.mTeam = Team;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setFixture3(@Nullable Fixture Fixture3) {
        this.mFixture3 = Fixture3;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * No variable is observed, so a change made inside a Fixture, Team or BroadcastInfo after it
     * was set appears only when its setter or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on rebind. It snapshots and clears the dirty bits, copies the six variables to locals,
     * then computes values in blocks each gated by one variable's bit plus 0x40, and finally
     * writes views in separate blocks gated by the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter running during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading each field once keeps the whole pass on one consistent set of values, even if a
        // setter replaces a field in the meantime.
        Fixture fixture2 = mFixture2;
        Fixture fixture4 = mFixture4;
        Fixture fixture = mFixture;
        BroadcastInfo broadcastInfo = mBroadcastInfo;
        Team team = mTeam;
        Fixture fixture3 = mFixture3;

        // The boolean fixture2Null is reused below as the null test for fixture4, broadcastInfo
        // and fixture3; each block assigns it before reading it.
        boolean fixture2Null = false;
        int fixture2Card2Visibility = 0;
        java.lang.String fixture2TeamOpponentName = null;
        Drawable fixture2Iconandroid2344drawableagg_fixtures_badge_away_icontrueandroid2344drawablehome_icon = null;
        boolean fixture2HomeOrAwayNull = false;
        java.lang.String fixture2HomeOrAway = null;
        int fixture2Icon2Visibility = 0;
        boolean fixture2HomeOrAwayIndexOfAway = false;
        int fixture4Card2Visibility = 0;
        java.lang.String fixture4TeamOpponentName = null;
        Drawable fixture4Iconandroid2344drawableagg_fixtures_badge_away_iconFalseandroid2344drawablehome_icon = null;
        boolean fixture4HomeOrAwayNull = false;
        java.lang.String fixture4HomeOrAway = null;
        int fixture4Icon3Visibility = 0;
        boolean fixture4HomeOrAwayIndexOfAway = false;
        java.lang.String fixtureVenue = null;
        java.lang.String fixtureMatchMinute = null;
        List<TeamDatum> fixtureTeamData = null;
        TeamDatum fixtureTeamDataGet0 = null;
        TeamDatum fixtureTeamDataGet1 = null;
        java.lang.String fixtureTeamDataGet0Score = null;
        java.lang.String fixtureTeamDataGet1Score = null;
        int broadcastInfoNull = 0;
        TeamAttributes teamAttributes = null;
        java.lang.String teamName = null;
        int teamNameLengthMinus1 = 0;
        java.lang.String teamNameLengthMinus10Char = null;
        boolean teamNameLengthMinus10CharContainss = false;
        int fixture3Card2Visibility = 0;
        java.lang.String fixture3TeamOpponentName = null;
        Drawable fixture3Iconandroid2344drawableagg_fixtures_badge_away_iconFalseandroid2344drawablehome_icon = null;
        boolean fixture3HomeOrAwayNull = false;
        java.lang.String fixture3HomeOrAway = null;
        int fixture3Icon3Visibility = 0;
        boolean fixture3HomeOrAwayIndexOfAway = false;
        java.lang.String teamNameToUpperCase = null;
        java.lang.String allTeamNameApostropheSNews = null;
        java.lang.String latestTeamNameApostropheSNews = null;
        int teamNameLength1 = 0;
        java.lang.String teamNameLength1Char = null;
        java.lang.String teamNameLength1CharToUpperCase = null;
        java.lang.String allTeamNameSNews = null;
        java.lang.String latestTeamNameSNews = null;
        java.lang.String allNewsBtnText = null;
        java.lang.String newsHeaderTitleText = null;

        // Fixture 2 block. When fixture2 is null, the opponent name and homeOrAway stay null, so
        // the card is GONE, the badge is hidden and the name view is cleared.
        if ((dirtyFlags & 0x41L) != 0) {


                if (fixture2 != null) {
                    // read fixture2.getTeamOpponentName(true)
                    fixture2TeamOpponentName = fixture2.getTeamOpponentName(true);
                    // read fixture2.getHomeOrAway()
                    fixture2HomeOrAway = fixture2.getHomeOrAway();
                }


                // read (fixture2) == (null)
                fixture2Null = (fixture2) == (null);
            // This inner test repeats the outer mask, so here it always passes; the bits it sets
            // (0x10000 or 0x8000), like the similar pairs below, record the branch taken and are
            // not read again in this method.
            if((dirtyFlags & 0x41L) != 0) {
                if(fixture2Null) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read (fixture2) == (null) ? View.GONE : View.VISIBLE
                fixture2Card2Visibility = ((fixture2Null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // read (fixture2HomeOrAway) == (null)
                fixture2HomeOrAwayNull = (fixture2HomeOrAway) == (null);
            if((dirtyFlags & 0x41L) != 0) {
                // A null homeOrAway hides the badge icon; any non-null text, even an empty one,
                // shows it.
                if(fixture2HomeOrAwayNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read (fixture2HomeOrAway) != (null) ? ((fixture2HomeOrAway).indexOf("Away")) != (-1) : false
                fixture2HomeOrAwayIndexOfAway = ((!fixture2HomeOrAwayNull) ? (((fixture2HomeOrAway).indexOf("Away")) != (-1)) : (false));
            // The away badge is chosen when homeOrAway contains "Away" anywhere and in that exact
            // case, e.g. "Away" or "Away game"; "Home", "away" or null all give home_icon.
            if((dirtyFlags & 0x41L) != 0) {
            if(fixture2HomeOrAwayIndexOfAway) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read (fixture2HomeOrAway) == (null) ? View.GONE : View.VISIBLE
                fixture2Icon2Visibility = ((fixture2HomeOrAwayNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // read (fixture2HomeOrAwayIndexOfAway) ? @drawable/agg_fixtures_badge_away_icon : @drawable/home_icon
                fixture2Iconandroid2344drawableagg_fixtures_badge_away_icontrueandroid2344drawablehome_icon = ((fixture2HomeOrAwayIndexOfAway) ? AppCompatResources.getDrawable(fixture2Icon.getContext(), R.drawable.agg_fixtures_badge_away_icon) : AppCompatResources.getDrawable(fixture2Icon.getContext(), R.drawable.home_icon));
        }
        // Fixture 4 block mirrors fixture 2 with its own bits (0x40000/0x20000, 0x100000/0x80000,
        // 0x40000000/0x20000000).
        if ((dirtyFlags & 0x42L) != 0) {


                if (fixture4 != null) {
                    // read fixture4.getTeamOpponentName(true)
                    fixture4TeamOpponentName = fixture4.getTeamOpponentName(true);
                    // read fixture4.getHomeOrAway()
                    fixture4HomeOrAway = fixture4.getHomeOrAway();
                }


                // read (fixture4) == (null)
                fixture2Null = (fixture4) == (null);
            if((dirtyFlags & 0x42L) != 0) {
                if(fixture2Null) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // read (fixture4) == (null) ? View.GONE : View.VISIBLE
                fixture4Card2Visibility = ((fixture2Null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // read (fixture4HomeOrAway) == (null)
                fixture4HomeOrAwayNull = (fixture4HomeOrAway) == (null);
            if((dirtyFlags & 0x42L) != 0) {
                if(fixture4HomeOrAwayNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                // read (fixture4HomeOrAway) != (null) ? ((fixture4HomeOrAway).indexOf("Away")) != (-1) : false
                fixture4HomeOrAwayIndexOfAway = ((!fixture4HomeOrAwayNull) ? (((fixture4HomeOrAway).indexOf("Away")) != (-1)) : (false));
            if((dirtyFlags & 0x42L) != 0) {
            if(fixture4HomeOrAwayIndexOfAway) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }

                // read (fixture4HomeOrAway) == (null) ? View.GONE : View.VISIBLE
                fixture4Icon3Visibility = ((fixture4HomeOrAwayNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // read (fixture4HomeOrAwayIndexOfAway) ? @drawable/agg_fixtures_badge_away_icon : @drawable/home_icon
                fixture4Iconandroid2344drawableagg_fixtures_badge_away_iconFalseandroid2344drawablehome_icon = ((fixture4HomeOrAwayIndexOfAway) ? AppCompatResources.getDrawable(fixture4Icon.getContext(), R.drawable.agg_fixtures_badge_away_icon) : AppCompatResources.getDrawable(fixture4Icon.getContext(), R.drawable.home_icon));
        }
        // Featured fixture block: it reads team data, venue and match minute; when fixture is
        // null, all three stay null and the score, minute and venue views are cleared.
        if ((dirtyFlags & 0x44L) != 0) {


                if (fixture != null) {
                    // read fixture.getTeamData()
                    fixtureTeamData = fixture.getTeamData();
                    // read fixture.getVenue()
                    fixtureVenue = fixture.getVenue();
                    // read fixture.getMatchMinute()
                    fixtureMatchMinute = fixture.getMatchMinute();
                }


                // A non-null team data list must hold at least two entries, since get(0) and
                // get(1) run unchecked; entry 0 feeds homeScore and entry 1 feeds awayScore.
                if (fixtureTeamData != null) {
                    // read fixture.getTeamData().get(0)
                    fixtureTeamDataGet0 = fixtureTeamData.get(0);
                    // read fixture.getTeamData().get(1)
                    fixtureTeamDataGet1 = fixtureTeamData.get(1);
                }


                // A null entry leaves its score null, which clears that score view.
                if (fixtureTeamDataGet0 != null) {
                    // read fixture.getTeamData().get(0).getScore()
                    fixtureTeamDataGet0Score = fixtureTeamDataGet0.getScore();
                }
                if (fixtureTeamDataGet1 != null) {
                    // read fixture.getTeamData().get(1).getScore()
                    fixtureTeamDataGet1Score = fixtureTeamDataGet1.getScore();
                }
        }
        // Broadcast block: the one visibility value computed here is applied to both the container
        // and the divider.
        if ((dirtyFlags & 0x48L) != 0) {


                // read (broadcastInfo) == (null)
                fixture2Null = (broadcastInfo) == (null);
            if((dirtyFlags & 0x48L) != 0) {
                if(fixture2Null) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }

                // read (broadcastInfo) == (null) ? View.GONE : View.VISIBLE
                broadcastInfoNull = ((fixture2Null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Team block: it reads teamName through getAttributes and tests whether the name ends in
        // "s" to choose between two caption forms.
        if ((dirtyFlags & 0x50L) != 0) {


                if (team != null) {
                    // read team.getAttributes()
                    teamAttributes = team.getAttributes();
                }

                // When team or its attributes are null, teamName stays null, the ends-in-s test
                // stays false and the apostrophe form is chosen.
                if (teamAttributes != null) {
                    // read team.getAttributes().teamName
                    teamName = teamAttributes.teamName;
                }


                // read (team.getAttributes().teamName.length()) - (1)
                teamNameLengthMinus1 = ((teamName != null) ? teamName.length() : 0) - 1;

                // substring(length - 1) yields the last character, e.g. "Lions" gives "s". A
                // non-null name is expected to be non-empty, since length 0 makes the start index
                // -1 and substring throws.
                if (teamName != null) {
                    // read team.getAttributes().teamName.substring(teamNameLengthMinus1)
                    teamNameLengthMinus10Char = teamName.substring(teamNameLengthMinus1);
                }

                // The test is case-sensitive: "Lions" counts as ending in s, "LIONS" does not and
                // takes the apostrophe form.
                if (teamNameLengthMinus10Char != null) {
                    // read team.getAttributes().teamName.substring(team.getAttributes().teamName.length() - 1).contains("s")
                    teamNameLengthMinus10CharContainss = teamNameLengthMinus10Char.contains("s");
                }
            // Sets two bits that name the caption pair to build: 0x10004000 for the stem form
            // (0x10000000 for "ALL", 0x4000 for "LATEST") or 0x8002000 for the apostrophe form
            // (0x8000000 and 0x2000). Only the chosen pair's strings are built below.
            if((dirtyFlags & 0x50L) != 0) {
                if(teamNameLengthMinus10CharContainss) {
                        dirtyFlags |= 0x10004000L;
                }
                else {
                        dirtyFlags |= 0x8002000L;
                }
            }
        }
        // Fixture 3 block mirrors fixture 2 with its own bits (0x100/0x80, 0x400000/0x200000,
        // 0x1000000/0x800000).
        if ((dirtyFlags & 0x60L) != 0) {


                if (fixture3 != null) {
                    // read fixture3.getHomeOrAway()
                    fixture3HomeOrAway = fixture3.getHomeOrAway();
                    // read fixture3.getTeamOpponentName(true)
                    fixture3TeamOpponentName = fixture3.getTeamOpponentName(true);
                }


                // read (fixture3) == (null)
                fixture2Null = (fixture3) == (null);
            if((dirtyFlags & 0x60L) != 0) {
                if(fixture2Null) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read (fixture3) == (null) ? View.GONE : View.VISIBLE
                fixture3Card2Visibility = ((fixture2Null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // read (fixture3HomeOrAway) == (null)
                fixture3HomeOrAwayNull = (fixture3HomeOrAway) == (null);
            if((dirtyFlags & 0x60L) != 0) {
                if(fixture3HomeOrAwayNull) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read (fixture3HomeOrAway) != (null) ? ((fixture3HomeOrAway).indexOf("Away")) != (-1) : false
                fixture3HomeOrAwayIndexOfAway = ((!fixture3HomeOrAwayNull) ? (((fixture3HomeOrAway).indexOf("Away")) != (-1)) : (false));
            if((dirtyFlags & 0x60L) != 0) {
            if(fixture3HomeOrAwayIndexOfAway) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }

                // read (fixture3HomeOrAway) == (null) ? View.GONE : View.VISIBLE
                fixture3Icon3Visibility = ((fixture3HomeOrAwayNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // read (fixture3HomeOrAwayIndexOfAway) ? @drawable/agg_fixtures_badge_away_icon : @drawable/home_icon
                fixture3Iconandroid2344drawableagg_fixtures_badge_away_iconFalseandroid2344drawablehome_icon = ((fixture3HomeOrAwayIndexOfAway) ? AppCompatResources.getDrawable(fixture3Icon.getContext(), R.drawable.agg_fixtures_badge_away_icon) : AppCompatResources.getDrawable(fixture3Icon.getContext(), R.drawable.home_icon));
        }

        // Apostrophe form: the whole name is upper-cased and "'S NEWS" is appended, e.g. "United"
        // gives "LATEST UNITED'S NEWS" and "ALL UNITED'S NEWS".
        if ((dirtyFlags & 0x8002000L) != 0) {

                // read (teamName) != (null) ? (teamName).toUpperCase() : null
                teamNameToUpperCase = ((teamName) != (null) ? (teamName).toUpperCase() : (null));
            if((dirtyFlags & 0x8000000L) != 0) {

                    // read (("ALL" + " ") + (teamName.toUpperCase())) + ("'S NEWS")
                    allTeamNameApostropheSNews = ("ALL" + " " + teamNameToUpperCase) + ("'S NEWS");
            }
            if((dirtyFlags & 0x2000L) != 0) {

                    // read (("LATEST" + " ") + (teamName.toUpperCase())) + ("'S NEWS")
                    latestTeamNameApostropheSNews = ("LATEST" + " " + teamNameToUpperCase) + ("'S NEWS");
            }
        }
        // Stem form: the last character is dropped, the rest is upper-cased and a lowercase "s
        // NEWS" follows, e.g. "Lions" gives the stem "LION", then "LATEST LIONs NEWS" and "ALL
        // LIONs NEWS".
        if ((dirtyFlags & 0x10004000L) != 0) {

                // read (team.getAttributes().teamName.length()) - (1)
                teamNameLength1 = ((teamName != null) ? teamName.length() : 0) - 1;

                // This block runs only when the name ended in "s", so the name is non-empty here
                // and substring(0, length - 1) is in range.
                if (teamName != null) {
                    // read team.getAttributes().teamName.substring(0, team.getAttributes().teamName.length() - 1)
                    teamNameLength1Char = teamName.substring(0, teamNameLength1);
                }

                if (teamNameLength1Char != null) {
                    // read team.getAttributes().teamName.substring(0, team.getAttributes().teamName.length() - 1).toUpperCase()
                    teamNameLength1CharToUpperCase = teamNameLength1Char.toUpperCase();
                }
            if((dirtyFlags & 0x10000000L) != 0) {

                    // read (("ALL" + " ") + (teamName.substring(0, teamName.length() - 1).toUpperCase())) + ("s NEWS")
                    allTeamNameSNews = ("ALL" + " " + teamNameLength1CharToUpperCase) + ("s NEWS");
            }
            if((dirtyFlags & 0x4000L) != 0) {

                    // read (("LATEST" + " ") + (teamName.substring(0, teamName.length() - 1).toUpperCase())) + ("s NEWS")
                    latestTeamNameSNews = ("LATEST" + " " + teamNameLength1CharToUpperCase) + ("s NEWS");
            }
        }
        // Runs for the team bit or full invalidation; the strings of the branch not taken stay
        // null, but the choice below never picks them.
        if ((dirtyFlags & 0x50L) != 0) {

                // a team name ending in "s" gets "s NEWS" after its stem, any other name gets "'S NEWS"
                newsHeaderTitleText = ((teamNameLengthMinus10CharContainss) ? (latestTeamNameSNews) : (latestTeamNameApostropheSNews));
                // The button text takes the "ALL" form of the same choice made for the header.
                allNewsBtnText = ((teamNameLengthMinus10CharContainss) ? (allTeamNameSNews) : (allTeamNameApostropheSNews));
        }
        // Text is written only when the team or full-invalidation bit is set, so fixture changes
        // leave the captions untouched.
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.allNewsBtn, allNewsBtnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsHeaderTitle, newsHeaderTitleText);
        }
        // Scores, minute, venue, both time views, the competition logo and both crests all come
        // from the single featured fixture; the static Fixture loaders receive it even when it is
        // null.
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayScore, fixtureTeamDataGet1Score);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeScore, fixtureTeamDataGet0Score);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.matchMinute, fixtureMatchMinute);
            // Both trailing arguments of loadCompetitionLogo are passed as null here.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadCompetitionLogo(this.competitionLogo, fixture, null, null);
            // Crest index 1 goes to the away-crest view and index 0 to the home-crest view.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadTeamCrest(this.nextMatchAwayCrest, fixture, 1, false);
            // The same kickoff is drawn twice, here with the date format resource and below into
            // timeText with the time format resource.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.nextMatchDateTime, fixture, this.nextMatchDateTime.getResources().getString(R.string.featured_match_date_format));
            io.velbetia.gamechanger.models.match_centre.Fixture.loadTeamCrest(this.nextMatchHomeCrest, fixture, 0, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextMatchLocation, fixtureVenue);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.timeText, fixture, this.timeText.getResources().getString(R.string.featured_match_time_format));
        }
        // Fixture 2 writes: card visibility, badge drawable and its visibility, badge text,
        // opponent crest, opponent name and kickoff in the date and full formats.
        if ((dirtyFlags & 0x41L) != 0) {

            this.fixture2Card.setVisibility(fixture2Card2Visibility);
            // The drawable is set even when homeOrAway is null, and the next line then hides the
            // icon.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fixture2Icon, fixture2Iconandroid2344drawableagg_fixtures_badge_away_icontrueandroid2344drawablehome_icon);
            this.fixture2Icon.setVisibility(fixture2Icon2Visibility);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadBadgeText(this.fixture2IconText, fixture2);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadOpponentCrest(this.fixture2OpponentCrest, fixture2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixture2TeamName, fixture2TeamOpponentName);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.fixture2DateTime, fixture2, this.fixture2DateTime.getResources().getString(R.string.featured_match_date_format));
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.fixture2FullDateTime, fixture2, this.fixture2FullDateTime.getResources().getString(R.string.featured_match_full_format));
        }
        // Fixture 3 applies its card visibility to fixture3Container; its other writes match
        // fixture 2's.
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fixture3Icon, fixture3Iconandroid2344drawableagg_fixtures_badge_away_iconFalseandroid2344drawablehome_icon);
            this.fixture3Icon.setVisibility(fixture3Icon3Visibility);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadBadgeText(this.fixture3IconText, fixture3);
            this.fixture3Container.setVisibility(fixture3Card2Visibility);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadOpponentCrest(this.fixture3OpponentCrest, fixture3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixture3TeamName, fixture3TeamOpponentName);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.fixture3DateTime, fixture3, this.fixture3DateTime.getResources().getString(R.string.featured_match_date_format));
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.fixture3FullDateTime, fixture3, this.fixture3FullDateTime.getResources().getString(R.string.featured_match_full_format));
        }
        // Fixture 4 writes match fixture 2's, except that the opponent crest is drawn into the
        // view named icon.
        if ((dirtyFlags & 0x42L) != 0) {

            this.fixture4Card.setVisibility(fixture4Card2Visibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fixture4Icon, fixture4Iconandroid2344drawableagg_fixtures_badge_away_iconFalseandroid2344drawablehome_icon);
            this.fixture4Icon.setVisibility(fixture4Icon3Visibility);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadBadgeText(this.fixture4IconText, fixture4);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadOpponentCrest(this.icon, fixture4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixture4TeamName, fixture4TeamOpponentName);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.fixture4DateTime, fixture4, this.fixture4DateTime.getResources().getString(R.string.featured_match_date_format));
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.fixture4FullDateTime, fixture4, this.fixture4FullDateTime.getResources().getString(R.string.featured_match_full_format));
        }
        // Broadcast writes: loadBroadcastIcon is called even when broadcastInfo is null, while the
        // container and divider are hidden.
        if ((dirtyFlags & 0x48L) != 0) {

            this.broadcastContainer.setVisibility(broadcastInfoNull);
            io.velbetia.gamechanger.models.match_centre.BroadcastInfo.loadBroadcastIcon(this.broadcastIcon, broadcastInfo);
            this.broadcastDivider.setVisibility(broadcastInfoNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffff_ffffffffL;
}
