/*
 * Gives code typed access to the views of the fragment_aggregated_fixtures_object layout and
 * declares its six bindable variables: broadcast info, four fixtures and a team. The views come in
 * through the constructor from the concrete subclass and are kept in public final fields, so
 * callers can reach them directly without id lookups. Each variable has an abstract setter for the
 * subclass, which records it and refreshes the views, and a getter that returns the stored value.
 * The static inflate and bind methods name this layout's resource and let the data binding library
 * produce that subclass.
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
import io.velbetia.gamechanger.models.match_centre.BroadcastInfo;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.retrofitresponses.Team;

/**
 * Binding of one team page of the aggregated fixtures block: the next match, three more fixtures and the team's news.
 */
public abstract class FragmentAggregatedFixturesObjectBinding extends ViewDataBinding {
  /**
   * Public and final, so code can set a click listener on it directly; it keeps the same view for
   * the binding's whole life.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton allNewsBtn;

  /**
   * An AppCompatTextView, as is homeScore, so both can use AppCompat text features such as
   * auto-sizing.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView awayScore;

  @NonNull
  public final android.widget.ImageView backgroundImage;

  @NonNull
  public final android.widget.LinearLayout broadcasterContainer;

  /**
   * A LinearLayout rather than a text view, so date text has to be set on its child views.
   */
  @NonNull
  public final android.widget.LinearLayout date;

  /**
   * A LinearLayout, not a button, so treating it as a button takes a click listener on the
   * container itself.
   */
  @NonNull
  public final android.widget.LinearLayout ffcBtn;

  /**
   * Cards 2 and 4 are CardViews, while fixture3Card is a LinearLayout; code that handles all three
   * cards alike must use a common view type.
   */
  @NonNull
  public final androidx.cardview.widget.CardView fixture2Card;

  @NonNull
  public final android.widget.ImageView fixture2Icon;

  @NonNull
  public final android.widget.TextView fixture2IconText;

  /**
   * Unlike fixture2Card and fixture4Card, this is a plain LinearLayout with no card styling.
   */
  @NonNull
  public final android.widget.LinearLayout fixture3Card;

  @NonNull
  public final android.widget.ImageView fixture3Icon;

  @NonNull
  public final android.widget.TextView fixture3IconText;

  @NonNull
  public final androidx.cardview.widget.CardView fixture4Card;

  @NonNull
  public final android.widget.ImageView fixture4Icon;

  @NonNull
  public final android.widget.TextView fixture4IconText;

  @NonNull
  public final android.widget.LinearLayout fixturesContainer;

  @NonNull
  public final android.widget.TextView fixturesHeaderTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView homeScore;

  @NonNull
  public final android.widget.ImageView icon;

  /**
   * Sits beside nonLiveLayout; which one is visible is decided by code outside this binding, as no
   * bound expression here sets visibility.
   */
  @NonNull
  public final android.widget.LinearLayout liveLayout;

  @NonNull
  public final android.widget.LinearLayout mainContainer;

  /**
   * Holds the four countdown fields below, one each for days, hours, minutes and seconds.
   */
  @NonNull
  public final android.widget.LinearLayout matchCentreCountdownContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerDays;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerHours;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerMinutes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerSeconds;

  /**
   * matchMinute and periodState are plain TextViews, while the score views are AppCompatTextViews.
   */
  @NonNull
  public final android.widget.TextView matchMinute;

  @NonNull
  public final android.widget.LinearLayout newsContainer;

  @NonNull
  public final android.widget.TextView newsHeaderTitle;

  /**
   * Exposed directly so its adapter and layout manager can be set in code.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView newsRecycler;

  @NonNull
  public final android.widget.ImageView nextMatchAwayCrest;

  @NonNull
  public final android.widget.TextView nextMatchDateTime;

  @NonNull
  public final android.widget.ImageView nextMatchHomeCrest;

  @NonNull
  public final android.widget.TextView nextMatchLocation;

  /**
   * An AppCompatButton, whereas allNewsBtn is a MaterialButton, so styling calls differ between
   * the two.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton nextMatchMatchCentreButton;

  /**
   * Counterpart of liveLayout; callers are expected to show one and hide the other.
   */
  @NonNull
  public final android.widget.LinearLayout nonLiveLayout;

