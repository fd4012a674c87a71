/*
 * Binds its content-cards layout, whose ConstraintLayout root holds a toolbar with a title text, a
 * swipe-to-refresh container and a RecyclerView list. inflate builds the tree detached, optionally
 * attaches it, and calls bind. bind resolves the four views in the order list, swipe container,
 * toolbar, title, and only then constructs the holder, throwing for the first id that is absent.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class EfcFragmentBrazeContentCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentCardList;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  private EfcFragmentBrazeContentCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentCardList, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.contentCardList = contentCardList;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfcFragmentBrazeContentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfcFragmentBrazeContentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same detached inflation as the other bindings: the parent, if given, only shapes the
    // root's layout parameters, and attachToParent set to true needs it to be non-null.
    View root = inflater.inflate(R.layout.efc_fragment_braze_content_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfcFragmentBrazeContentCardsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // These ids mix camelCase and snake_case entries; the field names are camelCase either way,
      // but the error shows the entry as written, e.g.
      // "io.velbetia.gamechanger:id/swipeContainer".
      id = R.id.contentCardList;
      RecyclerView contentCardList = ViewBindings.findChildViewById(rootView, id);
      if (contentCardList == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Snake_case, unlike the two ids above, so a missing title would be reported as
      // "io.velbetia.gamechanger:id/toolbar_title".
      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Only the root is cast explicitly here. The child types were already checked when each
      // lookup was assigned, so a view of the wrong class fails there instead.
      return new EfcFragmentBrazeContentCardsBinding((ConstraintLayout) rootView, contentCardList,
          swipeContainer, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
