/*
 * Fills a videos2 browse card from a Videos2Data item. The constructor collects ten views into one
 * array through mapBindings, passes nine of them to the base class and keeps one unnamed view.
 * setVideo, or setVariable with id 33, stores the item, sets bit 0x1 in mDirtyFlags and schedules
 * a pass. invalidateAll sets bit 0x2 instead. executeBindings snapshots and clears those bits
 * under the object's lock. It then reads title, category, formatted date, duration and the
 * subtitles flag from the item. Finally it sets each label's text and shows it only when its value
 * is non-null.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

public class Videos2BrowseItemBindingImpl extends Videos2BrowseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * image, lock and details_container have no bound values, so mapBindings finds them by id and
     * places them in slots 7 to 9. Slots 0 to 6 are found through the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.lock, 8);
        sViewsWithIds.put(R.id.details_container, 9);
    }
    /**
     * This view in slot 5 has no public field. executeBindings gives it the category label's
     * visibility, so the two appear and disappear together.
     */
    @NonNull
    private final android.view.View mboundView5;

    public Videos2BrowseItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 10: slots 0 to 6 are found by tag and slots 7 to 9 by the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Videos2BrowseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the lookup tags only on the views found by tag. image, lock and detailsContainer
        // were found by id and carry no such tag.
        this.card.setTag(null);
        this.category.setTag(null);
        this.closedCaptions.setTag(null);
        this.date.setTag(null);
        this.duration.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can return it
        // from that view later.
        setRootTag(root);
        // Called last, so the first pass runs even when no video is ever set. In that case it
        // gives null texts and hides category, date, duration, the captions marker and the slot-5
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the field's all-ones starting value with only the full-refresh bit. The
                // 0x3 mask in executeBindings still matches that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, and after any setVideo, until executeBindings swaps the flags to
        // 0.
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
        // Only id 33 reaches setVideo. The cast throws ClassCastException if that id arrives with
        // a value that is not a Videos2Data. Any other id is left unhandled and returns false.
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
        // The item is assigned before the flag is raised, so the pass scheduled below reads the
        // new item.
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 33 changed, then schedules a pass.
        // Several setVideo calls made before the pass runs collapse into one pass that uses the
        // last item.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock before any view is touched. If setVideo
        // runs during this pass, it leaves a fresh flag and a new rebind request, so its change is
        // not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean videoHasSubtitles = false;
        io.velbetia.gamechanger.videos2.models.Videos2Data video = mVideo;
        java.lang.String stringValueOfVideoCategory = null;
        int videoHasSubtitlesViewVISIBLEViewGONE = 0;
        boolean categoryNotNull = false;
        java.lang.String videoDuration = null;
        boolean videoDurationNotNull = false;
        java.lang.String stringValueOfVideoFormattedDateGetRootGetContext = null;
        boolean dateNotNull = false;
        int dateNotNullViewVISIBLEViewGONE = 0;
        java.lang.String videoTitle = null;
        int categoryNotNullViewVISIBLEViewGONE = 0;
        int videoDurationNotNullViewVISIBLEViewGONE = 0;

        // Either bit triggers the refresh: 0x1 after setVideo and 0x2 after invalidateAll. A new
        // binding that has just been given a video holds 0x3.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every string stays null and videoHasSubtitles stays false, so
                // every visibility computed below comes out GONE. getFormattedDate receives the
                // root view's context.
                if (video != null) {
                    // read video.category
                    stringValueOfVideoCategory = video.getCategory();
                    // read video.formattedDate(getRoot().getContext())
                    stringValueOfVideoFormattedDateGetRootGetContext = video.getFormattedDate(getRoot().getContext());
                    // read video.title
                    videoTitle = video.getTitle();
                    // read video.hasSubtitles()
                    videoHasSubtitles = video.hasSubtitles();
                    // read video.duration
                    videoDuration = video.getDuration();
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
                // read date != null
                dateNotNull = (stringValueOfVideoFormattedDateGetRootGetContext) != (null);
                // read video.hasSubtitles() ? View.VISIBLE : View.GONE
                videoHasSubtitlesViewVISIBLEViewGONE = videoHasSubtitles ? View.VISIBLE : View.GONE;
                // read (videoDuration) != (null)
                videoDurationNotNull = (videoDuration) != (null);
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
            if((dirtyFlags & 0x3L) != 0) {
                if(videoDurationNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read (category != null) ? View.VISIBLE : View.GONE
                categoryNotNullViewVISIBLEViewGONE = categoryNotNull ? View.VISIBLE : View.GONE;
                // read (date != null) ? View.VISIBLE : View.GONE
                dateNotNullViewVISIBLEViewGONE = dateNotNull ? View.VISIBLE : View.GONE;
                // read (videoDuration != null) ? View.VISIBLE : View.GONE
                videoDurationNotNullViewVISIBLEViewGONE = videoDurationNotNull ? View.VISIBLE : View.GONE;
        }
        // Example: an item with a category, a date, no duration and no subtitles shows category,
        // date and the slot-5 view, and hides duration and closedCaptions. The title's text is
        // set, but its visibility is never changed here.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.category, stringValueOfVideoCategory);
            this.category.setVisibility(categoryNotNullViewVISIBLEViewGONE);
            this.closedCaptions.setVisibility(videoHasSubtitlesViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, stringValueOfVideoFormattedDateGetRootGetContext);
            this.date.setVisibility(dateNotNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duration, videoDuration);
            this.duration.setVisibility(videoDurationNotNullViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(categoryNotNullViewVISIBLEViewGONE);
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
