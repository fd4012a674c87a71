/*
 * Wraps the player profile layout: app bar with collapsing toolbar, tabs with a ViewPager2, a
 * nested scroll view and two included sections held as their own bindings. Either inflate method
 * builds R.layout.activity_standard_player_profile and passes the root to bind. bind checks all
 * twelve children in a fixed order, turns the two included containers into nested bindings as it
 * finds them, and throws at the first missing id. The constructor only stores the checked
 * references.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import io.velbetia.gamechanger.R;

public final class ActivityStandardPlayerProfileBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's outer element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Nested binding over the included header pattern view, built in bind from the container found
   * under header_pattern_container.
   */
  @NonNull
  public final HeaderPatternBackgroundBinding headerPatternContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A child found by its own id inside the tree, separate from rootView, which is the outer
   * LinearLayout.
   */
  @NonNull
  public final CoordinatorLayout playerProfileRoot;

  /**
   * Nested binding for the included player header, made by passing the view found under
   * standardHeader to ItemPlayerHeaderBinding.bind.
   */
  @NonNull
  public final ItemPlayerHeaderBinding standardHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final LinearLayout toolbarViews;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller and passes references it has already null-checked.
   */
  private ActivityStandardPlayerProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull HeaderPatternBackgroundBinding headerPatternContainer,
      @NonNull NestedScrollView nestedScrollView, @NonNull CoordinatorLayout playerProfileRoot,
      @NonNull ItemPlayerHeaderBinding standardHeader, @NonNull TabLayout tabLayout,
      @NonNull AppCompatImageButton toolbarBack, @NonNull AppCompatTextView toolbarTitle,
      @NonNull LinearLayout toolbarViews, @NonNull ConstraintLayout topBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.headerPatternContainer = headerPatternContainer;
    this.nestedScrollView = nestedScrollView;
    this.playerProfileRoot = playerProfileRoot;
    this.standardHeader = standardHeader;
    this.tabLayout = tabLayout;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViews = toolbarViews;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandardPlayerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the view is then added with
   * addView.
   */
  @NonNull
  public static ActivityStandardPlayerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only supplies matching layout params, and any attach
    // happens explicitly below.
    View root = inflater.inflate(R.layout.activity_standard_player_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view present under a listed id but of another class fails the generic assignment with
   * ClassCastException, not the null check.
   */
  @NonNull
  public static ActivityStandardPlayerProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Writing id before each lookup leaves it naming the missing view on a break; e.g. if
      // tabLayout is absent, id is R.id.tabLayout when the block exits.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.header_pattern_container;
      View headerPatternContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerPatternContainer == null) {
        break missingId;
      }
      // Built immediately after its container is found, so it runs before the later lookups.
      HeaderPatternBackgroundBinding binding_headerPatternContainer = HeaderPatternBackgroundBinding.bind(headerPatternContainer);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.playerProfileRoot;
      CoordinatorLayout playerProfileRoot = ViewBindings.findChildViewById(rootView, id);
      if (playerProfileRoot == null) {
        break missingId;
      }

      id = R.id.standardHeader;
      View standardHeader = ViewBindings.findChildViewById(rootView, id);
      if (standardHeader == null) {
        break missingId;
      }
      // Same pattern as the header pattern: the found container becomes a nested binding before
      // lookups continue.
      ItemPlayerHeaderBinding binding_standardHeader = ItemPlayerHeaderBinding.bind(standardHeader);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityStandardPlayerProfileBinding((LinearLayout) rootView, appBarLayout,
          collapsingToolbarLayout, binding_headerPatternContainer, nestedScrollView,
          playerProfileRoot, binding_standardHeader, tabLayout, toolbarBack, toolbarTitle,
          toolbarViews, topBar, viewPager);
    }
    // Only reached through a break; getResourceName gives the full package:type/entry name of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
