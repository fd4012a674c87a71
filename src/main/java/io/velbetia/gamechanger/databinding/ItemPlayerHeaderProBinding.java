/*
 * Binds the item_player_header_pro layout, which adds text fields for age, country and join date,
 * a button and an animation view to the header views. Bind resolves all sixteen children by ID in
 * a fixed order and stores them in final public fields. Both inflate overloads pass through bind.
 * Any absent ID ends the labelled block early, and the code after it reports that ID in a
 * NullPointerException. A layout change that drops or renames one of these IDs therefore breaks
 * every caller at bind time.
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

import com.airbnb.lottie.LottieAnimationView;
import com.caverock.androidsvg.SVGImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import io.velbetia.gamechanger.R;

public final class ItemPlayerHeaderProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView age;

  @NonNull
  public final AppCompatTextView ageHeader;

  @NonNull
  public final AppCompatTextView country;

  @NonNull
  public final AppCompatTextView countryHeader;

  @NonNull
  public final AppCompatTextView dateJoined;

  @NonNull
  public final AppCompatTextView dateJoinedHeader;

  @NonNull
  public final MaterialCardView flagContainer;

  @NonNull
  public final SVGImageView flagSvg;

  @NonNull
  public final MaterialButton kitsButton;

  @NonNull
  public final AppCompatTextView playerFirstName;

  @NonNull
  public final AppCompatImageView playerImage;

  @NonNull
  public final LottieAnimationView playerImageLottieAnimation;

  @NonNull
  public final AppCompatTextView playerLastName;

  @NonNull
  public final AppCompatTextView playerPosition;

  /**
   * Looked up by pro_player_profile_storyteller_story_row, not the ID the plain header binding
   * uses, so the two layouts do not share this row's ID.
   */
  @NonNull
  public final ComposeView proPlayerProfileStorytellerStoryRow;

  @NonNull
  public final AppCompatTextView shirtNumber;

  /**
   * Private, so the only way in is bind, which passes each view after its null check.
   */
  private ItemPlayerHeaderProBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView age, @NonNull AppCompatTextView ageHeader,
      @NonNull AppCompatTextView country, @NonNull AppCompatTextView countryHeader,
      @NonNull AppCompatTextView dateJoined, @NonNull AppCompatTextView dateJoinedHeader,
      @NonNull MaterialCardView flagContainer, @NonNull SVGImageView flagSvg,
      @NonNull MaterialButton kitsButton, @NonNull AppCompatTextView playerFirstName,
      @NonNull AppCompatImageView playerImage,
      @NonNull LottieAnimationView playerImageLottieAnimation,
      @NonNull AppCompatTextView playerLastName, @NonNull AppCompatTextView playerPosition,
      @NonNull ComposeView proPlayerProfileStorytellerStoryRow,
      @NonNull AppCompatTextView shirtNumber) {
    this.rootView = rootView;
    this.age = age;
    this.ageHeader = ageHeader;
    this.country = country;
    this.countryHeader = countryHeader;
    this.dateJoined = dateJoined;
    this.dateJoinedHeader = dateJoinedHeader;
    this.flagContainer = flagContainer;
    this.flagSvg = flagSvg;
    this.kitsButton = kitsButton;
    this.playerFirstName = playerFirstName;
    this.playerImage = playerImage;
    this.playerImageLottieAnimation = playerImageLottieAnimation;
    this.playerLastName = playerLastName;
    this.playerPosition = playerPosition;
    this.proPlayerProfileStorytellerStoryRow = proPlayerProfileStorytellerStoryRow;
    this.shirtNumber = shirtNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerHeaderProBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerHeaderProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root still gets layout params from parent, then attached
    // by addView only when asked. parent must be non-null in that case or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_player_header_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerHeaderProBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The order of these lookups decides which ID the error reports when several are absent: the
      // first absent one in this sequence wins.
      id = R.id.age;
      // Each result is cast to its declared type. A view of a different class with the same ID
      // throws ClassCastException rather than returning null.
      AppCompatTextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.ageHeader;
      AppCompatTextView ageHeader = ViewBindings.findChildViewById(rootView, id);
      if (ageHeader == null) {
        break missingId;
      }

      id = R.id.country;
      AppCompatTextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countryHeader;
      AppCompatTextView countryHeader = ViewBindings.findChildViewById(rootView, id);
      if (countryHeader == null) {
        break missingId;
      }

      id = R.id.dateJoined;
      AppCompatTextView dateJoined = ViewBindings.findChildViewById(rootView, id);
      if (dateJoined == null) {
        break missingId;
      }

      id = R.id.dateJoinedHeader;
      AppCompatTextView dateJoinedHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateJoinedHeader == null) {
        break missingId;
      }

      // flag_container and flag_svg use the same IDs as in item_player_header, so code that sets
      // the flag can work against either binding's fields.
      id = R.id.flag_container;
      MaterialCardView flagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagContainer == null) {
        break missingId;
      }

      id = R.id.flag_svg;
      SVGImageView flagSvg = ViewBindings.findChildViewById(rootView, id);
      if (flagSvg == null) {
        break missingId;
      }

      id = R.id.kitsButton;
      MaterialButton kitsButton = ViewBindings.findChildViewById(rootView, id);
      if (kitsButton == null) {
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

      // Both playerImage and playerImageLottieAnimation are required, so the layout must contain
      // an image view and an animation view side by side.
      id = R.id.playerImageLottieAnimation;
      LottieAnimationView playerImageLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (playerImageLottieAnimation == null) {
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

      id = R.id.pro_player_profile_storyteller_story_row;
      ComposeView proPlayerProfileStorytellerStoryRow = ViewBindings.findChildViewById(rootView, id);
      if (proPlayerProfileStorytellerStoryRow == null) {
        break missingId;
      }

      id = R.id.shirtNumber;
      AppCompatTextView shirtNumber = ViewBindings.findChildViewById(rootView, id);
      if (shirtNumber == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share the type
      // AppCompatTextView, so swapping two, such as age and ageHeader, would compile but bind the
      // wrong views.
      return new ItemPlayerHeaderProBinding((ConstraintLayout) rootView, age, ageHeader, country,
          countryHeader, dateJoined, dateJoinedHeader, flagContainer, flagSvg, kitsButton,
          playerFirstName, playerImage, playerImageLottieAnimation, playerLastName, playerPosition,
          proPlayerProfileStorytellerStoryRow, shirtNumber);
    }
    // Only a break reaches this point, leaving id set to the lookup that failed. The resource name
    // gives a readable ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
