/*
 * Declares the fixture variable of the featured match card and the ways to obtain the card's
 * binding: inflating its layout with or without a parent, or binding a view that is already
 * inflated. Each overload without a component argument forwards to its deprecated twin, passing
 * DataBindingUtil's default component. That twin then calls ViewDataBinding with this layout's id.
 * The concrete subclass supplies setFixture and the binding pass.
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
 * Binding of a featured upcoming match, layout option one (featured_match_option_one).
 */
public abstract class FeaturedMatchOptionOneBinding extends ViewDataBinding {
  @Bindable
  protected Fixture mFixture;

  /**
   * The subclass passes 0 local fields, so no observable field inside the fixture is watched.
   */
  protected FeaturedMatchOptionOneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFixture(@Nullable Fixture fixture);

  @Nullable
  public Fixture getFixture() {
    return mFixture;
  }

  @NonNull
  public static FeaturedMatchOptionOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeaturedMatchOptionOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated card is added to root; with a null root it stays
    // detached.
    return ViewDataBinding.<FeaturedMatchOptionOneBinding>inflateInternal(inflater, R.layout.featured_match_option_one, root, attachToRoot, component);
  }

  @NonNull
  public static FeaturedMatchOptionOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeaturedMatchOptionOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<FeaturedMatchOptionOneBinding>inflateInternal(inflater, R.layout.featured_match_option_one, null, false, component);
  }

  @NonNull
  public static FeaturedMatchOptionOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeaturedMatchOptionOneBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view under this layout id and casts it to this
    // type.
    return (FeaturedMatchOptionOneBinding)bind(component, view, R.layout.featured_match_option_one);
  }
}
