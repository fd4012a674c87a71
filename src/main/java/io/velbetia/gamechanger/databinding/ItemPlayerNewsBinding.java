/*
 * Binds the item_player_news layout, a LinearLayout root holding a title text view and a
 * RecyclerView of articles. Inflate builds the tree and hands it to bind, which looks up both
 * children, stores them in final fields, and throws naming the first ID it cannot find.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class ItemPlayerNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView articlesRecyclerView;

  @NonNull
  public final AppCompatTextView newsTitle;

  private ItemPlayerNewsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView articlesRecyclerView, @NonNull AppCompatTextView newsTitle) {
    this.rootView = rootView;
    this.articlesRecyclerView = articlesRecyclerView;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout params come from parent; addView then attaches it only
    // on request, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_player_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerNewsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // articlesRecyclerView is checked first. If both views are absent, the error names
      // articlesRecyclerView.
      id = R.id.articlesRecyclerView;
      RecyclerView articlesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecyclerView == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      AppCompatTextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when both children exist.
      return new ItemPlayerNewsBinding((LinearLayout) rootView, articlesRecyclerView, newsTitle);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
