/*
 * Holds the views of the aggregated_condensed_match_item card as final fields, plus a Fixture
 * variable for the layout to read. The fields are set once by the constructor. The fixture is set
 * through setFixture, which the concrete binding implements, and is read back by getFixture. The
 * static inflate and bind methods route to ViewDataBinding with
 * R.layout.aggregated_condensed_match_item, so callers get the concrete subclass; overloads
 * without a component use DataBindingUtil.getDefaultComponent().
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

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Binding of the condensed match card of the aggregated feed (aggregated_condensed_match_item).
 */
public abstract class AggregatedCondensedMatchItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView awayScore;

  @NonNull
  public final android.widget.ImageView awayTeamCrest;

  @NonNull
  public final android.widget.ImageView background;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnBuyTickets;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnViewMatchCentre;

  /**
   * Holds the days, hours, minutes and seconds text views that follow, each a separate view.
   */
  @NonNull
  public final android.widget.LinearLayout countdownContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView countdownTimerDays;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView countdownTimerHours;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView countdownTimerMinutes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView countdownTimerSeconds;

  @NonNull
  public final android.widget.LinearLayout fulltimeInfo;

  @NonNull
  public final android.widget.TextView homeScore;

  @NonNull
  public final android.widget.ImageView homeTeamCrest;

  @NonNull
  public final android.widget.TextView kickoffTime;

  @NonNull
  public final android.widget.LinearLayout liveInfo;

  @NonNull
  public final android.widget.TextView matchMinute;

  @NonNull
  public final android.widget.TextView matchStatus;

  @NonNull
  public final android.widget.LinearLayout prematchInfo;

  @NonNull
  public final androidx.cardview.widget.CardView scoreContainer;

  @Bindable
  protected Fixture mFixture;

  /**
   * Every view argument is stored as it comes; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected AggregatedCondensedMatchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView awayScore,
      android.widget.ImageView awayTeamCrest,
      android.widget.ImageView background,
      com.google.android.material.button.MaterialButton btnBuyTickets,
      com.google.android.material.button.MaterialButton btnViewMatchCentre,
      android.widget.LinearLayout countdownContainer,
      androidx.appcompat.widget.AppCompatTextView countdownTimerDays,
      androidx.appcompat.widget.AppCompatTextView countdownTimerHours,
      androidx.appcompat.widget.AppCompatTextView countdownTimerMinutes,
      androidx.appcompat.widget.AppCompatTextView countdownTimerSeconds,
      android.widget.LinearLayout fulltimeInfo,
      android.widget.TextView homeScore,
      android.widget.ImageView homeTeamCrest,
      android.widget.TextView kickoffTime,
      android.widget.LinearLayout liveInfo,
      android.widget.TextView matchMinute,
      android.widget.TextView matchStatus,
      android.widget.LinearLayout prematchInfo,
      androidx.cardview.widget.CardView scoreContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awayScore = awayScore;
    this.awayTeamCrest = awayTeamCrest;
    this.background = background;
    this.btnBuyTickets = btnBuyTickets;
    this.btnViewMatchCentre = btnViewMatchCentre;
    this.countdownContainer = countdownContainer;
    this.countdownTimerDays = countdownTimerDays;
    this.countdownTimerHours = countdownTimerHours;
    this.countdownTimerMinutes = countdownTimerMinutes;
    this.countdownTimerSeconds = countdownTimerSeconds;
    this.fulltimeInfo = fulltimeInfo;
    this.homeScore = homeScore;
    this.homeTeamCrest = homeTeamCrest;
    this.kickoffTime = kickoffTime;
    this.liveInfo = liveInfo;
    this.matchMinute = matchMinute;
    this.matchStatus = matchStatus;
    this.prematchInfo = prematchInfo;
    this.scoreContainer = scoreContainer;
  }

  /**
   * Implemented by the concrete binding and accepts null.
   */
  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    // mFixture starts null, so this returns null until a fixture has been stored.
    return mFixture;
  }

  /**
   * With attachToRoot true the card is added to root; root also supplies the layout parameters of
   * the card's root view.
   */
  @NonNull
  public static AggregatedCondensedMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed to inflateInternal as given; the overloads that are not deprecated
   * pass the default one.
   */
  @NonNull
  @Deprecated
  public static AggregatedCondensedMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AggregatedCondensedMatchItemBinding>inflateInternal(inflater, R.layout.aggregated_condensed_match_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout_ attributes of the card's root view are not resolved here.
   */
  @NonNull
  public static AggregatedCondensedMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedCondensedMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AggregatedCondensedMatchItemBinding>inflateInternal(inflater, R.layout.aggregated_condensed_match_item, null, false, component);
  }

  /**
   * view must be the root view of an inflated aggregated_condensed_match_item layout; the result
   * is cast to this type.
   */
  @NonNull
  public static AggregatedCondensedMatchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedCondensedMatchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AggregatedCondensedMatchItemBinding)bind(component, view, R.layout.aggregated_condensed_match_item);
  }
}
