/*
 * Fills the smaller videos2 browse card from a Videos2Data item, following the same flow as the
 * larger card with fewer bound views. setVideo, or setVariable with id 33, stores the item, sets
 * bit 0x1 and schedules a pass. invalidateAll sets bit 0x2 instead. executeBindings snapshots and
 * clears the bits under the object's lock, then reads title, category, formatted date and the
 * subtitles flag. It applies them as texts and VISIBLE or GONE states. Duration, lock, image and
 * the now-playing animation view are located but never changed by this class.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

public class Videos2BrowseItemSmallBindingImpl extends Videos2BrowseItemSmallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * duration, lock, image and now_playing are found by id and placed in slots 6 to 9. None of
     * them gets a value here, unlike duration on the larger card.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.duration, 6);
        sViewsWithIds.put(R.id.lock, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.now_playing, 9);
    }
    /**
     * This view in slot 4 has no public field. It takes the category label's visibility, so the
     * two show and hide together.
     */
    @NonNull
    private final android.view.View mboundView4;

    public Videos2BrowseItemSmallBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 10: slots 0 to 5 are found by tag and slots 6 to 9 by the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Videos2BrowseItemSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the lookup tags only on the views found by tag. The id-located views in slots 6
        // to 9 need no clearing.
        this.cardBackground.setTag(null);
        this.category.setTag(null);
        this.closedCaptions.setTag(null);
        this.date.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it from
        // that view.
        setRootTag(root);
        // Called last, so the first pass runs even with no video. That pass leaves null texts and
        // hides category, date, the captions marker and the slot-4 view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just the full-refresh bit, which the
                // 0x3 mask still matches.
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
        // Only id 33 is handled, and it is cast to Videos2Data before reaching setVideo. Any other
        // id returns false.
        if (33 == variableId) {
            setVideo((io.velbetia.gamechanger.videos2.models.Videos2Data) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideo(@Nullable io.velbetia.gamechanger.videos2.models.Videos2Data Video) {
        // The item is assigned before the flag is raised, so the scheduled pass reads it.
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 33, then schedules a pass. Repeated calls before that
        // pass runs are applied once, with the last item.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and reset happen together under the lock, so a setVideo racing with this
        // pass keeps its own flag and rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.velbetia.gamechanger.videos2.models.Videos2Data video = mVideo;
        java.lang.String stringValueOfVideoCategory = null;
        boolean categoryNotNull = false;
        int videoHasSubtitlesViewVISIBLEViewGONE = 0;
        java.lang.String videoTitle = null;
        java.lang.String stringValueOfVideoFormattedDateGetRootGetContext = null;
        boolean dateNotNull = false;
        int categoryNotNullViewVISIBLEViewGONE = 0;
        int dateNotNullViewVISIBLEViewGONE = 0;
        boolean videoHasSubtitles = false;

        // Bit 0x1 comes from setVideo and bit 0x2 from invalidateAll. Either one refreshes every
        // bound view.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all strings null and the subtitles flag false, which hides
                // every optional label. The date text is formatted with the root view's context.
                if (video != null) {
                    // read video.category
                    stringValueOfVideoCategory = video.getCategory();
                    // read video.hasSubtitles()
                    videoHasSubtitles = video.hasSubtitles();
                    // read video.formattedDate(getRoot().getContext())
                    stringValueOfVideoFormattedDateGetRootGetContext = video.getFormattedDate(getRoot().getContext());
                    // read video.title
                    videoTitle = video.getTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(videoHasSubtitles) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read category != null
                categoryNotNull = (stringValueOfVideoCategory) != (null);
                // read video.hasSubtitles() ? View.VISIBLE : View.GONE
                videoHasSubtitlesViewVISIBLEViewGONE = videoHasSubtitles ? View.VISIBLE : View.GONE;
                // read date != null
                dateNotNull = (stringValueOfVideoFormattedDateGetRootGetContext) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(categoryNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dateNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read (category != null) ? View.VISIBLE : View.GONE
                categoryNotNullViewVISIBLEViewGONE = categoryNotNull ? View.VISIBLE : View.GONE;
                // read (date != null) ? View.VISIBLE : View.GONE
                dateNotNullViewVISIBLEViewGONE = dateNotNull ? View.VISIBLE : View.GONE;
        }
        // Example: an item with title and category but a null date and no subtitles shows category
        // and the slot-4 view, and hides date and closedCaptions. The title's visibility is never
        // changed here.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.category, stringValueOfVideoCategory);
            this.category.setVisibility(categoryNotNullViewVISIBLEViewGONE);
            this.closedCaptions.setVisibility(videoHasSubtitlesViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, stringValueOfVideoFormattedDateGetRootGetContext);
            this.date.setVisibility(dateNotNullViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(categoryNotNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, videoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): null
    flag mapping end*/
}
