/*
 * Gives typed access to the four views of the fragment_everton_onboarding_loading layout: two
 * images, a progress spinner and a text label under a ConstraintLayout root. Both inflate methods
 * end in bind, and a caller that already has an inflated root can call bind directly. bind looks
 * up every child and builds the holder only when all four are present; otherwise it throws with
 * the name of the first missing id.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class FragmentEvertonOnboardingLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewBackground;

  @NonNull
  public final ImageView imageViewPartnerLogo;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView textViewPartnerLabel;

  private FragmentEvertonOnboardingLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewBackground, @NonNull ImageView imageViewPartnerLogo,
      @NonNull ProgressBar loadingSpinner, @NonNull TextView textViewPartnerLabel) {
    this.rootView = rootView;
    this.imageViewBackground = imageViewBackground;
    this.imageViewPartnerLogo = imageViewPartnerLogo;
    this.loadingSpinner = loadingSpinner;
    this.textViewPartnerLabel = textViewPartnerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvertonOnboardingLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvertonOnboardingLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent while still returning the layout root, which bind needs; attachment is left to
    // addView below, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_everton_onboarding_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvertonOnboardingLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed; for
    // example, a missing loading_spinner leaves id at R.id.loading_spinner, and the views found
    // before it are dropped.
    missingId: {
      id = R.id.image_view_background;
      ImageView imageViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackground == null) {
        break missingId;
      }

      id = R.id.image_view_partner_logo;
      ImageView imageViewPartnerLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPartnerLogo == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.text_view_partner_label;
      TextView textViewPartnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPartnerLabel == null) {
        break missingId;
      }

      // Lookups search below rootView but never rootView itself, and this cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentEvertonOnboardingLoadingBinding((ConstraintLayout) rootView,
          imageViewBackground, imageViewPartnerLogo, loadingSpinner, textViewPartnerLabel);
    }
    // getResourceName gives the package:id/name form, so the message shows a readable id name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
