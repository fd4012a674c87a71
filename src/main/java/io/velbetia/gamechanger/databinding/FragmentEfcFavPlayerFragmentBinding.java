/*
 * Gives typed access to the fragment_efc_fav_player_fragment layout, a RelativeLayout holding a
 * scroll container, a continue button, a progress bar and four groups named defenders, forwards,
 * goalkeepers and midfielders. Each group is a container, a RecyclerView and a title. The inflate
 * methods build the view tree and pass its root to bind. bind runs fifteen id lookups in a fixed
 * order and stops at the first one that returns null, throwing a NullPointerException that names
 * it. Only when all fifteen succeed does the private constructor run, so a built binding never
 * holds a null field.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class FragmentEfcFavPlayerFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the same object that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup is generic and casts at the assignment. A widget of another class under
   * ob_fav_player_container therefore fails bind with a ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public final NestedScrollView obFavPlayerContainer;

  @NonNull
  public final AppCompatButton obFavPlayerContinue;

  /**
   * The four groups share one pattern: a LinearLayout container, a RecyclerView and a title text
   * view, each found by its own id. Nothing in this class sets an adapter or layout manager on any
   * recycler.
   */
  @NonNull
  public final LinearLayout obFavPlayerDefendersContainer;

  @NonNull
  public final RecyclerView obFavPlayerDefendersRecycler;

  @NonNull
  public final AppCompatTextView obFavPlayerDefendersTitle;

  @NonNull
  public final LinearLayout obFavPlayerForwardsContainer;

  @NonNull
  public final RecyclerView obFavPlayerForwardsRecycler;

  @NonNull
  public final AppCompatTextView obFavPlayerForwardsTitle;

  @NonNull
  public final LinearLayout obFavPlayerGoalkeepersContainer;

  @NonNull
  public final RecyclerView obFavPlayerGoalkeepersRecycler;

  @NonNull
  public final AppCompatTextView obFavPlayerGoalkeepersTitle;

  @NonNull
  public final LinearLayout obFavPlayerMidfieldersContainer;

  @NonNull
  public final RecyclerView obFavPlayerMidfieldersRecycler;

  @NonNull
  public final AppCompatTextView obFavPlayerMidfieldersTitle;

  /**
   * The progress bar is looked up last in bind. When several views are missing, it is reported
   * only if every earlier lookup has passed.
   */
  @NonNull
  public final ProgressBar obFavPlayerProgress;

  /**
   * Takes the views in the same order bind finds them. Every argument must be non-null, and bind
   * ensures this by breaking out before this call whenever a lookup fails.
   */
  private FragmentEfcFavPlayerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView obFavPlayerContainer, @NonNull AppCompatButton obFavPlayerContinue,
      @NonNull LinearLayout obFavPlayerDefendersContainer,
      @NonNull RecyclerView obFavPlayerDefendersRecycler,
      @NonNull AppCompatTextView obFavPlayerDefendersTitle,
      @NonNull LinearLayout obFavPlayerForwardsContainer,
      @NonNull RecyclerView obFavPlayerForwardsRecycler,
      @NonNull AppCompatTextView obFavPlayerForwardsTitle,
      @NonNull LinearLayout obFavPlayerGoalkeepersContainer,
      @NonNull RecyclerView obFavPlayerGoalkeepersRecycler,
      @NonNull AppCompatTextView obFavPlayerGoalkeepersTitle,
      @NonNull LinearLayout obFavPlayerMidfieldersContainer,
      @NonNull RecyclerView obFavPlayerMidfieldersRecycler,
      @NonNull AppCompatTextView obFavPlayerMidfieldersTitle,
      @NonNull ProgressBar obFavPlayerProgress) {
    this.rootView = rootView;
    this.obFavPlayerContainer = obFavPlayerContainer;
    this.obFavPlayerContinue = obFavPlayerContinue;
    this.obFavPlayerDefendersContainer = obFavPlayerDefendersContainer;
    this.obFavPlayerDefendersRecycler = obFavPlayerDefendersRecycler;
    this.obFavPlayerDefendersTitle = obFavPlayerDefendersTitle;
    this.obFavPlayerForwardsContainer = obFavPlayerForwardsContainer;
    this.obFavPlayerForwardsRecycler = obFavPlayerForwardsRecycler;
    this.obFavPlayerForwardsTitle = obFavPlayerForwardsTitle;
    this.obFavPlayerGoalkeepersContainer = obFavPlayerGoalkeepersContainer;
    this.obFavPlayerGoalkeepersRecycler = obFavPlayerGoalkeepersRecycler;
    this.obFavPlayerGoalkeepersTitle = obFavPlayerGoalkeepersTitle;
    this.obFavPlayerMidfieldersContainer = obFavPlayerMidfieldersContainer;
    this.obFavPlayerMidfieldersRecycler = obFavPlayerMidfieldersRecycler;
    this.obFavPlayerMidfieldersTitle = obFavPlayerMidfieldersTitle;
    this.obFavPlayerProgress = obFavPlayerProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEfcFavPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Works the same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEfcFavPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and parent only supplies layout params. Any attach
    // happens on the next lines, so attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_efc_fav_player_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEfcFavPlayerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      // Lookups go in alphabetical id order, which decides the reported id when more than one view
      // is missing. For example, with both the continue button and the progress bar absent, the
      // message names ob_fav_player_continue.
      id = R.id.ob_fav_player_container;
      NestedScrollView obFavPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerContainer == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_continue;
      AppCompatButton obFavPlayerContinue = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerContinue == null) {
        break missingId;
      }

      // Within each group the order is container, recycler, title. The groups run defenders,
      // forwards, goalkeepers, midfielders.
      id = R.id.ob_fav_player_defenders_container;
      LinearLayout obFavPlayerDefendersContainer = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerDefendersContainer == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_defenders_recycler;
      RecyclerView obFavPlayerDefendersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerDefendersRecycler == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_defenders_title;
      AppCompatTextView obFavPlayerDefendersTitle = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerDefendersTitle == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_forwards_container;
      LinearLayout obFavPlayerForwardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerForwardsContainer == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_forwards_recycler;
      RecyclerView obFavPlayerForwardsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerForwardsRecycler == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_forwards_title;
      AppCompatTextView obFavPlayerForwardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerForwardsTitle == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_goalkeepers_container;
      LinearLayout obFavPlayerGoalkeepersContainer = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerGoalkeepersContainer == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_goalkeepers_recycler;
      RecyclerView obFavPlayerGoalkeepersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerGoalkeepersRecycler == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_goalkeepers_title;
      AppCompatTextView obFavPlayerGoalkeepersTitle = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerGoalkeepersTitle == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_midfielders_container;
      LinearLayout obFavPlayerMidfieldersContainer = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerMidfieldersContainer == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_midfielders_recycler;
      RecyclerView obFavPlayerMidfieldersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerMidfieldersRecycler == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_midfielders_title;
      AppCompatTextView obFavPlayerMidfieldersTitle = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerMidfieldersTitle == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_progress;
      ProgressBar obFavPlayerProgress = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerProgress == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. A root of another class fails this cast even
      // though all fifteen children were found.
      return new FragmentEfcFavPlayerFragmentBinding((RelativeLayout) rootView,
          obFavPlayerContainer, obFavPlayerContinue, obFavPlayerDefendersContainer,
          obFavPlayerDefendersRecycler, obFavPlayerDefendersTitle, obFavPlayerForwardsContainer,
          obFavPlayerForwardsRecycler, obFavPlayerForwardsTitle, obFavPlayerGoalkeepersContainer,
          obFavPlayerGoalkeepersRecycler, obFavPlayerGoalkeepersTitle,
          obFavPlayerMidfieldersContainer, obFavPlayerMidfieldersRecycler,
          obFavPlayerMidfieldersTitle, obFavPlayerProgress);
    }
    // The id still holds the last value assigned, which is the one whose lookup returned null. For
    // example, a missing progress bar gives "Missing required view with ID:
    // io.velbetia.gamechanger:id/ob_fav_player_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
