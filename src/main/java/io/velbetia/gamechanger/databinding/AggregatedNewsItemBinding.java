/*
 * Declares the typed view handles and the bindable news item for the aggregated_news_item layout,
 * plus the static entry points that build a binding for it. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id. The overloads without a component
 * argument supply DataBindingUtil's default component. setNews is abstract here, and getNews only
 * reads the field that setter writes.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.aggregatedfeed.AggregatedFeedItemAttributes;

/**
 * Data-binding base for aggregated_news_item, a news article of the aggregated feed.
 */
public abstract class AggregatedNewsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView newsItemDate;

  @NonNull
  public final AppCompatImageView newsItemImage;

  @NonNull
  public final AppCompatTextView newsItemTitle;

  /**
   * Holds whatever setNews last received, and is null before the first call.
   */
  @Bindable
  protected AggregatedFeedItemAttributes mNews;

  /**
   * Views are stored exactly as passed, so callers must keep this order: date, image, title. Two
   * of these are text views, so a swap still compiles but wires the wrong view.
   */
  protected AggregatedNewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView newsItemDate, AppCompatImageView newsItemImage,
      AppCompatTextView newsItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsItemDate = newsItemDate;
    this.newsItemImage = newsItemImage;
    this.newsItemTitle = newsItemTitle;
  }

  public abstract void setNews(@Nullable AggregatedFeedItemAttributes news);

  @Nullable
  public AggregatedFeedItemAttributes getNews() {
    return mNews;
  }

  @NonNull
  public static AggregatedNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component, which is null if none was
    // ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AggregatedNewsItemBinding>inflateInternal(inflater, R.layout.aggregated_news_item, root, attachToRoot, component);
  }

  @NonNull
  public static AggregatedNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<AggregatedNewsItemBinding>inflateInternal(inflater, R.layout.aggregated_news_item, null, false, component);
  }

  public static AggregatedNewsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AggregatedNewsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated aggregated_news_item layout. The result is cast
    // to this type.
    return (AggregatedNewsItemBinding)bind(component, view, R.layout.aggregated_news_item);
  }
}
