/*
 * Typed handle on the aggregated match item layout: seven final view fields, set once by a
 * subclass constructor, and static factories that inflate the layout or wrap an inflated one. No
 * binding variables are declared, so content is set through the fields.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Binding of a match item of the aggregated feed (aggregated_match_item); its view holder fills every view.
 */
public abstract class AggregatedMatchItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView aggMatchAwayCrest;

  @NonNull
  public final android.widget.TextView aggMatchAwayScore;

  @NonNull
  public final com.google.android.material.button.MaterialButton aggMatchButton;

  @NonNull
  public final android.widget.ImageView aggMatchHomeCrest;

  @NonNull
  public final android.widget.TextView aggMatchHomeScore;

  /**
   * A LinearLayout found by its ID, not the layout root; the concrete subclass keeps the root card
   * privately, and getRoot() returns that card.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.TextView matchVsText;

  /**
   * Parameters are in alphabetical field order and a subclass must keep that order; the three
   * TextViews, for one, could be swapped without a compile error.
   */
  protected AggregatedMatchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView aggMatchAwayCrest,
      android.widget.TextView aggMatchAwayScore,
      com.google.android.material.button.MaterialButton aggMatchButton,
      android.widget.ImageView aggMatchHomeCrest,
      android.widget.TextView aggMatchHomeScore,
      android.widget.LinearLayout container,
      android.widget.TextView matchVsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aggMatchAwayCrest = aggMatchAwayCrest;
    this.aggMatchAwayScore = aggMatchAwayScore;
    this.aggMatchButton = aggMatchButton;
    this.aggMatchHomeCrest = aggMatchHomeCrest;
    this.aggMatchHomeScore = aggMatchHomeScore;
    this.container = container;
    this.matchVsText = matchVsText;
  }

  /**
   * Uses the default component; attachToRoot decides whether root receives the new tree or only
   * supplies layout parameters.
   */
  @NonNull
  public static AggregatedMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that inflates by layout id, passing the Object component through
   * unchanged.
   */
  @NonNull
  @Deprecated
  public static AggregatedMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AggregatedMatchItemBinding>inflateInternal(inflater, R.layout.aggregated_match_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static AggregatedMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AggregatedMatchItemBinding>inflateInternal(inflater, R.layout.aggregated_match_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from aggregated_match_item instead of inflating a new tree.
   */
  @NonNull
  public static AggregatedMatchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedMatchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AggregatedMatchItemBinding)bind(component, view, R.layout.aggregated_match_item);
  }
}
