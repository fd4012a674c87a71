/*
 * Binds onboarding_dialog_custom_title, a layout whose only view is a TextView root, so no child
 * lookups are needed. bind checks for null, then uses that single view as both root and
 * dialogTitle.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.velbetia.gamechanger.R;

public final class OnboardingDialogCustomTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the root TextView itself, the same object getRoot returns.
   */
  @NonNull
  public final TextView dialogTitle;

  private OnboardingDialogCustomTitleBinding(@NonNull TextView rootView,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingDialogCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingDialogCustomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_dialog_custom_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingDialogCustomTitleBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is the only guard, and it throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with a ClassCastException.
    TextView dialogTitle = (TextView) rootView;
    return new OnboardingDialogCustomTitleBinding((TextView) rootView, dialogTitle);
  }
}
