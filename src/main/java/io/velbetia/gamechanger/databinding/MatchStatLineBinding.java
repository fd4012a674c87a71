/*
 * Holds direct references to the four views of the match stat line layout: a label, home and away
 * values, and a progress bar. Both inflate overloads end in bind, which looks up each child by ID.
 * bind fails at creation, naming the resource of the first child it cannot find.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class MatchStatLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView matchStatLineAway;

  @NonNull
  public final AppCompatTextView matchStatLineHome;

  @NonNull
  public final AppCompatTextView matchStatLineLabel;

  @NonNull
  public final ProgressBar matchStatLineProgress;

  private MatchStatLineBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView matchStatLineAway, @NonNull AppCompatTextView matchStatLineHome,
      @NonNull AppCompatTextView matchStatLineLabel, @NonNull ProgressBar matchStatLineProgress) {
    this.rootView = rootView;
    this.matchStatLineAway = matchStatLineAway;
    this.matchStatLineHome = matchStatLineHome;
    this.matchStatLineLabel = matchStatLineLabel;
    this.matchStatLineProgress = matchStatLineProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchStatLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a view that is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchStatLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout parameters; the addView
    // below attaches it, and a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.match_stat_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchStatLineBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being checked, so after a break it names the first missing view;
    // checks run in the order away, home, label, progress.
    missingId: {
      id = R.id.match_stat_line_away;
      AppCompatTextView matchStatLineAway = ViewBindings.findChildViewById(rootView, id);
      if (matchStatLineAway == null) {
        break missingId;
      }

      id = R.id.match_stat_line_home;
      AppCompatTextView matchStatLineHome = ViewBindings.findChildViewById(rootView, id);
      if (matchStatLineHome == null) {
        break missingId;
      }

      id = R.id.match_stat_line_label;
      AppCompatTextView matchStatLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchStatLineLabel == null) {
        break missingId;
      }

      id = R.id.match_stat_line_progress;
      ProgressBar matchStatLineProgress = ViewBindings.findChildViewById(rootView, id);
      if (matchStatLineProgress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new MatchStatLineBinding((LinearLayout) rootView, matchStatLineAway, matchStatLineHome,
          matchStatLineLabel, matchStatLineProgress);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
