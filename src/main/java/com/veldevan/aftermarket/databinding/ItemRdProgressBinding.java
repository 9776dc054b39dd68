/*
 * Gives typed access to the views of item_rd_progress under a LinearLayout root: a cancel button,
 * a progress bar, a status image and status text, and vehicle and workshop text views. Both
 * inflate overloads inflate the layout and end in bind. bind looks up the six children in a fixed
 * order and stops at the first one missing. The holder keeps nothing beyond these final
 * references, so callers change the views directly through the fields.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemRdProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView vehicleTextView;

  @NonNull
  public final TextView workshopTextView;

  private ItemRdProgressBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull ProgressBar progressBar, @NonNull ImageView statusImageView,
      @NonNull TextView statusTextView, @NonNull TextView vehicleTextView,
      @NonNull TextView workshopTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
    this.vehicleTextView = vehicleTextView;
    this.workshopTextView = workshopTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRdProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRdProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rd_progress, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRdProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the remaining lookups and goes to the throw below, carrying the ID of the
    // view that was not found.
    missingId: {
      // cancel_button and progressBar resolve through the com.veldevan.heritage R class; the four
      // views after them use this package's IDs.
      id = com.veldevan.heritage.R.id.cancel_button;
      // If the cancel button is missing, no further lookups run and the message names
      // cancel_button, even when later views are missing as well.
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status_imageView;
      ImageView statusImageView = rootView.findViewById(id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.status_textView;
      TextView statusTextView = rootView.findViewById(id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.vehicle_textView;
      TextView vehicleTextView = rootView.findViewById(id);
      if (vehicleTextView == null) {
        break missingId;
      }

      id = R.id.workshop_textView;
      TextView workshopTextView = rootView.findViewById(id);
      if (workshopTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only after all six views have been found,
      // and it throws ClassCastException for any other root type.
      return new ItemRdProgressBinding((LinearLayout) rootView, cancelButton, progressBar,
          statusImageView, statusTextView, vehicleTextView, workshopTextView);
    }
    // For a layout that lacks only vehicle_textView, the first four lookups pass, id ends as that
    // view's ID, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
