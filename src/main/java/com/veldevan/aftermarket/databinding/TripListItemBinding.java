/*
 * Wraps trip_list_item, a LinearLayout row with fourteen bound children: start and end address and
 * date text views, distance, time and exceptions text views, a FontView icon for each date,
 * distance, exception and time value, an ImageView named map and a LinearLayout table. Both
 * inflate overloads pass their root to bind, which checks every child in a fixed order before
 * calling the private constructor. If any lookup returns null, no binding is built and a
 * NullPointerException names that id. All fields are final, so a binding refers to one view tree
 * for its whole life.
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
import com.veldevan.aftermarket.utils.FontView;

public final class TripListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endAddress;

  @NonNull
  public final TextView enddate;

  @NonNull
  public final FontView iconEnddate;

  @NonNull
  public final FontView iconStartdate;

  @NonNull
  public final FontView iconTripDistance;

  @NonNull
  public final FontView iconTripExceptions;

  @NonNull
  public final FontView iconTripTime;

  @NonNull
  public final ImageView map;

  @NonNull
  public final TextView startAddress;

  @NonNull
  public final TextView startdate;

  /**
   * Bound as a LinearLayout, so the view carrying trip_data_table must be a LinearLayout or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tripDataTable;

  @NonNull
  public final TextView tripDistance;

  @NonNull
  public final TextView tripExceptions;

  @NonNull
  public final TextView tripTime;

  /**
   * Private, so instances come only from bind. bind has already checked every argument for null,
   * which is what makes the NonNull annotations hold.
   */
  private TripListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView endAddress,
      @NonNull TextView enddate, @NonNull FontView iconEnddate, @NonNull FontView iconStartdate,
      @NonNull FontView iconTripDistance, @NonNull FontView iconTripExceptions,
      @NonNull FontView iconTripTime, @NonNull ImageView map, @NonNull TextView startAddress,
      @NonNull TextView startdate, @NonNull LinearLayout tripDataTable,
      @NonNull TextView tripDistance, @NonNull TextView tripExceptions, @NonNull TextView tripTime) {
    this.rootView = rootView;
    this.endAddress = endAddress;
    this.enddate = enddate;
    this.iconEnddate = iconEnddate;
    this.iconStartdate = iconStartdate;
    this.iconTripDistance = iconTripDistance;
    this.iconTripExceptions = iconTripExceptions;
    this.iconTripTime = iconTripTime;
    this.map = map;
    this.startAddress = startAddress;
    this.startdate = startdate;
    this.tripDataTable = tripDataTable;
    this.tripDistance = tripDistance;
    this.tripExceptions = tripExceptions;
    this.tripTime = tripTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters. The addView below attaches it only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the same order as the constructor's parameters. When several views are
      // absent, only the first one in this sequence is reported; for example, with both enddate
      // and map missing, the message names enddate.
      id = R.id.endAddress;
      TextView endAddress = rootView.findViewById(id);
      if (endAddress == null) {
        break missingId;
      }

      id = R.id.enddate;
      TextView enddate = rootView.findViewById(id);
      if (enddate == null) {
        break missingId;
      }

      id = R.id.icon_enddate;
      FontView iconEnddate = rootView.findViewById(id);
      if (iconEnddate == null) {
        break missingId;
      }

      id = R.id.icon_startdate;
      FontView iconStartdate = rootView.findViewById(id);
      if (iconStartdate == null) {
        break missingId;
      }

      id = R.id.icon_trip_distance;
      FontView iconTripDistance = rootView.findViewById(id);
      if (iconTripDistance == null) {
        break missingId;
      }

      id = R.id.icon_trip_exceptions;
      FontView iconTripExceptions = rootView.findViewById(id);
      if (iconTripExceptions == null) {
        break missingId;
      }

      id = R.id.icon_trip_time;
      FontView iconTripTime = rootView.findViewById(id);
      if (iconTripTime == null) {
        break missingId;
      }

      // The map view is typed as ImageView; any view with this id that is not an ImageView or a
      // subclass throws ClassCastException here instead of breaking out.
      id = R.id.map;
      ImageView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.startAddress;
      TextView startAddress = rootView.findViewById(id);
      if (startAddress == null) {
        break missingId;
      }

      id = R.id.startdate;
      TextView startdate = rootView.findViewById(id);
      if (startdate == null) {
        break missingId;
      }

      // This container is itself looked up by id like the leaf views, so it may sit at any depth
      // under the root.
      id = R.id.trip_data_table;
      LinearLayout tripDataTable = rootView.findViewById(id);
      if (tripDataTable == null) {
        break missingId;
      }

      id = R.id.trip_distance;
      TextView tripDistance = rootView.findViewById(id);
      if (tripDistance == null) {
        break missingId;
      }

      id = R.id.trip_exceptions;
      TextView tripExceptions = rootView.findViewById(id);
      if (tripExceptions == null) {
        break missingId;
      }

      id = R.id.trip_time;
      TextView tripTime = rootView.findViewById(id);
      if (tripTime == null) {
        break missingId;
      }

      // The root cast comes last. A layout whose root is not a LinearLayout therefore fails here
      // with ClassCastException, after all fourteen children were found.
      return new TripListItemBinding((LinearLayout) rootView, endAddress, enddate, iconEnddate,
          iconStartdate, iconTripDistance, iconTripExceptions, iconTripTime, map, startAddress,
          startdate, tripDataTable, tripDistance, tripExceptions, tripTime);
    }
    // Only reached through a break, so id is the id of the first failed lookup, and
    // getResourceName gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
