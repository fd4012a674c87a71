/*
 * Declares the binding for the watch tab layout, with typed handles to the included empty-state
 * binding, the list and its swipe-to-refresh wrapper. It has no bindable variables of its own.
 * Callers only inflate or bind it through the static factories and then work on the exposed views
 * and the included binding directly.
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
 * Data-binding base for pro_match_centre_watch_fragment. The watch tab: a pull-to-refresh list of
 * the match's videos, with an empty state.
 */
public abstract class ProMatchCentreWatchFragmentBinding extends ViewDataBinding {
  /**
   * This is an included binding rather than a view, and the subclass sets its message.
   */
  @NonNull
  public final ProMatchCentreEmptyBinding empty;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  protected ProMatchCentreWatchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProMatchCentreEmptyBinding empty,
      RecyclerView recycler,
      SwipeRefreshLayout swipeRefresh) {
    // Stores the views handed in by the subclass, which reads them from the mapped bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static ProMatchCentreWatchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreWatchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreWatchFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_watch_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreWatchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreWatchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreWatchFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_watch_fragment, null, false, component);
  }

  public static ProMatchCentreWatchFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreWatchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProMatchCentreWatchFragmentBinding)bind(component, view, R.layout.pro_match_centre_watch_fragment);
  }
}
