/*
 * Declares the single bindable title string for the match centre title layout, and the static
 * factories that inflate that layout or wrap an existing view in its binding. The concrete
 * subclass supplies setTitle, which also schedules the text update.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for pro_match_centre_title. A section title in a match centre list.
 */
public abstract class ProMatchCentreTitleBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter; setting it directly would not mark the binding dirty, so
   * the view would keep showing the old text.
   */
  @Bindable
  protected String mTitle;

  protected ProMatchCentreTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ProMatchCentreTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, passing the default component registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new view is added to root; if false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ProMatchCentreTitleBinding>inflateInternal(inflater, R.layout.pro_match_centre_title, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root unattached; the caller adds
    // it where needed.
    return ViewDataBinding.<ProMatchCentreTitleBinding>inflateInternal(inflater, R.layout.pro_match_centre_title, null, false, component);
  }

  public static ProMatchCentreTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pro_match_centre_title.
    return (ProMatchCentreTitleBinding)bind(component, view, R.layout.pro_match_centre_title);
  }
}
