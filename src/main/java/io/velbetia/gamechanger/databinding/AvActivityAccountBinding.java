/*
 * Holds typed references to the views of the account screen layout, so callers can reach them
 * without repeated lookups. Callers get an instance through inflate, which inflates the layout and
 * can attach it, or through bind, which takes a view tree that is already inflated; both end in
 * bind. bind finds each of the 28 child views by its resource id in a fixed order and hands them
 * to the private constructor. If any one is absent, bind stops at the first gap and throws with
 * that id's resource name, so an instance only exists when every reference is non-null. The
 * instance keeps no other state, and getRoot returns the top LinearLayout.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

/**
 * View binding for R.layout.av_activity_account.
 */
public final class AvActivityAccountBinding implements ViewBinding {
    /**
     * The top of the inflated tree. bind casts the view it is given to LinearLayout, so the
     * layout's outer element must be one or the cast fails with a ClassCastException.
     */
    private final LinearLayout rootView;

    /**
     * Each public field below is set once in the constructor from a lookup in bind and is non-null
     * for the life of the instance. The declared types must match the layout's elements, because
     * bind casts each found view to these types.
     */
    public final LinearLayout accountButtonsContainer;
    public final AppCompatImageView accountCrest;
    public final AppCompatButton accountEditProfile;
    public final AppCompatButton accountFcmButton;
    public final LinearLayout accountLoggedInContainer;
    public final LinearLayout accountLoggedOutContainer;
    public final AppCompatButton accountLoginButton;
    public final AppCompatButton accountLogoutButton;
    public final CardView accountMenuBottomSheet;
    public final AppCompatButton accountNotificationsButton;
    public final LinearLayout accountPageContainer;
    public final AppCompatButton accountPrivacyButton;
    public final AppCompatButton accountRegisterButton;
    public final LinearLayout accountRewardsBalanceContainer;
    public final AppCompatTextView accountRewardsBalanceTag;
    public final AppCompatTextView accountRewardsBalanceValue;
    public final AppCompatButton accountRewardsButton;
    public final AppCompatTextView accountSubscriber;
    public final AppCompatButton accountTermsButton;
    public final AppCompatButton accountTrackingOptionsButton;
    public final AppCompatTextView accountUsername;
    public final AppCompatTextView accountWelcome;
    public final AppCompatTextView accountWelcomeInstruction;
    public final AppCompatTextView accountWelcomeNew;
    public final AppCompatTextView accountWelcomeTag;
    /**
     * Typed as plain View, so bind stores it without a cast and any element type in the layout is
     * accepted for this id.
     */
    public final View loginFormSplitter;
    public final Toolbar toolbar;
    public final AppCompatImageButton toolbarBack;

    /**
     * Private, so bind is the only way in. It receives the root plus one argument per field in
     * declaration order; swapping two arguments of the same type would compile but wire the wrong
     * view.
     */
    private AvActivityAccountBinding(
            LinearLayout rootView,
            LinearLayout accountButtonsContainer,
            AppCompatImageView accountCrest,
            AppCompatButton accountEditProfile,
            AppCompatButton accountFcmButton,
            LinearLayout accountLoggedInContainer,
            LinearLayout accountLoggedOutContainer,
            AppCompatButton accountLoginButton,
            AppCompatButton accountLogoutButton,
            CardView accountMenuBottomSheet,
            AppCompatButton accountNotificationsButton,
            LinearLayout accountPageContainer,
            AppCompatButton accountPrivacyButton,
            AppCompatButton accountRegisterButton,
            LinearLayout accountRewardsBalanceContainer,
            AppCompatTextView accountRewardsBalanceTag,
            AppCompatTextView accountRewardsBalanceValue,
            AppCompatButton accountRewardsButton,
            AppCompatTextView accountSubscriber,
            AppCompatButton accountTermsButton,
            AppCompatButton accountTrackingOptionsButton,
            AppCompatTextView accountUsername,
            AppCompatTextView accountWelcome,
            AppCompatTextView accountWelcomeInstruction,
            AppCompatTextView accountWelcomeNew,
            AppCompatTextView accountWelcomeTag,
            View loginFormSplitter,
            Toolbar toolbar,
            AppCompatImageButton toolbarBack) {
        // Plain field copies with no checks here, because bind has already rejected every null
        // before calling.
        this.rootView = rootView;
        this.accountButtonsContainer = accountButtonsContainer;
        this.accountCrest = accountCrest;
        this.accountEditProfile = accountEditProfile;
        this.accountFcmButton = accountFcmButton;
        this.accountLoggedInContainer = accountLoggedInContainer;
        this.accountLoggedOutContainer = accountLoggedOutContainer;
        this.accountLoginButton = accountLoginButton;
        this.accountLogoutButton = accountLogoutButton;
        this.accountMenuBottomSheet = accountMenuBottomSheet;
        this.accountNotificationsButton = accountNotificationsButton;
        this.accountPageContainer = accountPageContainer;
        this.accountPrivacyButton = accountPrivacyButton;
        this.accountRegisterButton = accountRegisterButton;
        this.accountRewardsBalanceContainer = accountRewardsBalanceContainer;
        this.accountRewardsBalanceTag = accountRewardsBalanceTag;
        this.accountRewardsBalanceValue = accountRewardsBalanceValue;
        this.accountRewardsButton = accountRewardsButton;
        this.accountSubscriber = accountSubscriber;
        this.accountTermsButton = accountTermsButton;
        this.accountTrackingOptionsButton = accountTrackingOptionsButton;
        this.accountUsername = accountUsername;
        this.accountWelcome = accountWelcome;
        this.accountWelcomeInstruction = accountWelcomeInstruction;
        this.accountWelcomeNew = accountWelcomeNew;
        this.accountWelcomeTag = accountWelcomeTag;
        this.loginFormSplitter = loginFormSplitter;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
    }