  @NonNull
  public final android.widget.TextView periodState;

  /**
   * A CardView apart from newsRecycler, so it can be shown or hidden separately.
   */
  @NonNull
  public final androidx.cardview.widget.CardView recyclerPlaceholder;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.ImageView tvLogo;

  /**
   * Stored by setBroadcastInfo in the subclass and read back by getBroadcastInfo; null until set.
   */
  @Bindable
  protected BroadcastInfo mBroadcastInfo;

  /**
   * The main fixture; fixtures 2 to 4 are held separately, and each may be null on its own.
   */
  @Bindable
  protected Fixture mFixture;

  @Bindable
  protected Fixture mFixture2;

  @Bindable
  protected Fixture mFixture3;

  @Bindable
  protected Fixture mFixture4;

  /**
   * The team this page belongs to, stored by setTeam and null until one is given.
   */
  @Bindable
  protected Team mTeam;

  /**
   * The subclass passes each view in the same order as the fields; parameters of the same type can
   * be swapped without a compile error, so the order must match.
   */
  protected FragmentAggregatedFixturesObjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton allNewsBtn,
      androidx.appcompat.widget.AppCompatTextView awayScore,
      android.widget.ImageView backgroundImage,
      android.widget.LinearLayout broadcasterContainer,
      android.widget.LinearLayout date,
      android.widget.LinearLayout ffcBtn,
      androidx.cardview.widget.CardView fixture2Card,
      android.widget.ImageView fixture2Icon,
      android.widget.TextView fixture2IconText,
      android.widget.LinearLayout fixture3Card,
      android.widget.ImageView fixture3Icon,
      android.widget.TextView fixture3IconText,
      androidx.cardview.widget.CardView fixture4Card,
      android.widget.ImageView fixture4Icon,
      android.widget.TextView fixture4IconText,
      android.widget.LinearLayout fixturesContainer,
      android.widget.TextView fixturesHeaderTitle,
      androidx.appcompat.widget.AppCompatTextView homeScore,
      android.widget.ImageView icon,
      android.widget.LinearLayout liveLayout,
      android.widget.LinearLayout mainContainer,
      android.widget.LinearLayout matchCentreCountdownContainer,
      androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerDays,
      androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerHours,
      androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerMinutes,
      androidx.appcompat.widget.AppCompatTextView matchCentreCountdownTimerSeconds,
      android.widget.TextView matchMinute,
      android.widget.LinearLayout newsContainer,
      android.widget.TextView newsHeaderTitle,
      androidx.recyclerview.widget.RecyclerView newsRecycler,
      android.widget.ImageView nextMatchAwayCrest,
      android.widget.TextView nextMatchDateTime,
      android.widget.ImageView nextMatchHomeCrest,
      android.widget.TextView nextMatchLocation,
      androidx.appcompat.widget.AppCompatButton nextMatchMatchCentreButton,
      android.widget.LinearLayout nonLiveLayout,
      android.widget.TextView periodState,
      androidx.cardview.widget.CardView recyclerPlaceholder,
      android.widget.LinearLayout rootLayout,
      android.widget.TextView timeText,
      android.widget.ImageView tvLogo) {
    // The local field count is passed on unchanged so the base class can size its table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one view reference into its final field, after which it cannot
    // change.
    this.allNewsBtn = allNewsBtn;
    this.awayScore = awayScore;
    this.backgroundImage = backgroundImage;
    this.broadcasterContainer = broadcasterContainer;
    this.date = date;
    this.ffcBtn = ffcBtn;
    this.fixture2Card = fixture2Card;
    this.fixture2Icon = fixture2Icon;
    this.fixture2IconText = fixture2IconText;
    this.fixture3Card = fixture3Card;
    this.fixture3Icon = fixture3Icon;
    this.fixture3IconText = fixture3IconText;
    this.fixture4Card = fixture4Card;
    this.fixture4Icon = fixture4Icon;
    this.fixture4IconText = fixture4IconText;
    this.fixturesContainer = fixturesContainer;
    this.fixturesHeaderTitle = fixturesHeaderTitle;
    this.homeScore = homeScore;
    this.icon = icon;
    this.liveLayout = liveLayout;
    this.mainContainer = mainContainer;
    this.matchCentreCountdownContainer = matchCentreCountdownContainer;
    this.matchCentreCountdownTimerDays = matchCentreCountdownTimerDays;
    this.matchCentreCountdownTimerHours = matchCentreCountdownTimerHours;
    this.matchCentreCountdownTimerMinutes = matchCentreCountdownTimerMinutes;
    this.matchCentreCountdownTimerSeconds = matchCentreCountdownTimerSeconds;
    this.matchMinute = matchMinute;
    this.newsContainer = newsContainer;
    this.newsHeaderTitle = newsHeaderTitle;
    this.newsRecycler = newsRecycler;
    this.nextMatchAwayCrest = nextMatchAwayCrest;
    this.nextMatchDateTime = nextMatchDateTime;
    this.nextMatchHomeCrest = nextMatchHomeCrest;
    this.nextMatchLocation = nextMatchLocation;
    this.nextMatchMatchCentreButton = nextMatchMatchCentreButton;
    this.nonLiveLayout = nonLiveLayout;
    this.periodState = periodState;
    this.recyclerPlaceholder = recyclerPlaceholder;
    this.rootLayout = rootLayout;
    this.timeText = timeText;
    this.tvLogo = tvLogo;
  }

  /**
   * Abstract so the subclass can store the value and refresh the views that depend on it.
   */
  public abstract void setBroadcastInfo(@Nullable BroadcastInfo broadcastInfo);

  @Nullable
  public BroadcastInfo getBroadcastInfo() {
    return mBroadcastInfo;
  }

  /**
   * Sets the main fixture; fixtures 2, 3 and 4 have their own setters.
   */
  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  /**
   * Each extra fixture has its own setter and getter, so any of the three can be left null on its
   * own.
   */
  public abstract void setFixture2(@Nullable Fixture fixture2);

  @Nullable
  public Fixture getFixture2() {
    return mFixture2;
  }

  public abstract void setFixture3(@Nullable Fixture fixture3);

  @Nullable
  public Fixture getFixture3() {
    return mFixture3;
  }

  public abstract void setFixture4(@Nullable Fixture fixture4);

  @Nullable
  public Fixture getFixture4() {
    return mFixture4;
  }

  /**
   * Implemented in the subclass, which stores the team and requests a rebind.
   */
  public abstract void setTeam(@Nullable Team team);

  @Nullable
  public Team getTeam() {
    return mTeam;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root just provides layout
   * parameters.
   */
  @NonNull
  public static FragmentAggregatedFixturesObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id of fragment_aggregated_fixtures_object to the library, which builds the
   * matching subclass.
   */
  @NonNull
  @Deprecated
  public static FragmentAggregatedFixturesObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAggregatedFixturesObjectBinding>inflateInternal(inflater, R.layout.fragment_aggregated_fixtures_object, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view comes back detached and its root layout parameters are
   * not resolved against any ViewGroup.
   */
  @NonNull
  public static FragmentAggregatedFixturesObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAggregatedFixturesObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAggregatedFixturesObjectBinding>inflateInternal(inflater, R.layout.fragment_aggregated_fixtures_object, null, false, component);
  }

  /**
   * The view must be the root of a view tree inflated from fragment_aggregated_fixtures_object.
   */
  @NonNull
  public static FragmentAggregatedFixturesObjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast depends on the library returning this binding type for this layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentAggregatedFixturesObjectBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAggregatedFixturesObjectBinding)bind(component, view, R.layout.fragment_aggregated_fixtures_object);
  }
}
