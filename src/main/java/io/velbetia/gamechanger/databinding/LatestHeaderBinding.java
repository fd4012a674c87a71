/*
 * Exposes the home toolbar's account button, menu button and a RelativeLayout, each in a final
 * field set once by a subclass constructor. Callers get an instance by inflating latest_header
 * with an inflate overload or by wrapping an existing root with bind. Overloads without a
 * component pass DataBindingUtil's default component to those that call ViewDataBinding.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for latest_header, the home toolbar with its account and menu buttons.
 */
public abstract class LatestHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton latestToolbarAccount;

  @NonNull
  public final AppCompatImageButton latestToolbarMenu;

  @NonNull
  public final RelativeLayout toolbarViews;

  /**
   * Parameters run account, menu, then toolbarViews; the subclass must pass its mapped views in
   * this order.
   */
  protected LatestHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton latestToolbarAccount, AppCompatImageButton latestToolbarMenu,
      RelativeLayout toolbarViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.latestToolbarAccount = latestToolbarAccount;
    this.latestToolbarMenu = latestToolbarMenu;
    this.toolbarViews = toolbarViews;
  }

  @NonNull
  public static LatestHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LatestHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the header comes back detached and root only supplies layout
    // parameters.
    return ViewDataBinding.<LatestHeaderBinding>inflateInternal(inflater, R.layout.latest_header, root, attachToRoot, component);
  }

  @NonNull
  public static LatestHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LatestHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout_ attributes on the header's root element are not applied.
    return ViewDataBinding.<LatestHeaderBinding>inflateInternal(inflater, R.layout.latest_header, null, false, component);
  }

  public static LatestHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LatestHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a latest_header layout.
    return (LatestHeaderBinding)bind(component, view, R.layout.latest_header);
  }
}
