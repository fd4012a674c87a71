/*
 * Wraps the efc_fragment_account screen, whose LinearLayout root contains a top bar with a back
 * button and toolbar views, an app bar, the account image, username, customer number, membership
 * and reward texts, button groups and a rewards entry. All 26 child references are required. bind
 * resolves them in alphabetical field order, builds a nested HeaderPatternBackgroundBinding for
 * the header, and only then constructs the holder. inflate creates the tree detached, attaches it
 * if asked, and calls bind, so a layout edit that drops or renames any of these ids makes both
 * entry points throw.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import io.velbetia.gamechanger.R;

public final class EfcFragmentAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat accountButtonsContainer;

  @NonNull
  public final AppCompatButton accountContactUsButton;

  @NonNull
  public final AppCompatTextView accountCustomerNumber;

  @NonNull
  public final AppCompatButton accountDeleteButton;

  @NonNull
  public final AppCompatButton accountFaqButton;

  @NonNull
  public final AppCompatImageView accountImage;

  @NonNull
  public final LinearLayoutCompat accountLoginButtonsContainer;

  @NonNull
  public final AppCompatButton accountLogoutButton;

  @NonNull
  public final AppCompatTextView accountMembership;

  @NonNull
  public final LinearLayoutCompat accountMembershipContainer;

  @NonNull
  public final AppCompatButton accountNotificationsButton;

  @NonNull
  public final LinearLayoutCompat accountPageContainer;

  @NonNull
  public final AppCompatButton accountPolicyButton;

  @NonNull
  public final AppCompatTextView accountRewardLabel;

  @NonNull
  public final AppCompatTextView accountRewardValue;

  @NonNull
  public final AppCompatButton accountTcButton;

  @NonNull
  public final AppCompatTextView accountUsername;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton exploreAccountAuthButton;

  /**
   * Unlike the other fields, this is a binding, not a view: it wraps the header container, so that
   * container's own children are reached through it rather than through this class.
   */
  @NonNull
  public final HeaderPatternBackgroundBinding headerPatternContainer;

  @NonNull
  public final MaterialButton qrCodeButton;

  /**
   * Declared as a LinearLayoutCompat, so it offers only view and layout methods, not the button
   * API of its neighbours.
   */
  @NonNull
  public final LinearLayoutCompat rewardsAccountButton;

  @NonNull
  public final LinearLayoutCompat rewardsContainer;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final LinearLayout toolbarViews;

  /**
   * Last in lookup order, so it is checked only after the other 25 ids have all been found.
   */
  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, so instances come only from bind, which makes sure every argument was found.
   * Parameter order must match the argument list at the return in bind. Several parameters share a
   * type, so swapping two AppCompatButton arguments still compiles but wires the wrong view.
   */
  private EfcFragmentAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat accountButtonsContainer,
      @NonNull AppCompatButton accountContactUsButton,
      @NonNull AppCompatTextView accountCustomerNumber,
      @NonNull AppCompatButton accountDeleteButton, @NonNull AppCompatButton accountFaqButton,
      @NonNull AppCompatImageView accountImage,
      @NonNull LinearLayoutCompat accountLoginButtonsContainer,
      @NonNull AppCompatButton accountLogoutButton, @NonNull AppCompatTextView accountMembership,
      @NonNull LinearLayoutCompat accountMembershipContainer,
      @NonNull AppCompatButton accountNotificationsButton,
      @NonNull LinearLayoutCompat accountPageContainer,
      @NonNull AppCompatButton accountPolicyButton, @NonNull AppCompatTextView accountRewardLabel,
      @NonNull AppCompatTextView accountRewardValue, @NonNull AppCompatButton accountTcButton,
      @NonNull AppCompatTextView accountUsername, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton exploreAccountAuthButton,
      @NonNull HeaderPatternBackgroundBinding headerPatternContainer,
      @NonNull MaterialButton qrCodeButton, @NonNull LinearLayoutCompat rewardsAccountButton,
      @NonNull LinearLayoutCompat rewardsContainer, @NonNull AppCompatImageButton toolbarBack,
      @NonNull LinearLayout toolbarViews, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.accountButtonsContainer = accountButtonsContainer;
    this.accountContactUsButton = accountContactUsButton;
    this.accountCustomerNumber = accountCustomerNumber;
    this.accountDeleteButton = accountDeleteButton;
    this.accountFaqButton = accountFaqButton;
    this.accountImage = accountImage;
    this.accountLoginButtonsContainer = accountLoginButtonsContainer;
    this.accountLogoutButton = accountLogoutButton;
    this.accountMembership = accountMembership;
    this.accountMembershipContainer = accountMembershipContainer;
    this.accountNotificationsButton = accountNotificationsButton;
    this.accountPageContainer = accountPageContainer;
    this.accountPolicyButton = accountPolicyButton;
    this.accountRewardLabel = accountRewardLabel;
    this.accountRewardValue = accountRewardValue;
    this.accountTcButton = accountTcButton;
    this.accountUsername = accountUsername;
    this.appBar = appBar;
    this.exploreAccountAuthButton = exploreAccountAuthButton;
    this.headerPatternContainer = headerPatternContainer;
    this.qrCodeButton = qrCodeButton;
    this.rewardsAccountButton = rewardsAccountButton;
    this.rewardsContainer = rewardsContainer;
    this.toolbarBack = toolbarBack;
    this.toolbarViews = toolbarViews;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast, the top of this view tree, typed narrowly through a
    // covariant override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static EfcFragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to build LayoutParams from,
    // so they are dropped until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfcFragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only supplies layout parameters for the root here. Passing true
    // instead would make the inflater return the parent, so bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.efc_fragment_account, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. addView then appends the root
      // after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfcFragmentAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical field order, so when several ids are missing the message names
      // the earliest. For example, if account_image and top_bar are both gone, the block stops at
      // account_image and top_bar is never checked.
      id = R.id.account_buttons_container;
      LinearLayoutCompat accountButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountButtonsContainer == null) {
        break missingId;
      }

      id = R.id.account_contact_us_button;
      AppCompatButton accountContactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (accountContactUsButton == null) {
        break missingId;
      }

      id = R.id.account_customer_number;
      AppCompatTextView accountCustomerNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountCustomerNumber == null) {
        break missingId;
      }

      id = R.id.account_delete_button;
      AppCompatButton accountDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteButton == null) {
        break missingId;
      }

      id = R.id.account_faq_button;
      AppCompatButton accountFaqButton = ViewBindings.findChildViewById(rootView, id);
      if (accountFaqButton == null) {
        break missingId;
      }

      id = R.id.account_image;
      AppCompatImageView accountImage = ViewBindings.findChildViewById(rootView, id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.account_login_buttons_container;
      LinearLayoutCompat accountLoginButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginButtonsContainer == null) {
        break missingId;
      }

      id = R.id.account_logout_button;
      AppCompatButton accountLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (accountLogoutButton == null) {
        break missingId;
      }

      id = R.id.account_membership;
      AppCompatTextView accountMembership = ViewBindings.findChildViewById(rootView, id);
      if (accountMembership == null) {
        break missingId;
      }

      id = R.id.account_membership_container;
      LinearLayoutCompat accountMembershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountMembershipContainer == null) {
        break missingId;
      }

      id = R.id.account_notifications_button;
      AppCompatButton accountNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsButton == null) {
        break missingId;
      }

      id = R.id.account_page_container;
      LinearLayoutCompat accountPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountPageContainer == null) {
        break missingId;
      }

      id = R.id.account_policy_button;
      AppCompatButton accountPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (accountPolicyButton == null) {
        break missingId;
      }

      id = R.id.account_reward_label;
      AppCompatTextView accountRewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountRewardLabel == null) {
        break missingId;
      }

      id = R.id.account_reward_value;
      AppCompatTextView accountRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (accountRewardValue == null) {
        break missingId;
      }

      id = R.id.account_tc_button;
      AppCompatButton accountTcButton = ViewBindings.findChildViewById(rootView, id);
      if (accountTcButton == null) {
        break missingId;
      }

      id = R.id.account_username;
      AppCompatTextView accountUsername = ViewBindings.findChildViewById(rootView, id);
      if (accountUsername == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Typed MaterialButton, like qr_code_button, while the other buttons here are
      // AppCompatButton. Changing a widget class in the layout means changing the matching local
      // and field type too.
      id = R.id.explore_account_auth_button;
      MaterialButton exploreAccountAuthButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreAccountAuthButton == null) {
        break missingId;
      }

      id = R.id.header_pattern_container;
      // Fetched as a plain View; only its presence is checked here, and its type is left to the
      // nested binding.
      View headerPatternContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerPatternContainer == null) {
        break missingId;
      }
      // Any exception from HeaderPatternBackgroundBinding.bind propagates from here, before
      // qr_code_button and the later ids are checked.
      HeaderPatternBackgroundBinding binding_headerPatternContainer = HeaderPatternBackgroundBinding.bind(headerPatternContainer);

      id = R.id.qr_code_button;
      MaterialButton qrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeButton == null) {
        break missingId;
      }

      id = R.id.rewards_account_button;
      LinearLayoutCompat rewardsAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountButton == null) {
        break missingId;
      }

      id = R.id.rewards_container;
      LinearLayoutCompat rewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      AppCompatImageButton toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_views;
      // A plain LinearLayout, unlike the LinearLayoutCompat containers above. findChildViewById
      // returns whatever view has the id, and the assignment casts it, so a type mismatch in the
      // layout shows up here as ClassCastException rather than as the missing-view message.
      LinearLayout toolbarViews = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViews == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Reaching this line means
      // all 26 lookups succeeded, so the holder never contains a null field.
      return new EfcFragmentAccountBinding((LinearLayout) rootView, accountButtonsContainer,
          accountContactUsButton, accountCustomerNumber, accountDeleteButton, accountFaqButton,
          accountImage, accountLoginButtonsContainer, accountLogoutButton, accountMembership,
          accountMembershipContainer, accountNotificationsButton, accountPageContainer,
          accountPolicyButton, accountRewardLabel, accountRewardValue, accountTcButton,
          accountUsername, appBar, exploreAccountAuthButton, binding_headerPatternContainer,
          qrCodeButton, rewardsAccountButton, rewardsContainer, toolbarBack, toolbarViews, topBar);
    }
    // getResourceName gives the full name, e.g. "io.velbetia.gamechanger:id/top_bar" when topBar
    // is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for every missing view, so callers can tell this
    // case apart from other null errors only by the message prefix, not by the type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
