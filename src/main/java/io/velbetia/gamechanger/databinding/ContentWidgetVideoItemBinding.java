/*
 * Declares the typed handle for the content_widget_video_item layout: four non-null view
 * references assigned once, no bindable variable, and static inflate and bind entry points. The
 * non-deprecated overloads supply DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those overloads pass R.layout.content_widget_video_item to
 * ViewDataBinding. With no variable to bind, the views are reached only through the public fields.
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

import com.google.android.material.card.MaterialCardView;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for content_widget_video_item, the video item widget card.
 */
public abstract class ContentWidgetVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stores views a subclass has already located, each final field exactly once. The int is the
   * count of observed local fields, forwarded to ViewDataBinding.
   */
  protected ContentWidgetVideoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView card, AppCompatTextView duration,
      AppCompatImageView image, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.duration = duration;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static ContentWidgetVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must attach
    // the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentWidgetVideoItemBinding>inflateInternal(inflater, R.layout.content_widget_video_item, root, attachToRoot, component);
  }

  @NonNull
  public static ContentWidgetVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentWidgetVideoItemBinding>inflateInternal(inflater, R.layout.content_widget_video_item, null, false, component);
  }

  public static ContentWidgetVideoItemBinding bind(@NonNull View view) {
    // Expects a view inflated from this layout. The result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentWidgetVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentWidgetVideoItemBinding)bind(component, view, R.layout.content_widget_video_item);
  }
}
