/*
 * Declares the typed view fields of the pro_team_tabs_fragment layout and the static methods that
 * inflate or bind it. The overloads without a component pass DataBindingUtil's default component
 * to the deprecated overloads, which give ViewDataBinding the layout id. The concrete subclass
 * then fills these fields through the protected constructor. No bindable variables are declared,
 * so the spinner, tabs and pager receive no data through binding expressions.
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
 * Binding of the team hub: a team spinner over Fixtures/Results/Tables/Squad tabs (pro_team_tabs_fragment).
 */
public abstract class ProTeamTabsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView spinnerArrow;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabs;

  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner teamSpinner;

  @NonNull
  public final android.widget.LinearLayout toolbarViews;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpager;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. Each view argument is
   * stored once in a final field and is never reassigned.
   */
  protected ProTeamTabsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView spinnerArrow,
      com.google.android.material.tabs.TabLayout tabs,
      androidx.appcompat.widget.AppCompatSpinner teamSpinner,
      android.widget.LinearLayout toolbarViews,
      androidx.viewpager2.widget.ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinnerArrow = spinnerArrow;
    this.tabs = tabs;
    this.teamSpinner = teamSpinner;
    this.toolbarViews = toolbarViews;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ProTeamTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTeamTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.
    return ViewDataBinding.<ProTeamTabsFragmentBinding>inflateInternal(inflater, R.layout.pro_team_tabs_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProTeamTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTeamTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<ProTeamTabsFragmentBinding>inflateInternal(inflater, R.layout.pro_team_tabs_fragment, null, false, component);
  }

  @NonNull
  public static ProTeamTabsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProTeamTabsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast relies on view being the root of
    // pro_team_tabs_fragment.
    return (ProTeamTabsFragmentBinding)bind(component, view, R.layout.pro_team_tabs_fragment);
  }
}
