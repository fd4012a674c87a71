/*
 * Binds the item_player_header layout. Inflate builds the view tree, and bind looks up nine child
 * views by ID once and keeps them in final public fields, so callers need no repeated lookups.
 * Both inflate overloads end in bind, so an instance either holds every view or is never built.
 * The labelled block lets each lookup leave at the first absent view and skip the rest. The code
 * after the block turns the last ID tried into a readable error.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.google.android.material.card.MaterialCardView;

import io.velbetia.gamechanger.R;

public final class ItemPlayerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView flagContainer;

  @NonNull
  public final SVGImageView flagSvg;

  @NonNull
  public final AppCompatImageView gradient;

  @NonNull
  public final AppCompatTextView playerFirstName;

  @NonNull
  public final AppCompatImageView playerImage;

  @NonNull
  public final AppCompatTextView playerLastName;

  @NonNull
  public final AppCompatTextView playerPosition;

  @NonNull
  public final ComposeView playerProfileStorytellerStoryRow;

  @NonNull
  public final AppCompatTextView shirtNumber;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemPlayerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView flagContainer, @NonNull SVGImageView flagSvg,
      @NonNull AppCompatImageView gradient, @NonNull AppCompatTextView playerFirstName,
      @NonNull AppCompatImageView playerImage, @NonNull AppCompatTextView playerLastName,
      @NonNull AppCompatTextView playerPosition, @NonNull ComposeView playerProfileStorytellerStoryRow,
      @NonNull AppCompatTextView shirtNumber) {
    this.rootView = rootView;
    this.flagContainer = flagContainer;
    this.flagSvg = flagSvg;
    this.gradient = gradient;
    this.playerFirstName = playerFirstName;
    this.playerImage = playerImage;
    this.playerLastName = playerLastName;
    this.playerPosition = playerPosition;
    this.playerProfileStorytellerStoryRow = playerProfileStorytellerStoryRow;
    this.shirtNumber = shirtNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so the inflater can build layout params for parent's
    // type; addView below then attaches this same root. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_player_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if both flag_svg and
    // gradient are absent, the error names flag_svg only.
    missingId: {
      id = R.id.flag_container;
      // findChildViewById returns null when no view with that ID is found under rootView. Its
      // generic result is cast to the declared type, so a view of another class carrying this ID
      // causes ClassCastException.
      MaterialCardView flagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagContainer == null) {
        break missingId;
      }

      id = R.id.flag_svg;
      SVGImageView flagSvg = ViewBindings.findChildViewById(rootView, id);
      if (flagSvg == null) {
        break missingId;
      }

      id = R.id.gradient;
      AppCompatImageView gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.playerFirstName;
      AppCompatTextView playerFirstName = ViewBindings.findChildViewById(rootView, id);
      if (playerFirstName == null) {
        break missingId;
      }

      id = R.id.playerImage;
      AppCompatImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.playerLastName;
      AppCompatTextView playerLastName = ViewBindings.findChildViewById(rootView, id);
      if (playerLastName == null) {
        break missingId;
      }

      id = R.id.playerPosition;
      AppCompatTextView playerPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerPosition == null) {
        break missingId;
      }

      id = R.id.player_profile_storyteller_story_row;
      ComposeView playerProfileStorytellerStoryRow = ViewBindings.findChildViewById(rootView, id);
      if (playerProfileStorytellerStoryRow == null) {
        break missingId;
      }

      id = R.id.shirtNumber;
      AppCompatTextView shirtNumber = ViewBindings.findChildViewById(rootView, id);
      if (shirtNumber == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. The root cast still requires
      // rootView to be a ConstraintLayout.
      return new ItemPlayerHeaderBinding((ConstraintLayout) rootView, flagContainer, flagSvg,
          gradient, playerFirstName, playerImage, playerLastName, playerPosition,
          playerProfileStorytellerStoryRow, shirtNumber);
    }
    // Runs only after a break, so id still holds the ID whose lookup returned null.
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view fails here at bind time rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
