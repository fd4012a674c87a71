/*
 * Fills one matches-list row from the current Fixture. setFixture stores it, sets dirty bit 0x1
 * and requests a rebind; invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under the lock, reads team initials from the fixture and each side's score from its first two
 * team entries, then writes them and requests logo, crest and date loads through Fixture's static
 * helpers. Only setFixture and invalidateAll start a pass, since no observable fields are tracked.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;

import java.util.List;

/**
 * Binds a fixture to a row of the matches tab: competition, crests, team initials, scores and
 * date.
 */
public class Videos2BrowseMatchesRecyclerItemBindingImpl extends Videos2BrowseMatchesRecyclerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image and score layout have ids but no expressions, so they take slots 9 and 10
        // after the nine tagged views in slots 0 to 8, within the array of 11 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 9);
        sViewsWithIds.put(R.id.score_layout, 10);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    /**
     * -1 marks all bits dirty until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public Videos2BrowseMatchesRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private Videos2BrowseMatchesRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (io.velbetia.gamechanger.utils.CropImageView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            );
        // Clears the tags mapBindings used to find each bound view; image and scoreLayout, found
        // by id, are left as they are.
        this.awayCrest.setTag(null);
        this.awayScore.setTag(null);
        this.awayTeam.setTag(null);
        this.compLogo.setTag(null);
        this.date.setTag(null);
        this.homeCrest.setTag(null);
        this.homeScore.setTag(null);
        this.homeTeam.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, so a row with no fixture still gets its text views cleared.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7, the one setFixture notifies on, is accepted; other ids return false, and a
        // value that is not a Fixture fails the cast.
        if (7 == variableId) {
            setFixture((Fixture) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFixture(@Nullable Fixture fixture) {
        this.mFixture = fixture;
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
            // Reading and zeroing under the lock lets a setFixture arriving mid-pass set its bit
            // again and be bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        String homeInitials = null;
        String awayInitials = null;
        String homeScore = null;
        String awayScore = null;

        if ((dirtyFlags & 0x3L) != 0) {
            List<TeamDatum> teamData = null;
            boolean showResult = false;
            if (fixture != null) {
                teamData = fixture.getTeamData();
                showResult = fixture.showResult();
            }
            // getFromList gives null for an index past the list's end, so with one team entry the
            // away score stays null and its view is emptied.
            TeamDatum home = (teamData != null) ? getFromList(teamData, 0) : null;
            TeamDatum away = (teamData != null) ? getFromList(teamData, 1) : null;
            // Initials come from the fixture itself, by the same 0 home, 1 away indices, not from
            // the team entries.
            if (fixture != null) {
                homeInitials = fixture.getTeamInitials(0);
                awayInitials = fixture.getTeamInitials(1);
            }
            // Example: team entries with scores "3" and "0" put "3" and "0" in the two score
            // views; the values are shown as given, with no joining or versus text.
            homeScore = (home != null) ? home.getScore() : null;
            awayScore = (away != null) ? away.getScore() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // "white" is passed where the header passes null; what it selects is up to
            // loadCompetitionLogo.
            Fixture.loadCompetitionLogo(this.compLogo, fixture, "white", null);
            Fixture.loadTeamCrest(this.homeCrest, fixture, 0, false);
            // TextViewBindingAdapter.setText skips views whose text is unchanged, so rebinding the
            // same fixture causes no text resets.
            TextViewBindingAdapter.setText(this.homeTeam, homeInitials);
            TextViewBindingAdapter.setText(this.homeScore, homeScore);
            TextViewBindingAdapter.setText(this.awayScore, awayScore);
            TextViewBindingAdapter.setText(this.awayTeam, awayInitials);
            Fixture.loadTeamCrest(this.awayCrest, fixture, 1, false);
            // This pattern carries only the day and date, no time of day.
            Fixture.loadKickoffTime(this.date, fixture, "EEE dd MMM yyyy");
        }
    }
}
