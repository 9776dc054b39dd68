/*
 * Binds the number_picker layout, a RelativeLayout holding two NumberPicker widgets, hPicker and
 * minPicker. bind finds h_picker and then min_picker, and throws a NullPointerException with the
 * resource name of the first missing id. It builds the binding only when both are found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class NumberPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NumberPicker hPicker;

  @NonNull
  public final NumberPicker minPicker;

  private NumberPickerBinding(@NonNull RelativeLayout rootView, @NonNull NumberPicker hPicker,
      @NonNull NumberPicker minPicker) {
    this.rootView = rootView;
    this.hPicker = hPicker;
    this.minPicker = minPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the root is added by addView only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id, so a layout missing both pickers is reported by its h_picker
    // name.
    int id;
    missingId: {
      id = R.id.h_picker;
      NumberPicker hPicker = (NumberPicker) rootView.findViewById(id);
      if (hPicker == null) {
        break missingId;
      }

      id = R.id.min_picker;
      NumberPicker minPicker = (NumberPicker) rootView.findViewById(id);
      if (minPicker == null) {
        break missingId;
      }

      // Both pickers exist here; the root must be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new NumberPickerBinding((RelativeLayout) rootView, hPicker, minPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
