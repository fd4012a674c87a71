/*
 * Gives typed access to the TV screen layout. Its LinearLayout root contains two AppBarLayouts, a
 * Toolbar with an account button, title and logo, a CustomTabLayout and a ViewPager2. Inflation
 * builds the tree and passes it to bind, which requires all eight children and throws on the first
 * one it cannot find. A returned instance therefore has every field set.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.widgets.CustomTabLayout;

public final class FragmentTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two separate app bars are required, matched by the ids appBarLayout and appbar; bind throws if
   * either id is missing from the layout.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Typed as the app's own CustomTabLayout, so the view with id tabs must be that class or a
   * subclass.
   */
  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageButton toolbarAccount;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatImageView toolbarTvLogo;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentTvBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppBarLayout appbar, @NonNull CustomTabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageButton toolbarAccount, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatImageView toolbarTvLogo, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appbar = appbar;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarAccount = toolbarAccount;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTvLogo = toolbarTvLogo;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true, the root is added to parent
    // by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in field order from appBarLayout to viewpager, and the first null
    // breaks out with id naming that child. For example, a layout without toolbar_account passes
    // four checks and reports toolbar_account.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_account;
      AppCompatImageButton toolbarAccount = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAccount == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_logo;
      AppCompatImageView toolbarTvLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvLogo == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails this cast with
      // ClassCastException.
      return new FragmentTvBinding((LinearLayout) rootView, appBarLayout, appbar, tabs, toolbar,
          toolbarAccount, toolbarTitle, toolbarTvLogo, viewpager);
    }
    // getResourceName turns the id into its package-qualified name for the message. The exception
    // is thrown instead of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
