/*
 * Holds the countdown strip's LinearLayout container and its four text views for days, hours,
 * minutes and seconds in final fields set once by a subclass constructor. Callers inflate
 * layout_countdown through an inflate overload or wrap an existing root with bind. Each overload
 * without a component passes DataBindingUtil's default component to the one that calls
 * ViewDataBinding. Unlike the other bindings here, both bind overloads are marked non-null.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Binding of the days/hours/minutes/seconds countdown included in the featured match card (layout_countdown).
 */
public abstract class LayoutCountdownBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout countdownContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView countdownTimerDays;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView countdownTimerHours;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView countdownTimerMinutes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView countdownTimerSeconds;

  /**
   * The order here (container, then days, hours, minutes and seconds) is the order in which the
   * subclass passes its mapped views.
   */
  protected LayoutCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout countdownContainer,
      androidx.appcompat.widget.AppCompatTextView countdownTimerDays,
      androidx.appcompat.widget.AppCompatTextView countdownTimerHours,
      androidx.appcompat.widget.AppCompatTextView countdownTimerMinutes,
      androidx.appcompat.widget.AppCompatTextView countdownTimerSeconds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownContainer = countdownContainer;
    this.countdownTimerDays = countdownTimerDays;
    this.countdownTimerHours = countdownTimerHours;
    this.countdownTimerMinutes = countdownTimerMinutes;
    this.countdownTimerSeconds = countdownTimerSeconds;
  }

  @NonNull
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the strip is added to root; otherwise root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCountdownBinding>inflateInternal(inflater, R.layout.layout_countdown, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout_ attributes on the strip's root element are not applied, and
    // the view comes back detached.
    return ViewDataBinding.<LayoutCountdownBinding>inflateInternal(inflater, R.layout.layout_countdown, null, false, component);
  }

  @NonNull
  public static LayoutCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCountdownBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a layout_countdown layout.
    return (LayoutCountdownBinding)bind(component, view, R.layout.layout_countdown);
  }
}
