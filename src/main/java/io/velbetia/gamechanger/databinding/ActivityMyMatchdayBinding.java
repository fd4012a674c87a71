/*
 * Holds typed references to the views of the activity_my_matchday layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or hands an already inflated root to bind. Both paths end in bind, which looks up each
 * required ID under the root and passes them to the private constructor only once all are found.
 * The first ID that cannot be found stops the lookup and is reported by resource name, so an
 * instance never holds a null view. The header_pattern_container view is wrapped in its own
 * HeaderPatternBackgroundBinding rather than stored as a raw view.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import io.velbetia.gamechanger.R;

/**
 * Instances are immutable: every view reference is final and set once, and the private constructor
 * leaves bind as the only way to create one.
 */
public final class ActivityMyMatchdayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout; bind
   * casts the root it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding built from the header_pattern_container view, so its inner views are
   * reached through that object rather than through a plain View.
   */
  @NonNull
  public final HeaderPatternBackgroundBinding headerPatternContainer;

  @NonNull
  public final LinearLayoutCompat latestContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialButton todayGamesButton;

  @NonNull
  public final LinearLayoutCompat todayGamesContainer;

  @NonNull
  public final RecyclerView todaysGamesRecycler;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final LinearLayout toolbarViews;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityMyMatchdayBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull HeaderPatternBackgroundBinding headerPatternContainer,
      @NonNull LinearLayoutCompat latestContainer, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayout tabs,
      @NonNull MaterialButton todayGamesButton, @NonNull LinearLayoutCompat todayGamesContainer,
      @NonNull RecyclerView todaysGamesRecycler, @NonNull AppCompatImageButton toolbarBack,
      @NonNull AppCompatTextView toolbarTitle, @NonNull LinearLayout toolbarViews,
      @NonNull ConstraintLayout topBar, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerPatternContainer = headerPatternContainer;
    this.latestContainer = latestContainer;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
    this.tabs = tabs;
    this.todayGamesButton = todayGamesButton;
    this.todayGamesContainer = todayGamesContainer;
    this.todaysGamesRecycler = todaysGamesRecycler;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViews = toolbarViews;
    this.topBar = topBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, layout_ attributes on the layout's root element are not resolved against
   * any container, and the returned root is detached.
   */
  @NonNull
  public static ActivityMyMatchdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMatchdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // is done separately below. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_matchday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the IDs in a fixed order and stops at the first absent one. For example, if tabs is
   * not found, today_games_button through viewpager are never queried, and the error names tabs.
   */
  @NonNull
  public static ActivityMyMatchdayBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies exactly the view that
    // was not found.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the exception; the
    // return at its end is the only normal exit.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById is generic, so the found view is cast to the declared type on
      // assignment. A view with this ID but another class raises a ClassCastException instead of
      // reaching the null check.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.header_pattern_container;
      View headerPatternContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerPatternContainer == null) {
        break missingId;
      }
      // The nested binding is built before the remaining IDs are checked, so an exception from
      // HeaderPatternBackgroundBinding.bind escapes before any later lookup.
      HeaderPatternBackgroundBinding binding_headerPatternContainer = HeaderPatternBackgroundBinding.bind(headerPatternContainer);

      id = R.id.latest_container;
      LinearLayoutCompat latestContainer = ViewBindings.findChildViewById(rootView, id);
      if (latestContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.today_games_button;
      MaterialButton todayGamesButton = ViewBindings.findChildViewById(rootView, id);
      if (todayGamesButton == null) {
        break missingId;
      }

      id = R.id.today_games_container;
      LinearLayoutCompat todayGamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayGamesContainer == null) {
        break missingId;
      }

      id = R.id.todays_games_recycler;
      RecyclerView todaysGamesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (todaysGamesRecycler == null) {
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

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the view given to bind is not a LinearLayout.
      return new ActivityMyMatchdayBinding((LinearLayout) rootView, appBar,
          binding_headerPatternContainer, latestContainer, recycler, swipeRefresh, tabs,
          todayGamesButton, todayGamesContainer, todaysGamesRecycler, toolbarBack, toolbarTitle,
          toolbarViews, topBar, viewpager);
    }
    // getResourceName yields the ID in package:type/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
