/*
 * Gives typed access to the four views of the player header and to the player shown, and creates
 * that object by inflating the header layout or by attaching to an existing view. The constructor
 * fixes the views; mPlayer is the only mutable state, set by a subclass's setPlayer and read by
 * getPlayer. Overloads without a component pass the default binding component on, ending in
 * inflateInternal or the base bind for this layout.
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
import io.velbetia.gamechanger.models.Player;

/**
 * Holds the views of videos2_browse_player_header, the player card above a player's videos.
 */
public abstract class Videos2BrowsePlayerHeaderBinding extends ViewDataBinding {
    /**
     * The player picture; the binding never writes to it, leaving its content to other code.
     */
    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView position;

    @NonNull
    public final AppCompatTextView shirtNumber;

    /**
     * The player last set, or null before any call.
     */
    @Bindable
    protected Player mPlayer;

    protected Videos2BrowsePlayerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView image, AppCompatTextView name, AppCompatTextView position,
        AppCompatTextView shirtNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.name = name;
        this.position = position;
        this.shirtNumber = shirtNumber;
    }

    public abstract void setPlayer(@Nullable Player player);

    @Nullable
    public Player getPlayer() {
        return mPlayer;
    }

    @NonNull
    public static Videos2BrowsePlayerHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Root gives layout parameters; attachToRoot decides whether the header is added to it
        // straight away.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowsePlayerHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Videos2BrowsePlayerHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_player_header, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2BrowsePlayerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2BrowsePlayerHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent, so root layout attributes are not applied until the header joins a container.
        return ViewDataBinding.<Videos2BrowsePlayerHeaderBinding>inflateInternal(inflater, R.layout.videos2_browse_player_header, null, false, component);
    }

    public static Videos2BrowsePlayerHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2BrowsePlayerHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from videos2_browse_player_header; the cast assumes the library
        // returns this type.
        return (Videos2BrowsePlayerHeaderBinding)bind(component, view, R.layout.videos2_browse_player_header);
    }
}
