/*
 * Holds the stat tile's two text views, the value and its label, in final fields set once by a
 * subclass constructor. Callers obtain an instance by inflating item_view_stat with an inflate
 * overload or by wrapping an existing root with bind. The overloads without a component pass
 * DataBindingUtil's default one on to the overloads that call ViewDataBinding.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for item_view_stat, a stat tile: a value over its label.
 */
public abstract class ItemViewStatBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView statLabel;

  @NonNull
  public final AppCompatTextView statValue;

  /**
   * The label comes before the value here, so a subclass must pass the views in that order even if
   * its slots run the other way.
   */
  protected ItemViewStatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView statLabel, AppCompatTextView statValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statLabel = statLabel;
    this.statValue = statValue;
  }

  @NonNull
  public static ItemViewStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tile is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemViewStatBinding>inflateInternal(inflater, R.layout.item_view_stat, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemViewStatBinding>inflateInternal(inflater, R.layout.item_view_stat, null, false, component);
  }

  public static ItemViewStatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewStatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemViewStatBinding)bind(component, view, R.layout.item_view_stat);
  }
}
