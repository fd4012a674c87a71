/*
 * Binds the efc_fav_players_small layout, a LinearLayout root whose name text view and
 * CircleImageView are exposed as final fields. inflate works with or without a parent and then
 * calls bind. bind resolves each child by id in a fixed order and fails fast with a
 * NullPointerException carrying the resource name.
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

import de.hdodenhof.circleimageview.CircleImageView;

import io.velbetia.gamechanger.R;

public final class EfcFavPlayersSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView favPlayerItemName;

  @NonNull
  public final CircleImageView favPlayerItemPic;

  private EfcFavPlayersSmallBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView favPlayerItemName, @NonNull CircleImageView favPlayerItemPic) {
    this.rootView = rootView;
    this.favPlayerItemName = favPlayerItemName;
    this.favPlayerItemPic = favPlayerItemPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfcFavPlayersSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent-derived layout
    // parameters and is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfcFavPlayersSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.efc_fav_players_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfcFavPlayersSmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fav_player_item_name;
      AppCompatTextView favPlayerItemName = ViewBindings.findChildViewById(rootView, id);
      if (favPlayerItemName == null) {
        break missingId;
      }

      // Reached only when the name was found. If both children are absent, the message names
      // fav_player_item_name, because that check comes first.
      id = R.id.fav_player_item_pic;
      CircleImageView favPlayerItemPic = ViewBindings.findChildViewById(rootView, id);
      if (favPlayerItemPic == null) {
        break missingId;
      }

      return new EfcFavPlayersSmallBinding((LinearLayout) rootView, favPlayerItemName,
          favPlayerItemPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
