/*
 * Data binding for the browse fragment layout, which includes a collapsing text header and passes
 * its binding work on to that header. The static tables tell mapBindings which view goes into each
 * of the seven slots, and the constructor takes its views from that array. The only observed local
 * field is the included header binding, textLayout, so invalidation, pending checks, lifecycle
 * owner and execution are all forwarded to it.
 */
package io.velbetia.gamechanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.velbetia.gamechanger.R;

public class Videos2PlayerBrowseFragmentLfcBindingImpl extends Videos2PlayerBrowseFragmentLfcBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 the view holding the include, 2 the included header
        // binding, and 3 to 6 the id-only views mapped below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Declares that the view in slot 1 includes videos2_browse_text_collapsing_header, whose
        // binding is placed in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"videos2_browse_text_collapsing_header"},
            new int[] {2},
            new int[] {io.velbetia.gamechanger.R.layout.videos2_browse_text_collapsing_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_container, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.mini_category_header, 5);
        sViewsWithIds.put(R.id.tv_logo, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat contentLayout;

    /**
     * Starts with every bit set; the constructor's call to invalidateAll then narrows it to 0x4.
     */
    private long dirtyFlags = -1L;
    public Videos2PlayerBrowseFragmentLfcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Videos2PlayerBrowseFragmentLfcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the included header, which
        // matches the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (io.velbetia.gamechanger.databinding.Videos2BrowseTextCollapsingHeaderBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.contentLayout.setTag(null);
        // Registers the header as a child binding so that its bindings run as part of this one.
        setContainedBinding(this.textLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; the header is invalidated as well because it keeps its
                // own dirty flags.
                dirtyFlags = 0x4L;
        }
        textLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, so a caller waiting on
        // hasPendingBindings also waits for the header.
        if (textLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the id of the player variable
        if (22 == variableId) {
            setPlayer((io.velbetia.gamechanger.models.PlayerNew) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(@Nullable io.velbetia.gamechanger.models.PlayerNew Player) {
        this.mPlayer = Player;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner so that observable values in its own expressions follow
        // the same lifecycle.
        textLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTextLayout((io.velbetia.gamechanger.databinding.Videos2BrowseTextCollapsingHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextLayout(io.velbetia.gamechanger.databinding.Videos2BrowseTextCollapsingHeaderBinding TextLayout, int fieldId) {
        switch (fieldId) {
            // 0 means the whole included binding changed
            case 0: {
                synchronized(this) {
                        // Bit 0x1 records a change reported by the included header.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the header's pending bindings after this binding's flags are cleared.
        executeBindingsOn(textLayout);
    }
}
