/*
 * Holds the three views of the fixtures layout: a RelativeLayout root with a RecyclerView, a
 * MaterialCardView and a SwipeRefreshLayout, each found by one lookup. inflate builds the tree
 * from the layout resource and passes it to bind, which either returns a complete binding or
 * throws naming the first missing id.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.velbetia.gamechanger.R;

public final class EfcFragmentFixturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fixturesRecycler;

  @NonNull
  public final MaterialCardView fixturesTableFab;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private EfcFragmentFixturesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fixturesRecycler, @NonNull MaterialCardView fixturesTableFab,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.fixturesRecycler = fixturesRecycler;
    this.fixturesTableFab = fixturesTableFab;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfcFragmentFixturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfcFragmentFixturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attachment happens
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.efc_fragment_fixtures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfcFragmentFixturesBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Checks run in order: recycler, then table card, then swipe refresh. If both
    // fixtures_recycler and swipe_refresh are missing, the error names fixtures_recycler because
    // its break comes first.
    missingId: {
      id = R.id.fixtures_recycler;
      RecyclerView fixturesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fixturesRecycler == null) {
        break missingId;
      }

      id = R.id.fixtures_table_fab;
      MaterialCardView fixturesTableFab = ViewBindings.findChildViewById(rootView, id);
      if (fixturesTableFab == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast makes bind throw ClassCastException for a root that is not a RelativeLayout.
      return new EfcFragmentFixturesBinding((RelativeLayout) rootView, fixturesRecycler,
          fixturesTableFab, swipeRefresh);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
