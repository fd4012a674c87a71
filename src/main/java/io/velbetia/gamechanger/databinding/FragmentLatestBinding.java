/*
 * Binds the fragment_latest layout, whose root is a RelativeLayout, to six typed fields: a
 * RecyclerView, a SwipeRefreshLayout, a toolbar with an account button and a logo image, and a
 * RelativeLayout named as the toolbar container. The two inflate methods build the view tree and
 * pass its root to bind, which can also take a root inflated elsewhere. bind finds each child in
 * order and returns the holder only if all six exist, throwing with the first missing id's name
 * otherwise.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class FragmentLatestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView latestRecycler;

  @NonNull
  public final SwipeRefreshLayout latestSwipeRefresh;

  @NonNull
  public final AppCompatImageButton latestToolbarAccount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContainer;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  private FragmentLatestBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView latestRecycler, @NonNull SwipeRefreshLayout latestSwipeRefresh,
      @NonNull AppCompatImageButton latestToolbarAccount, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarContainer, @NonNull AppCompatImageView toolbarLogo) {
    this.rootView = rootView;
    this.latestRecycler = latestRecycler;
    this.latestSwipeRefresh = latestSwipeRefresh;
    this.latestToolbarAccount = latestToolbarAccount;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller receives a detached root without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root and not parent; parent
    // still shapes the layout params, and attachment is done by addView, which throws on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_latest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The block is left by break as soon as a lookup returns null, with id holding that lookup's
    // resource id; if toolbar is missing, for example, id is R.id.toolbar and the three views
    // found earlier are discarded.
    missingId: {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      RelativeLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      AppCompatImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new FragmentLatestBinding((RelativeLayout) rootView, latestRecycler,
          latestSwipeRefresh, latestToolbarAccount, toolbar, toolbarContainer, toolbarLogo);
    }
    // Converts the failing id into its package:id/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
