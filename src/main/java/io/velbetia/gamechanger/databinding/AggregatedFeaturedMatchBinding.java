/*
 * Holds final, typed references to thirty views of the featured match layout and offers static
 * factories that inflate or attach that layout. A concrete subclass finds the views in the
 * inflated tree and hands them to the protected constructor in one fixed parameter order. Callers
 * then reach the views through these fields instead of searching the tree. No binding variables
 * are declared, so content is set from outside through the fields.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Binding of the featured match of the aggregated feed (aggregated_featured_match); its view holder fills every view.
 */
public abstract class AggregatedFeaturedMatchBinding extends ViewDataBinding {
  /**
   * Root of the layout: the concrete subclass passes slot 0 here, so this is the same view
   * getRoot() returns.
   */
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.LinearLayout featuredMatchActions;

  /**
   * Splitters are typed as plain View, so only View methods such as setVisibility are available
   * without a cast.
   */
  @NonNull
  public final android.view.View featuredMatchActionsSplitter;

  @NonNull
  public final android.widget.ImageView featuredMatchAwayCrest;

  @NonNull
  public final android.widget.TextView featuredMatchAwayScore;

  @NonNull
  public final android.widget.TextView featuredMatchAwayTeam;

  @NonNull
  public final android.widget.ImageView featuredMatchBackgroundImage;

  @NonNull
  public final com.google.android.material.button.MaterialButton featuredMatchBuyTickets;

  @NonNull
  public final android.widget.LinearLayout featuredMatchBuyTicketsContainer;

  @NonNull
  public final android.widget.ImageView featuredMatchCompetitionCrest;

  /**
   * No child of the countdown container is exposed as a field, so code that fills it has to work
   * through the container.
   */
  @NonNull
  public final android.widget.LinearLayout featuredMatchCountdownContainer;

  @NonNull
  public final android.widget.TextView featuredMatchDate;

  @NonNull
  public final android.widget.TextView featuredMatchExtraInfo;

  @NonNull
  public final android.widget.ImageView featuredMatchHomeCrest;

  @NonNull
  public final android.widget.TextView featuredMatchHomeScore;

  @NonNull
  public final android.widget.TextView featuredMatchHomeTeam;

  @NonNull
  public final com.google.android.material.button.MaterialButton featuredMatchListenLive;

  @NonNull
  public final android.widget.LinearLayout featuredMatchListenLiveContainer;

  @NonNull
  public final android.widget.TextView featuredMatchLocation;

  @NonNull
  public final android.widget.LinearLayout featuredMatchLoginContainer;

  @NonNull
  public final com.google.android.material.button.MaterialButton featuredMatchMatchCentreButton;

  @NonNull
  public final android.widget.TextView featuredMatchMinutes;

  @NonNull
  public final android.widget.LinearLayout featuredMatchPackagesContainer;

  @NonNull
  public final android.widget.LinearLayout featuredMatchScoreContainer;

  @NonNull
  public final com.google.android.material.button.MaterialButton featuredMatchSignIn;

  @NonNull
  public final android.widget.TextView featuredMatchStatus;

  @NonNull
  public final android.widget.LinearLayout featuredMatchSubscriberActions;

  @NonNull
  public final android.view.View featuredMatchSubscriberActionsSplitter;

  @NonNull
  public final com.google.android.material.button.MaterialButton featuredMatchWatchLive;

  @NonNull
  public final android.widget.LinearLayout featuredMatchWatchLiveContainer;

