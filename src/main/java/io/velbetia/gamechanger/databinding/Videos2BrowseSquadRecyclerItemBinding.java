/*
 * Gives typed access to a squad player card's image and name views and holds the player shown on
 * it. A caller inflates or binds the card through the static factories, which resolve to the
 * binding for R.layout.videos2_browse_squad_recycler_item. The caller then hands a PlayerNew to
 * setPlayer; the concrete binding stores it in mPlayer and schedules the name text to be refreshed
 * at the next binding pass.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.PlayerNew;

/**
 * Holds the views of videos2_browse_squad_recycler_item, one player of the players tab.
 */
public abstract class Videos2BrowseSquadRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView name;

    @Bindable
    protected PlayerNew mPlayer;

    /**
     * The image and name views arrive already located. _localFieldCount is zero for this layout
     * because no observable field is watched.
     */
    protected Videos2BrowseSquadRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView image, AppCompatTextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.name = name;
    }

    /**
     * Accepts null; the name text is then set to null at the next pass rather than kept from the
     * previous player.
     */
    public abstract void setPlayer(@Nullable PlayerNew player);

    /**
     * Returns whatever setPlayer last stored, or null before the first call.
     */
    @Nullable
    public PlayerNew getPlayer() {
        return mPlayer;
    }

    @NonNull
    public static Videos2BrowseSquadRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit component. The non-deprecated forms reach it or its
     * sibling with DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    @Deprecated
    public static Videos2BrowseSquadRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseSquadRecyclerItemBinding>inflateInternal(inflater, R.layout.videos2_browse_squad_recycler_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the card's root view
     * itself.
     */
    @NonNull
    public static Videos2BrowseSquadRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowseSquadRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowseSquadRecyclerItemBinding>inflateInternal(inflater, R.layout.videos2_browse_squad_recycler_item, null, false, component);
    }

    /**
     * Binds a card view that is already inflated. The cast in the deprecated overload assumes the
     * view was inflated from videos2_browse_squad_recycler_item.
     */
    public static Videos2BrowseSquadRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowseSquadRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (Videos2BrowseSquadRecyclerItemBinding)bind(component, view, R.layout.videos2_browse_squad_recycler_item);
    }
}
