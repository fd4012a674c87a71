/*
 * Wraps the fragment_uz_seatgeek_base layout, whose root ConstraintLayout is the only bound view.
 * inflate builds the tree and hands it to bind, which checks for null and casts the root, then
 * stores the same object both as the root and as mainLayout.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.velbetia.gamechanger.R;

public final class FragmentUzSeatgeekBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  private FragmentUzSeatgeekBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUzSeatgeekBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUzSeatgeekBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent still provides layout
    // params; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_uz_seatgeek_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUzSeatgeekBaseBinding bind(@NonNull View rootView) {
    // With no child lookups, this null test and the cast below are the only checks; a root that is
    // not a ConstraintLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout mainLayout = (ConstraintLayout) rootView;

    return new FragmentUzSeatgeekBaseBinding((ConstraintLayout) rootView, mainLayout);
  }
}
