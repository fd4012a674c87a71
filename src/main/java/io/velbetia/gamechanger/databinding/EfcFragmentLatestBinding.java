/*
 * Holds the views of the latest screen: a CoordinatorLayout root carrying an app bar with a
 * collapsing toolbar, crest images, an account button, a sponsor image and a refreshable list.
 * inflate creates the tree and passes it to bind. bind looks up each required id once and either
 * builds an immutable binding or throws a NullPointerException naming the first id it could not
 * find. Every field is required, and none is left null.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.velbetia.gamechanger.R;

public final class EfcFragmentLatestBinding implements ViewBinding {
  /**
   * The same object as coordinatorLayout. bind casts its argument once for each, so both fields
   * and getRoot share one root view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not found by id but taken from the root itself, so it can never be the missing view and adds
   * no check to bind.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView latestRecycler;

  @NonNull
  public final SwipeRefreshLayout latestSwipeRefresh;

  @NonNull
  public final AppCompatImageButton latestToolbarAccount;

  @NonNull
  public final AppCompatImageView latestToolbarCollapsedCrest;

  @NonNull
  public final AppCompatImageView latestToolbarCrest;

  @NonNull
  public final AppCompatImageView sponsorContainer;

  @NonNull
  public final Toolbar toolbar;

  private EfcFragmentLatestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatImageView backgroundImage,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView latestRecycler,
      @NonNull SwipeRefreshLayout latestSwipeRefresh,
      @NonNull AppCompatImageButton latestToolbarAccount,
      @NonNull AppCompatImageView latestToolbarCollapsedCrest,
      @NonNull AppCompatImageView latestToolbarCrest, @NonNull AppCompatImageView sponsorContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backgroundImage = backgroundImage;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.latestRecycler = latestRecycler;
    this.latestSwipeRefresh = latestSwipeRefresh;
    this.latestToolbarAccount = latestToolbarAccount;
    this.latestToolbarCollapsedCrest = latestToolbarCollapsedCrest;
    this.latestToolbarCrest = latestToolbarCrest;
    this.sponsorContainer = sponsorContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfcFragmentLatestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfcFragmentLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root can get layout params. Attaching is done by
    // addView below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.efc_fragment_latest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfcFragmentLatestBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is updated before each required lookup, so on a break it names the view just found
    // missing. The order here decides which id is reported when several are absent, for example
    // appbar before toolbar.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Cast rather than looked up, because this field refers to the root. If the first three
      // lookups succeed, a root that is not a CoordinatorLayout fails here with ClassCastException
      // before the remaining lookups run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.latest_recycler;
      RecyclerView latestRecycler = ViewBindings.findChildViewById(rootView, id);
      if (latestRecycler == null) {
        break missingId;
      }

      id = R.id.latest_swipe_refresh;
      SwipeRefreshLayout latestSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (latestSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.latest_toolbar_account;
      AppCompatImageButton latestToolbarAccount = ViewBindings.findChildViewById(rootView, id);
      if (latestToolbarAccount == null) {
        break missingId;
      }

      id = R.id.latest_toolbar_collapsed_crest;
      AppCompatImageView latestToolbarCollapsedCrest = ViewBindings.findChildViewById(rootView, id);
      if (latestToolbarCollapsedCrest == null) {
        break missingId;
      }

      id = R.id.latest_toolbar_crest;
      AppCompatImageView latestToolbarCrest = ViewBindings.findChildViewById(rootView, id);
      if (latestToolbarCrest == null) {
        break missingId;
      }

      id = R.id.sponsor_container;
      AppCompatImageView sponsorContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsorContainer == null) {
        break missingId;
      }

      // toolbar is checked last, so it is reported only when every earlier required view was
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and both casts yield the same
      // reference.
      return new EfcFragmentLatestBinding((CoordinatorLayout) rootView, appbar, backgroundImage,
          collapsingToolbar, coordinatorLayout, latestRecycler, latestSwipeRefresh,
          latestToolbarAccount, latestToolbarCollapsedCrest, latestToolbarCrest, sponsorContainer,
          toolbar);
    }
    // Resolves the numeric id to its resource name for the message. This is reached only through a
    // break, so id is always assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
