/*
 * Declares the binding for the stats tab: a LinearLayout, the stats RecyclerView and an included
 * empty-state binding, all exposed as public fields, with no bindable variables. Every inflate and
 * bind factory resolves to one layout resource and leaves construction to ViewDataBinding, and the
 * subclass supplies the empty state's message.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for pro_match_centre_stats_fragment. The stats tab: the list of match stats,
 * with an empty state.
 */
public abstract class ProMatchCentreStatsFragmentBinding extends ViewDataBinding {
  /**
   * Located through its view id.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * This is the binding of the included empty-state layout. The subclass sets its message, and its
   * lifecycle owner and pending state follow this binding's.
   */
  @NonNull
  public final ProMatchCentreEmptyBinding empty;

  /**
   * Located through its view id.
   */
  @NonNull
  public final RecyclerView matchStatsRecycler;

  /**
   * The views arrive in parameter order. The subclass passes a _localFieldCount of 1 because it
   * observes the included binding.
   */
  protected ProMatchCentreStatsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container,
      ProMatchCentreEmptyBinding empty,
      RecyclerView matchStatsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.empty = empty;
    this.matchStatsRecycler = matchStatsRecycler;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static ProMatchCentreStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreStatsFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_stats_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so root attributes that depend on a parent are not resolved.
   */
  @NonNull
  public static ProMatchCentreStatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreStatsFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_stats_fragment, null, false, component);
  }

  /**
   * The view passed in must be the root of this layout.
   */
  public static ProMatchCentreStatsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreStatsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProMatchCentreStatsFragmentBinding)bind(component, view, R.layout.pro_match_centre_stats_fragment);
  }
}
