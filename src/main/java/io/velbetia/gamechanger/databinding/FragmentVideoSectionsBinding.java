/*
 * Binds the fragment_video_sections layout: a RelativeLayout root holding a swipe-to-refresh
 * container, a toolbar with its container and logo image, and a RecyclerView. inflate creates the
 * tree, adds it to a parent if asked, and delegates to bind. bind looks the five children up by id
 * in the order they are declared and stops at the first one that is absent, throwing an exception
 * that names it. Otherwise it builds an instance whose public fields are all non-null.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class FragmentVideoSectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContainer;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  @NonNull
  public final RecyclerView videoSectionsRecycler;

  /**
   * Private, so every instance has passed the lookups in bind.
   */
  private FragmentVideoSectionsBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarContainer, @NonNull AppCompatImageView toolbarLogo,
      @NonNull RecyclerView videoSectionsRecycler) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarLogo = toolbarLogo;
    this.videoSectionsRecycler = videoSectionsRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoSectionsBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, if toolbar_logo is missing, the block breaks
    // before the recycler lookup, and the exception names toolbar_logo.
    int id;
    missingId: {
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      // findChildViewById searches the views under rootView, not rootView itself, so the container
      // must be a descendant even though it has the same type as the root.
      RelativeLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      AppCompatImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.video_sections_recycler;
      RecyclerView videoSectionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoSectionsRecycler == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new FragmentVideoSectionsBinding((RelativeLayout) rootView, swipeRefresh, toolbar,
          toolbarContainer, toolbarLogo, videoSectionsRecycler);
    }
    // Only reached via break, with id still set to the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
