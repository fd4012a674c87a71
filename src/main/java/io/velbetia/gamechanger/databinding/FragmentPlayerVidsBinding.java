/*
 * Gives typed access to the player videos layout: a NestedScrollView root holding a RecyclerView
 * plus a ProgressBar inside a RelativeLayout container. The inflate overloads create the tree and
 * hand it to bind. bind looks up each required child by id and returns a complete instance or
 * throws, never a partial one.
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

public final class FragmentPlayerVidsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView playersVidRecycler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressContainer;

  private FragmentPlayerVidsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView playersVidRecycler, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressContainer) {
    this.rootView = rootView;
    this.playersVidRecycler = playersVidRecycler;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerVidsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerVidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_player_vids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerVidsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding the view it was looking for. For
    // example, a missing progressBar skips the remaining lookup and ends at the throw below.
    missingId: {
      id = R.id.players_vid_recycler;
      RecyclerView playersVidRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playersVidRecycler == null) {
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

      return new FragmentPlayerVidsBinding((NestedScrollView) rootView, playersVidRecycler,
          progressBar, progressContainer);
    }
    // Converts the numeric id to its resource name so the NullPointerException message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
