/*
 * Maps the eleven views of the fragment_everton_onboarding_notifications layout onto final fields:
 * two containers, a header image and title, a Lottie animation view, a RecyclerView, a
 * NestedScrollView, two material buttons and two text views, all under a ConstraintLayout root.
 * Either inflate overload inflates the layout and hands the root to bind; bind can also be called
 * directly on a root inflated elsewhere. bind resolves the children one by one in a fixed order
 * and constructs the holder only after all eleven are found. If any lookup fails, nothing is
 * returned and a NullPointerException names the first missing id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import io.velbetia.gamechanger.R;

public final class FragmentEvertonOnboardingNotificationsBinding implements ViewBinding {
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
  public final RecyclerView notificationTopicCategoriesRecycler;

  @NonNull
  public final MaterialButton obNotificationsContinue;

  @NonNull
  public final TextView obNotificationsDescription;

  @NonNull
  public final MaterialButton obNotificationsSkip;

  @NonNull
  public final NestedScrollView scrollViewContent;

  @NonNull
  public final TextView textViewFinishMessage;

  private FragmentEvertonOnboardingNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ConstraintLayout finishContainer,
      @NonNull ImageView headerCrest, @NonNull TextView headerTitle,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull RecyclerView notificationTopicCategoriesRecycler,
      @NonNull MaterialButton obNotificationsContinue,
      @NonNull TextView obNotificationsDescription, @NonNull MaterialButton obNotificationsSkip,
      @NonNull NestedScrollView scrollViewContent, @NonNull TextView textViewFinishMessage) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.finishContainer = finishContainer;
    this.headerCrest = headerCrest;
    this.headerTitle = headerTitle;
    this.lottieAnimationView = lottieAnimationView;
    this.notificationTopicCategoriesRecycler = notificationTopicCategoriesRecycler;
    this.obNotificationsContinue = obNotificationsContinue;
    this.obNotificationsDescription = obNotificationsDescription;
    this.obNotificationsSkip = obNotificationsSkip;
    this.scrollViewContent = scrollViewContent;
    this.textViewFinishMessage = textViewFinishMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvertonOnboardingNotificationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated detached and without layout params derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvertonOnboardingNotificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater return the layout root, which bind
    // expects, yet still create layout params for parent; attachment then happens only through
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_everton_onboarding_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvertonOnboardingNotificationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every lookup first stores its id, so a break carries exactly the failing id out of the
    // block. With eleven checks, a root lacking only scroll_view_content passes the first nine,
    // breaks on the tenth with id equal to R.id.scroll_view_content, and never checks
    // text_view_finish_message.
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

      id = R.id.notification_topic_categories_recycler;
      // Like every lookup here, this searches the descendants of rootView at any depth through its
      // children, but rootView itself is never matched.
      RecyclerView notificationTopicCategoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (notificationTopicCategoriesRecycler == null) {
        break missingId;
      }

      id = R.id.ob_notifications_continue;
      MaterialButton obNotificationsContinue = ViewBindings.findChildViewById(rootView, id);
      if (obNotificationsContinue == null) {
        break missingId;
      }

      id = R.id.ob_notifications_description;
      TextView obNotificationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (obNotificationsDescription == null) {
        break missingId;
      }

      id = R.id.ob_notifications_skip;
      MaterialButton obNotificationsSkip = ViewBindings.findChildViewById(rootView, id);
      if (obNotificationsSkip == null) {
        break missingId;
      }

      id = R.id.scroll_view_content;
      NestedScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.text_view_finish_message;
      TextView textViewFinishMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewFinishMessage == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentEvertonOnboardingNotificationsBinding((ConstraintLayout) rootView,
          buttonContainer, finishContainer, headerCrest, headerTitle, lottieAnimationView,
          notificationTopicCategoriesRecycler, obNotificationsContinue, obNotificationsDescription,
          obNotificationsSkip, scrollViewContent, textViewFinishMessage);
    }
    // getResourceName turns the integer into its package:id/name form so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
