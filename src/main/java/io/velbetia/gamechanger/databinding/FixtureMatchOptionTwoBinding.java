/*
 * Declares the fixture variable of the opponent-focused fixture card and the static factories for
 * its binding. The factories inflate the layout with an optional parent, inflate it detached, or
 * wrap a view that already exists. Each overload without a component argument delegates to a
 * deprecated overload with DataBindingUtil's default component, which calls ViewDataBinding with
 * this layout's id. The concrete subclass implements setFixture and the binding pass.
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
 * Binding of an upcoming fixture against its opponent, layout option two (fixture_match_option_two).
 */
public abstract class FixtureMatchOptionTwoBinding extends ViewDataBinding {
  /**
   * Stores whatever setFixture received, possibly null; getFixture returns it directly.
   */
  @Bindable
  protected Fixture mFixture;

  /**
   * A local field count of 0 comes from the subclass, so fields inside the fixture are not
   * watched.
   */
  protected FixtureMatchOptionTwoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  @NonNull
  public static FixtureMatchOptionTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FixtureMatchOptionTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the inflated card is added to root right away.
    return ViewDataBinding.<FixtureMatchOptionTwoBinding>inflateInternal(inflater, R.layout.fixture_match_option_two, root, attachToRoot, component);
  }

  @NonNull
  public static FixtureMatchOptionTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FixtureMatchOptionTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching, so the caller places the returned root.
    return ViewDataBinding.<FixtureMatchOptionTwoBinding>inflateInternal(inflater, R.layout.fixture_match_option_two, null, false, component);
  }

  @NonNull
  public static FixtureMatchOptionTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FixtureMatchOptionTwoBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets this layout's binding for an already inflated view and casts it to this type.
    return (FixtureMatchOptionTwoBinding)bind(component, view, R.layout.fixture_match_option_two);
  }
}
