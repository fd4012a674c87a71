/*
 * Wraps the video screen layout, exposing an app bar, toolbar with back button, a non-video area
 * and a YouTubePlayerView, plus the header pattern as a nested binding. Each inflate method builds
 * R.layout.activity_youtube_player and passes the root to bind. bind checks seven children in
 * order, throws at the first missing id, and otherwise calls the constructor, which just stores
 * the references.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.velbetia.gamechanger.R;

public final class ActivityYoutubePlayerBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's outer element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Nested binding created in bind from the container found under header_pattern_container.
   */
  @NonNull
  public final HeaderPatternBackgroundBinding headerPatternContainer;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  /**
   * A RelativeLayout here, unlike the LinearLayout under the same id in the other screens; the
   * declared type must match what this layout uses, or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout toolbarViews;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Only bind calls this, after confirming every view is non-null.
   */
  private ActivityYoutubePlayerBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull HeaderPatternBackgroundBinding headerPatternContainer,
      @NonNull RelativeLayout nonVideoLayout, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatImageButton toolbarBack, @NonNull RelativeLayout toolbarViews,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerPatternContainer = headerPatternContainer;
    this.nonVideoLayout = nonVideoLayout;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarViews = toolbarViews;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent is passed only so the root gets matching layout params.
    View root = inflater.inflate(R.layout.activity_youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubePlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the missing view's id in it, e.g.
      // R.id.nonVideoLayout if that view is absent.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.header_pattern_container;
      View headerPatternContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerPatternContainer == null) {
        break missingId;
      }
      HeaderPatternBackgroundBinding binding_headerPatternContainer = HeaderPatternBackgroundBinding.bind(headerPatternContainer);

      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      AppCompatImageButton toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_views;
      RelativeLayout toolbarViews = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViews == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Reached only once all seven lookups succeed.
      return new ActivityYoutubePlayerBinding((LinearLayout) rootView, appBar,
          binding_headerPatternContainer, nonVideoLayout, toolbar, toolbarBack, toolbarViews,
          youtubePlayerView);
    }
    // Only reached on a break; the thrown message carries the full resource name of the missing
    // id, such as one ending in id/youtube_player_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
