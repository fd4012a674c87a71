/*
 * Holds typed references to the views of the pro_match_centre_activity layout, together with the
 * Fixture variable whose values fill them. The layout is reached through two routes: the inflate
 * overloads have the library inflate it, and the bind overloads wrap an existing view. Both hand
 * off to ViewDataBinding with this layout's id and an optional binding component, and the
 * non-deprecated overloads supply DataBindingUtil's default component. A concrete subclass builds
 * the instance, passes every view to the protected constructor in a fixed order, and implements
 * setFixture to push a fixture's data into those views.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.widgets.MatchCountDownView;

public abstract class ProMatchCentreActivityBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so a binding keeps the same
   * view objects for its whole lifetime.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView awayCrest;

  @NonNull
  public final RecyclerView awayEvents;

  @NonNull
  public final AppCompatTextView awayTeam;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final MaterialButton buttonBuyTickets;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  @NonNull
  public final MaterialButton buttonMatchHighlight;

  @NonNull
  public final MaterialButton buttonMatchReport;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatImageView compLogo;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MatchCountDownView countdown;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final LinearLayout fanEngagementPregameContainer;

  @NonNull
  public final AppCompatImageView homeCrest;

  @NonNull
  public final RecyclerView homeEvents;

  @NonNull
  public final AppCompatTextView homeTeam;

  @NonNull
  public final MaterialCardView lineupPredictor;

  @NonNull
  public final AppCompatTextView matchCentreStatus;

  @NonNull
  public final ComposeView matchCentreStorytellerStoryRow;

  @NonNull
  public final AppCompatTextView matchMinutes;

  @NonNull
  public final LinearLayoutCompat preMatchContainer;

  @NonNull
  public final ViewPager2 proMatchCentreDetailViewpager;

  @NonNull
  public final LinearLayoutCompat resultContainer;

  @NonNull
  public final MaterialCardView scorePredictor;

  @NonNull
  public final AppCompatTextView scorePredictorTitle;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatImageView toolbarMatchAwayCrest;

  @NonNull
  public final AppCompatTextView toolbarMatchAwayScore;

  @NonNull
  public final AppCompatTextView toolbarMatchAwayTeam;

  @NonNull
  public final LinearLayout toolbarMatchContainer;

  @NonNull
  public final AppCompatImageView toolbarMatchHomeCrest;

  @NonNull
  public final AppCompatTextView toolbarMatchHomeScore;

  @NonNull
  public final AppCompatTextView toolbarMatchHomeTeam;

  @NonNull
  public final AppCompatTextView toolbarMatchTime;

  @NonNull
  public final AppCompatTextView venue;

  @Bindable
  protected Fixture mFixture;

  /**
   * Parameters are matched by position, and the subclass passes its views in exactly this order.
   * Reordering parameters of the same type, such as the many AppCompatTextView ones, would compile
   * but store views in the wrong fields.
   */
  protected ProMatchCentreActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, AppCompatImageView awayCrest, RecyclerView awayEvents,
      AppCompatTextView awayTeam, AppCompatImageView backgroundImage,
      MaterialButton buttonBuyTickets, LinearLayoutCompat buttonContainer,
      MaterialButton buttonMatchHighlight, MaterialButton buttonMatchReport,
      CollapsingToolbarLayout collapsingToolbar, AppCompatImageView compLogo,
      CoordinatorLayout coordinatorLayout, MatchCountDownView countdown, AppCompatTextView date,
      LinearLayout fanEngagementPregameContainer, AppCompatImageView homeCrest,
      RecyclerView homeEvents, AppCompatTextView homeTeam, MaterialCardView lineupPredictor,
      AppCompatTextView matchCentreStatus, ComposeView matchCentreStorytellerStoryRow,
      AppCompatTextView matchMinutes, LinearLayoutCompat preMatchContainer,
      ViewPager2 proMatchCentreDetailViewpager, LinearLayoutCompat resultContainer,
      MaterialCardView scorePredictor, AppCompatTextView scorePredictorTitle, TabLayout tabs,
      AppCompatTextView time, Toolbar toolbar, AppCompatImageButton toolbarBack,
      AppCompatImageView toolbarMatchAwayCrest, AppCompatTextView toolbarMatchAwayScore,
      AppCompatTextView toolbarMatchAwayTeam, LinearLayout toolbarMatchContainer,
      AppCompatImageView toolbarMatchHomeCrest, AppCompatTextView toolbarMatchHomeScore,
      AppCompatTextView toolbarMatchHomeTeam, AppCompatTextView toolbarMatchTime,
      AppCompatTextView venue) {
    // _localFieldCount is the number of observable fields the binding tracks for change callbacks;
    // the shown subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.awayCrest = awayCrest;
    this.awayEvents = awayEvents;
    this.awayTeam = awayTeam;
    this.backgroundImage = backgroundImage;
    this.buttonBuyTickets = buttonBuyTickets;
    this.buttonContainer = buttonContainer;
    this.buttonMatchHighlight = buttonMatchHighlight;
    this.buttonMatchReport = buttonMatchReport;
    this.collapsingToolbar = collapsingToolbar;
    this.compLogo = compLogo;
    this.coordinatorLayout = coordinatorLayout;
    this.countdown = countdown;
    this.date = date;
    this.fanEngagementPregameContainer = fanEngagementPregameContainer;
    this.homeCrest = homeCrest;
    this.homeEvents = homeEvents;
    this.homeTeam = homeTeam;
    this.lineupPredictor = lineupPredictor;
    this.matchCentreStatus = matchCentreStatus;
    this.matchCentreStorytellerStoryRow = matchCentreStorytellerStoryRow;
    this.matchMinutes = matchMinutes;
    this.preMatchContainer = preMatchContainer;
    this.proMatchCentreDetailViewpager = proMatchCentreDetailViewpager;
    this.resultContainer = resultContainer;
    this.scorePredictor = scorePredictor;
    this.scorePredictorTitle = scorePredictorTitle;
    this.tabs = tabs;
    this.time = time;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarMatchAwayCrest = toolbarMatchAwayCrest;
    this.toolbarMatchAwayScore = toolbarMatchAwayScore;
    this.toolbarMatchAwayTeam = toolbarMatchAwayTeam;
    this.toolbarMatchContainer = toolbarMatchContainer;
    this.toolbarMatchHomeCrest = toolbarMatchHomeCrest;
    this.toolbarMatchHomeScore = toolbarMatchHomeScore;
    this.toolbarMatchHomeTeam = toolbarMatchHomeTeam;
    this.toolbarMatchTime = toolbarMatchTime;
    this.venue = venue;
  }

  /**
   * Each implementation decides how a new fixture reaches the views. getFixture reflects only what
   * the implementation stores in mFixture.
   */
  public abstract void setFixture(@Nullable Fixture Fixture);

  @Nullable
  public Fixture getFixture() {
    // Returns null before any fixture is set, and again after setFixture(null) in the shown
    // subclass.
    return mFixture;
  }

  @NonNull
  public static ProMatchCentreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless the app installed one with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates pro_match_centre_activity under root and passes attachToRoot
    // through, so the inflater itself attaches the view when asked. It returns the binding for the
    // new view tree.
    return ViewDataBinding.<ProMatchCentreActivityBinding>inflateInternal(inflater, R.layout.pro_match_centre_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the parentless route: the root's layout parameters are not resolved against any
    // container, and the view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreActivityBinding>inflateInternal(inflater, R.layout.pro_match_centre_activity, null, false, component);
  }

  @NonNull
  public static ProMatchCentreActivityBinding bind(@NonNull View view) {
    // This overload wraps a view that is already inflated instead of inflating one. The view has
    // to be the root of a pro_match_centre_activity inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The library uses the layout id to pick the implementation for this view, and the cast
    // narrows the general ViewDataBinding it returns.
    return (ProMatchCentreActivityBinding)bind(component, view, R.layout.pro_match_centre_activity);
  }
}
