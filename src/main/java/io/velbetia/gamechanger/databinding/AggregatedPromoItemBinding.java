/*
 * Declares the promo card's image and title handles, the bindable promo item, and the static
 * factories for the aggregated_promo_item layout. setPromo is abstract here, and getPromo reads
 * the field as last stored. Each inflate or bind overload passes this layout's id to
 * ViewDataBinding. The shorter overloads fill in DataBindingUtil's default component.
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
 * Data-binding base for aggregated_promo_item, a promo of the aggregated feed.
 */
public abstract class AggregatedPromoItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView promoItemImage;

  @NonNull
  public final AppCompatTextView promoItemTitle;

  /**
   * Null until setPromo runs; getPromo returns it as stored.
   */
  @Bindable
  protected AggregatedFeedItemAttributes mPromo;

  /**
   * Takes the image first, then the title. Both are stored unchecked, so passing non-null views is
   * the caller's duty.
   */
  protected AggregatedPromoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView promoItemImage, AppCompatTextView promoItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.promoItemImage = promoItemImage;
    this.promoItemTitle = promoItemTitle;
  }

  public abstract void setPromo(@Nullable AggregatedFeedItemAttributes promo);

  @Nullable
  public AggregatedFeedItemAttributes getPromo() {
    return mPromo;
  }

  @NonNull
  public static AggregatedPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view joins root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<AggregatedPromoItemBinding>inflateInternal(inflater, R.layout.aggregated_promo_item, root, attachToRoot, component);
  }

  @NonNull
  public static AggregatedPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller places the returned root.
    return ViewDataBinding.<AggregatedPromoItemBinding>inflateInternal(inflater, R.layout.aggregated_promo_item, null, false, component);
  }

  public static AggregatedPromoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AggregatedPromoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from this layout, creating one if the view has none,
    // and casts it.
    return (AggregatedPromoItemBinding)bind(component, view, R.layout.aggregated_promo_item);
  }
}
