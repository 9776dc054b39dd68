/*
 * Binds the activity_voice_recognition layout, a LinearLayout root with one required Button,
 * startButton. inflate creates the tree and passes the root to bind. bind finds the button by id
 * and builds the binding, or throws a NullPointerException naming its id when the button is
 * absent.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityVoiceRecognitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button startButton;

  private ActivityVoiceRecognitionBinding(@NonNull LinearLayout rootView,
      @NonNull Button startButton) {
    this.rootView = rootView;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout's root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root pointing at the LinearLayout itself rather than at the parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_voice_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceRecognitionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.start_button;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after the button is found, so a wrong root type shows up
      // as a ClassCastException.
      return new ActivityVoiceRecognitionBinding((LinearLayout) rootView, startButton);
    }
    // The only break comes after id is set to start_button, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
