/*
 * Exposes the single logo image of layout_onboarding_logo through a final field set once by a
 * subclass constructor. Callers obtain an instance by inflating the layout through an inflate
 * overload or by wrapping an existing root with bind. The overloads without a component pass
 * DataBindingUtil's default component to those that call ViewDataBinding.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.velbetia.gamechanger.R;

/**
 * Data-binding base for layout_onboarding_logo, the club crest shown over the onboarding pages.
 */
public abstract class LayoutOnboardingLogoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView onboardingLogo;

  /**
   * _localFieldCount is handed straight to ViewDataBinding; onboardingLogo is the image view the
   * subclass found in the inflated tree.
   */
  protected LayoutOnboardingLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView onboardingLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onboardingLogo = onboardingLogo;
  }

  @NonNull
  public static LayoutOnboardingLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOnboardingLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the logo comes back detached and root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutOnboardingLogoBinding>inflateInternal(inflater, R.layout.layout_onboarding_logo, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOnboardingLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutOnboardingLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutOnboardingLogoBinding>inflateInternal(inflater, R.layout.layout_onboarding_logo, null, false, component);
  }

  public static LayoutOnboardingLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOnboardingLogoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a layout_onboarding_logo layout.
    return (LayoutOnboardingLogoBinding)bind(component, view, R.layout.layout_onboarding_logo);
  }
}
