/*
 * Declares the views and bindable fixture of the small match card, plus the static ways to create
 * or attach it. The inflate overloads inflate content_widget_match_item_small and the bind
 * overloads wrap a tree already inflated from it. Each form without a component passes
 * DataBindingUtil.getDefaultComponent() to the deprecated form that takes one. The constructor
 * only stores the views, and writing the fixture into them is left to the subclass through
 * setFixture.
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
 * Binding of the small match card (content_widget_match_item_small): one fixture as two team rows.
 */
public abstract class ContentWidgetMatchItemSmallBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null, assigned once in the constructor from the views found
   * in the layout.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView awayCrest;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView awayScore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView awayTeam;

  @NonNull
  public final com.google.android.material.card.MaterialCardView card;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView competition;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView date;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat header;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView homeAway;

  @NonNull
  public final com.google.android.material.card.MaterialCardView homeAwayContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView homeCrest;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView homeScore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView homeTeam;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView kickOff;

  /**
   * Null until a fixture is set; getFixture returns the value stored last.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields tracked; the view
   * arguments must come in the order these fields are declared.
   */
  protected ContentWidgetMatchItemSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView awayCrest,
      androidx.appcompat.widget.AppCompatTextView awayScore,
      androidx.appcompat.widget.AppCompatTextView awayTeam,
      com.google.android.material.card.MaterialCardView card,
      androidx.appcompat.widget.AppCompatTextView competition,
      androidx.appcompat.widget.AppCompatTextView date,
      androidx.appcompat.widget.LinearLayoutCompat header,
      androidx.appcompat.widget.AppCompatTextView homeAway,
      com.google.android.material.card.MaterialCardView homeAwayContainer,
      androidx.appcompat.widget.AppCompatImageView homeCrest,
      androidx.appcompat.widget.AppCompatTextView homeScore,
      androidx.appcompat.widget.AppCompatTextView homeTeam,
      androidx.appcompat.widget.AppCompatTextView kickOff) {
    // The parent is constructed before any final view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.awayCrest = awayCrest;
    this.awayScore = awayScore;
    this.awayTeam = awayTeam;
    this.card = card;
    this.competition = competition;
    this.date = date;
    this.header = header;
    this.homeAway = homeAway;
    this.homeAwayContainer = homeAwayContainer;
    this.homeCrest = homeCrest;
    this.homeScore = homeScore;
    this.homeTeam = homeTeam;
    this.kickOff = kickOff;
  }

  /**
   * Abstract: storing the fixture and asking for a rebind is the subclass's job, while getFixture
   * only reads the field.
   */
  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  @NonNull
  public static ContentWidgetMatchItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument form below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetMatchItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding made for its root; with
    // attachToRoot true the card is added to root.
    return ViewDataBinding.<ContentWidgetMatchItemSmallBinding>inflateInternal(inflater, R.layout.content_widget_match_item_small, root, attachToRoot, component);
  }

  @NonNull
  public static ContentWidgetMatchItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetMatchItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the card without a parent, so its root element's layout
    // parameters are not applied yet.
    return ViewDataBinding.<ContentWidgetMatchItemSmallBinding>inflateInternal(inflater, R.layout.content_widget_match_item_small, null, false, component);
  }

  @NonNull
  public static ContentWidgetMatchItemSmallBinding bind(@NonNull View view) {
    // Expects a view inflated from content_widget_match_item_small, since bind below looks it up
    // by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetMatchItemSmallBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so it holds only for a view from this card's layout.
    return (ContentWidgetMatchItemSmallBinding)bind(component, view, R.layout.content_widget_match_item_small);
  }
}
