/*
 * Binds the item_player_bio layout: a ConstraintLayout root with a biography text and its
 * container, a WebView, a quote icon and text, a read-more button and a section title. inflate
 * builds the tree, optionally adds it to a parent, and calls bind. bind resolves seven children by
 * id in a fixed order, stopping at the first missing one with an exception that names it. The root
 * itself is exposed twice, as getRoot and as playerBioRoot, so a returned instance has eight
 * non-null view fields over nine references.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.velbetia.gamechanger.R;

public final class ItemPlayerBioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView playerBioBiography;

  @NonNull
  public final ConstraintLayout playerBioBiographyContainer;

  @NonNull
  public final ConstraintLayout playerBioRoot;

  @NonNull
  public final WebView playerBioWebView;

  @NonNull
  public final AppCompatImageView quoteIcon;

  @NonNull
  public final AppCompatTextView quoteText;

  @NonNull
  public final MaterialButton readMoreButton;

  @NonNull
  public final AppCompatTextView sectionTitle;

  /**
   * Private; instances exist only after bind has found every view.
   */
  private ItemPlayerBioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView playerBioBiography,
      @NonNull ConstraintLayout playerBioBiographyContainer,
      @NonNull ConstraintLayout playerBioRoot, @NonNull WebView playerBioWebView,
      @NonNull AppCompatImageView quoteIcon, @NonNull AppCompatTextView quoteText,
      @NonNull MaterialButton readMoreButton, @NonNull AppCompatTextView sectionTitle) {
    this.rootView = rootView;
    this.playerBioBiography = playerBioBiography;
    this.playerBioBiographyContainer = playerBioBiographyContainer;
    this.playerBioRoot = playerBioRoot;
    this.playerBioWebView = playerBioWebView;
    this.quoteIcon = quoteIcon;
    this.quoteText = quoteText;
    this.readMoreButton = readMoreButton;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.item_player_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerBioBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so a break leaves it naming the absent view; for
    // example, a missing quoteIcon skips the remaining lookups and is the one reported.
    int id;
    missingId: {
      id = R.id.playerBioBiography;
      AppCompatTextView playerBioBiography = ViewBindings.findChildViewById(rootView, id);
      if (playerBioBiography == null) {
        break missingId;
      }

      id = R.id.playerBioBiographyContainer;
      ConstraintLayout playerBioBiographyContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerBioBiographyContainer == null) {
        break missingId;
      }

      // The root view is itself playerBioRoot, so there is no lookup and id is left unchanged;
      // this cast throws ClassCastException for any other root type.
      ConstraintLayout playerBioRoot = (ConstraintLayout) rootView;

      // The WebView must be in the layout as well; a missing one fails bind like any other view.
      id = R.id.playerBioWebView;
      WebView playerBioWebView = ViewBindings.findChildViewById(rootView, id);
      if (playerBioWebView == null) {
        break missingId;
      }

      id = R.id.quoteIcon;
      AppCompatImageView quoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (quoteIcon == null) {
        break missingId;
      }

      id = R.id.quoteText;
      AppCompatTextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }

      id = R.id.readMoreButton;
      MaterialButton readMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      AppCompatTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // rootView and playerBioRoot refer to the same object, so changes made through either field
      // affect the root.
      return new ItemPlayerBioBinding((ConstraintLayout) rootView, playerBioBiography,
          playerBioBiographyContainer, playerBioRoot, playerBioWebView, quoteIcon, quoteText,
          readMoreButton, sectionTitle);
    }
    // Runs only after a break; getResourceName gives the readable name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
