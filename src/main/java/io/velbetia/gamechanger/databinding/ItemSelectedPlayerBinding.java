/*
 * Binds the item_selected_player layout: a LinearLayout row with a name, a number, a circular
 * picture and a remove icon. Inflate builds the row and passes it to bind. Bind resolves the four
 * children in order and stores them in final fields. If one is absent, it stops at that one and
 * throws a NullPointerException naming its resource ID.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.velbetia.gamechanger.R;

public final class ItemSelectedPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView obFavPlayerItemName;

  @NonNull
  public final TextView obFavPlayerItemNumber;

  @NonNull
  public final CircleImageView obFavPlayerItemPic;

  @NonNull
  public final ImageView removePlayerIcon;

  /**
   * Private, reached only from bind after every view has passed its null check.
   */
  private ItemSelectedPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView obFavPlayerItemName, @NonNull TextView obFavPlayerItemNumber,
      @NonNull CircleImageView obFavPlayerItemPic, @NonNull ImageView removePlayerIcon) {
    this.rootView = rootView;
    this.obFavPlayerItemName = obFavPlayerItemName;
    this.obFavPlayerItemNumber = obFavPlayerItemNumber;
    this.obFavPlayerItemPic = obFavPlayerItemPic;
    this.removePlayerIcon = removePlayerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent can still supply layout params; addView follows only when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_selected_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups go name, number, picture, icon. When several are absent, the first in this order
      // is the one reported.
      id = R.id.ob_fav_player_item_name;
      TextView obFavPlayerItemName = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerItemName == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_item_number;
      TextView obFavPlayerItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerItemNumber == null) {
        break missingId;
      }

      id = R.id.ob_fav_player_item_pic;
      // The result is cast to CircleImageView, so the layout must declare this ID with that class.
      // A plain ImageView there would throw ClassCastException.
      CircleImageView obFavPlayerItemPic = ViewBindings.findChildViewById(rootView, id);
      if (obFavPlayerItemPic == null) {
        break missingId;
      }

      id = R.id.remove_player_icon;
      ImageView removePlayerIcon = ViewBindings.findChildViewById(rootView, id);
      if (removePlayerIcon == null) {
        break missingId;
      }

      // All four lookups succeeded by here. The root cast still requires a LinearLayout.
      return new ItemSelectedPlayerBinding((LinearLayout) rootView, obFavPlayerItemName,
          obFavPlayerItemNumber, obFavPlayerItemPic, removePlayerIcon);
    }
    // id keeps the value of the failed lookup, and getResourceName converts it to a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
