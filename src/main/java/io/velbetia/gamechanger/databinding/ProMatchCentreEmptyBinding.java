/*
 * Abstract binding that keeps the message string for the empty-state layout and offers static
 * factories to inflate pro_match_centre_empty or to wrap an already inflated root. The setter is
 * abstract: the subclass stores the text and schedules the view update. getMessage returns
 * whatever was stored last.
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

/**
 * Data-binding base for pro_match_centre_empty. The empty state of a match centre tab, showing the
 * message it is given.
 */
public abstract class ProMatchCentreEmptyBinding extends ViewDataBinding {
  /**
   * Null until setMessage runs; the subclass reads it each time bindings execute.
   */
  @Bindable
  protected String mMessage;

  protected ProMatchCentreEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static ProMatchCentreEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProMatchCentreEmptyBinding>inflateInternal(inflater, R.layout.pro_match_centre_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ProMatchCentreEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProMatchCentreEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent, so no parent's layout parameters are applied and the caller must attach the
    // root.
    return ViewDataBinding.<ProMatchCentreEmptyBinding>inflateInternal(inflater, R.layout.pro_match_centre_empty, null, false, component);
  }

  public static ProMatchCentreEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProMatchCentreEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of pro_match_centre_empty; the cast narrows the runtime's result.
    return (ProMatchCentreEmptyBinding)bind(component, view, R.layout.pro_match_centre_empty);
  }
}
