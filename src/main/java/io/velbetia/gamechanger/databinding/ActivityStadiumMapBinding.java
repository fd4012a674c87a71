/*
 * Wraps the stadium map layout, giving typed access to its header, stadium name and three address
 * lines, the directions button and a WebView. Each inflate method builds
 * R.layout.activity_stadium_map and hands the root to bind. bind checks that all seven children
 * exist, in order, and throws naming the first absent one; it calls the constructor only when all
 * are found.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class ActivityStadiumMapBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's outer element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton getDirectionsBtn;

  @NonNull
  public final AppCompatTextView headerLabel;

  @NonNull
  public final AppCompatTextView stadiumFirstLineOfAddress;

  @NonNull
  public final AppCompatTextView stadiumName;

  @NonNull
  public final AppCompatTextView stadiumSecondLineOfAddress;

  @NonNull
  public final AppCompatTextView stadiumThirdLineOfAddress;

  @NonNull
  public final WebView webview;

  /**
   * Reachable only through bind, which supplies every view already checked as non-null.
   */
  private ActivityStadiumMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton getDirectionsBtn, @NonNull AppCompatTextView headerLabel,
      @NonNull AppCompatTextView stadiumFirstLineOfAddress, @NonNull AppCompatTextView stadiumName,
      @NonNull AppCompatTextView stadiumSecondLineOfAddress,
      @NonNull AppCompatTextView stadiumThirdLineOfAddress, @NonNull WebView webview) {
    this.rootView = rootView;
    this.getDirectionsBtn = getDirectionsBtn;
    this.headerLabel = headerLabel;
    this.stadiumFirstLineOfAddress = stadiumFirstLineOfAddress;
    this.stadiumName = stadiumName;
    this.stadiumSecondLineOfAddress = stadiumSecondLineOfAddress;
    this.stadiumThirdLineOfAddress = stadiumThirdLineOfAddress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStadiumMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the view is added with addView.
   */
  @NonNull
  public static ActivityStadiumMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent is passed only so the root gets layout
    // params fitting it.
    View root = inflater.inflate(R.layout.activity_stadium_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Child lookups search beneath rootView; a view of the wrong class under a listed id fails with
   * ClassCastException on assignment.
   */
  @NonNull
  public static ActivityStadiumMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report which view was
      // missing, e.g. R.id.header_label if that lookup returns null.
      id = R.id.getDirectionsBtn;
      AppCompatButton getDirectionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (getDirectionsBtn == null) {
        break missingId;
      }

      id = R.id.header_label;
      AppCompatTextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.stadium_first_line_of_address;
      AppCompatTextView stadiumFirstLineOfAddress = ViewBindings.findChildViewById(rootView, id);
      if (stadiumFirstLineOfAddress == null) {
        break missingId;
      }

      id = R.id.stadium_name;
      AppCompatTextView stadiumName = ViewBindings.findChildViewById(rootView, id);
      if (stadiumName == null) {
        break missingId;
      }

      id = R.id.stadium_second_line_of_address;
      AppCompatTextView stadiumSecondLineOfAddress = ViewBindings.findChildViewById(rootView, id);
      if (stadiumSecondLineOfAddress == null) {
        break missingId;
      }

      id = R.id.stadium_third_line_of_address;
      AppCompatTextView stadiumThirdLineOfAddress = ViewBindings.findChildViewById(rootView, id);
      if (stadiumThirdLineOfAddress == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Runs only once all seven views are found.
      return new ActivityStadiumMapBinding((ConstraintLayout) rootView, getDirectionsBtn,
          headerLabel, stadiumFirstLineOfAddress, stadiumName, stadiumSecondLineOfAddress,
          stadiumThirdLineOfAddress, webview);
    }
    // Only reached on a break; the message uses the id's full resource name, such as one ending in
    // id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
