/*
 * Binds the fragment_player_bio layout, a NestedScrollView root holding a RecyclerView, to typed
 * fields. inflate creates the tree and defers to bind, which requires the recycler to be present
 * and throws otherwise.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class FragmentPlayerBioBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Root view of the fragment, a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Found by id below the root; bind never returns an instance with this left null.
   */
  @NonNull
  public final RecyclerView recycler;

  private FragmentPlayerBioBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_player_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBioBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // The cast runs before any child lookup, so a root of another class throws
      // ClassCastException before the recycler is searched.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // rootView and nestedScrollView are the same object, so getRoot and the field return one
      // view.
      return new FragmentPlayerBioBinding((NestedScrollView) rootView, nestedScrollView, recycler);
    }
    // Only one child is checked, so a failure here always names R.id.recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