    /**
     * Returns the same root view that was passed to bind, narrowed to LinearLayout so callers need
     * no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root gets no layout params from a parent and is not attached, so
     * the caller must place it in a window or container itself.
     */
    public static AvActivityAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the account layout and binds it. Setting attachToParent to true requires a non-null
     * parent, since parent.addView would otherwise throw a NullPointerException.
     */
    public static AvActivityAccountBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
        // parent while leaving the attach step to the code below. The returned root is therefore
        // the layout's own top view rather than the parent.
        View root = inflater.inflate(R.layout.av_activity_account, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root pointing at the layout's view, which bind must
            // cast to LinearLayout.
            parent.addView(root);
        }
        // Whether or not the root was attached, binding runs on the layout's own top view, so the
        // same lookups and failures apply in both cases.
        return bind(root);
    }

    /**
     * Binds an already inflated account layout. rootView must be the layout's LinearLayout top
     * view, and each id is searched below it. A view that exists but has a different type causes a
     * ClassCastException at its cast, not the missing-id error.
     */
    public static AvActivityAccountBinding bind(View rootView) {
        // Holds the id being looked up at each step, so when the block is left early it still
        // names the view that was not found.
        int id;
        // Labeled block used as an early exit. Any failed lookup breaks out to the error path
        // after it, and only a run in which all 28 lookups succeed reaches the return inside.
        missingId: {
            // Lookups run in the same order as the fields. If, say, account_crest and toolbar were
            // both absent, the break at account_crest fires first and the error names only that
            // id.
            id = R.id.account_buttons_container;
            LinearLayout accountButtonsContainer =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            // A null from the lookup means no view with this id exists under rootView. The break
            // leaves the whole block and skips every later lookup.
            if (accountButtonsContainer == null) {
                break missingId;
            }

            id = R.id.account_crest;
            AppCompatImageView accountCrest =
                    (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (accountCrest == null) {
                break missingId;
            }

            id = R.id.account_edit_profile;
            AppCompatButton accountEditProfile =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountEditProfile == null) {
                break missingId;
            }

            id = R.id.account_fcm_button;
            AppCompatButton accountFcmButton =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountFcmButton == null) {
                break missingId;
            }

            id = R.id.account_logged_in_container;
            LinearLayout accountLoggedInContainer =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (accountLoggedInContainer == null) {
                break missingId;
            }

            id = R.id.account_logged_out_container;
            LinearLayout accountLoggedOutContainer =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (accountLoggedOutContainer == null) {
                break missingId;
            }

            id = R.id.account_login_button;
            AppCompatButton accountLoginButton =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountLoginButton == null) {
                break missingId;
            }

            id = R.id.account_logout_button;
            AppCompatButton accountLogoutButton =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountLogoutButton == null) {
                break missingId;
            }

            id = R.id.account_menu_bottom_sheet;
            CardView accountMenuBottomSheet =
                    (CardView) ViewBindings.findChildViewById(rootView, id);
            if (accountMenuBottomSheet == null) {
                break missingId;
            }

            id = R.id.account_notifications_button;
            AppCompatButton accountNotificationsButton =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountNotificationsButton == null) {
                break missingId;
            }

            id = R.id.account_page_container;
            LinearLayout accountPageContainer =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (accountPageContainer == null) {
                break missingId;
            }

            id = R.id.account_privacy_button;
            AppCompatButton accountPrivacyButton =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountPrivacyButton == null) {
                break missingId;
            }

            id = R.id.account_register_button;
            AppCompatButton accountRegisterButton =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountRegisterButton == null) {
                break missingId;
            }

            id = R.id.account_rewards_balance_container;
            LinearLayout accountRewardsBalanceContainer =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (accountRewardsBalanceContainer == null) {
                break missingId;
            }

            id = R.id.account_rewards_balance_tag;
            AppCompatTextView accountRewardsBalanceTag =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (accountRewardsBalanceTag == null) {
                break missingId;
            }

            id = R.id.account_rewards_balance_value;
            AppCompatTextView accountRewardsBalanceValue =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (accountRewardsBalanceValue == null) {
                break missingId;
            }

            id = R.id.account_rewards_button;
            AppCompatButton accountRewardsButton =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountRewardsButton == null) {
                break missingId;
            }

            id = R.id.account_subscriber;
            AppCompatTextView accountSubscriber =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (accountSubscriber == null) {
                break missingId;
            }

            id = R.id.account_terms_button;
            AppCompatButton accountTermsButton =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountTermsButton == null) {
                break missingId;
            }

            id = R.id.account_tracking_options_button;
            AppCompatButton accountTrackingOptionsButton =
                    (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (accountTrackingOptionsButton == null) {
                break missingId;
            }

            id = R.id.account_username;
            AppCompatTextView accountUsername =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (accountUsername == null) {
                break missingId;
            }

            id = R.id.account_welcome;
            AppCompatTextView accountWelcome =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (accountWelcome == null) {
                break missingId;
            }

            id = R.id.account_welcome_instruction;
            AppCompatTextView accountWelcomeInstruction =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (accountWelcomeInstruction == null) {
                break missingId;
            }

            id = R.id.account_welcome_new;
            AppCompatTextView accountWelcomeNew =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (accountWelcomeNew == null) {
                break missingId;
            }

            id = R.id.account_welcome_tag;
            AppCompatTextView accountWelcomeTag =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (accountWelcomeTag == null) {
                break missingId;
            }

            id = R.id.login_form_splitter;
            // No cast here, which matches the plain View field type.
            View loginFormSplitter = ViewBindings.findChildViewById(rootView, id);
            if (loginFormSplitter == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar =
                    (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_back;
            AppCompatImageButton toolbarBack =
                    (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view. The root is cast without a
            // check, so a root that is not a LinearLayout fails here even though all its children
            // were found.
            return new AvActivityAccountBinding(
                    (LinearLayout) rootView,
                    accountButtonsContainer,
                    accountCrest,
                    accountEditProfile,
                    accountFcmButton,
                    accountLoggedInContainer,
                    accountLoggedOutContainer,
                    accountLoginButton,
                    accountLogoutButton,
                    accountMenuBottomSheet,
                    accountNotificationsButton,
                    accountPageContainer,
                    accountPrivacyButton,
                    accountRegisterButton,
                    accountRewardsBalanceContainer,
                    accountRewardsBalanceTag,
                    accountRewardsBalanceValue,
                    accountRewardsButton,
                    accountSubscriber,
                    accountTermsButton,
                    accountTrackingOptionsButton,
                    accountUsername,
                    accountWelcome,
                    accountWelcomeInstruction,
                    accountWelcomeNew,
                    accountWelcomeTag,
                    loginFormSplitter,
                    toolbar,
                    toolbarBack);
        }
        // Turns the numeric id left in id into its full resource name, in package:type/entry form,
        // so the message names the layout entry that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers that catch missing views must catch that
        // type. The message is the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
