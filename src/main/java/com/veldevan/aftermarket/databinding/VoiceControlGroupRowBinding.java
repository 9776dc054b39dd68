/*
 * Holds the switch and title of a voice_control_group_row layout, whose root is a LinearLayout.
 * inflate creates the row detached, optionally appends it to parent, and hands the root to bind.
 * bind finds pref_switch and then the title by ID, throws naming the missing ID if either is
 * absent, and otherwise returns a binding with both views.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class VoiceControlGroupRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat prefSwitch;

  @NonNull
  public final TextView titleTextView;

  private VoiceControlGroupRowBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat prefSwitch, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.prefSwitch = prefSwitch;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceControlGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated with no parent, so it has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceControlGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring attachment lets parent supply layout params to the row's root, while the addView
    // call below decides whether the row is added, at the end of parent's children.
    View root = inflater.inflate(R.layout.voice_control_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceControlGroupRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pref_switch;
      SwitchCompat prefSwitch = rootView.findViewById(id);
      if (prefSwitch == null) {
        break missingId;
      }

      // This title ID comes from the com.veldevan.heritage R class, not this module's R.
      id = com.veldevan.heritage.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after both lookups succeed.
      return new VoiceControlGroupRowBinding((LinearLayout) rootView, prefSwitch, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If pref_switch is found but the title is not, the message names the title ID in its full
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
