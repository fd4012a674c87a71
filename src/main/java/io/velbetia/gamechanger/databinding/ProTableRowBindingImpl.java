/*
 * Turns a TeamStanding, a selected team id and a landscape flag into text, colours and
 * visibilities on one league table row. Each setter stores its value, ORs one bit into mDirtyFlags
 * (0x1 standing, 0x2 team id, 0x4 landscape) and requests a rebind, while invalidateAll sets the
 * 0x8 bit that every mask in executeBindings includes. executeBindings takes and clears the flags
 * under the object lock, computes values only for the groups whose bits are set, then writes them
 * to the views, so changing the landscape flag alone touches only landscapeFields. Each access to
 * mDirtyFlags in a method is made inside synchronized(this).
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.TeamStanding;

public class ProTableRowBindingImpl extends ProTableRowBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives fields and form_container the array slots 17 and 18; the other views fill slots 0
        // to 16 of the 19-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fields, 17);
        sViewsWithIds.put(R.id.form_container, 18);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Receives the row background colour, transparent unless the row is highlighted.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Shown when the standing says a line follows this row; mboundView16 always takes the opposite
     * visibility.
     */
    @NonNull
    private final android.view.View mboundView15;
    @NonNull
    private final android.view.View mboundView16;
    /**
     * Passed with the standing to TeamStanding.positionChange on every standing rebind.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    /**
     * Passed to TeamStanding.loadTeamCrest together with the standing and the selected team id.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;

    public ProTableRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, covering indexes 0 through 18 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ProTableRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes map views to constructor parameters, for example draws from slot 10 and
        // position from slot 2; a layout change that moves a view must update both the index and
        // the parameter order. A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Each bound view's tag is cleared once it has been mapped.
        this.draws.setTag(null);
        this.goalsAgainst.setTag(null);
        this.goalsFor.setTag(null);
        this.landscapeFields.setTag(null);
        this.losses.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.played.setTag(null);
        this.points.setTag(null);
        this.pointsDiff.setTag(null);
        this.position.setTag(null);
        this.team.setTag(null);
        this.wins.setTag(null);
        // Ties this binding to its root view so it can later be found from that view.
        setRootTag(root);
        // Forces the first executeBindings pass to fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone is inside every mask in
                // executeBindings, so any pending bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass has not yet run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a numeric variable id to its typed setter: 31 is the standing, 30 the team id, 16
        // the landscape flag; any other id returns false so the caller knows nothing was set.
        if (31 == variableId) {
            setTeamStanding((io.velbetia.gamechanger.models.TeamStanding) variable);
        }
        else if (30 == variableId) {
            setTeamID((java.lang.String) variable);
        }
        else if (16 == variableId) {
            // The Boolean is unboxed to call setLandscape(boolean).
            setLandscape((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeamStanding(@Nullable io.velbetia.gamechanger.models.TeamStanding TeamStanding) {
        // The value is stored before the dirty bit is set, so a pass that sees the bit also sees
        // the new value.
        this.mTeamStanding = TeamStanding;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 31 are notified first, then a rebind is scheduled rather than run
        // inline.
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setTeamID(@Nullable java.lang.String TeamID) {
        this.mTeamID = TeamID;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setLandscape(boolean Landscape) {
        this.mLandscape = Landscape;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a setter called during this pass
        // sets a bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so the whole pass uses one consistent set of
        // values.
        io.velbetia.gamechanger.models.TeamStanding teamStanding = mTeamStanding;
        java.lang.String teamID = mTeamID;
        boolean landscape = mLandscape;
        java.lang.String drawsValue = null;
        java.lang.String goalsAgainstValue = null;
        java.lang.String goalsForValue = null;
        java.lang.String lossesValue = null;
        java.lang.String playedValue = null;
        java.lang.String pointsValue = null;
        java.lang.String goalDifference = null;
        java.lang.String positionValue = null;
        java.lang.String teamName = null;
        java.lang.String winsValue = null;
        int lineAfterVisibility = 0;
        int noLineAfterVisibility = 0;
        int drawsColor = 0;
        int goalsAgainstColor = 0;
        int goalsForColor = 0;
        int lossesColor = 0;
        int playedColor = 0;
        int pointsColor = 0;
        int pointsDiffColor = 0;
        int positionColor = 0;
        int teamColor = 0;
        int winsColor = 0;
        int rowBackgroundColor = 0;
        int landscapeFieldsVisibility = 0;

        // 0xb is standing, team id or full invalidate; colours depend on both the standing and the
        // selected team id.
        if ((dirtyFlags & 0xbL) != 0) {

                // 0x9 is standing or full invalidate; text and line visibility depend only on the
                // standing.
                if((dirtyFlags & 0x9L) != 0) {
                        boolean lineAfterData = false;
                        java.lang.Integer won = null;
                        java.lang.Integer standingPoints = null;
                        java.lang.Integer standingPosition = null;
                        java.lang.Integer standingPlayed = null;
                        java.lang.Integer standingGoalsAgainst = null;
                        java.lang.Integer standingGoalsFor = null;
                        java.lang.Integer lost = null;
                        java.lang.Integer drawn = null;

                        // With a null standing every wrapper stays null and lineAfterData stays
                        // false.
                        if(teamStanding != null) {
                            lineAfterData = teamStanding.isLineAfterData();
                            won = teamStanding.getWon();
                            standingPoints = teamStanding.getPoints();
                            standingPosition = teamStanding.getPosition();
                            // Goal difference and team name are strings used as they are, so with
                            // no standing they stay null rather than becoming "0".
                            goalDifference = teamStanding.getGoalDifference();
                            teamName = teamStanding.getTeamName();
                            standingPlayed = teamStanding.getPlayed();
                            standingGoalsAgainst = teamStanding.getGoalsAgainst();
                            standingGoalsFor = teamStanding.getGoalsFor();
                            lost = teamStanding.getLost();
                            drawn = teamStanding.getDrawn();
                        }

                        // A null standing gives lineAfterData false, so mboundView15 is gone and
                        // mboundView16 is visible.
                        lineAfterVisibility = ((lineAfterData) ? (View.VISIBLE) : (View.GONE));
                        noLineAfterVisibility = ((lineAfterData) ? (View.GONE) : (View.VISIBLE));
                        // missing values are shown as "0"
                        winsValue = java.lang.String.valueOf(safeUnbox(won));
                        pointsValue = java.lang.String.valueOf(safeUnbox(standingPoints));
                        positionValue = java.lang.String.valueOf(safeUnbox(standingPosition));
                        playedValue = java.lang.String.valueOf(safeUnbox(standingPlayed));
                        goalsAgainstValue = java.lang.String.valueOf(safeUnbox(standingGoalsAgainst));
                        goalsForValue = java.lang.String.valueOf(safeUnbox(standingGoalsFor));
                        lossesValue = java.lang.String.valueOf(safeUnbox(lost));
                        drawsValue = java.lang.String.valueOf(safeUnbox(drawn));
                }

                // the row of the selected team is highlighted
                java.lang.String standingTeamID = null;
                // Read outside the 0x9 block because the highlight must be recomputed when only
                // the team id changes.
                if (teamStanding != null) {
                    standingTeamID = teamStanding.getTeamID();
                }
                boolean highlighted = false;
                // A null standing id is never highlighted, and equals returns false when teamID is
                // null.
                if (standingTeamID != null) {
                    highlighted = standingTeamID.equals(teamID);
                }
                // Example: standing id "12" with teamID "12" picks the highlighted text colour;
                // teamID "7" picks the normal one.
                int textColorRes = highlighted ? R.color.table_item_text_color_highlighted : R.color.table_item_text_color;
                goalsAgainstColor = getColorFromResource(this.goalsAgainst, textColorRes);
                lossesColor = getColorFromResource(this.losses, textColorRes);
                positionColor = getColorFromResource(this.position, textColorRes);
                playedColor = getColorFromResource(this.played, textColorRes);
                teamColor = getColorFromResource(this.team, textColorRes);
                pointsColor = getColorFromResource(this.points, textColorRes);
                goalsForColor = getColorFromResource(this.goalsFor, textColorRes);
                drawsColor = getColorFromResource(this.draws, textColorRes);
                // The background uses its own colour pair: highlighted rows get
                // table_club_highlighted, others transparent.
                rowBackgroundColor = getColorFromResource(this.mboundView1,
                        highlighted ? R.color.table_club_highlighted : R.color.transparent);
                winsColor = getColorFromResource(this.wins, textColorRes);
                pointsDiffColor = getColorFromResource(this.pointsDiff, textColorRes);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // 0xc is landscape or full invalidate, so landscape changes skip all standing
                // work.
                landscapeFieldsVisibility = ((landscape) ? (View.VISIBLE) : (View.GONE));
        }
        // Text is rewritten only when the standing changed, even though colours may change on a
        // team id change alone.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.draws, drawsValue);
            TextViewBindingAdapter.setText(this.goalsAgainst, goalsAgainstValue);
            TextViewBindingAdapter.setText(this.goalsFor, goalsForValue);
            TextViewBindingAdapter.setText(this.losses, lossesValue);
            this.mboundView15.setVisibility(lineAfterVisibility);
            this.mboundView16.setVisibility(noLineAfterVisibility);
            // positionChange receives the standing even when it is null.
            TeamStanding.positionChange(this.mboundView3, teamStanding);
            TextViewBindingAdapter.setText(this.played, playedValue);
            TextViewBindingAdapter.setText(this.points, pointsValue);
            // pointsDiff shows the goal difference string directly, not a number converted here.
            TextViewBindingAdapter.setText(this.pointsDiff, goalDifference);
            TextViewBindingAdapter.setText(this.position, positionValue);
            TextViewBindingAdapter.setText(this.team, teamName);
            TextViewBindingAdapter.setText(this.wins, winsValue);
        }
        // Colours and the crest are rewritten on standing or team id changes; the crest also takes
        // teamID.
        if ((dirtyFlags & 0xbL) != 0) {
            this.draws.setTextColor(drawsColor);
            this.goalsAgainst.setTextColor(goalsAgainstColor);
            this.goalsFor.setTextColor(goalsForColor);
            this.losses.setTextColor(lossesColor);
            // The colour int is wrapped in a drawable before it is set as the background.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(rowBackgroundColor));
            TeamStanding.loadTeamCrest(this.mboundView4, teamStanding, teamID);
            this.played.setTextColor(playedColor);
            this.points.setTextColor(pointsColor);
            this.pointsDiff.setTextColor(pointsDiffColor);
            this.position.setTextColor(positionColor);
            this.team.setTextColor(teamColor);
            this.wins.setTextColor(winsColor);
        }
        // Only landscapeFields depends on the landscape flag.
        if ((dirtyFlags & 0xcL) != 0) {
            this.landscapeFields.setVisibility(landscapeFieldsVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
