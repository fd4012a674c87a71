/*
 * Exposes each view of the activity_main layout as a final field, filled once by the constructor,
 * and offers static inflate and bind entry points. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_main, and bind ends in
 * ViewDataBinding.bind, so callers get the concrete subclass without naming it. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for activity_main: the nav host, the audio bar, the bottom nav bar, the menu
 * bottom sheet and the loading overlay.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout audioControlContainer;

  /**
   * A binding of its own for the included audio controls layout, so those views are reached
   * through this field rather than directly.
   */
  @NonNull
  public final FragmentAudioControlsBinding audioControlInclude;

  @NonNull
  public final BottomNavLayoutBinding bottomNavLayout;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RecyclerView bottomSheetRecycler;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FrameLayout progressBarHolder;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields by it;
   * the view fields are assigned once here and never change.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout audioControlContainer, FragmentAudioControlsBinding audioControlInclude,
      BottomNavLayoutBinding bottomNavLayout, LinearLayout bottomSheet,
      RecyclerView bottomSheetRecycler, CoordinatorLayout coordinator,
      FragmentContainerView navHostFragment, FrameLayout progressBarHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioControlContainer = audioControlContainer;
    this.audioControlInclude = audioControlInclude;
    this.bottomNavLayout = bottomNavLayout;
    this.bottomSheet = bottomSheet;
    this.bottomSheetRecycler = bottomSheetRecycler;
    this.coordinator = coordinator;
    this.navHostFragment = navHostFragment;
    this.progressBarHolder = progressBarHolder;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; even when it is not attached,
   * root supplies the layout parameters for the layout's root view.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout_ attributes of the layout's root view are not applied until
   * it is added somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * view must be the root view of an inflated activity_main layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
