/*
 * Wraps one inflated explore screen layout, whose root is a RelativeLayout, and holds direct
 * references to its toolbar, account card views, menu cards and footer buttons, so callers do not
 * repeat id lookups. Callers either call inflate, which inflates the layout resource and hands the
 * new tree to bind, or call bind on a tree they already have. bind resolves every id once and
 * throws a NullPointerException naming the first required view it cannot find. Otherwise it builds
 * an instance whose fields never change afterwards. Three views are optional and may be null.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.widgets.BoundedLinearLayout;

public final class EfcFragmentExploreBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind gets it by casting the view it was given, so
   * it is the same object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nullable because bind looks it up without a missing check. When the tree has no bounded_layout
   * id, this stays null and callers must test it before use.
   */
  @Nullable
  public final BoundedLinearLayout boundedLayout;

  @NonNull
  public final AppCompatButton exploreAccountAuthButton;

  @NonNull
  public final LinearLayout exploreAccountCardLoggedIn;

  @NonNull
  public final LinearLayout exploreAccountCardLoggedOut;

  @NonNull
  public final AppCompatTextView exploreAccountMembership;

  @NonNull
  public final AppCompatTextView exploreAccountUsername;

  @NonNull
  public final AppCompatButton exploreContactUsButton;

  @NonNull
  public final AppCompatButton exploreFaqButton;

  @NonNull
  public final CardView exploreMenuMembersArea;

  @NonNull
  public final AppCompatImageView exploreMenuMembersAreaLock;

  @NonNull
  public final CardView exploreMenuNews;

  @NonNull
  public final CardView exploreMenuRewards;

  @NonNull
  public final CardView exploreMenuSquad;

  @NonNull
  public final CardView exploreMenuStadium;

  @NonNull
  public final CardView exploreMenuTv;

  @NonNull
  public final AppCompatButton explorePrivacyPolicyButton;

  @NonNull
  public final AppCompatButton exploreWebsiteButton;

  /**
   * Like boundedLayout, this is left null rather than rejected when main_layout is absent from the
   * tree.
   */
  @Nullable
  public final RelativeLayout mainLayout;

  /**
   * Left null rather than rejected when sponsor_logo is absent, so callers must check it before
   * using it.
   */
  @Nullable
  public final ImageView sponsorLogo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  private EfcFragmentExploreBinding(@NonNull RelativeLayout rootView,
      @Nullable BoundedLinearLayout boundedLayout, @NonNull AppCompatButton exploreAccountAuthButton,
      @NonNull LinearLayout exploreAccountCardLoggedIn,
      @NonNull LinearLayout exploreAccountCardLoggedOut,
      @NonNull AppCompatTextView exploreAccountMembership,
      @NonNull AppCompatTextView exploreAccountUsername,
      @NonNull AppCompatButton exploreContactUsButton, @NonNull AppCompatButton exploreFaqButton,
      @NonNull CardView exploreMenuMembersArea,
      @NonNull AppCompatImageView exploreMenuMembersAreaLock, @NonNull CardView exploreMenuNews,
      @NonNull CardView exploreMenuRewards, @NonNull CardView exploreMenuSquad,
      @NonNull CardView exploreMenuStadium, @NonNull CardView exploreMenuTv,
      @NonNull AppCompatButton explorePrivacyPolicyButton,
      @NonNull AppCompatButton exploreWebsiteButton, @Nullable RelativeLayout mainLayout,
      @Nullable ImageView sponsorLogo, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.boundedLayout = boundedLayout;
    this.exploreAccountAuthButton = exploreAccountAuthButton;
    this.exploreAccountCardLoggedIn = exploreAccountCardLoggedIn;
    this.exploreAccountCardLoggedOut = exploreAccountCardLoggedOut;
    this.exploreAccountMembership = exploreAccountMembership;
    this.exploreAccountUsername = exploreAccountUsername;
    this.exploreContactUsButton = exploreContactUsButton;
    this.exploreFaqButton = exploreFaqButton;
    this.exploreMenuMembersArea = exploreMenuMembersArea;
    this.exploreMenuMembersAreaLock = exploreMenuMembersAreaLock;
    this.exploreMenuNews = exploreMenuNews;
    this.exploreMenuRewards = exploreMenuRewards;
    this.exploreMenuSquad = exploreMenuSquad;
    this.exploreMenuStadium = exploreMenuStadium;
    this.exploreMenuTv = exploreMenuTv;
    this.explorePrivacyPolicyButton = explorePrivacyPolicyButton;
    this.exploreWebsiteButton = exploreWebsiteButton;
    this.mainLayout = mainLayout;
    this.sponsorLogo = sponsorLogo;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The returned root is attached to nothing, so the caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static EfcFragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given. This lets the inflater use the
   * parent to build the root's layout params, while attaching stays under this method's control.
   * When attachToParent is true, the root is added with addView before binding, so parent must
   * then be non-null.
   */
  @NonNull
  public static EfcFragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.efc_fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout root, or the final cast throws
   * ClassCastException. A view found under an id but of a different class fails the same way at
   * its assignment.
   */
  @NonNull
  public static EfcFragmentExploreBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labeled block sends every failed check to the one error path below. id is reassigned
    // before each required lookup, so after a break it still holds the id that was not found.
    missingId: {
      // Optional: fetched with its id constant and no null check, so a missing bounded_layout
      // neither updates id nor stops binding.
      BoundedLinearLayout boundedLayout = ViewBindings.findChildViewById(rootView, R.id.bounded_layout);

      // Required views are checked in this fixed order, which decides the report when several are
      // gone. For example, if both explore_faq_button and toolbar are missing, the break happens
      // at explore_faq_button and the message names only that id.
      id = R.id.explore_account_auth_button;
      AppCompatButton exploreAccountAuthButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreAccountAuthButton == null) {
        break missingId;
      }

      id = R.id.explore_account_card_logged_in;
      LinearLayout exploreAccountCardLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (exploreAccountCardLoggedIn == null) {
        break missingId;
      }

      id = R.id.explore_account_card_logged_out;
      LinearLayout exploreAccountCardLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (exploreAccountCardLoggedOut == null) {
        break missingId;
      }

      id = R.id.explore_account_membership;
      AppCompatTextView exploreAccountMembership = ViewBindings.findChildViewById(rootView, id);
      if (exploreAccountMembership == null) {
        break missingId;
      }

      id = R.id.explore_account_username;
      AppCompatTextView exploreAccountUsername = ViewBindings.findChildViewById(rootView, id);
      if (exploreAccountUsername == null) {
        break missingId;
      }

      id = R.id.explore_contact_us_button;
      AppCompatButton exploreContactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreContactUsButton == null) {
        break missingId;
      }

      id = R.id.explore_faq_button;
      AppCompatButton exploreFaqButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreFaqButton == null) {
        break missingId;
      }

      id = R.id.explore_menu_members_area;
      CardView exploreMenuMembersArea = ViewBindings.findChildViewById(rootView, id);
      if (exploreMenuMembersArea == null) {
        break missingId;
      }

      id = R.id.explore_menu_members_area_lock;
      AppCompatImageView exploreMenuMembersAreaLock = ViewBindings.findChildViewById(rootView, id);
      if (exploreMenuMembersAreaLock == null) {
        break missingId;
      }

      id = R.id.explore_menu_news;
      CardView exploreMenuNews = ViewBindings.findChildViewById(rootView, id);
      if (exploreMenuNews == null) {
        break missingId;
      }

      id = R.id.explore_menu_rewards;
      CardView exploreMenuRewards = ViewBindings.findChildViewById(rootView, id);
      if (exploreMenuRewards == null) {
        break missingId;
      }

      id = R.id.explore_menu_squad;
      CardView exploreMenuSquad = ViewBindings.findChildViewById(rootView, id);
      if (exploreMenuSquad == null) {
        break missingId;
      }

      id = R.id.explore_menu_stadium;
      CardView exploreMenuStadium = ViewBindings.findChildViewById(rootView, id);
      if (exploreMenuStadium == null) {
        break missingId;
      }

      id = R.id.explore_menu_tv;
      CardView exploreMenuTv = ViewBindings.findChildViewById(rootView, id);
      if (exploreMenuTv == null) {
        break missingId;
      }

      id = R.id.explore_privacy_policy_button;
      AppCompatButton explorePrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (explorePrivacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.explore_website_button;
      AppCompatButton exploreWebsiteButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreWebsiteButton == null) {
        break missingId;
      }

      // mainLayout and sponsorLogo are optional like boundedLayout. Skipping them leaves id at the
      // website button's value, which is harmless because the next required lookup overwrites it
      // before any break.
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, R.id.main_layout);

      ImageView sponsorLogo = ViewBindings.findChildViewById(rootView, R.id.sponsor_logo);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast assumes the inflated root is a
      // RelativeLayout.
      return new EfcFragmentExploreBinding((RelativeLayout) rootView, boundedLayout,
          exploreAccountAuthButton, exploreAccountCardLoggedIn, exploreAccountCardLoggedOut,
          exploreAccountMembership, exploreAccountUsername, exploreContactUsButton,
          exploreFaqButton, exploreMenuMembersArea, exploreMenuMembersAreaLock, exploreMenuNews,
          exploreMenuRewards, exploreMenuSquad, exploreMenuStadium, exploreMenuTv,
          explorePrivacyPolicyButton, exploreWebsiteButton, mainLayout, sponsorLogo, toolbar,
          toolbarTitle);
    }
    // getResourceName turns the numeric id into its full package, type and entry name so the
    // message is readable. This line is reached only through a break, so id is always assigned
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so a caller never receives an instance with a
    // null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
