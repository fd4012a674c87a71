/*
 * Abstract binding that exposes the form tab's crests, team names, form rows and list as public
 * final fields and keeps one Fixture for the subclass to bind. The subclass passes its mapped
 * views to the protected constructor and implements setFixture. The static factories inflate
 * pro_match_centre_form_fragment, or wrap an already inflated root, through the data binding
 * runtime.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * Data-binding base for pro_match_centre_form_fragment. The form tab: both teams with their form
 * badges, above the recent results.
 */
public abstract class ProMatchCentreFormFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView awayCrest;

  /**
   * Nothing in this binding fills the two form rows; the subclass only finds them by id.
   */
  @NonNull
  public final LinearLayoutCompat awayForm;

  @NonNull
  public final AppCompatTextView awayTeam;

  @NonNull
  public final AppCompatImageView homeCrest;

  @NonNull
  public final LinearLayoutCompat homeForm;

  @NonNull
  public final AppCompatTextView homeTeam;

  /**
   * Like the form rows, the list is found by id and the binding never writes to it.
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * Null until setFixture runs; the subclass reads it to fill in the crests and names.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * The views come in alphabetical field order, away before home. The subclass takes each one from
   * a different slot, so its argument order must match this list exactly.
   */
  protected ProMatchCentreFormFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView awayCrest,
      LinearLayoutCompat awayForm,
      AppCompatTextView awayTeam,
      AppCompatImageView homeCrest,
      LinearLayoutCompat homeForm,
      AppCompatTextView homeTeam,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awayCrest = awayCrest;
    this.awayForm = awayForm;
    this.awayTeam = awayTeam;
    this.homeCrest = homeCrest;
    this.homeForm = homeForm;
    this.homeTeam = homeTeam;
    this.recycler = recycler;
  }

  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  @NonNull
  public static ProMatchCentreFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreFormFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_form_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root.
    return ViewDataBinding.<ProMatchCentreFormFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_form_fragment, null, false, component);
  }

  public static ProMatchCentreFormFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreFormFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated root of this layout; the cast narrows the runtime's result.
    return (ProMatchCentreFormFragmentBinding)bind(component, view, R.layout.pro_match_centre_form_fragment);
  }
}
