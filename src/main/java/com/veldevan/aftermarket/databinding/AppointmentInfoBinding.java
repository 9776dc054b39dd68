/*
 * Binds the appointment_info layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up eight TextViews (four values and four labels) and wraps them with
 * the root in one holder whose fields never change. Callers read the public final fields and
 * getRoot; nothing is looked up again after bind, so each field keeps the view found at that
 * moment. If any view is missing from the layout, bind stops with a NullPointerException naming
 * the first absent id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * The constructor is private, so instances come only from bind, and each holder has already passed
 * every lookup.
 */
public final class AppointmentInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView tasks;

  @NonNull
  public final TextView tasksLabel;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView vehicle;

  @NonNull
  public final TextView vehicleLabel;

  /**
   * Stores the views as given, because bind has already done the null checks before this runs.
   */
  private AppointmentInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull TextView dateLabel, @NonNull TextView tasks, @NonNull TextView tasksLabel,
      @NonNull TextView type, @NonNull TextView typeLabel, @NonNull TextView vehicle,
      @NonNull TextView vehicleLabel) {
    this.rootView = rootView;
    this.date = date;
    this.dateLabel = dateLabel;
    this.tasks = tasks;
    this.tasksLabel = tasksLabel;
    this.type = type;
    this.typeLabel = typeLabel;
    this.vehicle = vehicle;
    this.vehicleLabel = vehicleLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and
    // attaching happens below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.appointment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id still holding the failed lookup. Lookups run
    // in field order, so if both date and tasks are absent, the message names only date.
    missingId: {
      // The value ids come from com.veldevan.heritage.R, while the label ids come from this module's
      // R. The layout must carry both sets.
      id = com.veldevan.heritage.R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = rootView.findViewById(id);
      if (dateLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tasks;
      TextView tasks = rootView.findViewById(id);
      if (tasks == null) {
        break missingId;
      }

      id = R.id.tasksLabel;
      TextView tasksLabel = rootView.findViewById(id);
      if (tasksLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TextView typeLabel = rootView.findViewById(id);
      if (typeLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.vehicle;
      TextView vehicle = rootView.findViewById(id);
      if (vehicle == null) {
        break missingId;
      }

      id = R.id.vehicleLabel;
      TextView vehicleLabel = rootView.findViewById(id);
      if (vehicleLabel == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new AppointmentInfoBinding((RelativeLayout) rootView, date, dateLabel, tasks,
          tasksLabel, type, typeLabel, vehicle, vehicleLabel);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message shows
    // the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
