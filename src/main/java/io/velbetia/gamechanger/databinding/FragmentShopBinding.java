/*
 * Declares the data-bound shop screen: fields for its app bar, header pattern include, logo,
 * recycler and toolbar views, plus the bindable showBackButton variable. The static inflate and
 * bind methods delegate to ViewDataBinding, which builds the implementing subclass for
 * fragment_shop. That subclass implements setShowBackButton to store the value and schedule a
 * rebind. The getter here only reports the last stored value, which starts as null.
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

public abstract class FragmentShopBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView backgroundImage;

  /**
   * Holds the binding of the included header layout rather than a plain view, so the header's own
   * child views are reached through it.
   */
  @NonNull
  public final HeaderPatternBackgroundBinding headerPatternContainer;

  @NonNull
  public final RelativeLayout shopFragmentContainer;

  @NonNull
  public final AppCompatImageView shopLogo;

  @NonNull
  public final RecyclerView shopRecycler;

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

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks.
   */
  protected FragmentShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AppCompatImageView backgroundImage,
      HeaderPatternBackgroundBinding headerPatternContainer, RelativeLayout shopFragmentContainer,
      AppCompatImageView shopLogo, RecyclerView shopRecycler, AppCompatImageButton toolbarBack,
      AppCompatTextView toolbarTitle, RelativeLayout toolbarViews, ConstraintLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backgroundImage = backgroundImage;
    this.headerPatternContainer = headerPatternContainer;
    this.shopFragmentContainer = shopFragmentContainer;
    this.shopLogo = shopLogo;
    this.shopRecycler = shopRecycler;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViews = toolbarViews;
    this.topBar = topBar;
  }

  public abstract void setShowBackButton(@Nullable Boolean showBackButton);

  @Nullable
  public Boolean getShowBackButton() {
    return mShowBackButton;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component; the four-argument overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_shop and returns its binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentShopBinding>inflateInternal(inflater, R.layout.fragment_shop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent, so the new view is not attached.
    return ViewDataBinding.<FragmentShopBinding>inflateInternal(inflater, R.layout.fragment_shop, null, false, component);
  }

  public static FragmentShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShopBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from fragment_shop instead of inflating a new one.
    return (FragmentShopBinding)bind(component, view, R.layout.fragment_shop);
  }
}
