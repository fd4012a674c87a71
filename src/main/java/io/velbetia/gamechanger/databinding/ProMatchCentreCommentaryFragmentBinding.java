/*
 * Abstract binding with no bound variables that hands the fragment its list and its refresh layout
 * as public final fields. The static factories either inflate pro_match_centre_commentary_fragment
 * or wrap an already inflated root. Every factory routes through the data binding runtime, which
 * builds the concrete subclass.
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
 * Data-binding base for pro_match_centre_commentary_fragment. The commentary tab: a pull-to-
 * refresh list of commentary items.
 */
public abstract class ProMatchCentreCommentaryFragmentBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned, since both fields are final.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The parameters follow alphabetical field order, recycler before swipeRefresh, and a subclass
   * must pass its views in that order.
   */
  protected ProMatchCentreCommentaryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static ProMatchCentreCommentaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreCommentaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ProMatchCentreCommentaryFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_commentary_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreCommentaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreCommentaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<ProMatchCentreCommentaryFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_commentary_fragment, null, false, component);
  }

  public static ProMatchCentreCommentaryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreCommentaryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated root of this layout and narrows the result with a cast.
    return (ProMatchCentreCommentaryFragmentBinding)bind(component, view, R.layout.pro_match_centre_commentary_fragment);
  }
}
