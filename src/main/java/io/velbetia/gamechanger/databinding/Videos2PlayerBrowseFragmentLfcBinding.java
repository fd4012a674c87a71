/*
 * Gives typed access to the views of a player's video-browse screen and holds the player it shows.
 * The screen's collapsing text header is an included layout, so it appears here as a nested
 * binding, textLayout, rather than as plain views. Callers create the binding through inflate or
 * bind. The overloads without a component forward DataBindingUtil's default component to the
 * overload that takes one. setPlayer is abstract, and getPlayer returns whatever mPlayer holds.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.PlayerNew;

/**
 * Holds the views of videos2_player_browse_fragment_lfc: a player's videos under a collapsing text
 * header.
 */
public abstract class Videos2PlayerBrowseFragmentLfcBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatTextView miniCategoryHeader;

    @NonNull
    public final LinearLayoutCompat searchContainer;

    /**
     * Binding of the included collapsing header; its views and variables are reached through this
     * object, not directly on this class.
     */
    @NonNull
    public final Videos2BrowseTextCollapsingHeaderBinding textLayout;

    @NonNull
    public final AppCompatImageView tvLogo;

    /**
     * Player for the screen, null until a subclass sets it; getPlayer hands it back unchanged.
     */
    @Bindable
    protected PlayerNew mPlayer;

    /**
     * The base class keeps _localFieldCount slots for observable fields; the views are stored
     * exactly as they are passed in.
     */
    protected Videos2PlayerBrowseFragmentLfcBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView backButton, AppCompatTextView miniCategoryHeader,
        LinearLayoutCompat searchContainer, Videos2BrowseTextCollapsingHeaderBinding textLayout,
        AppCompatImageView tvLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.miniCategoryHeader = miniCategoryHeader;
        this.searchContainer = searchContainer;
        this.textLayout = textLayout;
        this.tvLogo = tvLogo;
    }

    /**
     * Abstract here; a subclass decides how a new player reaches the views.
     */
    public abstract void setPlayer(@Nullable PlayerNew player);

    @Nullable
    public PlayerNew getPlayer() {
        return mPlayer;
    }

    @NonNull
    public static Videos2PlayerBrowseFragmentLfcBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2PlayerBrowseFragmentLfcBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates videos2_player_browse_fragment_lfc and wraps its root view in a binding; root
        // is used as the parent only if attachToRoot is true.
        return ViewDataBinding.<Videos2PlayerBrowseFragmentLfcBinding>inflateInternal(inflater, R.layout.videos2_player_browse_fragment_lfc, root, attachToRoot, component);
    }

    @NonNull
    public static Videos2PlayerBrowseFragmentLfcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Videos2PlayerBrowseFragmentLfcBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the view is created detached and its root layout_ attributes have no
        // parent to resolve against.
        return ViewDataBinding.<Videos2PlayerBrowseFragmentLfcBinding>inflateInternal(inflater, R.layout.videos2_player_browse_fragment_lfc, null, false, component);
    }

    public static Videos2PlayerBrowseFragmentLfcBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Videos2PlayerBrowseFragmentLfcBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for videos2_player_browse_fragment_lfc and casts it to this type.
        return (Videos2PlayerBrowseFragmentLfcBinding)bind(component, view, R.layout.videos2_player_browse_fragment_lfc);
    }
}
