/*
 * Declares the binding for the today's games tab layout. It gives public handles to the included
 * header binding, the list and its swipe-to-refresh wrapper, plus a bindable Fixture that a
 * subclass pushes into the views. Instances come from the static inflate and bind factories, which
 * inflate or look up R.layout.pro_match_centre_todays_games_fragment and return the result typed
 * as this class. Callers then set the fixture with setFixture and read it back with getFixture.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Data-binding base for pro_match_centre_todays_games_fragment. The today's games tab: the header
 * for the fixture above the list of the day's games.
 */
public abstract class ProMatchCentreTodaysGamesFragmentBinding extends ViewDataBinding {
  /**
   * This is the included header's binding, not a bare view, and the fixture reaches the header
   * through it.
   */
  @NonNull
  public final ProMatchCentreTodaysGameHeaderBinding header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Only the subclass's setFixture writes this field, and getFixture returns it as stored, null
   * included.
   */
  @Bindable
  protected Fixture mFixture;

  protected ProMatchCentreTodaysGamesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProMatchCentreTodaysGameHeaderBinding header,
      RecyclerView recycler,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Implementations store the fixture and schedule a rebind, so the views change on the next
   * binding pass and not during this call.
   */
  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  @NonNull
  public static ProMatchCentreTodaysGamesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, then takes the same path as the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTodaysGamesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreTodaysGamesFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_todays_games_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreTodaysGamesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTodaysGamesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreTodaysGamesFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_todays_games_fragment, null, false, component);
  }

  public static ProMatchCentreTodaysGamesFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreTodaysGamesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProMatchCentreTodaysGamesFragmentBinding)bind(component, view, R.layout.pro_match_centre_todays_games_fragment);
  }
}
