/*
 * Holds typed references to the team tab's crest image and name text, plus two bindable inputs, a
 * fixture and a side index, that the concrete subclass turns into view content. Static inflate
 * overloads create the view tree and its binding together. The bind overloads attach a binding to
 * a view that already exists. All of them pass the layout id to the base ViewDataBinding helpers.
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
 * Data-binding base for pro_match_centre_team_tab. A tab for one side of a fixture: its crest and
 * short name.
 */
public abstract class ProMatchCentreTeamTabBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView teamCrest;

  @NonNull
  public final AppCompatTextView teamName;

  /**
   * Written only by the subclass setter, which also marks the binding dirty; assigning the field
   * directly would skip the rebind and leave the views stale.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * Same rule as the fixture: change it through setIndex so the crest and name are recomputed for
   * the new side.
   */
  @Bindable
  protected int mIndex;

  protected ProMatchCentreTeamTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView teamCrest,
      AppCompatTextView teamName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teamCrest = teamCrest;
    this.teamName = teamName;
  }

  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  @NonNull
  public static ProMatchCentreTeamTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component from DataBindingUtil, so any binding adapters
    // installed there apply to this layout too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTeamTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreTeamTabBinding>inflateInternal(inflater, R.layout.pro_match_centre_team_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreTeamTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreTeamTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new view is returned unattached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<ProMatchCentreTeamTabBinding>inflateInternal(inflater, R.layout.pro_match_centre_team_tab, null, false, component);
  }

  public static ProMatchCentreTeamTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreTeamTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pro_match_centre_team_tab; the layout id lets
    // the base pick the matching binding class.
    return (ProMatchCentreTeamTabBinding)bind(component, view, R.layout.pro_match_centre_team_tab);
  }
}
