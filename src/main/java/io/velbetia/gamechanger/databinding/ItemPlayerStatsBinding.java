/*
 * Binds the item_player_stats layout, a LinearLayout whose single required child is a
 * RecyclerView. Both inflate overloads end in bind, which either returns a binding holding that
 * list or throws naming its missing ID.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class ItemPlayerStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView statsRecyclerView;

  private ItemPlayerStatsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView statsRecyclerView) {
    this.rootView = rootView;
    this.statsRecyclerView = statsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false here keeps layout params from parent while leaving attachment to addView.
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_player_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerStatsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The only lookup, so a failure here always reports statsRecyclerView.
      id = R.id.statsRecyclerView;
      RecyclerView statsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (statsRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ItemPlayerStatsBinding((LinearLayout) rootView, statsRecyclerView);
    }
    // Only a break reaches here, so id is always statsRecyclerView's ID at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
