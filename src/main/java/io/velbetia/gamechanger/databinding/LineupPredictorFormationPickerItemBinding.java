/*
 * Abstract binding for the formation picker item layout that holds the formation string. Its
 * static factories either inflate that layout or wrap an already inflated view, and they return
 * the concrete subclass that the data binding runtime creates for it. The setter is left abstract,
 * so the subclass both stores the value and flags its change.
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
 * Binding of one formation (e.g. "4-4-2") in the lineup predictor's formation picker.
 */
public abstract class LineupPredictorFormationPickerItemBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setFormation and read back each time bindings run; it may be null.
   */
  @Bindable
  protected String mFormation;

  protected LineupPredictorFormationPickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFormation(@Nullable String formation);

  @Nullable
  public String getFormation() {
    return mFormation;
  }

  @NonNull
  public static LineupPredictorFormationPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineupPredictorFormationPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LineupPredictorFormationPickerItemBinding>inflateInternal(inflater, R.layout.lineup_predictor_formation_picker_item, root, attachToRoot, component);
  }

  @NonNull
  public static LineupPredictorFormationPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineupPredictorFormationPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<LineupPredictorFormationPickerItemBinding>inflateInternal(inflater, R.layout.lineup_predictor_formation_picker_item, null, false, component);
  }

  @NonNull
  public static LineupPredictorFormationPickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LineupPredictorFormationPickerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of lineup_predictor_formation_picker_item; the cast narrows the
    // runtime's generic result to this type.
    return (LineupPredictorFormationPickerItemBinding)bind(component, view, R.layout.lineup_predictor_formation_picker_item);
  }
}
