/*
 * Binds a match-day takeover item layout to a Fixture. The constructor finds 29 views once. A
 * dirty-flag word records what has changed. executeBindings then writes the fixture's competition
 * logo, kickoff date, venue and kickoff time into four views. setFixture and invalidateAll set
 * flag bits under the object lock and request a rebind; executeBindings takes and clears those
 * bits under the same lock, then updates the views outside it. Variable ID 7 is the only one
 * setVariable accepts. The other views are exposed as fields passed to the superclass but are
 * never written here.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

public class MatchDayTakeoverItemBindingImpl extends MatchDayTakeoverItemBinding {

    /**
     * Stays null, so mapBindings maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view resource ID to its slot in the bindings array. Slots 5 to 28 are found by
        // ID; slots 0 to 4 are not listed and are located by mapBindings through the views' layout
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.main_container, 6);
        sViewsWithIds.put(R.id.next_match_home_crest, 7);
        sViewsWithIds.put(R.id.next_match_away_crest, 8);
        sViewsWithIds.put(R.id.score_layout, 9);
        sViewsWithIds.put(R.id.home_score, 10);
        sViewsWithIds.put(R.id.away_score, 11);
        sViewsWithIds.put(R.id.match_centre_countdown_container, 12);
        sViewsWithIds.put(R.id.match_centre_countdown_timer_days, 13);
        sViewsWithIds.put(R.id.match_centre_countdown_timer_hours, 14);
        sViewsWithIds.put(R.id.match_centre_countdown_timer_minutes, 15);
        sViewsWithIds.put(R.id.match_centre_countdown_timer_seconds, 16);
        sViewsWithIds.put(R.id.buttons_container, 17);
        sViewsWithIds.put(R.id.sign_in_btn, 18);
        sViewsWithIds.put(R.id.live_audio_btn, 19);
        sViewsWithIds.put(R.id.watch_live_btn, 20);
        sViewsWithIds.put(R.id.headline_title, 21);
        sViewsWithIds.put(R.id.headline_1, 22);
        sViewsWithIds.put(R.id.headline_1_title, 23);
        sViewsWithIds.put(R.id.headline_2, 24);
        sViewsWithIds.put(R.id.headline_2_title, 25);
        sViewsWithIds.put(R.id.headline_3, 26);
        sViewsWithIds.put(R.id.headline_3_title, 27);
        sViewsWithIds.put(R.id.match_center_button, 28);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    /**
     * Slot 1, the target of the competition logo load in executeBindings.
     */
    @NonNull
    private final android.widget.ImageView rootFrameImage;

    public MatchDayTakeoverItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the slot count, one more than the highest index, 28, in sViewsWithIds; mapBindings
        // returns an array of that length, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private MatchDayTakeoverItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which matches onFieldChange never
        // reacting. Each later argument casts one slot to its widget type, so a layout view of
        // another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that marked this view for lookup, leaving the tag free for other use once
        // mapping is done.
        this.rootFrame.setTag(null);
        this.rootFrameImage = (android.widget.ImageView) bindings[1];
        this.rootFrameImage.setTag(null);
        this.nextMatchDateTime.setTag(null);
        this.nextMatchLocation.setTag(null);
        this.timeText.setTag(null);
        // Ties this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Sets the invalidate bit so the first executeBindings writes every bound view even if
        // setFixture is never called; with a null fixture the venue text becomes null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced; the outcome is unchanged
                // because executeBindings tests both bits with the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones start value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the fixture variable ID, the same ID setFixture passes to notifyPropertyChanged;
        // any other ID changes nothing and returns false, telling the caller the variable was not
        // used.
        if (7 == variableId) {
            setFixture((io.velbetia.gamechanger.models.match_centre.Fixture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFixture(@Nullable io.velbetia.gamechanger.models.match_centre.Fixture Fixture) {
        // The field is written before the flag is set, and executeBindings reads mFixture only
        // after taking the flags under the lock.
        this.mFixture = Fixture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners watching property 7 are told before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because this binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setFixture call that arrives
            // while views are updating sets a new bit and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.velbetia.gamechanger.models.match_centre.Fixture fixture = mFixture;
        java.lang.String stringFixtureVenueAndroidStringUnknownStadiumNotProvidedStringNullNull = null;
        java.lang.String fixtureVenue = null;

        // 0x3 covers both flag bits. After setFixture the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // venue is read. After invalidateAll they are 0x2, and 0x2 & 0x3 = 2, so the same path
        // runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null fixture leaves the venue null, and the same null fixture is still passed
                // to the Fixture loaders below.
                if (fixture != null) {
                    // read fixture.getVenue()
                    fixtureVenue = fixture.getVenue();
                }


                stringFixtureVenueAndroidStringUnknownStadiumNotProvidedStringNullNull = fixtureVenue;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.velbetia.gamechanger.models.match_centre.Fixture.loadCompetitionLogo(this.rootFrameImage, fixture, null, null);
            // The date and the time both use loadKickoffTime and differ only in the format string,
            // which is resolved from each view's own Resources.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.nextMatchDateTime, fixture, this.nextMatchDateTime.getResources().getString(R.string.featured_match_date_format));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextMatchLocation, stringFixtureVenueAndroidStringUnknownStadiumNotProvidedStringNullNull);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.timeText, fixture, this.timeText.getResources().getString(R.string.featured_match_time_format));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
    flag mapping end*/
}
