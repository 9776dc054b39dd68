/*
 * Binds the pref_trip_stop_dialog layout, a LinearLayout root holding a SeekBar and a TextView,
 * into one object with typed final fields. Callers either use one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root to bind directly. bind checks every
 * required child before it builds anything, so a returned instance never holds a null view.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class PrefTripStopDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView valueTextView;

  /**
   * Private, so bind is the only way to create an instance, and only after both views are found.
   */
  private PrefTripStopDialogBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefTripStopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefTripStopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params, while the
    // third argument stays false. The row is attached by hand below, so bind receives the dialog
    // root and not the parent.
    View root = inflater.inflate(R.layout.pref_trip_stop_dialog, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefTripStopDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    missingId: {
      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = rootView.findViewById(id);
      if (valueTextView == null) {
        break missingId;
      }

      return new PrefTripStopDialogBinding((LinearLayout) rootView, seekBar, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
