/*
 * Binds the account screen's inflated layout to typed, final view references so callers reach each
 * widget without repeated id lookups. The inflate methods turn the fragment_account layout into a
 * view tree and hand its root to bind. bind looks up every required child by id, wraps the two
 * included sub-layouts in their own binding classes, and passes all results to the private
 * constructor. Because bind is the only place that calls the constructor, each public field of an
 * existing instance holds a found view or nested binding. An absent view stops construction with a
 * NullPointerException that names the view's resource.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.utils.CropImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The fields are public
 * and final, assigned once in the constructor, so a reference read from an instance stays tied to
 * the same view tree for the object's lifetime.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, typed as LinearLayout. bind obtains it
   * by casting the view it is handed, so it is the same object the caller passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * appBar comes first in the field and constructor order, but bind looks it up after all the
   * account_ ids. Keep both orders in mind when adding a view.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton accountAppSettingsButton;

  @NonNull
  public final MaterialButton accountBtnDeleteAccount;

  @NonNull
  public final LinearLayout accountButtonsContainer;

  @NonNull
  public final MaterialButton accountCookiePolicyButton;

  @NonNull
  public final ImageView accountCrest;

  @NonNull
  public final ImageView accountCrestLoggedOut;

  @NonNull
  public final MaterialButton accountDeleteButton;

  @NonNull
  public final MaterialButton accountEditProfile;

  @NonNull
  public final MaterialTextView accountFanId;

  @NonNull
  public final MaterialTextView accountFanIdLabel;

  @NonNull
  public final MaterialButton accountFcmButton;

  @NonNull
  public final LinearLayout accountIdsContainer;

  @NonNull
  public final AppCompatTextView accountLetsMakeItOfficial;

  @NonNull
  public final LinearLayout accountLoggedInContainer;

  @NonNull
  public final LinearLayout accountLoggedOutContainer;

  @NonNull
  public final MaterialButton accountLoginButton;

  @NonNull
  public final MaterialButton accountLogoutButton;

  @NonNull
  public final RelativeLayout accountMenuBottomSheet;

  @NonNull
  public final MaterialButton accountNotificationsButton;

  @NonNull
  public final MaterialTextView accountPageAppVersion;

  @NonNull
  public final LinearLayout accountPageContainer;

  @NonNull
  public final MaterialButton accountPrivacyPolicyButton;

  @NonNull
  public final MaterialButton accountQrCode;

  @NonNull
  public final MaterialButton accountRateAppButton;

  @NonNull
  public final MaterialButton accountRegisterButton;

  @NonNull
  public final MaterialButton accountRewardsButton;

  @NonNull
  public final MaterialTextView accountSubscriber;

  @NonNull
  public final MaterialButton accountTermsOfUseButton;

  @NonNull
  public final MaterialButton accountTutorialButton;

  @NonNull
  public final MaterialTextView accountUserId;

  @NonNull
  public final MaterialTextView accountUsername;

  @NonNull
  public final MaterialTextView accountWelcome;

  @NonNull
  public final MaterialTextView accountWelcomeInstruction;

  @NonNull
  public final MaterialTextView accountWelcomeNew;

  /**
   * Typed as CropImageView rather than a framework ImageView. A layout with a different view class
   * under this id fails the typed assignment in bind.
   */
  @NonNull
  public final CropImageView backgroundImage;

  /**
   * Holds a binding for an included sub-layout, not a view. Its own fields give access to the
   * views inside that include. It is built in bind from the view found under
   * header_pattern_container.
   */
  @NonNull
  public final HeaderPatternBackgroundBinding headerPatternContainer;

  /**
   * Declared as plain View, so any widget class under login_form_splitter passes the lookup
   * without a cast failure.
   */
  @NonNull
  public final View loginFormSplitter;

  @NonNull
  public final LinearLayout noRegistrationContainer;

  @NonNull
  public final LinearLayout registerContainer;

  /**
   * Like headerPatternContainer, this is a nested binding built from the view with id
   * rewards_button_container. Reach the inner views of that include through it rather than through
   * this class.
   */
  @NonNull
  public final RewardsAccountButtonBinding rewardsButtonContainer;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final RelativeLayout toolbarViews;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * bind must pass the arguments in exactly this sequence. Many share a type, so a swap would
   * still compile but wire the wrong widget to a field.
   */
  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton accountAppSettingsButton,
      @NonNull MaterialButton accountBtnDeleteAccount,
      @NonNull LinearLayout accountButtonsContainer,
      @NonNull MaterialButton accountCookiePolicyButton, @NonNull ImageView accountCrest,
      @NonNull ImageView accountCrestLoggedOut, @NonNull MaterialButton accountDeleteButton,
      @NonNull MaterialButton accountEditProfile, @NonNull MaterialTextView accountFanId,
      @NonNull MaterialTextView accountFanIdLabel, @NonNull MaterialButton accountFcmButton,
      @NonNull LinearLayout accountIdsContainer,
      @NonNull AppCompatTextView accountLetsMakeItOfficial,
      @NonNull LinearLayout accountLoggedInContainer,
      @NonNull LinearLayout accountLoggedOutContainer, @NonNull MaterialButton accountLoginButton,
      @NonNull MaterialButton accountLogoutButton,
      @NonNull RelativeLayout accountMenuBottomSheet,
      @NonNull MaterialButton accountNotificationsButton,
      @NonNull MaterialTextView accountPageAppVersion, @NonNull LinearLayout accountPageContainer,
      @NonNull MaterialButton accountPrivacyPolicyButton, @NonNull MaterialButton accountQrCode,
      @NonNull MaterialButton accountRateAppButton, @NonNull MaterialButton accountRegisterButton,
      @NonNull MaterialButton accountRewardsButton, @NonNull MaterialTextView accountSubscriber,
      @NonNull MaterialButton accountTermsOfUseButton,
      @NonNull MaterialButton accountTutorialButton, @NonNull MaterialTextView accountUserId,
      @NonNull MaterialTextView accountUsername, @NonNull MaterialTextView accountWelcome,
      @NonNull MaterialTextView accountWelcomeInstruction,
      @NonNull MaterialTextView accountWelcomeNew, @NonNull CropImageView backgroundImage,
      @NonNull HeaderPatternBackgroundBinding headerPatternContainer,
      @NonNull View loginFormSplitter, @NonNull LinearLayout noRegistrationContainer,
      @NonNull LinearLayout registerContainer,
      @NonNull RewardsAccountButtonBinding rewardsButtonContainer,
      @NonNull AppCompatImageButton toolbarBack, @NonNull AppCompatTextView toolbarTitle,
      @NonNull RelativeLayout toolbarViews, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.accountAppSettingsButton = accountAppSettingsButton;
    this.accountBtnDeleteAccount = accountBtnDeleteAccount;
    this.accountButtonsContainer = accountButtonsContainer;
    this.accountCookiePolicyButton = accountCookiePolicyButton;
    this.accountCrest = accountCrest;
    this.accountCrestLoggedOut = accountCrestLoggedOut;
    this.accountDeleteButton = accountDeleteButton;
    this.accountEditProfile = accountEditProfile;
    this.accountFanId = accountFanId;
    this.accountFanIdLabel = accountFanIdLabel;
    this.accountFcmButton = accountFcmButton;
    this.accountIdsContainer = accountIdsContainer;
    this.accountLetsMakeItOfficial = accountLetsMakeItOfficial;
    this.accountLoggedInContainer = accountLoggedInContainer;
    this.accountLoggedOutContainer = accountLoggedOutContainer;
    this.accountLoginButton = accountLoginButton;
    this.accountLogoutButton = accountLogoutButton;
    this.accountMenuBottomSheet = accountMenuBottomSheet;
    this.accountNotificationsButton = accountNotificationsButton;
    this.accountPageAppVersion = accountPageAppVersion;
    this.accountPageContainer = accountPageContainer;
    this.accountPrivacyPolicyButton = accountPrivacyPolicyButton;
    this.accountQrCode = accountQrCode;
    this.accountRateAppButton = accountRateAppButton;
    this.accountRegisterButton = accountRegisterButton;
    this.accountRewardsButton = accountRewardsButton;
    this.accountSubscriber = accountSubscriber;
    this.accountTermsOfUseButton = accountTermsOfUseButton;
    this.accountTutorialButton = accountTutorialButton;
    this.accountUserId = accountUserId;
    this.accountUsername = accountUsername;
    this.accountWelcome = accountWelcome;
    this.accountWelcomeInstruction = accountWelcomeInstruction;
    this.accountWelcomeNew = accountWelcomeNew;
    this.backgroundImage = backgroundImage;
    this.headerPatternContainer = headerPatternContainer;
    this.loginFormSplitter = loginFormSplitter;
    this.noRegistrationContainer = noRegistrationContainer;
    this.registerContainer = registerContainer;
    this.rewardsButtonContainer = rewardsButtonContainer;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViews = toolbarViews;
    this.topBar = topBar;
  }

  /**
   * Returns the narrower LinearLayout type, a covariant override of the View-returning method in
   * ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The layout is inflated without parent layout params and
   * nothing is attached, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the returned View is the layout's own root rather than the
    // parent. Passing parent still lets the inflater build layout params from it, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // Attaching through addView after inflation keeps root pointing at the inflated layout. When
    // attachToParent is true, a non-null parent is required because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated tree whether or not it was attached. A missing view therefore
    // fails here after any addView has already happened.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, as long as it is the root of this layout. The cast to
   * LinearLayout at the end throws ClassCastException otherwise, and every id below must exist
   * beneath it.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block serves as a single failure exit. Each null check breaks out past the
    // return, so the method ends either with a complete binding or with the exception below.
    missingId: {
      // id is reassigned before each lookup, so on break it still holds the id that failed. For
      // example, if the first two ids are found but account_buttons_container is not, id equals
      // R.id.account_buttons_container and the message names that resource.
      id = R.id.account_app_settings_button;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the id. The generic result is cast to the local's declared type at assignment, so a view
      // of another class under this id throws ClassCastException instead of breaking out.
      MaterialButton accountAppSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (accountAppSettingsButton == null) {
        break missingId;
      }

      id = R.id.account_btn_delete_account;
      MaterialButton accountBtnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (accountBtnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.account_buttons_container;
      LinearLayout accountButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountButtonsContainer == null) {
        break missingId;
      }

      id = R.id.account_cookie_policy_button;
      MaterialButton accountCookiePolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (accountCookiePolicyButton == null) {
        break missingId;
      }

      id = R.id.account_crest;
      ImageView accountCrest = ViewBindings.findChildViewById(rootView, id);
      if (accountCrest == null) {
        break missingId;
      }

      id = R.id.account_crest_logged_out;
      ImageView accountCrestLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (accountCrestLoggedOut == null) {
        break missingId;
      }

      id = R.id.account_delete_button;
      MaterialButton accountDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteButton == null) {
        break missingId;
      }

      id = R.id.account_edit_profile;
      MaterialButton accountEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (accountEditProfile == null) {
        break missingId;
      }

      id = R.id.account_fan_id;
      MaterialTextView accountFanId = ViewBindings.findChildViewById(rootView, id);
      if (accountFanId == null) {
        break missingId;
      }

      id = R.id.account_fan_id_label;
      MaterialTextView accountFanIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountFanIdLabel == null) {
        break missingId;
      }

      id = R.id.account_fcm_button;
      MaterialButton accountFcmButton = ViewBindings.findChildViewById(rootView, id);
      if (accountFcmButton == null) {
        break missingId;
      }

      id = R.id.account_ids_container;
      LinearLayout accountIdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountIdsContainer == null) {
        break missingId;
      }

      id = R.id.account_lets_make_it_official;
      AppCompatTextView accountLetsMakeItOfficial = ViewBindings.findChildViewById(rootView, id);
      if (accountLetsMakeItOfficial == null) {
        break missingId;
      }

      id = R.id.account_logged_in_container;
      LinearLayout accountLoggedInContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountLoggedInContainer == null) {
        break missingId;
      }

      id = R.id.account_logged_out_container;
      LinearLayout accountLoggedOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountLoggedOutContainer == null) {
        break missingId;
      }

      id = R.id.account_login_button;
      MaterialButton accountLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginButton == null) {
        break missingId;
      }

      id = R.id.account_logout_button;
      MaterialButton accountLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (accountLogoutButton == null) {
        break missingId;
      }

      id = R.id.account_menu_bottom_sheet;
      RelativeLayout accountMenuBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (accountMenuBottomSheet == null) {
        break missingId;
      }

      id = R.id.account_notifications_button;
      MaterialButton accountNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsButton == null) {
        break missingId;
      }

      id = R.id.account_page_app_version;
      MaterialTextView accountPageAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (accountPageAppVersion == null) {
        break missingId;
      }

      id = R.id.account_page_container;
      LinearLayout accountPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountPageContainer == null) {
        break missingId;
      }

      id = R.id.account_privacy_policy_button;
      MaterialButton accountPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (accountPrivacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.account_qr_code;
      MaterialButton accountQrCode = ViewBindings.findChildViewById(rootView, id);
      if (accountQrCode == null) {
        break missingId;
      }

      id = R.id.account_rate_app_button;
      MaterialButton accountRateAppButton = ViewBindings.findChildViewById(rootView, id);
      if (accountRateAppButton == null) {
        break missingId;
      }

      id = R.id.account_register_button;
      MaterialButton accountRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (accountRegisterButton == null) {
        break missingId;
      }

      id = R.id.account_rewards_button;
      MaterialButton accountRewardsButton = ViewBindings.findChildViewById(rootView, id);
      if (accountRewardsButton == null) {
        break missingId;
      }

      id = R.id.account_subscriber;
      MaterialTextView accountSubscriber = ViewBindings.findChildViewById(rootView, id);
      if (accountSubscriber == null) {
        break missingId;
      }

      id = R.id.account_terms_of_use_button;
      MaterialButton accountTermsOfUseButton = ViewBindings.findChildViewById(rootView, id);
      if (accountTermsOfUseButton == null) {
        break missingId;
      }

      id = R.id.account_tutorial_button;
      MaterialButton accountTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (accountTutorialButton == null) {
        break missingId;
      }

      id = R.id.account_user_id;
      MaterialTextView accountUserId = ViewBindings.findChildViewById(rootView, id);
      if (accountUserId == null) {
        break missingId;
      }

      id = R.id.account_username;
      MaterialTextView accountUsername = ViewBindings.findChildViewById(rootView, id);
      if (accountUsername == null) {
        break missingId;
      }

      id = R.id.account_welcome;
      MaterialTextView accountWelcome = ViewBindings.findChildViewById(rootView, id);
      if (accountWelcome == null) {
        break missingId;
      }

      id = R.id.account_welcome_instruction;
      MaterialTextView accountWelcomeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (accountWelcomeInstruction == null) {
        break missingId;
      }

      id = R.id.account_welcome_new;
      MaterialTextView accountWelcomeNew = ViewBindings.findChildViewById(rootView, id);
      if (accountWelcomeNew == null) {
        break missingId;
      }

      // Looked up here, after the account_ ids, not where appBar sits in the field list. With
      // several views missing, the message names the first absent one in this lookup order.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      CropImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.header_pattern_container;
      // Fetched as a plain View because it is the root of an included layout. Typed access to its
      // contents comes from the nested binding created next.
      View headerPatternContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerPatternContainer == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives a non-null view. It
      // runs before the remaining lookups, so a problem inside the include surfaces before later
      // ids are checked.
      HeaderPatternBackgroundBinding binding_headerPatternContainer = HeaderPatternBackgroundBinding.bind(headerPatternContainer);

      id = R.id.login_form_splitter;
      View loginFormSplitter = ViewBindings.findChildViewById(rootView, id);
      if (loginFormSplitter == null) {
        break missingId;
      }

      id = R.id.no_registration_container;
      LinearLayout noRegistrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (noRegistrationContainer == null) {
        break missingId;
      }

      id = R.id.register_container;
      LinearLayout registerContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerContainer == null) {
        break missingId;
      }

      id = R.id.rewards_button_container;
      // Same pattern as header_pattern_container: the include's root is located and checked for
      // null before it is wrapped.
      View rewardsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButtonContainer == null) {
        break missingId;
      }
      // The constructor stores this wrapping binding, not the raw view, in rewardsButtonContainer.
      RewardsAccountButtonBinding binding_rewardsButtonContainer = RewardsAccountButtonBinding.bind(rewardsButtonContainer);

      id = R.id.toolbar_back;
      AppCompatImageButton toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_views;
      RelativeLayout toolbarViews = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViews == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast rather than searched because
      // the root itself appears in none of the lookups above.
      return new FragmentAccountBinding((LinearLayout) rootView, appBar, accountAppSettingsButton,
          accountBtnDeleteAccount, accountButtonsContainer, accountCookiePolicyButton, accountCrest,
          accountCrestLoggedOut, accountDeleteButton, accountEditProfile, accountFanId,
          accountFanIdLabel, accountFcmButton, accountIdsContainer, accountLetsMakeItOfficial,
          accountLoggedInContainer, accountLoggedOutContainer, accountLoginButton,
          accountLogoutButton, accountMenuBottomSheet, accountNotificationsButton,
          accountPageAppVersion, accountPageContainer, accountPrivacyPolicyButton, accountQrCode,
          accountRateAppButton, accountRegisterButton, accountRewardsButton, accountSubscriber,
          accountTermsOfUseButton, accountTutorialButton, accountUserId, accountUsername,
          accountWelcome, accountWelcomeInstruction, accountWelcomeNew, backgroundImage,
          binding_headerPatternContainer, loginFormSplitter, noRegistrationContainer,
          registerContainer, binding_rewardsButtonContainer, toolbarBack, toolbarTitle,
          toolbarViews, topBar);
    }
    // getResourceName turns the numeric id into its full resource name. For example, the id for
    // account_crest reports as a name ending in id/account_crest, which is easier to trace in a
    // crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. A layout that lacks any listed id
    // fails at bind time instead of leaving a null field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
