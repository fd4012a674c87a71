/*
 * Holds references to the eight views of a today's-game row and the bindable fixture that the
 * concrete subclass renders into them. The views are both crests, names and scores, the kick-off
 * time and the status. Static inflate overloads create the row and its binding together, and the
 * bind overloads wrap an existing row view. Each overload without a component argument uses the
 * default one from DataBindingUtil.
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
 * Data-binding base for pro_match_centre_todays_game_item. One of today's games: teams, crests,
 * and the score or kick-off time.
 */
public abstract class ProMatchCentreTodaysGameItemBinding extends ViewDataBinding {
  /**
   * The eight view fields are final and set once in the constructor; the subclass decides which
   * mapped view goes to which field.
   */
  @NonNull
  public final AppCompatImageView awayCrest;

  @NonNull
  public final AppCompatTextView awayScore;

  @NonNull
  public final AppCompatTextView awayTeam;

  @NonNull
  public final AppCompatImageView homeCrest;

  @NonNull
  public final AppCompatTextView homeScore;

  @NonNull
  public final AppCompatTextView homeTeam;

  @NonNull
  public final AppCompatTextView kickOff;

  @NonNull
  public final AppCompatTextView status;

  /**
   * Written only by the subclass setFixture, which also flags a rebind; a row reused for another
   * fixture must go through that setter for its views to update.
   */
  @Bindable
  protected Fixture mFixture;

  protected ProMatchCentreTodaysGameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView awayCrest,
      AppCompatTextView awayScore,
      AppCompatTextView awayTeam,
      AppCompatImageView homeCrest,
      AppCompatTextView homeScore,
      AppCompatTextView homeTeam,
      AppCompatTextView kickOff,
      AppCompatTextView status) {
    // Each view argument is stored as given; the subclass casts them out of its mapped-view array.
    super(_bindingComponent, _root, _localFieldCount);
    this.awayCrest = awayCrest;
    this.awayScore = awayScore;
    this.awayTeam = awayTeam;
    this.homeCrest = homeCrest;
    this.homeScore = homeScore;
    this.homeTeam = homeTeam;
    this.kickOff = kickOff;
    this.status = status;
  }

  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  @NonNull
  public static ProMatchCentreTodaysGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false gives the row layout parameters from the parent
    // without adding the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTodaysGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreTodaysGameItemBinding>inflateInternal(inflater, R.layout.pro_match_centre_todays_game_item, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreTodaysGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTodaysGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row gets no parent layout parameters and is not attached.
    return ViewDataBinding.<ProMatchCentreTodaysGameItemBinding>inflateInternal(inflater, R.layout.pro_match_centre_todays_game_item, null, false, component);
  }

  public static ProMatchCentreTodaysGameItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreTodaysGameItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pro_match_centre_todays_game_item.
    return (ProMatchCentreTodaysGameItemBinding)bind(component, view, R.layout.pro_match_centre_todays_game_item);
  }
}
