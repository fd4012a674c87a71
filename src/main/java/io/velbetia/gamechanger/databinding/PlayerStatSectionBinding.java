/*
 * Gives typed access to the card root, the recycler and the two text views of the
 * player_stat_section layout, either by inflating that layout or by wrapping a view that is
 * already inflated. Both inflate overloads end in bind, which finds each child by id and throws
 * before building anything if one is absent, so a binding it returns never holds a null view.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class PlayerStatSectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView playerStatSectionRecycler;

  @NonNull
  public final AppCompatTextView playerStatSectionSeason;

  @NonNull
  public final AppCompatTextView playerStatSectionTitle;

  private PlayerStatSectionBinding(@NonNull CardView rootView,
      @NonNull RecyclerView playerStatSectionRecycler,
      @NonNull AppCompatTextView playerStatSectionSeason,
      @NonNull AppCompatTextView playerStatSectionTitle) {
    this.rootView = rootView;
    this.playerStatSectionRecycler = playerStatSectionRecycler;
    this.playerStatSectionSeason = playerStatSectionSeason;
    this.playerStatSectionTitle = playerStatSectionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerStatSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerStatSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added afterwards instead. When
    // attachToParent is true, parent must be non-null because addView is called on it; a parent
    // passed with false still lets the root's layout parameters be built for that container.
    View root = inflater.inflate(R.layout.player_stat_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerStatSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the failing id. For
    // example, if the recycler is found but the season view is not, the message carries
    // player_stat_section_season's resource name and the title is never looked up.
    missingId: {
      id = R.id.player_stat_section_recycler;
      RecyclerView playerStatSectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playerStatSectionRecycler == null) {
        break missingId;
      }

      id = R.id.player_stat_section_season;
      AppCompatTextView playerStatSectionSeason = ViewBindings.findChildViewById(rootView, id);
      if (playerStatSectionSeason == null) {
        break missingId;
      }

      id = R.id.player_stat_section_title;
      AppCompatTextView playerStatSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerStatSectionTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three children are found, so a root of another
      // type fails here with ClassCastException.
      return new PlayerStatSectionBinding((CardView) rootView, playerStatSectionRecycler,
          playerStatSectionSeason, playerStatSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
