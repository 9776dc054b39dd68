/*
 * Gathers the views of the service booking layout, with a FrameLayout root, into one object.
 * Inflating through either inflate method leads to bind, which looks up twelve child views by id
 * and builds the binding only if all of them are found; otherwise it throws, naming the first
 * missing id. Most text fields come in pairs, a value view and its label, for date, notes, type,
 * vehicle and workshop, alongside a book button and a progress FrameLayout.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * Fields are final and assigned once, so a binding never points at views from another inflation.
 */
public final class ActivityServiceBookingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bookButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView notes;

  @NonNull
  public final TextView notesLabel;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView vehicle;

  @NonNull
  public final TextView vehicleLabel;

  @NonNull
  public final TextView workshop;

  @NonNull
  public final TextView workshopLabel;

  /**
   * Private, so every instance comes from bind with each view already checked against null.
   */
  private ActivityServiceBookingBinding(@NonNull FrameLayout rootView, @NonNull Button bookButton,
      @NonNull TextView date, @NonNull TextView dateLabel, @NonNull TextView notes,
      @NonNull TextView notesLabel, @NonNull FrameLayout progress, @NonNull TextView type,
      @NonNull TextView typeLabel, @NonNull TextView vehicle, @NonNull TextView vehicleLabel,
      @NonNull TextView workshop, @NonNull TextView workshopLabel) {
    this.rootView = rootView;
    this.bookButton = bookButton;
    this.date = date;
    this.dateLabel = dateLabel;
    this.notes = notes;
    this.notesLabel = notesLabel;
    this.progress = progress;
    this.type = type;
    this.typeLabel = typeLabel;
    this.vehicle = vehicle;
    this.vehicleLabel = vehicleLabel;
    this.workshop = workshop;
    this.workshopLabel = workshopLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root is returned detached from any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose: with true, the inflater would return the parent, and the cast in
    // bind would then be applied to the wrong view.
    View root = inflater.inflate(R.layout.activity_service_booking, parent, false);
    // When this is true, the parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceBookingBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Breaking out of this block skips the return and leads to the throw; the return runs only
    // when all twelve views are present.
    missingId: {
      id = com.veldevan.heritage.R.id.bookButton;
      Button bookButton = rootView.findViewById(com.veldevan.heritage.R.id.bookButton);
      if (bookButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.date;
      TextView date = rootView.findViewById(com.veldevan.heritage.R.id.date);
      if (date == null) {
        break missingId;
      }

      // The *Label ids come from this module's R. Their paired value views come from
      // com.veldevan.heritage.R. Both must match the ids in the layout.
      id = R.id.dateLabel;
      // Lookups follow field-name order, so each label is checked right after its value view; if
      // both date and dateLabel are absent, the error names date.
      TextView dateLabel = rootView.findViewById(R.id.dateLabel);
      if (dateLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.notes;
      TextView notes = rootView.findViewById(com.veldevan.heritage.R.id.notes);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesLabel;
      TextView notesLabel = rootView.findViewById(R.id.notesLabel);
      if (notesLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      // Typed as FrameLayout, so a view with this id of another type fails with a
      // ClassCastException before the null check.
      FrameLayout progress = rootView.findViewById(com.veldevan.heritage.R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.type;
      TextView type = rootView.findViewById(com.veldevan.heritage.R.id.type);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TextView typeLabel = rootView.findViewById(R.id.typeLabel);
      if (typeLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.vehicle;
      TextView vehicle = rootView.findViewById(com.veldevan.heritage.R.id.vehicle);
      if (vehicle == null) {
        break missingId;
      }

      id = R.id.vehicleLabel;
      TextView vehicleLabel = rootView.findViewById(R.id.vehicleLabel);
      if (vehicleLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.workshop;
      TextView workshop = rootView.findViewById(com.veldevan.heritage.R.id.workshop);
      if (workshop == null) {
        break missingId;
      }

      id = R.id.workshopLabel;
      TextView workshopLabel = rootView.findViewById(R.id.workshopLabel);
      if (workshopLabel == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other root type throws here even after every
      // child was found.
      return new ActivityServiceBookingBinding((FrameLayout) rootView, bookButton, date, dateLabel,
          notes, notesLabel, progress, type, typeLabel, vehicle, vehicleLabel, workshop,
          workshopLabel);
    }
    // The id still holds the first lookup that failed, so the message names that view in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
