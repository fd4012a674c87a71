/*
 * Concrete binding for the featured match layout: construction collects the root and 29 ID-bearing
 * views into a 30-slot array and passes them to the parent in the parent's field order. No
 * variables are declared and no fields are observed. The dirty flag therefore only records whether
 * the first pass has run, and that pass writes nothing to the views.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import io.velbetia.gamechanger.R;

/**
 * Featured match of the aggregated feed; FeaturedMatchViewHolder fills it, nothing is bound.
 */
public class AggregatedFeaturedMatchBindingImpl extends AggregatedFeaturedMatchBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // IDs take slots 1 to 29; slot 0 is the root, located by its binding tag, which gives the
        // array size 30 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.featured_match_background_image, 1);
        sViewsWithIds.put(R.id.featured_match_competition_crest, 2);
        sViewsWithIds.put(R.id.featured_match_date, 3);
        sViewsWithIds.put(R.id.featured_match_location, 4);
        sViewsWithIds.put(R.id.featured_match_home_crest, 5);
        sViewsWithIds.put(R.id.featured_match_home_team, 6);
        sViewsWithIds.put(R.id.featured_match_status, 7);
        sViewsWithIds.put(R.id.featured_match_score_container, 8);
        sViewsWithIds.put(R.id.featured_match_home_score, 9);
        sViewsWithIds.put(R.id.featured_match_away_score, 10);
        sViewsWithIds.put(R.id.featured_match_minutes, 11);
        sViewsWithIds.put(R.id.featured_match_countdown_container, 12);
        sViewsWithIds.put(R.id.featured_match_away_crest, 13);
        sViewsWithIds.put(R.id.featured_match_away_team, 14);
        sViewsWithIds.put(R.id.featured_match_extra_info, 15);
        sViewsWithIds.put(R.id.featured_match_match_centre_button, 16);
        sViewsWithIds.put(R.id.featured_match_actions, 17);
        sViewsWithIds.put(R.id.featured_match_login_container, 18);
        sViewsWithIds.put(R.id.featured_match_sign_in, 19);
        sViewsWithIds.put(R.id.featured_match_actions_splitter, 20);
        sViewsWithIds.put(R.id.featured_match_buy_tickets_container, 21);
        sViewsWithIds.put(R.id.featured_match_buy_tickets, 22);
        sViewsWithIds.put(R.id.featured_match_packages_container, 23);
        sViewsWithIds.put(R.id.featured_match_subscriber_actions, 24);
        sViewsWithIds.put(R.id.featured_match_watch_live_container, 25);
        sViewsWithIds.put(R.id.featured_match_watch_live, 26);
        sViewsWithIds.put(R.id.featured_match_subscriber_actions_splitter, 27);
        sViewsWithIds.put(R.id.featured_match_listen_live_container, 28);
        sViewsWithIds.put(R.id.featured_match_listen_live, 29);
    }

    public AggregatedFeaturedMatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once, and later access goes through the parent's
        // final fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private AggregatedFeaturedMatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the parent's alphabetical field order, not slot order. Slot 17,
        // the actions row, comes second and slot 1, the background image, seventh. A wrong index
        // here puts the wrong view behind a field without any error when the types match.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[24]
            , (android.view.View) bindings[27]
            , (com.google.android.material.button.MaterialButton) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            );
        // The root is the one view located by a binding tag, so its tag is the one cleared.
        this.container.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the dirty flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; it keeps hasPendingBindings true until executeBindings
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is observed, matching the 0 field count passed to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so executing only clears the dirty bits.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
