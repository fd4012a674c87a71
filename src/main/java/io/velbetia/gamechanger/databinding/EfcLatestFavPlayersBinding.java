/*
 * Exposes the RecyclerView of the favourite players row layout. The view itself is created by the
 * inflate overloads from R.layout.efc_latest_fav_players, or wrapped from an existing tree by
 * bind, and ViewDataBinding builds the concrete subclass in both cases. This class only hands out
 * the RecyclerView; setting its adapter and layout manager is left to the caller.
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

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for efc_latest_fav_players, the favourite players row of the Latest and news
 * screens.
 */
public abstract class EfcLatestFavPlayersBinding extends ViewDataBinding {
  /**
   * Filled from binding slot 1 by the subclass.
   */
  @NonNull
  public final RecyclerView latestFavPlayersRecycler;

  /**
   * A subclass calls this after finding the view; the one below passes 0 observed fields.
   */
  protected EfcLatestFavPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView latestFavPlayersRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.latestFavPlayersRecycler = latestFavPlayersRecycler;
  }

  /**
   * attachToRoot true adds the row to root; false uses root only to build layout parameters.
   */
  @NonNull
  public static EfcLatestFavPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestFavPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EfcLatestFavPlayersBinding>inflateInternal(inflater, R.layout.efc_latest_fav_players, root, attachToRoot, component);
  }

  /**
   * The row has no parent after this call, so its layout_ attributes apply only once a container
   * adds it.
   */
  @NonNull
  public static EfcLatestFavPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestFavPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EfcLatestFavPlayersBinding>inflateInternal(inflater, R.layout.efc_latest_fav_players, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static EfcLatestFavPlayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EfcLatestFavPlayersBinding bind(@NonNull View view, @Nullable Object component) {
    return (EfcLatestFavPlayersBinding)bind(component, view, R.layout.efc_latest_fav_players);
  }
}
