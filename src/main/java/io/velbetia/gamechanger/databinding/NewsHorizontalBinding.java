/*
 * Binds the news_horizontal layout, a LinearLayout root holding a title text view and a
 * RecyclerView. The inflate overloads create the view tree and pass it to bind. bind resolves each
 * child by ID in turn and throws if one is absent, so a binding it returns always has every field
 * set.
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

public final class NewsHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView newsHorizontalRecycler;

  @NonNull
  public final AppCompatTextView newsHorizontalTitle;

  private NewsHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView newsHorizontalRecycler,
      @NonNull AppCompatTextView newsHorizontalTitle) {
    this.rootView = rootView;
    this.newsHorizontalRecycler = newsHorizontalRecycler;
    this.newsHorizontalTitle = newsHorizontalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path while id still holds
    // the ID being searched. For example, a missing title leaves id at R.id.news_horizontal_title.
    missingId: {
      id = R.id.news_horizontal_recycler;
      RecyclerView newsHorizontalRecycler = ViewBindings.findChildViewById(rootView, id);
      if (newsHorizontalRecycler == null) {
        break missingId;
      }

      id = R.id.news_horizontal_title;
      AppCompatTextView newsHorizontalTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsHorizontalTitle == null) {
        break missingId;
      }

      return new NewsHorizontalBinding((LinearLayout) rootView, newsHorizontalRecycler,
          newsHorizontalTitle);
    }
    // The numeric ID is turned into its resource name so the exception message names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
