/*
 * Abstract binding for the match-day takeover card, with one Fixture variable and twenty-seven
 * views of match_day_takeover_item exposed as public final fields. A concrete subclass supplies
 * every view through the protected constructor and implements setFixture. The static inflate and
 * bind factories route through the data binding runtime, which returns that subclass. Because the
 * fields are public, callers can also reach each view directly, alongside anything set through the
 * fixture.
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
 * Binding of the match-day takeover card (match_day_takeover_item).
 */
public abstract class MatchDayTakeoverItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView awayScore;

  @NonNull
  public final android.widget.ImageView background;

  @NonNull
  public final android.widget.LinearLayout buttonsContainer;

  @NonNull
  public final android.widget.LinearLayout headline1;

  @NonNull
  public final android.widget.TextView headline1Title;

  @NonNull
  public final android.widget.LinearLayout headline2;

  @NonNull
  public final android.widget.TextView headline2Title;

  @NonNull
  public final android.widget.LinearLayout headline3;

  @NonNull
  public final android.widget.TextView headline3Title;

  @NonNull
  public final android.widget.TextView headlineTitle;

  @NonNull
  public final android.widget.TextView homeScore;

  /**
   * One of four MaterialButton fields; the other three are matchCenterButton, signInBtn and
   * watchLiveBtn.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton liveAudioBtn;

  @NonNull
  public final android.widget.LinearLayout mainContainer;

  @NonNull
  public final com.google.android.material.button.MaterialButton matchCenterButton;

  @NonNull
  public final android.widget.LinearLayout matchCentreCountdownContainer;

  /**
   * The four countdown fields are AppCompatTextView, unlike the plain TextView used for the other
   * text fields.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerDays;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerHours;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerMinutes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerSeconds;

  @NonNull
  public final android.widget.ImageView nextMatchAwayCrest;

  @NonNull
  public final android.widget.TextView nextMatchDateTime;

  @NonNull
  public final android.widget.ImageView nextMatchHomeCrest;

  @NonNull
  public final android.widget.TextView nextMatchLocation;

  @NonNull
  public final android.widget.LinearLayout scoreLayout;

  @NonNull
  public final com.google.android.material.button.MaterialButton signInBtn;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final com.google.android.material.button.MaterialButton watchLiveBtn;

  /**
   * Protected so the concrete subclass can write it in setFixture and read it when it applies
   * bindings; it is null until a fixture is set.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * The views arrive in the alphabetical order of their field names, not in layout order, so a
   * subclass must pass them in exactly this sequence. Swapping two views of the same type, such as
   * two TextViews, would still compile but would wire the wrong view.
   */
  protected MatchDayTakeoverItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView awayScore,
      android.widget.ImageView background,
      android.widget.LinearLayout buttonsContainer,
      android.widget.LinearLayout headline1,
      android.widget.TextView headline1Title,
      android.widget.LinearLayout headline2,
      android.widget.TextView headline2Title,
      android.widget.LinearLayout headline3,
      android.widget.TextView headline3Title,
      android.widget.TextView headlineTitle,
      android.widget.TextView homeScore,
      com.google.android.material.button.MaterialButton liveAudioBtn,
      android.widget.LinearLayout mainContainer,
      com.google.android.material.button.MaterialButton matchCenterButton,
      android.widget.LinearLayout matchCentreCountdownContainer,
      androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerDays,
      androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerHours,
      androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerMinutes,
      androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerSeconds,
      android.widget.ImageView nextMatchAwayCrest,
      android.widget.TextView nextMatchDateTime,
      android.widget.ImageView nextMatchHomeCrest,
      android.widget.TextView nextMatchLocation,
      android.widget.LinearLayout scoreLayout,
      com.google.android.material.button.MaterialButton signInBtn,
      android.widget.TextView timeText,
      com.google.android.material.button.MaterialButton watchLiveBtn) {
    // Must come first, as Java requires. It hands the component, the root and the count of
    // observed fields to ViewDataBinding before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.awayScore = awayScore;
    this.background = background;
    this.buttonsContainer = buttonsContainer;
    this.headline1 = headline1;
    this.headline1Title = headline1Title;
    this.headline2 = headline2;
    this.headline2Title = headline2Title;
    this.headline3 = headline3;
    this.headline3Title = headline3Title;
    this.headlineTitle = headlineTitle;
    this.homeScore = homeScore;
    this.liveAudioBtn = liveAudioBtn;
    this.mainContainer = mainContainer;
    this.matchCenterButton = matchCenterButton;
    this.matchCentreCountdownContainer = matchCentreCountdownContainer;
    this.matchCentreCountdownTimerDays = matchCentreCountdownTimerDays;
    this.matchCentreCountdownTimerHours = matchCentreCountdownTimerHours;
    this.matchCentreCountdownTimerMinutes = matchCentreCountdownTimerMinutes;
    this.matchCentreCountdownTimerSeconds = matchCentreCountdownTimerSeconds;
    this.nextMatchAwayCrest = nextMatchAwayCrest;
    this.nextMatchDateTime = nextMatchDateTime;
    this.nextMatchHomeCrest = nextMatchHomeCrest;
    this.nextMatchLocation = nextMatchLocation;
    this.scoreLayout = scoreLayout;
    this.signInBtn = signInBtn;
    this.timeText = timeText;
    this.watchLiveBtn = watchLiveBtn;
  }

  /**
   * Implemented by the concrete subclass; getFixture only returns what was last stored in
   * mFixture.
   */
  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    // Returns the stored fixture as it is, or null if none was set.
    return mFixture;
  }

  @NonNull
  public static MatchDayTakeoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both non-deprecated factories pass DataBindingUtil's default component, which is null unless
    // the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MatchDayTakeoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated card is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<MatchDayTakeoverItemBinding>inflateInternal(inflater, R.layout.match_day_takeover_item, root, attachToRoot, component);
  }

  @NonNull
  public static MatchDayTakeoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MatchDayTakeoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no parent layout parameters and the caller must
    // attach it.
    return ViewDataBinding.<MatchDayTakeoverItemBinding>inflateInternal(inflater, R.layout.match_day_takeover_item, null, false, component);
  }

  @NonNull
  public static MatchDayTakeoverItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MatchDayTakeoverItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated root of match_day_takeover_item; the cast narrows the runtime's
    // generic result.
    return (MatchDayTakeoverItemBinding)bind(component, view, R.layout.match_day_takeover_item);
  }
}
