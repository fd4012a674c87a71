/*
 * Typed handle on the aggregated news header layout: five final view fields, set once by a
 * subclass constructor, and static factories that inflate the layout or wrap an inflated view. No
 * binding variables are declared, so the views are filled through the fields.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for aggregated_news_header: the news section title, its see-all button and the
 * section sponsor.
 */
public abstract class AggregatedNewsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView newsHeaderTitle;

  @NonNull
  public final AppCompatTextView seeAllBtn;

  @NonNull
  public final LinearLayout sponsorContainer;

  @NonNull
  public final AppCompatImageView sponsorLogo;

  @NonNull
  public final AppCompatTextView sponsorSupportingText;

  /**
   * Parameters are in alphabetical field order; the three AppCompatTextViews are interchangeable
   * to the compiler, so a subclass must pass them in exactly this order.
   */
  protected AggregatedNewsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView newsHeaderTitle, AppCompatTextView seeAllBtn, LinearLayout sponsorContainer,
      AppCompatImageView sponsorLogo, AppCompatTextView sponsorSupportingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsHeaderTitle = newsHeaderTitle;
    this.seeAllBtn = seeAllBtn;
    this.sponsorContainer = sponsorContainer;
    this.sponsorLogo = sponsorLogo;
    this.sponsorSupportingText = sponsorSupportingText;
  }

  /**
   * Uses the default component; attachToRoot decides whether root receives the new tree or only
   * supplies layout parameters.
   */
  @NonNull
  public static AggregatedNewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedNewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AggregatedNewsHeaderBinding>inflateInternal(inflater, R.layout.aggregated_news_header, root, attachToRoot, component);
  }

  @NonNull
  public static AggregatedNewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated no-parent form that inflates by layout id with a null root and no attaching.
   */
  @NonNull
  @Deprecated
  public static AggregatedNewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AggregatedNewsHeaderBinding>inflateInternal(inflater, R.layout.aggregated_news_header, null, false, component);
  }

  /**
   * Wraps a view already inflated from aggregated_news_header instead of inflating a new tree.
   */
  public static AggregatedNewsHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that casts the parent's general binding for this layout id.
   */
  @Deprecated
  public static AggregatedNewsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (AggregatedNewsHeaderBinding)bind(component, view, R.layout.aggregated_news_header);
  }
}
