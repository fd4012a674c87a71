/*
 * Gives the efc_fav_players_updates_item layout a holder with its LinearLayout root, name text and
 * round picture. Views are resolved once in bind, so reusing the holder avoids repeated id
 * searches. inflate is just inflation followed by bind on the new root.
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

public final class EfcFavPlayersUpdatesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView favPlayerItemName;

  @NonNull
  public final CircleImageView favPlayerItemPic;

  private EfcFavPlayersUpdatesItemBinding(@NonNull LinearLayout rootView,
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
  public static EfcFavPlayersUpdatesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfcFavPlayersUpdatesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.efc_fav_players_updates_item, parent, false);
    // Adding the view after inflation, not inside inflate, keeps one code path: the view is always
    // created detached, and bind runs on the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfcFavPlayersUpdatesItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fav_player_item_name;
      AppCompatTextView favPlayerItemName = ViewBindings.findChildViewById(rootView, id);
      if (favPlayerItemName == null) {
        break missingId;
      }

      id = R.id.fav_player_item_pic;
      CircleImageView favPlayerItemPic = ViewBindings.findChildViewById(rootView, id);
      if (favPlayerItemPic == null) {
        break missingId;
      }

      return new EfcFavPlayersUpdatesItemBinding((LinearLayout) rootView, favPlayerItemName,
          favPlayerItemPic);
    }
    // The id always comes from R, so getResourceName can resolve it. The full name, such as
    // "io.velbetia.gamechanger:id/fav_player_item_pic", points the message at the exact layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
