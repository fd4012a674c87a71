/*
 * Binds the item_onboarding_colour_option layout: a ConstraintLayout root with two images and two
 * text views for a theme option's icon, selector icon, title and subtitle. inflate builds the
 * tree, optionally adds it to a parent, and calls bind. bind finds the four children by id in a
 * fixed order. Any missing one ends the lookup with an exception that names it, so a returned
 * instance has all four fields set.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class ItemOnboardingColourOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView themeIcon;

  @NonNull
  public final ImageView themeSelectorIcon;

  @NonNull
  public final TextView themeSubtitle;

  @NonNull
  public final TextView themeTitle;

  /**
   * Private, so each instance reflects a successful bind.
   */
  private ItemOnboardingColourOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView themeIcon, @NonNull ImageView themeSelectorIcon,
      @NonNull TextView themeSubtitle, @NonNull TextView themeTitle) {
    this.rootView = rootView;
    this.themeIcon = themeIcon;
    this.themeSelectorIcon = themeSelectorIcon;
    this.themeSubtitle = themeSubtitle;
    this.themeTitle = themeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingColourOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingColourOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView runs afterwards and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_onboarding_colour_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingColourOptionBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress. If theme_subtitle is absent, theme_title is never
    // searched and theme_subtitle appears in the error.
    int id;
    missingId: {
      id = R.id.theme_icon;
      ImageView themeIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      // The two image views are told apart only by id, so swapping these ids in the layout would
      // swap the fields silently.
      id = R.id.theme_selector_icon;
      ImageView themeSelectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeSelectorIcon == null) {
        break missingId;
      }

      id = R.id.theme_subtitle;
      TextView themeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (themeSubtitle == null) {
        break missingId;
      }

      id = R.id.theme_title;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemOnboardingColourOptionBinding((ConstraintLayout) rootView, themeIcon,
          themeSelectorIcon, themeSubtitle, themeTitle);
    }
    // Reached only by break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
