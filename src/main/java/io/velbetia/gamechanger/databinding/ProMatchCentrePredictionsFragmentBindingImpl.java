/*
 * Concrete binding for the predictions tab. Each setter stores its value, sets its own dirty bit
 * and requests a rebind. executeBindings copies and clears the bits under the lock, then refreshes
 * only the views whose inputs changed: the crests on a fixture change or a full pass, and the
 * score texts and no-prediction line on a prediction change or a full pass. The constructor maps
 * six views, clears their tags and calls invalidateAll, so the first pass covers every view.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.ScorePrediction;

/**
 * Binds the two crests of the fixture (index 0 home, 1 away) and the user's predicted score
 * between them; with no prediction the scores read "-" and the no-prediction line shows. Flag
 * 0x1 is the fixture, 0x2 the prediction, 0x4 a full rebind.
 */
public class ProMatchCentrePredictionsFragmentBindingImpl extends ProMatchCentrePredictionsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProMatchCentrePredictionsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots: 0 is the root LinearLayout, 1 the home crest, 2 the home prediction, 3
        // the away prediction, 4 the away crest, and 5 the no-prediction line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProMatchCentrePredictionsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // The views were placed in their slots by their tags; the tags are cleared once the slots
        // are read.
        this.awayCrest.setTag(null);
        this.awayPrediction.setTag(null);
        this.homeCrest.setTag(null);
        this.homePrediction.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noPrediction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x4, which both the 0x5 and 0x6 tests include, so one full pass refreshes
            // the crests and the scores alike.
            mDirtyFlags = 0x4L;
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
        // 7 and 24 are the ids these setters also pass to notifyPropertyChanged. Unknown ids
        // return false, and a value of the wrong type throws ClassCastException.
        if (7 == variableId) {
            setFixture((Fixture) variable);
        }
        else if (24 == variableId) {
            setScorePrediction((ScorePrediction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFixture(@Nullable Fixture Fixture) {
        this.mFixture = Fixture;
        // Set under the monitor that executeBindings uses when it reads and clears the flags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setScorePrediction(@Nullable ScorePrediction ScorePrediction) {
        this.mScorePrediction = ScorePrediction;
        // Uses its own bit, 0x2, so the crest test 0x5 stays false for a change that affects only
        // the prediction.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changing a prediction's fields in place shows nothing until
        // setScorePrediction is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fixture fixture = mFixture;
        ScorePrediction scorePrediction = mScorePrediction;
        java.lang.String homePredictionText = null;
        java.lang.String awayPredictionText = null;
        int noPredictionVisibility = 0;

        // 0x6 is the prediction bit 0x2 plus the full bit 0x4. A fixture-only change (0x1) skips
        // this block and leaves the score text as it was.
        if ((dirtyFlags & 0x6L) != 0) {
                // read scorePrediction != null
                boolean scorePredictionNotNull = (scorePrediction) != (null);
                // For example, a prediction of 2 and 1 gives the texts "2" and "1" and hides the
                // no-prediction line.
                if (scorePredictionNotNull) {
                    // read String.valueOf(scorePrediction.homePrediction), (...awayPrediction)
                    homePredictionText = java.lang.String.valueOf(scorePrediction.getHomePrediction());
                    awayPredictionText = java.lang.String.valueOf(scorePrediction.getAwayPrediction());
                }
                else {
                    // Both sides share one placeholder string taken from resources.
                    homePredictionText = getRoot().getResources().getString(R.string.pro_match_centre_no_score);
                    awayPredictionText = homePredictionText;
                }
                // read scorePrediction != null ? View.GONE : View.VISIBLE
                noPredictionVisibility = ((scorePredictionNotNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x5 is the fixture bit plus the full bit. After setScorePrediction alone, the flags are
        // 0x2, and 0x2 & 0x5 = 0, so the crests are not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
            // The static Fixture helper receives the fixture, null included, with side index 1 for
            // away and 0 for home; the boolean resource selects the crest variant.
            Fixture.loadTeamCrest(this.awayCrest, fixture, 1, this.awayCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
            Fixture.loadTeamCrest(this.homeCrest, fixture, 0, this.homeCrest.getResources().getBoolean(R.bool.match_centre_use_alt_crest));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayPrediction, awayPredictionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homePrediction, homePredictionText);
            this.noPrediction.setVisibility(noPredictionVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fixture
        flag 1 (0x2L): scorePrediction
        flag 2 (0x4L): null
    flag mapping end*/
}
