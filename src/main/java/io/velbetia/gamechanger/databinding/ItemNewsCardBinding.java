/*
 * Declares the data-binding class for item_news_card, with four view fields: category, date, image
 * and title. Unlike the plain view bindings, it extends ViewDataBinding and is abstract; the
 * instance is created by the data-binding runtime from R.layout.item_news_card through
 * inflateInternal or bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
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

public abstract class ItemNewsCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView category;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  /**
   * _localFieldCount is the number of observable fields the binding tracks and goes straight to
   * ViewDataBinding along with the root.
   */
  protected ItemNewsCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView category, AppCompatTextView date, AppCompatImageView image,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.date = date;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static ItemNewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and defers to the overload that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_news_card and binds it, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemNewsCardBinding>inflateInternal(inflater, R.layout.item_news_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parent-less inflate below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is never attached and has no parent layout
    // params.
    return ViewDataBinding.<ItemNewsCardBinding>inflateInternal(inflater, R.layout.item_news_card, null, false, component);
  }

  public static ItemNewsCardBinding bind(@NonNull View view) {
    // Uses the default component to bind an already inflated item_news_card view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewsCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding class to create for view.
    return (ItemNewsCardBinding)bind(component, view, R.layout.item_news_card);
  }
}
