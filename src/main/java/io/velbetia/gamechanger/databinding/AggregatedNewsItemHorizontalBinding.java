/*
 * Declares typed handles for the four child views of the aggregated_news_item_horizontal layout,
 * and the static ways to create a binding for it. No bindable data is held, so these public fields
 * are the only access this class gives to the category, date, image and title views. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout's id. Those
 * without a component argument use DataBindingUtil's default one.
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
 * Data-binding base for aggregated_news_item_horizontal, a news card of a horizontal list.
 */
public abstract class AggregatedNewsItemHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView newsItemCategory;

  @NonNull
  public final AppCompatTextView newsItemDate;

  @NonNull
  public final AppCompatImageView newsItemImage;

  @NonNull
  public final AppCompatTextView newsItemTitle;

  /**
   * Category and date are adjacent text-view parameters, so swapping them would still compile but
   * wire the wrong views. Callers must pass the views in exactly this order.
   */
  protected AggregatedNewsItemHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView newsItemCategory, AppCompatTextView newsItemDate,
      AppCompatImageView newsItemImage, AppCompatTextView newsItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsItemCategory = newsItemCategory;
    this.newsItemDate = newsItemDate;
    this.newsItemImage = newsItemImage;
    this.newsItemTitle = newsItemTitle;
  }

  @NonNull
  public static AggregatedNewsItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which stays null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedNewsItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<AggregatedNewsItemHorizontalBinding>inflateInternal(inflater, R.layout.aggregated_news_item_horizontal, root, attachToRoot, component);
  }

  @NonNull
  public static AggregatedNewsItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedNewsItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<AggregatedNewsItemHorizontalBinding>inflateInternal(inflater, R.layout.aggregated_news_item_horizontal, null, false, component);
  }

  public static AggregatedNewsItemHorizontalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AggregatedNewsItemHorizontalBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for the given view, so the view should come from this layout.
    return (AggregatedNewsItemHorizontalBinding)bind(component, view, R.layout.aggregated_news_item_horizontal);
  }
}
