/*
 * Exposes the title view of the aggregated header layout plus a bindable club string that the text
 * depends on. The concrete subclass implements setClub, which stores the value in mClub and
 * schedules the rebind that rewrites the title. getClub returns the last value set, or null before
 * any call. Bindings are created through inflate, for R.layout.efc_latest_aggregated_header, or
 * through bind, for an existing tree.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for efc_latest_aggregated_header, the title over the aggregated feed of the
 * Latest screen.
 */
public abstract class EfcLatestAggregatedHeaderBinding extends ViewDataBinding {
  /**
   * Text view whose content the subclass formats from mClub.
   */
  @NonNull
  public final AppCompatTextView headerTitle;

  /**
   * Written only by setClub in the subclass; the subclass reads it in executeBindings.
   */
  @Bindable
  protected String mClub;

  /**
   * The subclass below passes 0 observed fields, since club is a plain String rather than an
   * observable.
   */
  protected EfcLatestAggregatedHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
  }

  /**
   * Implementations store the value and mark it dirty; the title changes on the next binding pass,
   * not at once.
   */
  public abstract void setClub(@Nullable String club);

  @Nullable
  public String getClub() {
    return mClub;
  }

  /**
   * attachToRoot true adds the header to root; false uses root only to build layout parameters.
   */
  @NonNull
  public static EfcLatestAggregatedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestAggregatedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EfcLatestAggregatedHeaderBinding>inflateInternal(inflater, R.layout.efc_latest_aggregated_header, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout_ attributes on the root take effect only after it is added to a
   * container.
   */
  @NonNull
  public static EfcLatestAggregatedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestAggregatedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EfcLatestAggregatedHeaderBinding>inflateInternal(inflater, R.layout.efc_latest_aggregated_header, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static EfcLatestAggregatedHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EfcLatestAggregatedHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (EfcLatestAggregatedHeaderBinding)bind(component, view, R.layout.efc_latest_aggregated_header);
  }
}
