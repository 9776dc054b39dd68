/*
 * Wraps an inflated item_shares_vehicle layout and gives typed access to its remove button,
 * vehicle icon and vehicle name. Both inflate overloads inflate the layout and pass its root to
 * bind. Callers that already hold that layout can call bind directly. bind resolves every child
 * once and throws on the first one it cannot find, so a binding only exists when all three views
 * are present. The fields are final, so the references never change for the life of the binding.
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

public final class ItemSharesVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView vehicleIcon;

  @NonNull
  public final TextView vehicleName;

  private ItemSharesVehicleBinding(@NonNull LinearLayout rootView, @NonNull ImageView removeButton,
      @NonNull ImageView vehicleIcon, @NonNull TextView vehicleName) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.vehicleIcon = vehicleIcon;
    this.vehicleName = vehicleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharesVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharesVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container type.
    // Attaching is left to the next step, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_shares_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharesVehicleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.remove_button;
      ImageView removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.vehicle_icon;
      ImageView vehicleIcon = rootView.findViewById(id);
      if (vehicleIcon == null) {
        break missingId;
      }

      id = R.id.vehicle_name;
      TextView vehicleName = rootView.findViewById(id);
      if (vehicleName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemSharesVehicleBinding((LinearLayout) rootView, removeButton, vehicleIcon,
          vehicleName);
    }
    // This is reached only through a break, so id holds the first lookup that returned null. If
    // remove_button is absent, the message names it even when the later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
