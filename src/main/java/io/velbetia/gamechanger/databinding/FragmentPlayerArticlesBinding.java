/*
 * Binds the fragment_player_articles layout, whose root is a NestedScrollView, to typed fields for
 * a RecyclerView, a ProgressBar and a RelativeLayout progress container. inflate creates the tree
 * and passes its root to bind. bind checks the three children in order and throws on the first
 * absent one, so a returned instance never holds null. The root is exposed twice, through getRoot
 * and through the playersArticlesNestedScroll field.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class FragmentPlayerArticlesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as rootView, not a separate child; bind fills both from the one root reference.
   */
  @NonNull
  public final NestedScrollView playersArticlesNestedScroll;

  @NonNull
  public final RecyclerView playersArticlesRecycler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressContainer;

  private FragmentPlayerArticlesBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView playersArticlesNestedScroll,
      @NonNull RecyclerView playersArticlesRecycler, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressContainer) {
    this.rootView = rootView;
    this.playersArticlesNestedScroll = playersArticlesNestedScroll;
    this.playersArticlesRecycler = playersArticlesRecycler;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params to the inflater; attaching is done by addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerArticlesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Get the NestedScrollView that acts as the parent view.
      NestedScrollView playersArticlesNestedScroll = (NestedScrollView) rootView;

      // Each lookup searches below the root, and the generic call casts its result to the local's
      // type, so a view with this id but another class throws ClassCastException instead of
      // reaching the null check.
      id = R.id.players_articles_recycler;
      RecyclerView playersArticlesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playersArticlesRecycler == null) {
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

      return new FragmentPlayerArticlesBinding(playersArticlesNestedScroll,
          playersArticlesNestedScroll, playersArticlesRecycler, progressBar,
          progressContainer);
    }
    // If the recycler is present but progressBar is missing, id equals R.id.progressBar at the
    // break, and getResourceName expands it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
