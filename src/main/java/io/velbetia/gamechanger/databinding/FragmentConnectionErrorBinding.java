/*
 * Gives typed access to the fragment_connection_error layout, whose only looked-up child is the
 * connection_retry button. The inflate methods build the layout and hand its root to bind. bind
 * returns a binding when that button is found, and otherwise throws a NullPointerException
 * carrying the id's resource name.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class FragmentConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton connectionRetry;

  private FragmentConnectionErrorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton connectionRetry) {
    this.rootView = rootView;
    this.connectionRetry = connectionRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand on the next lines. Because of that,
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.connection_retry;
      AppCompatButton connectionRetry = ViewBindings.findChildViewById(rootView, id);
      if (connectionRetry == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind rejects a root of any other class with a
      // ClassCastException.
      return new FragmentConnectionErrorBinding((LinearLayout) rootView, connectionRetry);
    }
    // With only one lookup, id can hold nothing but connection_retry here, so the message always
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
