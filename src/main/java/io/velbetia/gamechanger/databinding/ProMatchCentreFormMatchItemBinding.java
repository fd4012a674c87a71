/*
 * Declares the binding for one row of a past-results list. It has eight public view fields (the
 * date, the competition, and each side's crest, name and score) plus a bindable fixture. Every
 * inflate and bind factory resolves to the same layout resource and leaves construction to
 * ViewDataBinding, which builds the concrete subclass. Callers then hand over a fixture through
 * setFixture, and the subclass writes it into the views on its next binding pass.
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
 * Data-binding base for pro_match_centre_form_match_item. One past result in the form tab.
 */
public abstract class ProMatchCentreFormMatchItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView awayCrest;

  @NonNull
  public final AppCompatTextView awayScore;

  @NonNull
  public final AppCompatTextView awayTeam;

  @NonNull
  public final AppCompatTextView competition;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatImageView homeCrest;

  @NonNull
  public final AppCompatTextView homeScore;

  @NonNull
  public final AppCompatTextView homeTeam;

  /**
   * Written only by the subclass's setFixture, and read back by getFixture and by the subclass
   * while binding. Null is allowed and leaves every text value null.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * The eight views arrive in parameter order, already cast by the subclass from its slot array.
   * _localFieldCount is the number of observed fields, which the subclass passes as zero.
   */
  protected ProMatchCentreFormMatchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView awayCrest,
      AppCompatTextView awayScore,
      AppCompatTextView awayTeam,
      AppCompatTextView competition,
      AppCompatTextView date,
      AppCompatImageView homeCrest,
      AppCompatTextView homeScore,
      AppCompatTextView homeTeam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awayCrest = awayCrest;
    this.awayScore = awayScore;
    this.awayTeam = awayTeam;
    this.competition = competition;
    this.date = date;
    this.homeCrest = homeCrest;
    this.homeScore = homeScore;
    this.homeTeam = homeTeam;
  }

  /**
   * Abstract so the subclass can set its dirty bit and request a rebind as well as storing the
   * value.
   */
  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  /**
   * Uses the default component. With attachToRoot false, the inflated view takes root's layout
   * params but is not added to root.
   */
  @NonNull
  public static ProMatchCentreFormMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreFormMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreFormMatchItemBinding>inflateInternal(inflater, R.layout.pro_match_centre_form_match_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so root attributes of the layout that depend on a parent are not resolved.
   */
  @NonNull
  public static ProMatchCentreFormMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreFormMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreFormMatchItemBinding>inflateInternal(inflater, R.layout.pro_match_centre_form_match_item, null, false, component);
  }

  /**
   * The view must be the root of this layout; the result is the ViewDataBinding bind cast to this
   * type.
   */
  public static ProMatchCentreFormMatchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreFormMatchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProMatchCentreFormMatchItemBinding)bind(component, view, R.layout.pro_match_centre_form_match_item);
  }
}
