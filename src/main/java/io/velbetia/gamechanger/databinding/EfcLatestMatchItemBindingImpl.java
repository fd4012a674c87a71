/*
 * Binds one Fixture onto a card row: a competition logo, a kickoff time, the opponent's name, a
 * bracketed home/away initial and the opponent crest. setFixture stores the fixture and marks a
 * dirty bit, and invalidateAll marks a separate bit. Both schedule a rebind, and executeBindings
 * later takes and clears the bits under the object lock and pushes values to the views. The
 * constructor locates the views through mapBindings, then calls invalidateAll so the first pass
 * runs. No observable fields are tracked, so only setFixture or invalidateAll causes a refresh.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

public class EfcLatestMatchItemBindingImpl extends EfcLatestMatchItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id rather than by position; live_events takes slot 6 of the seven-slot
        // array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_events, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;

    public EfcLatestMatchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, covering every index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EfcLatestMatchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Clearing the tags that mapBindings used to find these views leaves each view's tag null
        // for other use.
        this.compLogo.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.oppCrest.setTag(null);
        // Links this binding to the root view so a later lookup of the binding from that view
        // finds it.
        setRootTag(root);
        // Runs last so every view field above is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x2 alone means a full refresh, and it replaces any
                // earlier bits, including the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, fixture or full refresh, means executeBindings still has work.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the same id setFixture reports through notifyPropertyChanged; any other id
        // returns false so the caller knows the variable is not part of this layout, and a
        // non-Fixture value under id 7 fails the cast.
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
            // Bit 0x1 marks the fixture; OR keeps an already pending full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the superclass, so there is nothing observable to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock: a setFixture that lands during this pass sets a fresh
            // bit and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fixtureTeamOpponentNameJavaLangString = null;
        java.lang.String fixtureHomeOrAwayJavaLangString = null;
        java.lang.String stringValueOfTeamFixtureHomeOrAwaySubstring01Javalangstringstringinit = null;
        // Read once into a local so every view in this pass sees the same fixture even if
        // setFixture runs meanwhile.
        io.velbetia.gamechanger.models.match_centre.Fixture fixture = mFixture;
        java.lang.String fixtureHomeOrAwaySubstring01JavaLangString = null;
        java.lang.String stringValueOfTeamFixtureHomeOrAwaySubstring01JavalangstringstringinitString = null;

        // Mask 0x3 covers the fixture bit and the full-refresh bit, so either one recomputes the
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null fixture the name and home/away strings stay null, and the logo,
                // kickoff and crest helpers below still receive the null fixture.
                if (fixture != null) {
                    // read fixture.getTeamOpponentName(true)
                    fixtureTeamOpponentNameJavaLangString = fixture.getTeamOpponentName(true);
                    // read fixture.homeOrAway
                    fixtureHomeOrAwayJavaLangString = fixture.getHomeOrAway();
                }


                // Keeps the first character only; for example homeOrAway "Home" gives "H", which
                // the next two steps wrap into "(H)".
                if (fixtureHomeOrAwayJavaLangString != null) {
                    // read fixture.homeOrAway.substring(0, 1)
                    fixtureHomeOrAwaySubstring01JavaLangString = fixtureHomeOrAwayJavaLangString.substring(0, 1);
                }


                // read ("(") + (fixture.homeOrAway.substring(0, 1))
                stringValueOfTeamFixtureHomeOrAwaySubstring01Javalangstringstringinit = ("(") + (fixtureHomeOrAwaySubstring01JavaLangString);


                // read ("(") + (fixture.homeOrAway.substring(0, 1)) + (")")
                stringValueOfTeamFixtureHomeOrAwaySubstring01JavalangstringstringinitString = (stringValueOfTeamFixtureHomeOrAwaySubstring01Javalangstringstringinit) + (")");
        }
        // Same mask as the block above, so the values just computed are always the ones pushed.
        if ((dirtyFlags & 0x3L) != 0) {

            // Logo, kickoff time and crest go through static Fixture helpers that take the view
            // and the fixture; the kickoff pattern is read from the string resource on each pass.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadCompetitionLogo(this.compLogo, fixture, "white", null);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadKickoffTime(this.mboundView3, fixture, mboundView3.getResources().getString(R.string.featured_match_full_format));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, fixtureTeamOpponentNameJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringValueOfTeamFixtureHomeOrAwaySubstring01JavalangstringstringinitString);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadOpponentCrest(this.oppCrest, fixture);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
    flag mapping end*/
}
