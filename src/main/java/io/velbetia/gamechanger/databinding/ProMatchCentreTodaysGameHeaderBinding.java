/*
 * Exposes the competition logo, competition name and date views of today's-games header, and a
 * bindable fixture that the concrete subclass renders into them. Static inflate overloads build
 * the view tree and its binding together. The bind overloads wrap a view already inflated from
 * that layout. Each overload without a component argument passes the default one from
 * DataBindingUtil.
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
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Data-binding base for pro_match_centre_todays_game_header. The head of today's games: the
 * fixture's competition and day.
 */
public abstract class ProMatchCentreTodaysGameHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView compLogo;

  @NonNull
  public final AppCompatTextView competition;

  @NonNull
  public final AppCompatTextView date;

  /**
   * Set only through the subclass setFixture, which marks the binding dirty; a direct write here
   * would not refresh the views until some other change triggers a rebind.
   */
  @Bindable
  protected Fixture mFixture;

  protected ProMatchCentreTodaysGameHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView compLogo,
      AppCompatTextView competition,
      AppCompatTextView date) {
    // The view fields are assigned only after the base constructor returns, so they are still null
    // while it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.compLogo = compLogo;
    this.competition = competition;
    this.date = date;
  }

  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  @NonNull
  public static ProMatchCentreTodaysGameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTodaysGameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new view is added to root; if false, root is used only to build
    // its layout parameters.
    return ViewDataBinding.<ProMatchCentreTodaysGameHeaderBinding>inflateInternal(inflater, R.layout.pro_match_centre_todays_game_header, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreTodaysGameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTodaysGameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is returned unattached and without parent layout parameters.
    return ViewDataBinding.<ProMatchCentreTodaysGameHeaderBinding>inflateInternal(inflater, R.layout.pro_match_centre_todays_game_header, null, false, component);
  }

  public static ProMatchCentreTodaysGameHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreTodaysGameHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pro_match_centre_todays_game_header.
    return (ProMatchCentreTodaysGameHeaderBinding)bind(component, view, R.layout.pro_match_centre_todays_game_header);
  }
}
