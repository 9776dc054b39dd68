/*
 * Gives typed access to the image, switch and title of a voice_control_row layout rooted at a
 * LinearLayout. Callers either inflate the row, optionally adding it to a parent, or bind a row
 * view that already exists. bind checks the image, then the switch, then the title, so when
 * several are missing the exception names the image. A binding is created only when all three
 * views are found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class VoiceControlRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SwitchCompat prefSwitch;

  @NonNull
  public final TextView titleTextView;

  private VoiceControlRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull SwitchCompat prefSwitch, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.prefSwitch = prefSwitch;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceControlRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated with no parent, so it stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceControlRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred here and handled by addView below, so the binding's root is always
    // the inflated row, never parent.
    View root = inflater.inflate(R.layout.voice_control_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceControlRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageView and titleTextView use IDs from the com.veldevan.heritage R class, while pref_switch
      // uses this module's R.
      id = com.veldevan.heritage.R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // This lookup runs only after the image lookup succeeded; the switch ID must come from this
      // module's R.
      id = R.id.pref_switch;
      SwitchCompat prefSwitch = rootView.findViewById(id);
      if (prefSwitch == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all three lookups pass, so a root of another type
      // throws ClassCastException here.
      return new VoiceControlRowBinding((LinearLayout) rootView, imageView, prefSwitch,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full name of the one ID whose lookup failed, not a list of every
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
