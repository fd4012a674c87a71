/*
 * Declares the views, the bindable state and the static factories of the medium match card. The
 * inflate overloads build a new view tree from content_widget_match_item_medium, and the bind
 * overloads attach to a tree already inflated from it. Each single-component-less form passes
 * DataBindingUtil.getDefaultComponent() on to the deprecated form that takes an explicit
 * component, so both paths reach the same code. The constructor only stores the views handed to
 * it. How mFixture and mInCarousel reach those views is left to a subclass through the two
 * abstract setters.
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
 * Binding of the medium match card (content_widget_match_item_medium): one fixture as a result or as the next opponent.
 */
public abstract class ContentWidgetMatchItemMediumBinding extends ViewDataBinding {
  /**
   * Every view field is final and marked non-null: it is set once in the constructor from the
   * views found in the layout and cannot be swapped afterwards.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView awayCrest;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView awayScore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView awayTeam;

  @NonNull
  public final com.google.android.material.button.MaterialButton buttonBuyTickets;

  @NonNull
  public final com.google.android.material.button.MaterialButton buttonCustom;

  @NonNull
  public final com.google.android.material.button.MaterialButton buttonMatchCentre;

  @NonNull
  public final com.google.android.material.card.MaterialCardView card;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView compLogo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView date;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat header;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView homeAway;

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
  public final androidx.appcompat.widget.AppCompatImageView oppCrest;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView status;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView venue;

  /**
   * A boxed Boolean, so it can hold null as well as true or false; a caller of getInCarousel must
   * check for null before unboxing it.
   */
  @Bindable
  protected Boolean mInCarousel;

  /**
   * Null until a fixture is set; getFixture returns whatever was stored last.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * binding tracks. The view parameters must arrive in the same order as they are declared here.
   */
  protected ContentWidgetMatchItemMediumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView awayCrest,
      androidx.appcompat.widget.AppCompatTextView awayScore,
      androidx.appcompat.widget.AppCompatTextView awayTeam,
      com.google.android.material.button.MaterialButton buttonBuyTickets,
      com.google.android.material.button.MaterialButton buttonCustom,
      com.google.android.material.button.MaterialButton buttonMatchCentre,
      com.google.android.material.card.MaterialCardView card,
      androidx.appcompat.widget.AppCompatImageView compLogo,
      androidx.appcompat.widget.AppCompatTextView date,
      androidx.appcompat.widget.LinearLayoutCompat header,
      androidx.appcompat.widget.AppCompatTextView homeAway,
      androidx.appcompat.widget.AppCompatImageView homeCrest,
      androidx.appcompat.widget.AppCompatTextView homeScore,
      androidx.appcompat.widget.AppCompatTextView homeTeam,
      androidx.appcompat.widget.AppCompatTextView kickOff,
      androidx.appcompat.widget.AppCompatTextView matchMinutes,
      androidx.appcompat.widget.AppCompatImageView oppCrest,
      androidx.appcompat.widget.AppCompatTextView status,
      androidx.appcompat.widget.AppCompatTextView venue) {
    // The parent must be constructed first; only then can the final view fields be assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.awayCrest = awayCrest;
    this.awayScore = awayScore;
    this.awayTeam = awayTeam;
    this.buttonBuyTickets = buttonBuyTickets;
    this.buttonCustom = buttonCustom;
    this.buttonMatchCentre = buttonMatchCentre;
    this.card = card;
    this.compLogo = compLogo;
    this.date = date;
    this.header = header;
    this.homeAway = homeAway;
    this.homeCrest = homeCrest;
    this.homeScore = homeScore;
    this.homeTeam = homeTeam;
    this.kickOff = kickOff;
    this.matchMinutes = matchMinutes;
    this.oppCrest = oppCrest;
    this.status = status;
    this.venue = venue;
  }

  /**
   * Abstract, so storing the value and scheduling a rebind is left to the subclass; the getter
   * below only reads the field.
   */
  public abstract void setInCarousel(@Nullable Boolean inCarousel);

  @Nullable
  public Boolean getInCarousel() {
    return mInCarousel;
  }

  /**
   * Like setInCarousel, the fixture setter is left to the subclass, and getFixture only reads the
   * stored field.
   */
  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  /**
   * attachToRoot works as in LayoutInflater.inflate: with true the card is added to root, and with
   * false root only supplies the layout parameters.
   */
  @NonNull
  public static ContentWidgetMatchItemMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetMatchItemMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding created for its root.
    return ViewDataBinding.<ContentWidgetMatchItemMediumBinding>inflateInternal(inflater, R.layout.content_widget_match_item_medium, root, attachToRoot, component);
  }

  @NonNull
  public static ContentWidgetMatchItemMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, like the three-argument inflate above.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetMatchItemMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false the card has no parent yet, so the layout parameters of its root
    // element are not applied until it is added somewhere.
    return ViewDataBinding.<ContentWidgetMatchItemMediumBinding>inflateInternal(inflater, R.layout.content_widget_match_item_medium, null, false, component);
  }

  @NonNull
  public static ContentWidgetMatchItemMediumBinding bind(@NonNull View view) {
    // Expects a view inflated from content_widget_match_item_medium, since bind below looks it up
    // with that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentWidgetMatchItemMediumBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view has to come from this card's layout.
    return (ContentWidgetMatchItemMediumBinding)bind(component, view, R.layout.content_widget_match_item_medium);
  }
}
