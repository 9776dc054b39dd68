/*
 * Wraps item_rd_vehicle, a LinearLayout root with a friendly-name text view and a vehicle-details
 * text view. The inflate overloads build the tree and hand it to bind, which finds both children
 * by this package's IDs. bind throws if either child is missing, so a returned holder always has
 * both text views.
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

public final class ItemRdVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView friendlyNameTextView;

  @NonNull
  public final TextView vehicleDetailsTextView;

  private ItemRdVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView friendlyNameTextView, @NonNull TextView vehicleDetailsTextView) {
    this.rootView = rootView;
    this.friendlyNameTextView = friendlyNameTextView;
    this.vehicleDetailsTextView = vehicleDetailsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRdVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRdVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rd_vehicle, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRdVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both IDs come from this package's R class. friendlyName_textView is checked first, so when
      // both views are missing the message names friendlyName_textView.
      id = R.id.friendlyName_textView;
      TextView friendlyNameTextView = rootView.findViewById(id);
      if (friendlyNameTextView == null) {
        break missingId;
      }

      id = R.id.vehicleDetails_textView;
      TextView vehicleDetailsTextView = rootView.findViewById(id);
      if (vehicleDetailsTextView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise.
      return new ItemRdVehicleBinding((LinearLayout) rootView, friendlyNameTextView,
          vehicleDetailsTextView);
    }
    // id still holds the ID whose lookup returned null, which makes the message point at the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
