/*
 * Gives typed access to the nine views of the news video widget layout: image container, image,
 * icon, duration, category, date, title, details container and a membership indicator, all under a
 * LinearLayout root. inflate creates the layout and passes it to bind, which finds each child by
 * ID in a fixed order. A returned binding therefore holds nine non-null views. If any child is
 * absent, bind throws, and the message names the first ID that failed.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class NewsContentWidgetVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View membershipIndicator;

  /**
   * Held as a RelativeLayout; a view of another type with this ID fails in bind.
   */
  @NonNull
  public final RelativeLayout videoImageContainer;

  @NonNull
  public final AppCompatTextView videoItemCategory;

  @NonNull
  public final AppCompatTextView videoItemDate;

  @NonNull
  public final LinearLayout videoItemDetailsContainer;

  @NonNull
  public final AppCompatTextView videoItemDuration;

  @NonNull
  public final AppCompatImageView videoItemIcon;

  @NonNull
  public final AppCompatImageView videoItemImage;

  @NonNull
  public final AppCompatTextView videoItemTitle;

  private NewsContentWidgetVideoBinding(@NonNull LinearLayout rootView,
      @NonNull View membershipIndicator, @NonNull RelativeLayout videoImageContainer,
      @NonNull AppCompatTextView videoItemCategory, @NonNull AppCompatTextView videoItemDate,
      @NonNull LinearLayout videoItemDetailsContainer, @NonNull AppCompatTextView videoItemDuration,
      @NonNull AppCompatImageView videoItemIcon, @NonNull AppCompatImageView videoItemImage,
      @NonNull AppCompatTextView videoItemTitle) {
    this.rootView = rootView;
    this.membershipIndicator = membershipIndicator;
    this.videoImageContainer = videoImageContainer;
    this.videoItemCategory = videoItemCategory;
    this.videoItemDate = videoItemDate;
    this.videoItemDetailsContainer = videoItemDetailsContainer;
    this.videoItemDuration = videoItemDuration;
    this.videoItemIcon = videoItemIcon;
    this.videoItemImage = videoItemImage;
    this.videoItemTitle = videoItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsContentWidgetVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view comes back unattached and the caller adds it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsContentWidgetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the parent only supplies layout parameters; the
    // addView below attaches it, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.news_content_widget_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsContentWidgetVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that was not found.
    // The order runs from the membership indicator through to the title, and only the first absent
    // child is reported, even if several are missing.
    missingId: {
      id = R.id.membership_indicator;
      // findChildViewById searches beneath the given root for a view with this ID and returns null
      // when none matches.
      View membershipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (membershipIndicator == null) {
        break missingId;
      }

      id = R.id.video_image_container;
      RelativeLayout videoImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoImageContainer == null) {
        break missingId;
      }

      id = R.id.video_item_category;
      AppCompatTextView videoItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (videoItemCategory == null) {
        break missingId;
      }

      id = R.id.video_item_date;
      AppCompatTextView videoItemDate = ViewBindings.findChildViewById(rootView, id);
      if (videoItemDate == null) {
        break missingId;
      }

      id = R.id.video_item_details_container;
      LinearLayout videoItemDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoItemDetailsContainer == null) {
        break missingId;
      }

      id = R.id.video_item_duration;
      AppCompatTextView videoItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoItemDuration == null) {
        break missingId;
      }

      id = R.id.video_item_icon;
      AppCompatImageView videoItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoItemIcon == null) {
        break missingId;
      }

      id = R.id.video_item_image;
      AppCompatImageView videoItemImage = ViewBindings.findChildViewById(rootView, id);
      if (videoItemImage == null) {
        break missingId;
      }

      id = R.id.video_item_title;
      AppCompatTextView videoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; every child found above is
      // passed in the constructor's parameter order.
      return new NewsContentWidgetVideoBinding((LinearLayout) rootView, membershipIndicator,
          videoImageContainer, videoItemCategory, videoItemDate, videoItemDetailsContainer,
          videoItemDuration, videoItemIcon, videoItemImage, videoItemTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
