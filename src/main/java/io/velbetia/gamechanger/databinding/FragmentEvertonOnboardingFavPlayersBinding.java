/*
 * Gives typed access to the fragment_everton_onboarding_fav_players layout, rooted in a
 * ConstraintLayout. Its fields cover text views, two image views, two Material buttons, a
 * ViewPager2, a TabLayout, a Lottie animation view with its container, and three selected-player
 * slots. The inflate methods build the layout and hand its root to bind, which looks up nineteen
 * ids in a fixed order and stops at the first that returns null. Three lookups return included
 * layouts: each plain View goes to ItemSelectedPlayerBinding.bind, and the resulting binding is
 * stored in place of the view. The private constructor runs only when every lookup succeeds.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import io.velbetia.gamechanger.R;

/**
 * Only bind can construct instances because the constructor is private; both inflate methods end
 * by calling bind.
 */
public final class FragmentEvertonOnboardingFavPlayersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView headerCrest;

  @NonNull
  public final TextView hintText;

  /**
   * Typed as the Lottie library's LottieAnimationView. The generic lookup casts at the assignment,
   * so a view of another class under ob_complete_animation_view fails bind with a
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView obCompleteAnimationView;

  @NonNull
  public final ConstraintLayout obCompleteContainer;

  @NonNull
  public final MaterialButton obFavPlayerContinue;

  @NonNull
  public final MaterialButton obFavPlayerSkip;

  @NonNull
  public final ImageView onboardingPageIndicator;

  /**
   * pager and tabLayout are found independently. Nothing in this class links the TabLayout to the
   * ViewPager2, so the code using the binding has to connect them.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * Found separately from the three slot bindings. bind does not check that those slots sit inside
   * this container.
   */
  @NonNull
  public final LinearLayout selectedPlayersContainer;

  /**
   * Holds the nested binding made from the view under selected_players_container_1, not that view
   * itself. The other two slot fields follow the same pattern.
   */
  @NonNull
  public final ItemSelectedPlayerBinding selectedPlayersContainer1;

  @NonNull
  public final ItemSelectedPlayerBinding selectedPlayersContainer2;

  @NonNull
  public final ItemSelectedPlayerBinding selectedPlayersContainer3;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout summaryContainerRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewFinishMessage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warningText;

  /**
   * The argument order follows the lookup order in bind. The three slot arguments arrive already
   * converted to nested bindings.
   */
  private FragmentEvertonOnboardingFavPlayersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView headerCrest,
      @NonNull TextView hintText, @NonNull LottieAnimationView obCompleteAnimationView,
      @NonNull ConstraintLayout obCompleteContainer, @NonNull MaterialButton obFavPlayerContinue,
      @NonNull MaterialButton obFavPlayerSkip, @NonNull ImageView onboardingPageIndicator,
      @NonNull ViewPager2 pager, @NonNull LinearLayout selectedPlayersContainer,
      @NonNull ItemSelectedPlayerBinding selectedPlayersContainer1,
      @NonNull ItemSelectedPlayerBinding selectedPlayersContainer2,
      @NonNull ItemSelectedPlayerBinding selectedPlayersContainer3,
      @NonNull TextView subtitleText, @NonNull FrameLayout summaryContainerRoot,
      @NonNull TabLayout tabLayout, @NonNull TextView textViewFinishMessage, @NonNull TextView title,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.headerCrest = headerCrest;
    this.hintText = hintText;
    this.obCompleteAnimationView = obCompleteAnimationView;
    this.obCompleteContainer = obCompleteContainer;
    this.obFavPlayerContinue = obFavPlayerContinue;
    this.obFavPlayerSkip = obFavPlayerSkip;
    this.onboardingPageIndicator = onboardingPageIndicator;
    this.pager = pager;
    this.selectedPlayersContainer = selectedPlayersContainer;
    this.selectedPlayersContainer1 = selectedPlayersContainer1;
    this.selectedPlayersContainer2 = selectedPlayersContainer2;
    this.selectedPlayersContainer3 = selectedPlayersContainer3;
    this.subtitleText = subtitleText;
    this.summaryContainerRoot = summaryContainerRoot;
    this.tabLayout = tabLayout;
    this.textViewFinishMessage = textViewFinishMessage;
    this.title = title;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvertonOnboardingFavPlayersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvertonOnboardingFavPlayersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_everton_onboarding_fav_players, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEvertonOnboardingFavPlayersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, and only the first missing id in that order is
      // reported. For example, button_container is named ahead of warning_text when both are
      // absent.
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.header_crest;
      ImageView headerCrest = ViewBindings.findChildViewById(rootView, id);
      if (headerCrest == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.ob_complete_animation_view;
      LottieAnimationView obCompleteAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (obCompleteAnimationView == null) {
        break missingId;
      }

      id = R.id.ob_complete_container;
      ConstraintLayout obCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (obCompleteContainer == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_continue;
      MaterialButton obFavPlayerContinue = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerContinue == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_skip;
      MaterialButton obFavPlayerSkip = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_page_indicator;
      ImageView onboardingPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.selected_players_container;
      LinearLayout selectedPlayersContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedPlayersContainer == null) {
        break missingId;
      }

      id = R.id.selected_players_container_1;
      // Typed as a plain View because this id holds an included layout. Its typed children are
      // resolved by the nested bind on the next step, not here.
      View selectedPlayersContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (selectedPlayersContainer1 == null) {
        break missingId;
      }
      // This runs before the later ids are checked. Any exception thrown inside the nested bind
      // surfaces before subtitle_text, tab_layout and the rest are looked up, and this method's
      // own message is never built.
      ItemSelectedPlayerBinding binding_selectedPlayersContainer1 = ItemSelectedPlayerBinding.bind(selectedPlayersContainer1);

      id = R.id.selected_players_container_2;
      View selectedPlayersContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (selectedPlayersContainer2 == null) {
        break missingId;
      }
      ItemSelectedPlayerBinding binding_selectedPlayersContainer2 = ItemSelectedPlayerBinding.bind(selectedPlayersContainer2);

      id = R.id.selected_players_container_3;
      View selectedPlayersContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (selectedPlayersContainer3 == null) {
        break missingId;
      }
      ItemSelectedPlayerBinding binding_selectedPlayersContainer3 = ItemSelectedPlayerBinding.bind(selectedPlayersContainer3);

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summary_container_root;
      FrameLayout summaryContainerRoot = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainerRoot == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_view_finish_message;
      TextView textViewFinishMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewFinishMessage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. ob_complete_container has that type too, but it is a
      // separate view found by its own id.
      return new FragmentEvertonOnboardingFavPlayersBinding((ConstraintLayout) rootView,
          buttonContainer, headerCrest, hintText, obCompleteAnimationView, obCompleteContainer,
          obFavPlayerContinue, obFavPlayerSkip, onboardingPageIndicator, pager,
          selectedPlayersContainer, binding_selectedPlayersContainer1,
          binding_selectedPlayersContainer2, binding_selectedPlayersContainer3, subtitleText,
          summaryContainerRoot, tabLayout, textViewFinishMessage, title, warningText);
    }
    // The message names the first missing id in lookup order, for example
    // "io.velbetia.gamechanger:id/selected_players_container_2" when the second slot is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
