/*
 * Binds the logbook_2_list_parent layout, a LinearLayout row with two image views, a nested data
 * layout and three text views for a date, trip distance and trip time. Both inflate overloads
 * inflate the layout and hand the root to bind, attaching it to the parent only when asked. bind
 * resolves the six children one by one and throws on the first absent view, so any returned
 * binding has all six set. The constructor is private, so bind is the only way to obtain an
 * instance.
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
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class Logbook2ListParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTripTime;

  @NonNull
  public final ImageView ivTripsDistance;

  /**
   * A LinearLayout nested in the row, separate from the root and found by its own id.
   */
  @NonNull
  public final LinearLayout layoutData;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTripDistance;

  @NonNull
  public final TextView tvTripsTime;

  private Logbook2ListParentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTripTime,
      @NonNull ImageView ivTripsDistance, @NonNull LinearLayout layoutData, @NonNull TextView tvDate,
      @NonNull TextView tvTripDistance, @NonNull TextView tvTripsTime) {
    this.rootView = rootView;
    this.ivTripTime = ivTripTime;
    this.ivTripsDistance = ivTripsDistance;
    this.layoutData = layoutData;
    this.tvDate = tvDate;
    this.tvTripDistance = tvTripDistance;
    this.tvTripsTime = tvTripsTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Logbook2ListParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Logbook2ListParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params match that container. The inflater does not
    // attach it; the next step does.
    View root = inflater.inflate(R.layout.logbook_2_list_parent, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Logbook2ListParentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom, and each one happens only after all earlier views were found.
      id = R.id.iv_trip_time;
      ImageView ivTripTime = rootView.findViewById(id);
      if (ivTripTime == null) {
        break missingId;
      }

      id = R.id.iv_trips_distance;
      ImageView ivTripsDistance = rootView.findViewById(id);
      if (ivTripsDistance == null) {
        break missingId;
      }

      id = R.id.layout_data;
      LinearLayout layoutData = rootView.findViewById(id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_trip_distance;
      TextView tvTripDistance = rootView.findViewById(id);
      if (tvTripDistance == null) {
        break missingId;
      }

      id = R.id.tv_trips_time;
      TextView tvTripsTime = rootView.findViewById(id);
      if (tvTripsTime == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is another view type.
      return new Logbook2ListParentBinding((LinearLayout) rootView, ivTripTime, ivTripsDistance,
          layoutData, tvDate, tvTripDistance, tvTripsTime);
    }
    // Reached only by a break, so id names the first missing view; for example a missing
    // iv_trip_time is reported even when others are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
