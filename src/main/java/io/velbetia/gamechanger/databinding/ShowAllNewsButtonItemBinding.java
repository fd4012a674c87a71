/*
 * Holds the single MaterialButton of show_all_news_button_item and provides the static methods
 * that inflate or bind that layout. Calls made without a component forward DataBindingUtil's
 * default component to the deprecated overloads. Those overloads give ViewDataBinding the layout
 * id and return the typed binding. No variables are declared, so the button gets no data or
 * listeners through binding expressions.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for show_all_news_button_item, the show-all-news button at the end of a news
 * list.
 */
public abstract class ShowAllNewsButtonItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton showAllNewsButton;

  /**
   * The subclass supplies the button found in the inflated tree. Because the field is final, it
   * refers to the same view for the binding's whole life.
   */
  protected ShowAllNewsButtonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton showAllNewsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showAllNewsButton = showAllNewsButton;
  }

  @NonNull
  public static ShowAllNewsButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShowAllNewsButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this item's layout id, with root and attachToRoot behaving as in LayoutInflater;
    // component may be null.
    return ViewDataBinding.<ShowAllNewsButtonItemBinding>inflateInternal(inflater, R.layout.show_all_news_button_item, root, attachToRoot, component);
  }

  @NonNull
  public static ShowAllNewsButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShowAllNewsButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the item's root has no parent layout parameters until it is
    // attached.
    return ViewDataBinding.<ShowAllNewsButtonItemBinding>inflateInternal(inflater, R.layout.show_all_news_button_item, null, false, component);
  }

  public static ShowAllNewsButtonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShowAllNewsButtonItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a show_all_news_button_item tree.
    return (ShowAllNewsButtonItemBinding)bind(component, view, R.layout.show_all_news_button_item);
  }
}
