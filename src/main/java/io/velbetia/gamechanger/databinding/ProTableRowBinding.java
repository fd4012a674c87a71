/*
 * Declares the typed handle for the pro_table_row layout: thirteen final view fields, three
 * bindable variables (a TeamStanding, a team id string and a landscape flag) and static inflate
 * and bind factories. The setters are abstract, so a concrete subclass must store each value and
 * schedule the rebind; the getters here only read the protected fields that subclass writes. The
 * overloads without a component pass DataBindingUtil's default component on, and those taking one
 * hand R.layout.pro_table_row to ViewDataBinding for inflation or binding.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.TeamStanding;

public abstract class ProTableRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView draws;

  @NonNull
  public final LinearLayoutCompat fields;

  @NonNull
  public final LinearLayoutCompat formContainer;

  @NonNull
  public final AppCompatTextView goalsAgainst;

  @NonNull
  public final AppCompatTextView goalsFor;

  @NonNull
  public final LinearLayout landscapeFields;

  @NonNull
  public final AppCompatTextView losses;

  @NonNull
  public final AppCompatTextView played;

  @NonNull
  public final AppCompatTextView points;

  @NonNull
  public final AppCompatTextView pointsDiff;

  @NonNull
  public final AppCompatTextView position;

  @NonNull
  public final AppCompatTextView team;

  @NonNull
  public final AppCompatTextView wins;

  /**
   * Row data read on each rebind; when null, every count in the row shows "0".
   */
  @Bindable
  protected TeamStanding mTeamStanding;

  /**
   * Compared with the standing's own team id to decide whether the row is drawn highlighted.
   */
  @Bindable
  protected String mTeamID;

  /**
   * Controls whether landscapeFields is visible or gone.
   */
  @Bindable
  protected boolean mLandscape;

  /**
   * The view parameters arrive in a fixed order that the subclass constructor must match exactly;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ProTableRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView draws, LinearLayoutCompat fields, LinearLayoutCompat formContainer,
      AppCompatTextView goalsAgainst, AppCompatTextView goalsFor, LinearLayout landscapeFields,
      AppCompatTextView losses, AppCompatTextView played, AppCompatTextView points,
      AppCompatTextView pointsDiff, AppCompatTextView position, AppCompatTextView team,
      AppCompatTextView wins) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draws = draws;
    this.fields = fields;
    this.formContainer = formContainer;
    this.goalsAgainst = goalsAgainst;
    this.goalsFor = goalsFor;
    this.landscapeFields = landscapeFields;
    this.losses = losses;
    this.played = played;
    this.points = points;
    this.pointsDiff = pointsDiff;
    this.position = position;
    this.team = team;
    this.wins = wins;
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind, or the views keep
   * showing the old standing.
   */
  public abstract void setTeamStanding(@Nullable TeamStanding teamStanding);

  @Nullable
  public TeamStanding getTeamStanding() {
    return mTeamStanding;
  }

  public abstract void setTeamID(@Nullable String teamID);

  @Nullable
  public String getTeamID() {
    return mTeamID;
  }

  public abstract void setLandscape(boolean landscape);

  public boolean getLandscape() {
    return mLandscape;
  }

  @NonNull
  public static ProTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates pro_table_row and returns the binding typed as this class; root and
    // attachToRoot behave as for LayoutInflater.
    return ViewDataBinding.<ProTableRowBinding>inflateInternal(inflater, R.layout.pro_table_row, root, attachToRoot, component);
  }

  @NonNull
  public static ProTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the row is inflated detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ProTableRowBinding>inflateInternal(inflater, R.layout.pro_table_row, null, false, component);
  }

  @NonNull
  public static ProTableRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTableRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from pro_table_row; the cast assumes the returned
    // binding is for that layout.
    return (ProTableRowBinding)bind(component, view, R.layout.pro_table_row);
  }
}
