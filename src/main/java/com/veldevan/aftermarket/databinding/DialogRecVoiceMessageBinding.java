/*
 * Gives typed access to a progress bar and a text view inside the dialog_rec_voice_message layout,
 * whose root must be a LinearLayout. inflate builds the layout and passes its root to bind, which
 * finds both children by id and throws on the first one missing. The binding is built once, and
 * its final fields then point at those same views.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DialogRecVoiceMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ProgressBar, so the layout view with this id must be a ProgressBar or a subclass
   * of it, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar recordingSeekBar;

  @NonNull
  public final TextView stopButton;

  private DialogRecVoiceMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar recordingSeekBar, @NonNull TextView stopButton) {
    this.rootView = rootView;
    this.recordingSeekBar = recordingSeekBar;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecVoiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind gets the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_rec_voice_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecVoiceMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recording_seek_bar;
      // The progress bar is checked before the stop button, so when both are absent only
      // recording_seek_bar is named in the exception.
      ProgressBar recordingSeekBar = rootView.findViewById(id);
      if (recordingSeekBar == null) {
        break missingId;
      }

      id = R.id.stop_button;
      TextView stopButton = rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded; the cast still requires a LinearLayout
      // root.
      return new DialogRecVoiceMessageBinding((LinearLayout) rootView, recordingSeekBar,
          stopButton);
    }
    // The numeric id is converted to its resource name so that the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
