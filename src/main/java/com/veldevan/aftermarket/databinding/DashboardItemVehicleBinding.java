/*
 * Binds the dashboard_item_vehicle layout, a LinearLayout root with two TextViews, text_span and
 * text_vehicle. inflate creates the layout and passes the root to bind, which looks up both
 * children and builds the binding, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DashboardItemVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSpan;

  @NonNull
  public final TextView textVehicle;

  private DashboardItemVehicleBinding(@NonNull LinearLayout rootView, @NonNull TextView textSpan,
      @NonNull TextView textVehicle) {
    this.rootView = rootView;
    this.textSpan = textSpan;
    this.textVehicle = textVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout root while still taking
    // layout parameters from parent; attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_item_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemVehicleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup jumps past the return to the resource-name lookup and throw below.
    missingId: {
      id = R.id.text_span;
      TextView textSpan = rootView.findViewById(id);
      if (textSpan == null) {
        break missingId;
      }

      id = R.id.text_vehicle;
      TextView textVehicle = rootView.findViewById(id);
      if (textVehicle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is of
      // another type.
      return new DashboardItemVehicleBinding((LinearLayout) rootView, textSpan, textVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
