/*
 * Declares the data-bound tickets screen: fields for its app bar, header pattern include, ticket
 * logo, ticket recycler and toolbar views, plus the bindable showBackButton variable. The static
 * inflate and bind methods hand the work to ViewDataBinding, which builds the implementing
 * subclass for fragment_tickets. That subclass implements setShowBackButton to store the value and
 * schedule a rebind, while the getter here just returns the stored value.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import io.velbetia.gamechanger.R;

public abstract class FragmentTicketsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView backgroundImage;

  /**
   * Typed as the included header layout's binding, so the header's child views are reached through
   * this object.
   */
  @NonNull
  public final HeaderPatternBackgroundBinding headerPatternContainer;

  @NonNull
  public final RelativeLayout ticketFragmentContainer;

  @NonNull
  public final AppCompatImageView ticketLogo;

  @NonNull
  public final RecyclerView ticketRecycler;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final RelativeLayout toolbarViews;

  @NonNull
  public final ConstraintLayout topBar;

  @Bindable
  protected Boolean mShowBackButton;

  protected FragmentTicketsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AppCompatImageView backgroundImage,
      HeaderPatternBackgroundBinding headerPatternContainer,
      RelativeLayout ticketFragmentContainer, AppCompatImageView ticketLogo,
      RecyclerView ticketRecycler, AppCompatImageButton toolbarBack,
      AppCompatTextView toolbarTitle, RelativeLayout toolbarViews, ConstraintLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backgroundImage = backgroundImage;
    this.headerPatternContainer = headerPatternContainer;
    this.ticketFragmentContainer = ticketFragmentContainer;
    this.ticketLogo = ticketLogo;
    this.ticketRecycler = ticketRecycler;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViews = toolbarViews;
    this.topBar = topBar;
  }

  /**
   * Implementations must store the value in mShowBackButton, because getShowBackButton reads only
   * that field.
   */
  public abstract void setShowBackButton(@Nullable Boolean showBackButton);

  @Nullable
  public Boolean getShowBackButton() {
    return mShowBackButton;
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_tickets into root, attaching it only if attachToRoot is true, and returns
    // the layout's binding.
    return ViewDataBinding.<FragmentTicketsBinding>inflateInternal(inflater, R.layout.fragment_tickets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new root is not attached anywhere.
    return ViewDataBinding.<FragmentTicketsBinding>inflateInternal(inflater, R.layout.fragment_tickets, null, false, component);
  }

  public static FragmentTicketsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTicketsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already-inflated fragment_tickets view instead of creating a new one.
    return (FragmentTicketsBinding)bind(component, view, R.layout.fragment_tickets);
  }
}
