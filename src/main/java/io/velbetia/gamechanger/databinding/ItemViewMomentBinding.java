/*
 * Exposes the image and title of the moment tile layout through final fields set once by a
 * subclass constructor. An instance comes either from inflating item_view_moment through an
 * inflate overload or from wrapping an existing root with bind. Each short overload fills in
 * DataBindingUtil's default component and calls its longer sibling, which goes to ViewDataBinding.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for item_view_moment, a portrait moment tile.
 */
public abstract class ItemViewMomentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding; the two views come from the
   * subclass's lookup of the inflated tree.
   */
  protected ItemViewMomentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static ItemViewMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemViewMomentBinding>inflateInternal(inflater, R.layout.item_view_moment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the tile is returned detached and the layout_ attributes on its root
    // element are not applied.
    return ViewDataBinding.<ItemViewMomentBinding>inflateInternal(inflater, R.layout.item_view_moment, null, false, component);
  }

  public static ItemViewMomentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewMomentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_view_moment layout.
    return (ItemViewMomentBinding)bind(component, view, R.layout.item_view_moment);
  }
}
