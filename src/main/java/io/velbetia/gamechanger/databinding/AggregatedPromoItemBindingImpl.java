/*
 * Keeps the promo card's image and title in step with the item passed to setPromo. setPromo stores
 * the item, sets bit 0x1, notifies listeners and requests a rebind, while invalidateAll marks a
 * full pass. executeBindings snapshots and clears the flags under the lock. If either bit was set,
 * it reads the title and image data from the item and writes them to the two views.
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
 * Binds the promo's image and title; bit 0x2 of mDirtyFlags is the full rebind.
 */
public class AggregatedPromoItemBindingImpl extends AggregatedPromoItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map: both child views are found by their binding tags as slots 1 and 2,
        // with the root at 0, which gives mapBindings a size of 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public AggregatedPromoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AggregatedPromoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // The tags are reset to null once the views have been mapped.
        this.promoItemImage.setTag(null);
        this.promoItemTitle.setTag(null);
        setRootTag(root);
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
        // This id must match the one setPromo reports through notifyPropertyChanged. Any other id
        // returns false.
        if (23 == variableId) {
            setPromo((io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPromo(@Nullable io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes Promo) {
        this.mPromo = Promo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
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
            // Clearing the flags inside the lock lets a setPromo that lands mid-pass set a new bit
            // and schedule another pass, instead of being lost.
            mDirtyFlags = 0;
        }
        // Reading mPromo once keeps the title and image from the same item for this pass.
        io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes promo = mPromo;
        java.lang.String promoPostTitle = null;
        io.velbetia.gamechanger.models.news.ImageData promoImageData = null;

        // Any of the three states passes the 0x3 mask: 0x1 after setPromo, 0x2 after
        // invalidateAll, 0x3 when both have happened. With a null promo both locals stay null and
        // are still written to the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (promo != null) {
                    promoPostTitle = promo.getPostTitle();
                    promoImageData = promo.getImageData();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.velbetia.gamechanger.models.news.ImageData.loadImage(this.promoItemImage, promoImageData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promoItemTitle, promoPostTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): promo
        flag 1 (0x2L): null
    flag mapping end*/
}
