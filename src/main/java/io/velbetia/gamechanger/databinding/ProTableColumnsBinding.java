/*
 * Declares the binding for the league table's column header row. It has no view handles, only two
 * bindable flags, landscape and showingForm, that a subclass turns into visibility. The setters
 * are abstract so the subclass can record a change and schedule a rebind, and the getters return
 * the last stored value. Instances come from the static inflate and bind factories for
 * R.layout.pro_table_columns.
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
 * Binding of the column titles above a league table; landscape adds W/L/D/GF/GA, showingForm swaps the stats for Form.
 */
public abstract class ProTableColumnsBinding extends ViewDataBinding {
  /**
   * Both flags default to false, which gives the portrait column set with the stats shown and the
   * form hidden.
   */
  @Bindable
  protected boolean mLandscape;

  @Bindable
  protected boolean mShowingForm;

  protected ProTableColumnsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the flag and schedule a rebind, so visibility changes on the next
   * binding pass.
   */
  public abstract void setLandscape(boolean landscape);

  public boolean getLandscape() {
    return mLandscape;
  }

  public abstract void setShowingForm(boolean showingForm);

  public boolean getShowingForm() {
    return mShowingForm;
  }

  @NonNull
  public static ProTableColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTableColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProTableColumnsBinding>inflateInternal(inflater, R.layout.pro_table_columns, root, attachToRoot, component);
  }

  @NonNull
  public static ProTableColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTableColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProTableColumnsBinding>inflateInternal(inflater, R.layout.pro_table_columns, null, false, component);
  }

  @NonNull
  public static ProTableColumnsBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTableColumnsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProTableColumnsBinding)bind(component, view, R.layout.pro_table_columns);
  }
}
