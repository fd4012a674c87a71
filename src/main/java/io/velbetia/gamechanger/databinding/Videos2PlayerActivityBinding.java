/*
 * Looks up every view that the videos2_player_activity layout needs and holds them as typed
 * fields, so the player screen's views can be used without repeated findViewById calls. Either
 * inflate overload builds the view tree and hands it to bind. bind searches the root's descendants
 * for each id in a fixed order and builds the object only once all of them are found. A nested
 * header view is wrapped in its own HeaderPatternBackgroundBinding during that search. If any id
 * is absent, bind throws instead of returning, so every field of a built object is non-null for
 * its whole lifetime.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.velbetia.gamechanger.R;

/**
 * Instances come only from bind, reached directly or through the static inflate factories, because
 * the constructor is private; the fields are final and public, so callers read views straight from
 * them.
 */
public final class Videos2PlayerActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to LinearLayout, so the layout's
   * top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.app_bar; the appbar field below is a separate view bound from R.id.appbar, and
   * both ids must exist in the layout or bind fails.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatTextView castingDuration;

  @NonNull
  public final RelativeLayout castingOverlay;

  @NonNull
  public final AppCompatTextView castingOverlayMessage;

  @NonNull
  public final AppCompatImageButton castingPlayPauseButton;

  @NonNull
  public final AppCompatTextView castingPosition;

  @NonNull
  public final AppCompatSeekBar castingSeekBar;

  @NonNull
  public final AppCompatImageButton castingSkipBack;

  @NonNull
  public final AppCompatImageButton castingSkipForward;

  @NonNull
  public final AppCompatTextView collapsedLiveTag;

  @NonNull
  public final AppCompatTextView collapsedTag;

  @NonNull
  public final AppCompatTextView collapsedTitle;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * This field is the Toolbar widget, while the field named toolbar is a ConstraintLayout; pick by
   * type, not by name.
   */
  @NonNull
  public final Toolbar collapsingToolbarContent;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Not a view but the binding for the included header layout, created by
   * HeaderPatternBackgroundBinding.bind on the view with id header_pattern_container.
   */
  @NonNull
  public final HeaderPatternBackgroundBinding headerPatternContainer;

  @NonNull
  public final AppCompatTextView liveTag;

  @NonNull
  public final AppCompatTextView lock;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final RelativeLayout playerContentWrapper;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final ConstraintLayout playerFrameContainer;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final RelativeLayout toolbarViews;

  @NonNull
  public final AppCompatTextView videoCategory;

  @NonNull
  public final AppCompatTextView videoDate;

  @NonNull
  public final AppCompatTextView videoDescription;

  @NonNull
  public final LinearLayout videoDetailsContainer;

  /**
   * Only located here; nothing in this binding sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView videoRelatedList;

  @NonNull
  public final AppCompatTextView videoTag;

  @NonNull
  public final AppCompatTextView videoTitle;

  /**
   * Receives views that bind has already checked for null and stores them unchanged; the parameter
   * order must match the argument order in bind's final call, since many parameters share a type
   * and a swap would still compile.
   */
  private Videos2PlayerActivityBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppBarLayout appbar, @NonNull AppCompatTextView castingDuration,
      @NonNull RelativeLayout castingOverlay, @NonNull AppCompatTextView castingOverlayMessage,
      @NonNull AppCompatImageButton castingPlayPauseButton,
      @NonNull AppCompatTextView castingPosition, @NonNull AppCompatSeekBar castingSeekBar,
      @NonNull AppCompatImageButton castingSkipBack,
      @NonNull AppCompatImageButton castingSkipForward, @NonNull AppCompatTextView collapsedLiveTag,
      @NonNull AppCompatTextView collapsedTag, @NonNull AppCompatTextView collapsedTitle,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull Toolbar collapsingToolbarContent, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull HeaderPatternBackgroundBinding headerPatternContainer,
      @NonNull AppCompatTextView liveTag, @NonNull AppCompatTextView lock,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull RelativeLayout playerContentWrapper,
      @NonNull FrameLayout playerFrame, @NonNull ConstraintLayout playerFrameContainer,
      @NonNull ConstraintLayout toolbar, @NonNull AppCompatImageButton toolbarBack,
      @NonNull AppCompatImageView toolbarLogo, @NonNull AppCompatTextView toolbarTitle,
      @NonNull RelativeLayout toolbarViews, @NonNull AppCompatTextView videoCategory,
      @NonNull AppCompatTextView videoDate, @NonNull AppCompatTextView videoDescription,
      @NonNull LinearLayout videoDetailsContainer, @NonNull RecyclerView videoRelatedList,
      @NonNull AppCompatTextView videoTag, @NonNull AppCompatTextView videoTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appbar = appbar;
    this.castingDuration = castingDuration;
    this.castingOverlay = castingOverlay;
    this.castingOverlayMessage = castingOverlayMessage;
    this.castingPlayPauseButton = castingPlayPauseButton;
    this.castingPosition = castingPosition;
    this.castingSeekBar = castingSeekBar;
    this.castingSkipBack = castingSkipBack;
    this.castingSkipForward = castingSkipForward;
    this.collapsedLiveTag = collapsedLiveTag;
    this.collapsedTag = collapsedTag;
    this.collapsedTitle = collapsedTitle;
    this.collapsingToolbar = collapsingToolbar;
    this.collapsingToolbarContent = collapsingToolbarContent;
    this.coordinatorLayout = coordinatorLayout;
    this.headerPatternContainer = headerPatternContainer;
    this.liveTag = liveTag;
    this.lock = lock;
    this.mediaRouteButton = mediaRouteButton;
    this.playerContentWrapper = playerContentWrapper;
    this.playerFrame = playerFrame;
    this.playerFrameContainer = playerFrameContainer;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViews = toolbarViews;
    this.videoCategory = videoCategory;
    this.videoDate = videoDate;
    this.videoDescription = videoDescription;
    this.videoDetailsContainer = videoDetailsContainer;
    this.videoRelatedList = videoRelatedList;
    this.videoTag = videoTag;
    this.videoTitle = videoTitle;
  }

  /**
   * Returns the same LinearLayout that bind was given, so this is the view to pass to
   * setContentView or add to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static Videos2PlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static Videos2PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is the literal false, so the inflater returns the layout root itself rather
    // than the parent; passing parent still lets it build matching layout params, and attaching is
    // done on the next lines.
    View root = inflater.inflate(R.layout.videos2_player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Expects the layout's root, which must be a LinearLayout because of the cast before the
   * constructor call; any other type throws ClassCastException only after all lookups succeed.
   * Lookups go through ViewBindings.findChildViewById, which searches the root's descendants
   * rather than matching the root itself.
   */
  @NonNull
  public static Videos2PlayerActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: any break skips the return and lands on the error code after the block, with
    // id still holding the id whose lookup failed.
    missingId: {
      // id is assigned before each lookup, so on failure it names exactly the view that was not
      // found; for example, if casting_overlay is absent, app_bar through casting_duration are
      // found, and the break leaves id set to R.id.casting_overlay.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.casting_duration;
      AppCompatTextView castingDuration = ViewBindings.findChildViewById(rootView, id);
      if (castingDuration == null) {
        break missingId;
      }

      id = R.id.casting_overlay;
      RelativeLayout castingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (castingOverlay == null) {
        break missingId;
      }

      id = R.id.casting_overlay_message;
      AppCompatTextView castingOverlayMessage = ViewBindings.findChildViewById(rootView, id);
      if (castingOverlayMessage == null) {
        break missingId;
      }

      id = R.id.casting_play_pause_button;
      AppCompatImageButton castingPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (castingPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.casting_position;
      AppCompatTextView castingPosition = ViewBindings.findChildViewById(rootView, id);
      if (castingPosition == null) {
        break missingId;
      }

      id = R.id.casting_seek_bar;
      AppCompatSeekBar castingSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (castingSeekBar == null) {
        break missingId;
      }

      id = R.id.casting_skip_back;
      AppCompatImageButton castingSkipBack = ViewBindings.findChildViewById(rootView, id);
      if (castingSkipBack == null) {
        break missingId;
      }

      id = R.id.casting_skip_forward;
      AppCompatImageButton castingSkipForward = ViewBindings.findChildViewById(rootView, id);
      if (castingSkipForward == null) {
        break missingId;
      }

      id = R.id.collapsed_live_tag;
      AppCompatTextView collapsedLiveTag = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLiveTag == null) {
        break missingId;
      }

      id = R.id.collapsed_tag;
      AppCompatTextView collapsedTag = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTag == null) {
        break missingId;
      }

      id = R.id.collapsed_title;
      AppCompatTextView collapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitle == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_content;
      Toolbar collapsingToolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarContent == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header_pattern_container;
      // Found as a plain View, because what is stored for it is a binding object, not a widget.
      View headerPatternContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerPatternContainer == null) {
        break missingId;
      }
      // Binds the included header's own views; that call can throw for a view missing inside the
      // header before the remaining lookups here run.
      HeaderPatternBackgroundBinding binding_headerPatternContainer = HeaderPatternBackgroundBinding.bind(headerPatternContainer);

      id = R.id.live_tag;
      AppCompatTextView liveTag = ViewBindings.findChildViewById(rootView, id);
      if (liveTag == null) {
        break missingId;
      }

      id = R.id.lock;
      AppCompatTextView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.player_content_wrapper;
      RelativeLayout playerContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (playerContentWrapper == null) {
        break missingId;
      }

      id = R.id.player_frame;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = R.id.player_frame_container;
      ConstraintLayout playerFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerFrameContainer == null) {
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

      id = R.id.toolbar_logo;
      AppCompatImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_views;
      RelativeLayout toolbarViews = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViews == null) {
        break missingId;
      }

      id = R.id.video_category;
      AppCompatTextView videoCategory = ViewBindings.findChildViewById(rootView, id);
      if (videoCategory == null) {
        break missingId;
      }

      id = R.id.video_date;
      AppCompatTextView videoDate = ViewBindings.findChildViewById(rootView, id);
      if (videoDate == null) {
        break missingId;
      }

      id = R.id.video_description;
      AppCompatTextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.video_details_container;
      LinearLayout videoDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailsContainer == null) {
        break missingId;
      }

      id = R.id.video_related_list;
      RecyclerView videoRelatedList = ViewBindings.findChildViewById(rootView, id);
      if (videoRelatedList == null) {
        break missingId;
      }

      id = R.id.video_tag;
      AppCompatTextView videoTag = ViewBindings.findChildViewById(rootView, id);
      if (videoTag == null) {
        break missingId;
      }

      id = R.id.video_title;
      AppCompatTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the cast to LinearLayout is the only
      // check on the root's type.
      return new Videos2PlayerActivityBinding((LinearLayout) rootView, appBar, appbar,
          castingDuration, castingOverlay, castingOverlayMessage, castingPlayPauseButton,
          castingPosition, castingSeekBar, castingSkipBack, castingSkipForward, collapsedLiveTag,
          collapsedTag, collapsedTitle, collapsingToolbar, collapsingToolbarContent,
          coordinatorLayout, binding_headerPatternContainer, liveTag, lock, mediaRouteButton,
          playerContentWrapper, playerFrame, playerFrameContainer, toolbar, toolbarBack, toolbarLogo,
          toolbarTitle, toolbarViews, videoCategory, videoDate, videoDescription,
          videoDetailsContainer, videoRelatedList, videoTag, videoTitle);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever receives an object with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
