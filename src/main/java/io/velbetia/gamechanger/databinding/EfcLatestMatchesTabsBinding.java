/*
 * Exposes the three views of the fixtures block with one tab per team: the all-fixtures text, the
 * CustomTabLayout and the ViewPager2. Inflating R.layout.efc_latest_matches_tabs, or wrapping an
 * existing tree with bind, makes ViewDataBinding create the concrete subclass, which sets these
 * fields once. Linking the tabs to the pager's pages is left to the caller, since this class
 * declares no variables or listeners.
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
 * Binding of the Latest screen's fixtures block with one tab per team (efc_latest_matches_tabs).
 */
public abstract class EfcLatestMatchesTabsBinding extends ViewDataBinding {
  /**
   * Plain TextView, not an AppCompat one, for the all-fixtures entry.
   */
  @NonNull
  public final android.widget.TextView allFixtures;

  /**
   * Tab strip that names the pages shown in viewpager.
   */
  @NonNull
  public final io.velbetia.gamechanger.widgets.CustomTabLayout tabs;

  /**
   * Pager that holds one page per tab.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpager;

  /**
   * Reached through a subclass with the views already found; it passes its own observed field
   * count.
   */
  protected EfcLatestMatchesTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView allFixtures,
      io.velbetia.gamechanger.widgets.CustomTabLayout tabs,
      androidx.viewpager2.widget.ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allFixtures = allFixtures;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  /**
   * With attachToRoot true the block joins root; with false root only supplies layout parameters.
   */
  @NonNull
  public static EfcLatestMatchesTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestMatchesTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EfcLatestMatchesTabsBinding>inflateInternal(inflater, R.layout.efc_latest_matches_tabs, root, attachToRoot, component);
  }

  /**
   * The block has no parent after this, so its root's layout_ attributes apply only once a
   * container adds it.
   */
  @NonNull
  public static EfcLatestMatchesTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestMatchesTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EfcLatestMatchesTabsBinding>inflateInternal(inflater, R.layout.efc_latest_matches_tabs, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static EfcLatestMatchesTabsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EfcLatestMatchesTabsBinding bind(@NonNull View view, @Nullable Object component) {
    return (EfcLatestMatchesTabsBinding)bind(component, view, R.layout.efc_latest_matches_tabs);
  }
}
