/*
 * Declares the binding for the league table screen. It gives handles to the collapsing app bar,
 * the included column header binding, the form switch, the orientation button, the empty-state
 * container and the refreshable list, plus three bindable values. tableData, landscape and
 * showingForm live in protected fields that the subclass's setters write and the getters read
 * back. Instances are created through the static inflate and bind factories for
 * R.layout.pro_table_fragment.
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
import io.velbetia.gamechanger.models.TableData;

/**
 * Binding of the league table screen (pro_table_fragment).
 */
public abstract class ProTableFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbar;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  /**
   * This is an included binding whose own landscape and showingForm variables share their names
   * with the two flags here, and it is driven through its setters rather than as a view.
   */
  @NonNull
  public final io.velbetia.gamechanger.databinding.ProTableColumnsBinding columns;

  /**
   * A plain container rather than an included binding, so whatever the empty state shows is laid
   * out inside it.
   */
  @NonNull
  public final android.widget.LinearLayout emptyContainer;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat formSwitch;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView orientationButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  /**
   * Null until setTableData is called, and getTableData returns it unchanged.
   */
  @Bindable
  protected TableData mTableData;

  /**
   * Both flags stay false until their setters run.
   */
  @Bindable
  protected boolean mLandscape;

  @Bindable
  protected boolean mShowingForm;

  protected ProTableFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbar,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar,
      io.velbetia.gamechanger.databinding.ProTableColumnsBinding columns,
      android.widget.LinearLayout emptyContainer,
      androidx.appcompat.widget.SwitchCompat formSwitch,
      androidx.appcompat.widget.AppCompatImageView orientationButton,
      androidx.recyclerview.widget.RecyclerView recycler,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh) {
    // Stores the views handed in by the subclass, which reads them from its mapped bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.columns = columns;
    this.emptyContainer = emptyContainer;
    this.formSwitch = formSwitch;
    this.orientationButton = orientationButton;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Abstract, so the concrete subclass decides how the table data reaches the views.
   */
  public abstract void setTableData(@Nullable TableData tableData);

  @Nullable
  public TableData getTableData() {
    return mTableData;
  }

  /**
   * Abstract like the other setters, so the value reaches the views only through the subclass.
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
  public static ProTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, then takes the same path as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProTableFragmentBinding>inflateInternal(inflater, R.layout.pro_table_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProTableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProTableFragmentBinding>inflateInternal(inflater, R.layout.pro_table_fragment, null, false, component);
  }

  @NonNull
  public static ProTableFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTableFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProTableFragmentBinding)bind(component, view, R.layout.pro_table_fragment);
  }
}
