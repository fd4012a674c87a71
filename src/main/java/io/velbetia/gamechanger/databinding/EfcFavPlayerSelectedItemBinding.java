/*
 * Wraps the efc_fav_player_selected_item layout, a LinearLayout root holding one CircleImageView,
 * so callers reach the picture through a field instead of repeated lookups. Either inflate
 * overload creates the view tree and hands it to bind, which finds the picture by id and builds
 * the immutable holder. bind can also be called directly on a view inflated elsewhere.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.velbetia.gamechanger.R;

public final class EfcFavPlayerSelectedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView favPlayerItemPic;

  private EfcFavPlayerSelectedItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView favPlayerItemPic) {
    this.rootView = rootView;
    this.favPlayerItemPic = favPlayerItemPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfcFavPlayerSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfcFavPlayerSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout parameters and attaching
    // is done by hand below. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.efc_fav_player_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfcFavPlayerSelectedItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fav_player_item_pic;
      CircleImageView favPlayerItemPic = ViewBindings.findChildViewById(rootView, id);
      if (favPlayerItemPic == null) {
        break missingId;
      }

      return new EfcFavPlayerSelectedItemBinding((LinearLayout) rootView, favPlayerItemPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