  /**
   * Parameters run in alphabetical order of the field names, and a subclass must pass views in
   * exactly that order. Views of the same type, such as the many LinearLayouts, would still
   * compile in swapped positions and wire the wrong view. _localFieldCount tells the parent how
   * many observable fields to track.
   */
  protected AggregatedFeaturedMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container,
      android.widget.LinearLayout featuredMatchActions,
      android.view.View featuredMatchActionsSplitter,
      android.widget.ImageView featuredMatchAwayCrest,
      android.widget.TextView featuredMatchAwayScore,
      android.widget.TextView featuredMatchAwayTeam,
      android.widget.ImageView featuredMatchBackgroundImage,
      com.google.android.material.button.MaterialButton featuredMatchBuyTickets,
      android.widget.LinearLayout featuredMatchBuyTicketsContainer,
      android.widget.ImageView featuredMatchCompetitionCrest,
      android.widget.LinearLayout featuredMatchCountdownContainer,
      android.widget.TextView featuredMatchDate,
      android.widget.TextView featuredMatchExtraInfo,
      android.widget.ImageView featuredMatchHomeCrest,
      android.widget.TextView featuredMatchHomeScore,
      android.widget.TextView featuredMatchHomeTeam,
      com.google.android.material.button.MaterialButton featuredMatchListenLive,
      android.widget.LinearLayout featuredMatchListenLiveContainer,
      android.widget.TextView featuredMatchLocation,
      android.widget.LinearLayout featuredMatchLoginContainer,
      com.google.android.material.button.MaterialButton featuredMatchMatchCentreButton,
      android.widget.TextView featuredMatchMinutes,
      android.widget.LinearLayout featuredMatchPackagesContainer,
      android.widget.LinearLayout featuredMatchScoreContainer,
      com.google.android.material.button.MaterialButton featuredMatchSignIn,
      android.widget.TextView featuredMatchStatus,
      android.widget.LinearLayout featuredMatchSubscriberActions,
      android.view.View featuredMatchSubscriberActionsSplitter,
      com.google.android.material.button.MaterialButton featuredMatchWatchLive,
      android.widget.LinearLayout featuredMatchWatchLiveContainer) {
    // The parent keeps the component and root and sizes its tracking of observable fields from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned once here and is final, so the references stay the same for the life
    // of the binding.
    this.container = container;
    this.featuredMatchActions = featuredMatchActions;
    this.featuredMatchActionsSplitter = featuredMatchActionsSplitter;
    this.featuredMatchAwayCrest = featuredMatchAwayCrest;
    this.featuredMatchAwayScore = featuredMatchAwayScore;
    this.featuredMatchAwayTeam = featuredMatchAwayTeam;
    this.featuredMatchBackgroundImage = featuredMatchBackgroundImage;
    this.featuredMatchBuyTickets = featuredMatchBuyTickets;
    this.featuredMatchBuyTicketsContainer = featuredMatchBuyTicketsContainer;
    this.featuredMatchCompetitionCrest = featuredMatchCompetitionCrest;
    this.featuredMatchCountdownContainer = featuredMatchCountdownContainer;
    this.featuredMatchDate = featuredMatchDate;
    this.featuredMatchExtraInfo = featuredMatchExtraInfo;
    this.featuredMatchHomeCrest = featuredMatchHomeCrest;
    this.featuredMatchHomeScore = featuredMatchHomeScore;
    this.featuredMatchHomeTeam = featuredMatchHomeTeam;
    this.featuredMatchListenLive = featuredMatchListenLive;
    this.featuredMatchListenLiveContainer = featuredMatchListenLiveContainer;
    this.featuredMatchLocation = featuredMatchLocation;
    this.featuredMatchLoginContainer = featuredMatchLoginContainer;
    this.featuredMatchMatchCentreButton = featuredMatchMatchCentreButton;
    this.featuredMatchMinutes = featuredMatchMinutes;
    this.featuredMatchPackagesContainer = featuredMatchPackagesContainer;
    this.featuredMatchScoreContainer = featuredMatchScoreContainer;
    this.featuredMatchSignIn = featuredMatchSignIn;
    this.featuredMatchStatus = featuredMatchStatus;
    this.featuredMatchSubscriberActions = featuredMatchSubscriberActions;
    this.featuredMatchSubscriberActionsSplitter = featuredMatchSubscriberActionsSplitter;
    this.featuredMatchWatchLive = featuredMatchWatchLive;
    this.featuredMatchWatchLiveContainer = featuredMatchWatchLiveContainer;
  }

  /**
   * Inflates with the default DataBindingComponent. With attachToRoot true the new tree is added
   * to root; otherwise root only supplies layout parameters and may be null.
   */
  @NonNull
  public static AggregatedFeaturedMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that does the inflation by layout id, passing the Object-typed component
   * through unchanged.
   */
  @NonNull
  @Deprecated
  public static AggregatedFeaturedMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AggregatedFeaturedMatchBinding>inflateInternal(inflater, R.layout.aggregated_featured_match, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent at this point.
   */
  @NonNull
  public static AggregatedFeaturedMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated no-parent variant; passing null and false makes it match the three-argument form
   * with no root.
   */
  @NonNull
  @Deprecated
  public static AggregatedFeaturedMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AggregatedFeaturedMatchBinding>inflateInternal(inflater, R.layout.aggregated_featured_match, null, false, component);
  }

  /**
   * Wraps a view that is already the root of an inflated aggregated_featured_match instead of
   * inflating a new tree.
   */
  @NonNull
  public static AggregatedFeaturedMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AggregatedFeaturedMatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the parent's bind picks for this layout id.
    return (AggregatedFeaturedMatchBinding)bind(component, view, R.layout.aggregated_featured_match);
  }
}
