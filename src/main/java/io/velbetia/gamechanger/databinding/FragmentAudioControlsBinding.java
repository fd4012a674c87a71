/*
 * Gives typed access to the views of the fragment_audio_controls layout: a bar container, close
 * and play/pause image buttons, and status and title text views. Either inflate method builds the
 * layout and passes its root to bind, which looks up the five child views by id, in a fixed order.
 * The private constructor runs only when every lookup succeeds, so a built binding never holds a
 * null field. The first lookup that returns null ends bind with a NullPointerException naming that
 * id.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class FragmentAudioControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept apart from rootView: this is the view bind finds under the audio_control_bar id, while
   * rootView is the view that was passed to bind.
   */
  @NonNull
  public final LinearLayout audioControlBar;

  @NonNull
  public final AppCompatImageButton audioControlBarClose;

  @NonNull
  public final AppCompatImageButton audioControlBarPlayPause;

  @NonNull
  public final AppCompatTextView audioControlBarStatus;

  @NonNull
  public final AppCompatTextView audioControlBarTitle;

  private FragmentAudioControlsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioControlBar, @NonNull AppCompatImageButton audioControlBarClose,
      @NonNull AppCompatImageButton audioControlBarPlayPause,
      @NonNull AppCompatTextView audioControlBarStatus,
      @NonNull AppCompatTextView audioControlBarTitle) {
    this.rootView = rootView;
    this.audioControlBar = audioControlBar;
    this.audioControlBarClose = audioControlBarClose;
    this.audioControlBarPlayPause = audioControlBarPlayPause;
    this.audioControlBarStatus = audioControlBarStatus;
    this.audioControlBarTitle = audioControlBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params, and the attach is done by
    // hand just after. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_audio_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioControlsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.audio_control_bar;
      // The lookup is generic, so a view of another class under this id fails with a
      // ClassCastException at this assignment and never reaches the null check.
      LinearLayout audioControlBar = ViewBindings.findChildViewById(rootView, id);
      if (audioControlBar == null) {
        break missingId;
      }

      id = R.id.audio_control_bar_close;
      AppCompatImageButton audioControlBarClose = ViewBindings.findChildViewById(rootView, id);
      if (audioControlBarClose == null) {
        break missingId;
      }

      id = R.id.audio_control_bar_play_pause;
      AppCompatImageButton audioControlBarPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (audioControlBarPlayPause == null) {
        break missingId;
      }

      id = R.id.audio_control_bar_status;
      AppCompatTextView audioControlBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (audioControlBarStatus == null) {
        break missingId;
      }

      id = R.id.audio_control_bar_title;
      AppCompatTextView audioControlBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioControlBarTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout. A root of any other class fails this cast even
      // after all five lookups have passed.
      return new FragmentAudioControlsBinding((LinearLayout) rootView, audioControlBar,
          audioControlBarClose, audioControlBarPlayPause, audioControlBarStatus,
          audioControlBarTitle);
    }
    // The message carries the full resource name, for example
    // "io.velbetia.gamechanger:id/audio_control_bar_title", of the id recorded last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
