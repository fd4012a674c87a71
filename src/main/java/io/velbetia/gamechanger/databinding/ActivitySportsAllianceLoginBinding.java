/*
 * Wraps the login screen layout so callers reach its email and password inputs, buttons, progress
 * views and toolbar through typed final fields instead of repeated id lookups. Either inflate
 * method builds the tree from R.layout.activity_sports_alliance_login and passes its root to bind,
 * and bind can also be called on a tree inflated elsewhere. bind looks up every required child in
 * a fixed order and throws at the first one that is absent. Only when all are present does it call
 * the private constructor, which stores the references once; the object keeps no other state.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.velbetia.gamechanger.R;

public final class ActivitySportsAllianceLoginBinding implements ViewBinding {
  /**
   * Outermost view of the tree, kept private and exposed only through getRoot; bind casts the root
   * to this type, so the layout's outer element must be a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding for the included header, not the raw container view; bind builds it by
   * passing the found container to HeaderPatternBackgroundBinding.bind.
   */
  @NonNull
  public final HeaderPatternBackgroundBinding headerPatternContainer;

  @NonNull
  public final AppCompatTextView loginEmailLabel;

  @NonNull
  public final AppCompatEditText loginEmailValue;

  @NonNull
  public final AppCompatButton loginFormForgottenPasswordButton;

  @NonNull
  public final AppCompatButton loginFormLoginButton;

  @NonNull
  public final AppCompatButton loginFormRegisterButton;

  @NonNull
  public final View loginFormSplitter;

  @NonNull
  public final AppCompatTextView loginPasswordLabel;

  @NonNull
  public final AppCompatEditText loginPasswordValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final LinearLayout toolbarViews;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, so bind is the only way to get an instance, and it passes each reference only after
   * finding it non-null; the constructor itself checks nothing.
   */
  private ActivitySportsAllianceLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout appBar, @NonNull HeaderPatternBackgroundBinding headerPatternContainer,
      @NonNull AppCompatTextView loginEmailLabel, @NonNull AppCompatEditText loginEmailValue,
      @NonNull AppCompatButton loginFormForgottenPasswordButton,
      @NonNull AppCompatButton loginFormLoginButton, @NonNull AppCompatButton loginFormRegisterButton,
      @NonNull View loginFormSplitter, @NonNull AppCompatTextView loginPasswordLabel,
      @NonNull AppCompatEditText loginPasswordValue, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressContainer, @NonNull AppCompatImageButton toolbarBack,
      @NonNull AppCompatTextView toolbarTitle, @NonNull LinearLayout toolbarViews,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerPatternContainer = headerPatternContainer;
    this.loginEmailLabel = loginEmailLabel;
    this.loginEmailValue = loginEmailValue;
    this.loginFormForgottenPasswordButton = loginFormForgottenPasswordButton;
    this.loginFormLoginButton = loginFormLoginButton;
    this.loginFormRegisterButton = loginFormRegisterButton;
    this.loginFormSplitter = loginFormSplitter;
    this.loginPasswordLabel = loginPasswordLabel;
    this.loginPasswordValue = loginPasswordValue;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViews = toolbarViews;
    this.topBar = topBar;
  }

  /**
   * Narrows ViewBinding's View return type so callers get the LinearLayoutCompat without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; LayoutInflater ignores the root's XML layout params
   * when no parent is given.
   */
  @NonNull
  public static ActivitySportsAllianceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because the new view is added to it
   * with addView.
   */
  @NonNull
  public static ActivitySportsAllianceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; passing parent still lets LayoutInflater build layout
    // params that suit it, and the attach, if asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.activity_sports_alliance_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under an id but of another class fails the generic assignment with
   * ClassCastException rather than the null check.
   */
  @NonNull
  public static ActivitySportsAllianceLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it holding the missing view's id; e.g. with
      // app_bar present but header_pattern_container absent, id is still
      // R.id.header_pattern_container when control leaves the block.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.header_pattern_container;
      View headerPatternContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerPatternContainer == null) {
        break missingId;
      }
      // The nested header binding is built as soon as its container is found, so this runs before
      // any of the later lookups.
      HeaderPatternBackgroundBinding binding_headerPatternContainer = HeaderPatternBackgroundBinding.bind(headerPatternContainer);

      id = R.id.login_email_label;
      AppCompatTextView loginEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailLabel == null) {
        break missingId;
      }

      id = R.id.login_email_value;
      AppCompatEditText loginEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailValue == null) {
        break missingId;
      }

      id = R.id.login_form_forgotten_password_button;
      AppCompatButton loginFormForgottenPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (loginFormForgottenPasswordButton == null) {
        break missingId;
      }

      id = R.id.login_form_login_button;
      AppCompatButton loginFormLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginFormLoginButton == null) {
        break missingId;
      }

      id = R.id.login_form_register_button;
      AppCompatButton loginFormRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (loginFormRegisterButton == null) {
        break missingId;
      }

      id = R.id.login_form_splitter;
      View loginFormSplitter = ViewBindings.findChildViewById(rootView, id);
      if (loginFormSplitter == null) {
        break missingId;
      }

      id = R.id.login_password_label;
      AppCompatTextView loginPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordLabel == null) {
        break missingId;
      }

      id = R.id.login_password_value;
      AppCompatEditText loginPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordValue == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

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
      LinearLayout toolbarViews = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViews == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new ActivitySportsAllianceLoginBinding((LinearLayoutCompat) rootView, appBar,
          binding_headerPatternContainer, loginEmailLabel, loginEmailValue,
          loginFormForgottenPasswordButton, loginFormLoginButton, loginFormRegisterButton,
          loginFormSplitter, loginPasswordLabel, loginPasswordValue, progressBar, progressContainer,
          toolbarBack, toolbarTitle, toolbarViews, topBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so a missing password input gives a message ending in
    // id/login_password_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
