/*
 * Wraps the voice_control_spacer layout, whose root is a RelativeLayout and whose child views the
 * code never looks up. inflate builds the layout detached, optionally adds it to a parent, and
 * bind only checks and casts the root.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class VoiceControlSpacerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private VoiceControlSpacerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceControlSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceControlSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_control_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceControlSpacerBinding bind(@NonNull View rootView) {
    // There are no child IDs to verify, so this null check is bind's only validation; the message
    // names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a RelativeLayout.
    return new VoiceControlSpacerBinding((RelativeLayout) rootView);
  }
}
