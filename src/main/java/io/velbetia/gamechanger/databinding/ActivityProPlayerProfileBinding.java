/*
 * Binds the pro player profile layout, whose CoordinatorLayout root holds an app bar, a collapsing
 * toolbar, a nested pro header, a TabLayout, a MaterialToolbar with a back button, title and extra
 * views, and a ViewPager2. inflate always hands its root to bind. bind looks up nine child ids in
 * a fixed order, wraps the header view in its own ItemPlayerHeaderProBinding, and builds the
 * object only if each lookup succeeds. A missing id ends in an exception that names it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import io.velbetia.gamechanger.R;

public final class ActivityProPlayerProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Refers to the same object as rootView: bind fills both from the one cast root, with no id
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout playerProfileRoot;

  /**
   * Holds the header's binding object rather than the header view itself.
   */
  @NonNull
  public final ItemPlayerHeaderProBinding proHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final LinearLayout toolbarViews;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityProPlayerProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout playerProfileRoot,
      @NonNull ItemPlayerHeaderProBinding proHeader, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatImageButton toolbarBack,
      @NonNull AppCompatTextView toolbarTitle, @NonNull LinearLayout toolbarViews,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.playerProfileRoot = playerProfileRoot;
    this.proHeader = proHeader;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViews = toolbarViews;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProPlayerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProPlayerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind gets the layout root, not the parent; attaching is
    // done by hand next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pro_player_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProPlayerProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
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

      // No lookup is needed for this field: the root itself serves as playerProfileRoot, so it
      // cannot be missing, and id keeps its last value.
      CoordinatorLayout playerProfileRoot = (CoordinatorLayout) rootView;

      id = R.id.proHeader;
      // Kept as a plain View because only the id is checked here; typed access comes from the
      // ItemPlayerHeaderProBinding built from it on the next step.
      View proHeader = ViewBindings.findChildViewById(rootView, id);
      if (proHeader == null) {
        break missingId;
      }
      // Runs between the header lookup and the tabLayout lookup, so the header binding exists
      // before the remaining views are checked.
      ItemPlayerHeaderProBinding binding_proHeader = ItemPlayerHeaderProBinding.bind(proHeader);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast here a second time, yielding the same object that was stored for
      // playerProfileRoot.
      return new ActivityProPlayerProfileBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, playerProfileRoot, binding_proHeader, tabLayout, toolbar,
          toolbarBack, toolbarTitle, toolbarViews, viewPager);
    }
    // id holds the value assigned just before the break; for example, a missing toolbar_title
    // produces a message ending in id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
