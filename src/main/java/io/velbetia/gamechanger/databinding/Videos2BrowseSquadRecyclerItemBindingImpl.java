/*
 * Shows a squad player's display name on a card and tracks when that text needs refreshing.
 * setPlayer stores the player, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears both bits; if either was set, it derives the name from
 * the player's attributes and writes it to the name view. No other view is bound, and no
 * observable field is watched.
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
import io.velbetia.gamechanger.models.PlayerAttributes;
import io.velbetia.gamechanger.models.PlayerNew;

/**
 * Binds a squad player to a card of the players tab: the player's name.
 */
public class Videos2BrowseSquadRecyclerItemBindingImpl extends Videos2BrowseSquadRecyclerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the image is found by ID, in slot 2. The name view has no entry here and fills slot
        // 1 through its binding tag, which is why the array holds 3 entries with the CardView root
        // in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 2);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    /**
     * All bits are set at creation, then narrowed to 0x2 by invalidateAll in the constructor so
     * the first pass binds the name.
     */
    private long mDirtyFlags = -1L;

    public Videos2BrowseSquadRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Videos2BrowseSquadRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the binding tag from the name view now that it has been resolved into its slot.
        this.name.setTag(null);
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
        // Any other ID is refused with false, so a caller setting variables by ID can tell this
        // layout has no such variable.
        if (22 == variableId) {
            setPlayer((PlayerNew) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlayer(@Nullable PlayerNew player) {
        this.mPlayer = player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same ID that setVariable matches, so the property ID and the variable
        // ID stay one value.
        notifyPropertyChanged(22);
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
            mDirtyFlags = 0;
        }
        PlayerNew player = mPlayer;
        String name = null;

        // Mask 0x3 covers a new player (0x1) and a full invalidate (0x2); either one recomputes
        // the name.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null player or null attributes leaves name null, so the view's text is set to null
            // rather than kept from the previous player.
            PlayerAttributes attributes = (player != null) ? player.getAttributes() : null;
            if (attributes != null) {
                // the name the player is known by, else the full name
                name = (attributes.getPlayerKnownName() != null) ? attributes.getPlayerKnownName() : attributes.getPlayerName();
            }
        }
        // Uses the same mask as above, so the view is written only on a pass where the name was
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.name, name);
        }
    }
}
