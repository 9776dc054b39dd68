/*
 * Binds the logbook_2_list_child layout, a RelativeLayout row with a divider and four text views
 * for end time, start time, trip distance and trip time. Both inflate overloads inflate the
 * layout, optionally attach it, and hand the root to bind. bind looks up the five children in a
 * fixed order and throws naming the first one absent, so the private constructor only receives
 * found views.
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

public final class Logbook2ListChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The divider is held as a plain View, so the lookup accepts any view type under that id and no
   * cast can fail for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTripDistance;

  @NonNull
  public final TextView tvTripTime;

  private Logbook2ListChildBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull TextView tvTripDistance, @NonNull TextView tvTripTime) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTripDistance = tvTripDistance;
    this.tvTripTime = tvTripTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Logbook2ListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Logbook2ListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching follows and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.logbook_2_list_child, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Logbook2ListChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Only the first missing id is reported: if trip distance and trip time are both absent, the
      // message names tv_trip_distance.
      id = R.id.tv_trip_distance;
      TextView tvTripDistance = rootView.findViewById(id);
      if (tvTripDistance == null) {
        break missingId;
      }

      id = R.id.tv_trip_time;
      TextView tvTripTime = rootView.findViewById(id);
      if (tvTripTime == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's root has another type.
      return new Logbook2ListChildBinding((RelativeLayout) rootView, divider, tvEndTime,
          tvStartTime, tvTripDistance, tvTripTime);
    }
    // id keeps the value set just before the failing lookup, and getResourceName resolves it to a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
