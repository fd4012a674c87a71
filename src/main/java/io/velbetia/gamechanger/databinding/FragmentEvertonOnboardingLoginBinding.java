/*
 * Holds typed references to the fragment_everton_onboarding_login layout: two material buttons, a
 * material text view and an image under a ConstraintLayout root. Both inflate overloads funnel
 * into bind, which finds the four children in order and either returns a populated holder or
 * throws naming the first id it could not find.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.velbetia.gamechanger.R;

public final class FragmentEvertonOnboardingLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton obLoginSkip;

  @NonNull
  public final MaterialButton onboardingLoginButton;

  @NonNull
  public final MaterialTextView onboardingLoginMessage;

  @NonNull
  public final ImageView splashLogo;

  private FragmentEvertonOnboardingLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton obLoginSkip, @NonNull MaterialButton onboardingLoginButton,
      @NonNull MaterialTextView onboardingLoginMessage, @NonNull ImageView splashLogo) {
    this.rootView = rootView;
    this.obLoginSkip = obLoginSkip;
    this.onboardingLoginButton = onboardingLoginButton;
    this.onboardingLoginMessage = onboardingLoginMessage;
    this.splashLogo = splashLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvertonOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the returned root free for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvertonOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachment is requested, because the inflater returns the
    // layout root rather than parent only in that case; parent still supplies layout params, and
    // addView handles attachment, failing on a null parent.
    View root = inflater.inflate(R.layout.fragment_everton_onboarding_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvertonOnboardingLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and search the children of rootView; a break leaves id at the one
    // that failed, e.g. R.id.onboarding_login_message when only that view is absent.
    missingId: {
      id = R.id.ob_login_skip;
      MaterialButton obLoginSkip = ViewBindings.findChildViewById(rootView, id);
      if (obLoginSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_login_button;
      MaterialButton onboardingLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLoginButton == null) {
        break missingId;
      }

      id = R.id.onboarding_login_message;
      MaterialTextView onboardingLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLoginMessage == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentEvertonOnboardingLoginBinding((ConstraintLayout) rootView, obLoginSkip,
          onboardingLoginButton, onboardingLoginMessage, splashLogo);
    }
    // The resource name in package:id/name form makes the message readable without looking up the
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
