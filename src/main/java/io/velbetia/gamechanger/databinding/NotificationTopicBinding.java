/*
 * Binds the notification_topic row, a LinearLayout holding a title, a description and a
 * MaterialSwitch. The root is also exposed as topicContainer. inflate produces the tree and bind
 * resolves the three children by ID, either returning a complete binding or throwing on the first
 * absent one.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import io.velbetia.gamechanger.R;

public final class NotificationTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout topicContainer;

  @NonNull
  public final AppCompatTextView topicDescription;

  @NonNull
  public final MaterialSwitch topicSwitch;

  @NonNull
  public final AppCompatTextView topicTitle;

  private NotificationTopicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topicContainer, @NonNull AppCompatTextView topicDescription,
      @NonNull MaterialSwitch topicSwitch, @NonNull AppCompatTextView topicTitle) {
    this.rootView = rootView;
    this.topicContainer = topicContainer;
    this.topicDescription = topicDescription;
    this.topicSwitch = topicSwitch;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only, and attaching is done by hand. attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails at once with a
      // ClassCastException, even if its children are all present.
      LinearLayout topicContainer = (LinearLayout) rootView;

      id = R.id.topic_description;
      AppCompatTextView topicDescription = ViewBindings.findChildViewById(rootView, id);
      if (topicDescription == null) {
        break missingId;
      }

      // The switch is looked up after the description and before the title. If both of those later
      // views are missing, only the switch ID is reported.
      id = R.id.topic_switch;
      MaterialSwitch topicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (topicSwitch == null) {
        break missingId;
      }

      id = R.id.topic_title;
      AppCompatTextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      return new NotificationTopicBinding((LinearLayout) rootView, topicContainer, topicDescription,
          topicSwitch, topicTitle);
    }
    // id still holds the failed lookup, which is turned into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
