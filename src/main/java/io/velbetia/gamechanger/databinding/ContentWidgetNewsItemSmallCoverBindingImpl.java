/*
 * Implements the square cover widget's binding: it stores one News and fills the image, category,
 * title and date views from it. setNews and invalidateAll record what changed as bits in
 * mDirtyFlags, under the object's lock, before asking for a rebind. executeBindings atomically
 * reads and resets those bits, then derives and applies all four values whenever either bit was
 * set. Nothing besides the flags is shared between the setters and the binding pass.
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
 * Binds the news item's image, category, title and publish date; bit 0x2 of mDirtyFlags is the full
 * rebind.
 */
public class ContentWidgetNewsItemSmallCoverBindingImpl extends ContentWidgetNewsItemSmallCoverBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the details container needs an id lookup; mapBindings stores it at slot 5 of a
        // six-entry array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.details_container, 5);
    }

    public ContentWidgetNewsItemSmallCoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentWidgetNewsItemSmallCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Constructor arguments are drawn from the array out of order: 0 card, 2 category, 4 date,
        // 5 details container, 1 image, 3 title. The 0 before them means no fields are observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears each located view's tag. setRootTag then tags the root view so the binding can be
        // retrieved from it.
        this.card.setTag(null);
        this.category.setTag(null);
        this.date.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value left by the field initializer with the full-rebind bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing discards a pending 0x1 bit harmlessly, because the
                // binding pass treats both bits alike under 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings first zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 21, passing it to setNews; a non-News value fails the cast with
        // ClassCastException. Every other id is ignored and yields false.
        if (21 == variableId) {
            setNews((io.velbetia.gamechanger.models.news.News) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNews(@Nullable io.velbetia.gamechanger.models.news.News News) {
        // Storing first and flagging second guarantees that the pass the flag triggers reads the
        // new item.
        this.mNews = News;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property id 21 hear of the change before the rebind is queued.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A single locked read-and-clear means a setNews racing with the pass leaves its bit for
        // the next pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.velbetia.gamechanger.models.news.News news = mNews;
        java.lang.String newsPostTitle = null;
        java.lang.String newsCategory = null;
        java.lang.String newsDate = null;
        io.velbetia.gamechanger.models.news.ImageData newsImage = null;

        // The 0x3 mask catches a new item (0x1) or a full invalidation (0x2), and either
        // recomputes all four values; with a null item they remain null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (news != null) {
                    newsPostTitle = news.getPostTitle();
                    // Example: the news category is null while the post category name is present,
                    // so the post category name appears. If both are null, category is null.
                    newsCategory = (news.getNewsCategory() != null) ? news.getNewsCategory() : news.getPostCategoryName();
                    newsDate = io.velbetia.gamechanger.utils.DateUtil.formatNewsDate(news.getPublishedDateTime());
                    // The is_tablet boolean, read from the image view's resources, determines
                    // which image getImageByScreenSize picks.
                    newsImage = news.getImageByScreenSize(image.getResources().getBoolean(R.bool.is_tablet));
                }
        }
        // The same mask gates the writes, so the four views are set together, with nulls if no
        // item is present.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.category, newsCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, newsDate);
            io.velbetia.gamechanger.models.news.ImageData.loadImage(this.image, newsImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, newsPostTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
