/*
 * Holds typed references to the two children of the efc_fav_player_updates_selected layout, a name
 * text view and a circular picture, under its LinearLayout root. inflate builds the tree and
 * defers to bind. bind looks up the name, then the picture, and constructs the holder only when
 * both exist; otherwise it throws naming the first absent id.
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

public final class EfcFavPlayerUpdatesSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView favPlayerItemName;

  @NonNull
  public final CircleImageView favPlayerItemPic;

  private EfcFavPlayerUpdatesSelectedBinding(@NonNull LinearLayout rootView,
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
  public static EfcFavPlayerUpdatesSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfcFavPlayerUpdatesSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout parameters come from parent when one is given. The
    // attach step below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.efc_fav_player_updates_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfcFavPlayerUpdatesSelectedBinding bind(@NonNull View rootView) {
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

      // The cast requires rootView to be the layout's LinearLayout root. Binding a view of another
      // type throws ClassCastException here, after both children were already found.
      return new EfcFavPlayerUpdatesSelectedBinding((LinearLayout) rootView, favPlayerItemName,
          favPlayerItemPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
