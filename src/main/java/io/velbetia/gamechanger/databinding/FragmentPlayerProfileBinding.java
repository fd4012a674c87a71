/*
 * Binds the fragment_player_profile layout, a CoordinatorLayout root, to typed fields for its app
 * bar, collapsing toolbar, toolbar, ViewFlipper, NestedScrollView, TabLayout and ViewPager2. It
 * also holds two nested bindings built from the proHeader and standardHeader views. inflate builds
 * the tree and calls bind, which finds each child by id in a fixed order, wraps the two header
 * views in their binding classes, and throws on the first absent id. The root is exposed both
 * through getRoot and through playerProfileRoot.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import io.velbetia.gamechanger.R;

public final class FragmentPlayerProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final Toolbar dummyToolbar;

  /**
   * bind finds the flipper and both header views each by its own id, and does not check that the
   * headers sit inside the flipper.
   */
  @NonNull
  public final ViewFlipper headerFlipper;

  /**
   * Found as a child by id, unlike playerProfileRoot, which is the root itself.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CoordinatorLayout playerProfileRoot;

  /**
   * Holds the binding object that bind builds from the proHeader view, not the view itself.
   */
  @NonNull
  public final ItemPlayerHeaderProBinding proHeader;

  @NonNull
  public final ItemPlayerHeaderBinding standardHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentPlayerProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull Toolbar dummyToolbar,
      @NonNull ViewFlipper headerFlipper, @NonNull NestedScrollView nestedScrollView,
      @NonNull CoordinatorLayout playerProfileRoot, @NonNull ItemPlayerHeaderProBinding proHeader,
      @NonNull ItemPlayerHeaderBinding standardHeader, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.dummyToolbar = dummyToolbar;
    this.headerFlipper = headerFlipper;
    this.nestedScrollView = nestedScrollView;
    this.playerProfileRoot = playerProfileRoot;
    this.proHeader = proHeader;
    this.standardHeader = standardHeader;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only consults the parent for layout params; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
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

      id = R.id.dummyToolbar;
      Toolbar dummyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dummyToolbar == null) {
        break missingId;
      }

      id = R.id.headerFlipper;
      ViewFlipper headerFlipper = ViewBindings.findChildViewById(rootView, id);
      if (headerFlipper == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Assigned without a lookup or null check; the cast throws ClassCastException if the root is
      // not a CoordinatorLayout, after the first five children were already found.
      CoordinatorLayout playerProfileRoot = (CoordinatorLayout) rootView;

      id = R.id.proHeader;
      // Looked up as a plain View because its typed form comes from the nested binding, which is
      // built from it two lines below.
      View proHeader = ViewBindings.findChildViewById(rootView, id);
      if (proHeader == null) {
        break missingId;
      }
      // The nested bind runs before standardHeader, tabLayout and viewPager are looked up, so it
      // is called even when a later lookup then fails.
      ItemPlayerHeaderProBinding binding_proHeader = ItemPlayerHeaderProBinding.bind(proHeader);

      id = R.id.standardHeader;
      View standardHeader = ViewBindings.findChildViewById(rootView, id);
      if (standardHeader == null) {
        break missingId;
      }
      ItemPlayerHeaderBinding binding_standardHeader = ItemPlayerHeaderBinding.bind(standardHeader);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // viewPager is the last check; a layout missing both tabLayout and viewPager reports only
      // R.id.tabLayout.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentPlayerProfileBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, dummyToolbar, headerFlipper, nestedScrollView, playerProfileRoot,
          binding_proHeader, binding_standardHeader, tabLayout, viewPager);
    }
    // Example: with appBarLayout and collapsingToolbarLayout present but dummyToolbar absent, id
    // is R.id.dummyToolbar at the break, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
