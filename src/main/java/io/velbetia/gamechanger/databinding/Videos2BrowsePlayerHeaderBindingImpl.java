/*
 * Fills the player header from the current Player: setPlayer stores it, sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under the lock, builds the display name, copies position and shirt number, and writes all three
 * as text; the picture view is not bound here.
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
import io.velbetia.gamechanger.models.Player;

/**
 * Binds a player to the player header of the browse list: name, position and shirt number.
 */
public class Videos2BrowsePlayerHeaderBindingImpl extends Videos2BrowsePlayerHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image has an id but no expression, so it takes slot 4 after the four tagged views,
        // in the array of 5 passed to mapBindings.
        sViewsWithIds.put(R.id.image, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * -1 marks everything dirty until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public Videos2BrowsePlayerHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Videos2BrowsePlayerHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.position.setTag(null);
        this.shirtNumber.setTag(null);
        setRootTag(root);
        // Queues a first pass; with no player set, all three text views are cleared.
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
        // Only id 22, the one setPlayer notifies on, is accepted; other ids return false and a
        // value that is not a Player fails the cast.
        if (22 == variableId) {
            setPlayer((Player) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        this.mPlayer = player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            // Zeroing the flags under the lock means a setPlayer arriving mid-pass marks the
            // binding dirty again for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Player player = mPlayer;
        // These locals shadow the view fields of the same names, which is why the writes below use
        // this.name and the like.
        String name = null;
        String position = null;
        String shirtNumber = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null player leaves all three texts null. Example: knownName null, firstName "X",
            // surname "Y" gives "X Y"; only surname "Y" gives "Y"; all three null give an empty
            // string.
            if (player != null) {
                // the name the player is known by, else first name and surname
                name = (player.knownName != null) ? player.knownName
                    : ((player.firstName != null) ? player.firstName + " " : "") + ((player.surname != null) ? player.surname : "");
                // Position and shirt number are passed through as stored, so a null field empties
                // its view.
                position = player.position;
                shirtNumber = player.shirtNumber;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setText leaves a view untouched when its text is unchanged.
            TextViewBindingAdapter.setText(this.name, name);
            TextViewBindingAdapter.setText(this.position, position);
            TextViewBindingAdapter.setText(this.shirtNumber, shirtNumber);
        }
    }
}
