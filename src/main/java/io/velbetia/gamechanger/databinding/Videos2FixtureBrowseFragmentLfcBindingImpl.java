/*
 * Connects the match screen to its included header binding. It owns the header as a contained
 * binding, forwards the fixture, lifecycle owner, invalidations and pending-binding checks to it,
 * and runs the header's bindings inside its own pass. Dirty bits are 0x1 for a change reported by
 * the header, 0x2 for a new fixture and 0x4 for a full invalidate. executeBindings hands the
 * fixture to the header only when 0x2 or 0x4 is set, then executes the header's pending bindings
 * on every pass.
 */
package io.velbetia.gamechanger.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Binds a fixture to the match screen under a collapsing match header: the fixture is handed to
 * the header.
 */
public class Videos2FixtureBrowseFragmentLfcBindingImpl extends Videos2FixtureBrowseFragmentLfcBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all: 0 is the RelativeLayout root, 1 the content layout, 2 the included
        // header, and 3 to 6 the views found by ID.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The header is included inside the view in slot 1, and its binding lands in slot 2 of the
        // mapped array.
        sIncludes.setIncludes(1,
            new String[] {"videos2_browse_match_collapsing_header"},
            new int[] {2},
            new int[] {R.layout.videos2_browse_match_collapsing_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_container, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.mini_category_header, 5);
        sViewsWithIds.put(R.id.tv_logo, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat contentLayout;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * All bits are set at creation; the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public Videos2FixtureBrowseFragmentLfcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Videos2FixtureBrowseFragmentLfcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, slot 0, which setContainedBinding
        // below fills with matchLayout.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (io.velbetia.gamechanger.databinding.Videos2BrowseMatchCollapsingHeaderBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        this.contentLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the header as observed local field 0, so its changes reach onFieldChange and
        // mark this binding dirty.
        setContainedBinding(this.matchLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidates the header too, so a full rebind of this screen also rebinds every header
        // view.
        matchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, because the header's bindings run
        // inside this binding's pass.
        if (matchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the fixture ID is accepted; it is the same ID that setFixture passes to
        // notifyPropertyChanged.
        if (7 == variableId) {
            setFixture((Fixture) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFixture(@Nullable Fixture fixture) {
        this.mFixture = fixture;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so any lifecycle-aware bindings inside it follow this
        // screen's lifecycle.
        matchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0 is the included header, whose changes rebind this layout
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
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
        // Mask 0x6 means a new fixture or a full invalidate pushes mFixture, possibly null, to the
        // header. A header-only change skips this step: flags of 0x1 give 0x1 & 0x6 = 0, so the
        // header's setFixture is not called.
        if ((dirtyFlags & 0x6L) != 0) {
            this.matchLayout.setFixture(fixture);
        }
        // Runs after setFixture so the header's views pick up the fixture in this same pass
        // instead of waiting for their own rebind.
        executeBindingsOn(matchLayout);
    }
}
