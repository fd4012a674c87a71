/*
 * Declares the binding for the latest-news tab: a RecyclerView and a SwipeRefreshLayout exposed as
 * public fields, with no bindable variables. Every inflate and bind factory resolves to one layout
 * resource and leaves construction to ViewDataBinding. Anything shown in the list has to be set
 * through these fields, because nothing is bound from data.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for pro_match_centre_latest_news_fragment. The latest tab: a pull-to-refresh
 * list of news tagged to the match.
 */
public abstract class ProMatchCentreLatestNewsFragmentBinding extends ViewDataBinding {
  /**
   * Located through its view id rather than through a binding expression.
   */
  @NonNull
  public final RecyclerView matchCentreLatestRecycler;

  /**
   * This is the layout's root view, the same view getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  protected ProMatchCentreLatestNewsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView matchCentreLatestRecycler,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.matchCentreLatestRecycler = matchCentreLatestRecycler;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Uses the default component; with attachToRoot true, the inflated view is added to root.
   */
  @NonNull
  public static ProMatchCentreLatestNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreLatestNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreLatestNewsFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_latest_news_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so root attributes that depend on a parent are not resolved.
   */
  @NonNull
  public static ProMatchCentreLatestNewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreLatestNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreLatestNewsFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_latest_news_fragment, null, false, component);
  }

  /**
   * The view passed in must be the root of this layout.
   */
  public static ProMatchCentreLatestNewsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreLatestNewsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProMatchCentreLatestNewsFragmentBinding)bind(component, view, R.layout.pro_match_centre_latest_news_fragment);
  }
}
