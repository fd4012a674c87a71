/*
 * Draws a fixture's two team crests and its competition logo on the matchday card. setFixture
 * raises bit 0x1 and invalidateAll sets 0x2, each asking for a rebind. executeBindings copies and
 * clears the flags under the lock and redraws all three images when either bit is set. The
 * container, countdown and button are only mapped so the parent can expose them; no data is
 * written to them here.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Binds the featured match's crests and competition logo; bit 0x2 of mDirtyFlags is the full
 * rebind.
 */
public class ContentWidgetMyMatchdayBindingImpl extends ContentWidgetMyMatchdayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 belong to views that carry only an id and get no bound data.
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.countdown, 5);
        sViewsWithIds.put(R.id.button, 6);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public ContentWidgetMyMatchdayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root card, 1 to 3 the three images and 4 to 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentWidgetMyMatchdayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, so slot 3 is the away
        // crest and slot 1 the home crest.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (io.velbetia.gamechanger.widgets.MatchCountDownView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.awayCrest.setTag(null);
        this.compLogo.setTag(null);
        this.homeCrest.setTag(null);
        // The root card has no parent field; it is kept here only so its tag can be cleared.
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with bit 0x2 so the first pass draws all three images.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing a pending 0x1 loses nothing, since executeBindings tests both bits
                // together.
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
        // 7 is the id used for the fixture, matching notifyPropertyChanged in setFixture; other
        // ids return false.
        if (7 == variableId) {
            setFixture((io.velbetia.gamechanger.models.match_centre.Fixture) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFixture(@Nullable io.velbetia.gamechanger.models.match_centre.Fixture Fixture) {
        // Null is accepted and is passed as is to the image loaders.
        this.mFixture = Fixture;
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step makes sure a fixture set during drawing
            // schedules a new pass.
            mDirtyFlags = 0;
        }
        io.velbetia.gamechanger.models.match_centre.Fixture fixture = mFixture;

        // Worked case: dirtyFlags 0x1 or 0x2 each give a non-zero result against 0x3, so any
        // change redraws all three images.
        if ((dirtyFlags & 0x3L) != 0) {

            // Reads fixture_widget_use_alt_crest, not the match_list_use_alt_crest setting that
            // the large card reads; both crests use it, with index 1 for away and 0 for home.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadTeamCrest(this.awayCrest, fixture, 1, this.awayCrest.getResources().getBoolean(R.bool.fixture_widget_use_alt_crest));
            // Passes "white" and null as the last two arguments, where the large card passes null
            // for both.
            io.velbetia.gamechanger.models.match_centre.Fixture.loadCompetitionLogo(this.compLogo, fixture, "white", null);
            io.velbetia.gamechanger.models.match_centre.Fixture.loadTeamCrest(this.homeCrest, fixture, 0, this.homeCrest.getResources().getBoolean(R.bool.fixture_widget_use_alt_crest));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): null
    flag mapping end*/
}
