/*
 * Binds the nine views of the fragment_everton_onboarding_location layout, including two button
 * containers or groups, a Lottie animation view and two material buttons, to final fields of one
 * holder. A caller obtains the holder through either inflate method or through bind on a root it
 * inflated itself; both inflate paths delegate to bind. bind resolves the children in a fixed
 * order and stops at the first id it cannot find, so a holder is only ever built with all nine
 * references set. The root is a ConstraintLayout and is exposed through getRoot.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import io.velbetia.gamechanger.R;

public final class FragmentEvertonOnboardingLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ConstraintLayout finishContainer;

  @NonNull
  public final ImageView headerCrest;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final MaterialButton obLocationContinue;

  @NonNull
  public final MaterialButton obLocationSkip;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewFinishMessage;

  private FragmentEvertonOnboardingLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ConstraintLayout finishContainer,
      @NonNull ImageView headerCrest, @NonNull TextView headerTitle,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull MaterialButton obLocationContinue,
      @NonNull MaterialButton obLocationSkip, @NonNull TextView textViewDescription,
      @NonNull TextView textViewFinishMessage) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.finishContainer = finishContainer;
    this.headerCrest = headerCrest;
    this.headerTitle = headerTitle;
    this.lottieAnimationView = lottieAnimationView;
    this.obLocationContinue = obLocationContinue;
    this.obLocationSkip = obLocationSkip;
    this.textViewDescription = textViewDescription;
    this.textViewFinishMessage = textViewFinishMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvertonOnboardingLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvertonOnboardingLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root instead of the
    // parent, while parent is still passed so matching layout params are created; addView then
    // attaches on request and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_everton_onboarding_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvertonOnboardingLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block acts as an early exit: each failed lookup breaks out with id holding the
    // failing resource id. If header_title is absent, for example, the first three lookups
    // succeed, the fourth breaks, and id equals R.id.header_title when the exception is built.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.finish_container;
      ConstraintLayout finishContainer = ViewBindings.findChildViewById(rootView, id);
      if (finishContainer == null) {
        break missingId;
      }

      id = R.id.header_crest;
      ImageView headerCrest = ViewBindings.findChildViewById(rootView, id);
      if (headerCrest == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.ob_location_continue;
      MaterialButton obLocationContinue = ViewBindings.findChildViewById(rootView, id);
      if (obLocationContinue == null) {
        break missingId;
      }

      id = R.id.ob_location_skip;
      MaterialButton obLocationSkip = ViewBindings.findChildViewById(rootView, id);
      if (obLocationSkip == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_finish_message;
      TextView textViewFinishMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewFinishMessage == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast fails with ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new FragmentEvertonOnboardingLocationBinding((ConstraintLayout) rootView,
          buttonContainer, finishContainer, headerCrest, headerTitle, lottieAnimationView,
          obLocationContinue, obLocationSkip, textViewDescription, textViewFinishMessage);
    }
    // Turns the failing integer id into its package:id/name resource name so the thrown message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
