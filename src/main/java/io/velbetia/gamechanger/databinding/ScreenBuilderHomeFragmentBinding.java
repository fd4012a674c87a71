/*
 * Holds typed references to the screen_builder_home_fragment layout: its LinearLayout root, a
 * FragmentContainerView and two nested bindings for the latest toolbar and the live events header.
 * Both inflate overloads end in bind, which looks up each child by id in a fixed order and wraps
 * the two header views in their own binding classes before building the object. A missing view
 * stops the lookup at once and raises a NullPointerException naming that view's resource.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class ScreenBuilderHomeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Built by LatestHeaderBinding.bind on the view found under R.id.latest_toolbar.
   */
  @NonNull
  public final LatestHeaderBinding latestToolbar;

  @NonNull
  public final Videos2AggregatedLiveNowBinding liveEventsHeader;

  private ScreenBuilderHomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LatestHeaderBinding latestToolbar,
      @NonNull Videos2AggregatedLiveNowBinding liveEventsHeader) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.latestToolbar = latestToolbar;
    this.liveEventsHeader = liveEventsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBuilderHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBuilderHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than the
    // parent, so bind gets the right view; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.screen_builder_home_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since the view is added here by hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBuilderHomeFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // skipping the return.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.latest_toolbar;
      View latestToolbar = ViewBindings.findChildViewById(rootView, id);
      if (latestToolbar == null) {
        break missingId;
      }
      // The toolbar view is bound before the next lookup, so the nested binding's own checks run
      // in this order.
      LatestHeaderBinding binding_latestToolbar = LatestHeaderBinding.bind(latestToolbar);

      id = R.id.live_events_header;
      View liveEventsHeader = ViewBindings.findChildViewById(rootView, id);
      if (liveEventsHeader == null) {
        break missingId;
      }
      Videos2AggregatedLiveNowBinding binding_liveEventsHeader = Videos2AggregatedLiveNowBinding.bind(liveEventsHeader);

      // The cast requires the layout root to be a LinearLayout.
      return new ScreenBuilderHomeFragmentBinding((LinearLayout) rootView, fragmentContainer,
          binding_latestToolbar, binding_liveEventsHeader);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
