/*
 * Exposes the hero match card's views as public final fields and holds the fixture it shows.
 * Besides the views it shares with the large card, it adds a background, a container, a crest and
 * a custom image. setFixture is abstract, and getFixture returns mFixture as last stored. The
 * inflate and bind overloads all end in ViewDataBinding with this layout's id. The shorter
 * overloads add DataBindingUtil's default component.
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
 * Binding of the hero match card (content_widget_match_item_hero): one fixture over a background and a custom image.
 */
public abstract class ContentWidgetMatchItemHeroBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView awayCrest;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView awayScore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView awayTeam;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView background;

  /**
   * The three buttons are plain view handles; this class attaches no listener to any of them.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton buttonBuyTickets;

  @NonNull
  public final com.google.android.material.button.MaterialButton buttonCustom;

  @NonNull
  public final com.google.android.material.button.MaterialButton buttonMatchCentre;

  @NonNull
  public final com.google.android.material.card.MaterialCardView card;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat container;

  @NonNull
  public final io.velbetia.gamechanger.widgets.MatchCountDownView countdown;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView crest;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView customImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView date;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView homeCrest;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView homeScore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView homeTeam;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView kickOff;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView matchMinutes;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat preMatchContainer;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat resultContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView status;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView venue;

  /**
   * Null until set, and nothing in this class reads it except getFixture.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * Takes 22 views after the three base arguments. Many neighbouring parameters share a type:
   * there are nine text views, five image views and three buttons. A swapped argument therefore
   * still compiles but binds the wrong view, so the caller's order must match this list exactly.
   */
  protected ContentWidgetMatchItemHeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView awayCrest,
      androidx.appcompat.widget.AppCompatTextView awayScore,
      androidx.appcompat.widget.AppCompatTextView awayTeam,
      androidx.appcompat.widget.AppCompatImageView background,
      com.google.android.material.button.MaterialButton buttonBuyTickets,
      com.google.android.material.button.MaterialButton buttonCustom,
      com.google.android.material.button.MaterialButton buttonMatchCentre,
      com.google.android.material.card.MaterialCardView card,
      androidx.appcompat.widget.LinearLayoutCompat container,
      io.velbetia.gamechanger.widgets.MatchCountDownView countdown,
      androidx.appcompat.widget.AppCompatImageView crest,
      androidx.appcompat.widget.AppCompatImageView customImage,
      androidx.appcompat.widget.AppCompatTextView date,
      androidx.appcompat.widget.AppCompatImageView homeCrest,
      androidx.appcompat.widget.AppCompatTextView homeScore,
      androidx.appcompat.widget.AppCompatTextView homeTeam,
      androidx.appcompat.widget.AppCompatTextView kickOff,
      androidx.appcompat.widget.AppCompatTextView matchMinutes,
      androidx.appcompat.widget.LinearLayoutCompat preMatchContainer,
      androidx.appcompat.widget.LinearLayoutCompat resultContainer,
      androidx.appcompat.widget.AppCompatTextView status,
      androidx.appcompat.widget.AppCompatTextView venue) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed local fields by
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned directly without checks, so the @NonNull on each holds only if the
    // caller passes non-null views.
    this.awayCrest = awayCrest;
    this.awayScore = awayScore;
    this.awayTeam = awayTeam;
    this.background = background;
    this.buttonBuyTickets = buttonBuyTickets;
    this.buttonCustom = buttonCustom;
    this.buttonMatchCentre = buttonMatchCentre;
    this.card = card;
    this.container = container;
    this.countdown = countdown;
    this.crest = crest;
    this.customImage = customImage;
    this.date = date;
    this.homeCrest = homeCrest;
    this.homeScore = homeScore;
    this.homeTeam = homeTeam;
    this.kickOff = kickOff;
    this.matchMinutes = matchMinutes;
    this.preMatchContainer = preMatchContainer;
    this.resultContainer = resultContainer;
    this.status = status;
    this.venue = venue;
  }

  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  @NonNull
  public static ContentWidgetMatchItemHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetMatchItemHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ContentWidgetMatchItemHeroBinding>inflateInternal(inflater, R.layout.content_widget_match_item_hero, root, attachToRoot, component);
  }

  @NonNull
  public static ContentWidgetMatchItemHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetMatchItemHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return ViewDataBinding.<ContentWidgetMatchItemHeroBinding>inflateInternal(inflater, R.layout.content_widget_match_item_hero, null, false, component);
  }

  @NonNull
  public static ContentWidgetMatchItemHeroBinding bind(@NonNull View view) {
    // The view should be the root of an inflated content_widget_match_item_hero layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetMatchItemHeroBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already attached to the view, or creates one, then casts it to this
    // type.
    return (ContentWidgetMatchItemHeroBinding)bind(component, view, R.layout.content_widget_match_item_hero);
  }
}
