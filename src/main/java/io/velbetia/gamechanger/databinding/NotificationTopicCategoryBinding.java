/*
 * Binds the notification_topic_category layout, a LinearLayout row with a title, a description, a
 * MaterialSwitch, a right-arrow image and a nested RecyclerView of topics. The root is also
 * exposed as notificationTopicContainer. The inflate overloads create the tree and bind resolves
 * the five children by ID in a fixed order. It returns a full binding or throws on the first
 * missing child.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import io.velbetia.gamechanger.R;

public final class NotificationTopicCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView categoryDescription;

  @NonNull
  public final AppCompatImageView categoryRightArrow;

  @NonNull
  public final MaterialSwitch categorySwitch;

  @NonNull
  public final AppCompatTextView categoryTitle;

  /**
   * This is a RecyclerView inside the category row, so the topics are shown in a list nested
   * within this layout.
   */
  @NonNull
  public final RecyclerView categoryTopicsRecycler;

  /**
   * This is the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout notificationTopicContainer;

  private NotificationTopicCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView categoryDescription,
      @NonNull AppCompatImageView categoryRightArrow, @NonNull MaterialSwitch categorySwitch,
      @NonNull AppCompatTextView categoryTitle, @NonNull RecyclerView categoryTopicsRecycler,
      @NonNull LinearLayout notificationTopicContainer) {
    this.rootView = rootView;
    this.categoryDescription = categoryDescription;
    this.categoryRightArrow = categoryRightArrow;
    this.categorySwitch = categorySwitch;
    this.categoryTitle = categoryTitle;
    this.categoryTopicsRecycler = categoryTopicsRecycler;
    this.notificationTopicContainer = notificationTopicContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTopicCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTopicCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout parameters without
    // attaching it. Attaching happens only when attachToParent is true, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.notification_topic_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTopicCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so any break out of this block leaves it pointing at the child
    // that was not found.
    missingId: {
      id = R.id.category_description;
      AppCompatTextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.category_right_arrow;
      AppCompatImageView categoryRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (categoryRightArrow == null) {
        break missingId;
      }

      id = R.id.category_switch;
      MaterialSwitch categorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (categorySwitch == null) {
        break missingId;
      }

      id = R.id.category_title;
      AppCompatTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.category_topics_recycler;
      RecyclerView categoryTopicsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryTopicsRecycler == null) {
        break missingId;
      }

      // Unlike the other children, the container is taken from the root itself and checked only
      // after all five lookups pass. A root that is not a LinearLayout therefore fails here with a
      // ClassCastException.
      LinearLayout notificationTopicContainer = (LinearLayout) rootView;

      // The root is passed twice, once as the root and once as the container, so both fields share
      // one view.
      return new NotificationTopicCategoryBinding((LinearLayout) rootView, categoryDescription,
          categoryRightArrow, categorySwitch, categoryTitle, categoryTopicsRecycler,
          notificationTopicContainer);
    }
    // The failed ID becomes a resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
