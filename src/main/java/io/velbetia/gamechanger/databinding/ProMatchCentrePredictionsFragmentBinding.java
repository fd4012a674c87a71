/*
 * Declares the binding for the predictions tab: a crest for each side, a predicted score text for
 * each side, and a no-prediction line. These are fed by two bindable variables, a fixture and a
 * score prediction, which the subclass tracks separately. That separation means a new prediction
 * redraws the score text without reloading the crests. Every inflate and bind factory resolves to
 * one layout resource and leaves construction to ViewDataBinding.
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
import io.velbetia.gamechanger.models.match_centre.ScorePrediction;

/**
 * Data-binding base for pro_match_centre_predictions_fragment. The predictions tab: the user's
 * predicted score for the fixture.
 */
public abstract class ProMatchCentrePredictionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView awayCrest;

  @NonNull
  public final AppCompatTextView awayPrediction;

  @NonNull
  public final AppCompatImageView homeCrest;

  @NonNull
  public final AppCompatTextView homePrediction;

  @NonNull
  public final AppCompatTextView noPrediction;

  /**
   * Drives only the two crests and is set through setFixture.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * Drives the two score texts and the no-prediction line. Null means there is no prediction: a
   * placeholder text shows and the line becomes visible.
   */
  @Bindable
  protected ScorePrediction mScorePrediction;

  /**
   * The five views arrive in parameter order, cast by the subclass from its slot array; the root
   * view is kept by the subclass.
   */
  protected ProMatchCentrePredictionsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView awayCrest,
      AppCompatTextView awayPrediction,
      AppCompatImageView homeCrest,
      AppCompatTextView homePrediction,
      AppCompatTextView noPrediction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awayCrest = awayCrest;
    this.awayPrediction = awayPrediction;
    this.homeCrest = homeCrest;
    this.homePrediction = homePrediction;
    this.noPrediction = noPrediction;
  }

  /**
   * Abstract so the subclass can set the fixture's dirty bit and request a rebind.
   */
  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  /**
   * Abstract so the subclass can set the prediction's own dirty bit, separate from the fixture's.
   */
  public abstract void setScorePrediction(@Nullable ScorePrediction scorePrediction);

  @Nullable
  public ScorePrediction getScorePrediction() {
    return mScorePrediction;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static ProMatchCentrePredictionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentrePredictionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentrePredictionsFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_predictions_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so root attributes that depend on a parent are not resolved.
   */
  @NonNull
  public static ProMatchCentrePredictionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentrePredictionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentrePredictionsFragmentBinding>inflateInternal(inflater, R.layout.pro_match_centre_predictions_fragment, null, false, component);
  }

  /**
   * The view passed in must be the root of this layout.
   */
  public static ProMatchCentrePredictionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentrePredictionsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProMatchCentrePredictionsFragmentBinding)bind(component, view, R.layout.pro_match_centre_predictions_fragment);
  }
}
