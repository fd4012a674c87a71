/*
 * Links the fixture_result_option_three layout to a single Fixture variable that may be null. The
 * static inflate and bind methods pass this layout's resource id to the data binding library,
 * which builds or looks up the concrete binding. The subclass implements setFixture, stores the
 * value in mFixture and schedules a refresh of the views. Inflate creates a new view tree; bind
 * attaches to a view already inflated from this layout.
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
 * Binding of a result as stacked team rows, layout option three (fixture_result_option_three).
 */
public abstract class FixtureResultOptionThreeBinding extends ViewDataBinding {
  /**
   * Holds the fixture most recently given to setFixture, null until one is set or when null is
   * passed.
   */
  @Bindable
  protected Fixture mFixture;

  protected FixtureResultOptionThreeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  /**
   * Binds with the library's default component; the new view is added to root only when
   * attachToRoot is true, and root otherwise just provides layout parameters.
   */
  @NonNull
  public static FixtureResultOptionThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FixtureResultOptionThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FixtureResultOptionThreeBinding>inflateInternal(inflater, R.layout.fixture_result_option_three, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is detached and its layout parameters are not
   * resolved against any ViewGroup.
   */
  @NonNull
  public static FixtureResultOptionThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FixtureResultOptionThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FixtureResultOptionThreeBinding>inflateInternal(inflater, R.layout.fixture_result_option_three, null, false, component);
  }

  @NonNull
  public static FixtureResultOptionThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in must be the root of fixture_result_option_three, because the cast trusts
   * the library to return this binding type for that layout id.
   */
  @NonNull
  @Deprecated
  public static FixtureResultOptionThreeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FixtureResultOptionThreeBinding)bind(component, view, R.layout.fixture_result_option_three);
  }
}
