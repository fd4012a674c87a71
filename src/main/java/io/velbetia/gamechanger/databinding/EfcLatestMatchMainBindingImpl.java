/*
 * Binds a Fixture onto the main latest-match card: home and away crests, the two short team names,
 * the competition logo and the kickoff time, and hosts the included countdown layout's binding as
 * a child. Three dirty bits drive it: 0x1 when the countdown child reports a change, 0x2 from
 * setFixture and 0x4 from invalidateAll. invalidateAll, setLifecycleOwner, hasPendingBindings and
 * executeBindings each pass on to the countdown binding, so the child refreshes along with the
 * parent. executeBindings reads the fixture's team list, index 0 for home and 1 for away, and
 * leaves image and kickoff formatting to static Fixture helpers.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

public class EfcLatestMatchMainBindingImpl extends EfcLatestMatchMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots; slot 7 hosts one included layout_countdown, whose binding goes into slot
        // 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(7, 
            new String[] {"layout_countdown"},
            new int[] {8},
            new int[] {io.velbetia.gamechanger.R.layout.layout_countdown});
        sViewsWithIds = new android.util.SparseIntArray();
        // image and live_events are found by id and take slots 9 and 10.
        sViewsWithIds.put(R.id.image, 9);
        sViewsWithIds.put(R.id.live_events, 10);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;

    public EfcLatestMatchMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EfcLatestMatchMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the countdown child binding, handled as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (io.velbetia.gamechanger.databinding.LayoutCountdownBinding) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        this.awayCrest.setTag(null);
        this.compLogo.setTag(null);
        // Makes this binding the container of the countdown binding, so a rebind the child
        // requests runs through this parent.
        setContainedBinding(this.countdown);
        this.homeCrest.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone marks a full refresh; the child is invalidated too so both layouts
                // redraw.
                mDirtyFlags = 0x4L;
        }
        countdown.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the countdown child also counts, since executeBindings runs it.
        if (countdown.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 matches the id setFixture reports; any other id returns false.
        if (7 == variableId) {
            setFixture((io.velbetia.gamechanger.models.match_centre.Fixture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFixture(@Nullable io.velbetia.gamechanger.models.match_centre.Fixture Fixture) {
        this.mFixture = Fixture;
        synchronized(this) {
            // Bit 0x2 is the fixture and falls inside the 0x6 mask that executeBindings checks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the countdown binding observes with the same owner as this one.
        countdown.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCountdown((io.velbetia.gamechanger.databinding.LayoutCountdownBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCountdown(io.velbetia.gamechanger.databinding.LayoutCountdownBinding Countdown, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true; that bit lies outside the 0x6 mask, so it
        // only makes this binding pending and the child is redrawn through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a change arriving during the pass sets a fresh bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<io.velbetia.gamechanger.models.match_centre.TeamDatum> fixtureTeamData = null;
        io.velbetia.gamechanger.models.match_centre.TeamDatum fixtureTeamDataGet1 = null;
        io.velbetia.gamechanger.models.match_centre.TeamDatum fixtureTeamDataGet0 = null;
        io.velbetia.gamechanger.models.match_centre.Fixture fixture = mFixture;
        java.lang.String fixtureTeamDataGet1ShortTeamName = null;
        java.lang.String fixtureTeamDataGet0ShortTeamName = null;

        // Mask 0x6 joins the fixture bit and the full-refresh bit; a countdown-only change (0x1)
        // skips both blocks.
        if ((dirtyFlags & 0x6L) != 0) {



                if (fixture != null) {
                    // read fixture.teamData
                    fixtureTeamData = fixture.getTeamData();
                }


                // Both positions are read once the list is non-null; a null fixture or list leaves
                // both short names null, which empties the two team texts.
                if (fixtureTeamData != null) {
                    // read fixture.teamData.get(1)
                    fixtureTeamDataGet1 = fixtureTeamData.get(1);
                    // read fixture.teamData.get(0)
                    fixtureTeamDataGet0 = fixtureTeamData.get(0);
                }


                if (fixtureTeamDataGet1 != null) {
                    // read fixture.teamData.get(1).shortTeamName
                    fixtureTeamDataGet1ShortTeamName = fixtureTeamDataGet1.getShortTeamName();
                }
                if (fixtureTeamDataGet0 != null) {
                    // read fixture.teamData.get(0).shortTeamName
                    fixtureTeamDataGet0ShortTeamName = fixtureTeamDataGet0.getShortTeamName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Index 1 feeds the away crest and index 0 the home crest, matching the names below:
            // slot 4 shows teamData[0] and slot 5 teamData[1].
            io.velbetia.gamechanger.models.match_centre.Fixture.loadTeamCrest(this.awayCrest, fixture, (int)(1), false);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadCompetitionLogo(this.compLogo, fixture, "white", null);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadTeamCrest(this.homeCrest, fixture, (int)(0), false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, fixtureTeamDataGet0ShortTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, fixtureTeamDataGet1ShortTeamName);
            // The kickoff pattern is read from the string resource on each pass.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.mboundView6, fixture, mboundView6.getResources().getString(R.string.featured_match_full_format));
        }
        // Runs the countdown's pending bindings on every pass, whatever bits were set, so a
        // countdown-only change still reaches its views.
        executeBindingsOn(countdown);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): countdown
        flag 1 (0x2L): fixture
        flag 2 (0x4L): null
    flag mapping end*/
}
