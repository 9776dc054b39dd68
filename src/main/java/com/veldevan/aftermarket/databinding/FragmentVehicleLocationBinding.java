/*
 * Binds the eight views of the fragment_vehicle_location layout, which is rooted in a
 * RelativeLayout, to final public fields. The inflate overloads inflate that layout and pass its
 * root to bind, which finds each child by id in order and stops at the first one missing. A
 * missing view raises a NullPointerException naming the id still held in the shared id local.
 * Otherwise the private constructor stores every reference once.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontTextView;

public final class FragmentVehicleLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field has the same name as its type. In declarations and in casts such as (ProgressBar),
   * the name is read as the type, so the field and the local compile alongside the widget class.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  /**
   * distance, labelUser and textRoute are CustomFontTextView. bind casts to that class, so a view
   * of another class under those ids throws ClassCastException.
   */
  @NonNull
  public final CustomFontTextView distance;

  @NonNull
  public final CustomFontTextView labelUser;

  @NonNull
  public final LinearLayout mapOverlay;

  @NonNull
  public final RelativeLayout overlayItemDirections;

  @NonNull
  public final LinearLayout overlayItemDistance;

  @NonNull
  public final RelativeLayout overlayItemUser;

  @NonNull
  public final CustomFontTextView textRoute;

  private FragmentVehicleLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull CustomFontTextView distance,
      @NonNull CustomFontTextView labelUser, @NonNull LinearLayout mapOverlay,
      @NonNull RelativeLayout overlayItemDirections, @NonNull LinearLayout overlayItemDistance,
      @NonNull RelativeLayout overlayItemUser, @NonNull CustomFontTextView textRoute) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.distance = distance;
    this.labelUser = labelUser;
    this.mapOverlay = mapOverlay;
    this.overlayItemDirections = overlayItemDirections;
    this.overlayItemDistance = overlayItemDistance;
    this.overlayItemUser = overlayItemUser;
    this.textRoute = textRoute;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root for bind; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_vehicle_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleLocationBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path can name the view that was not found.
    int id;
    missingId: {
      // Only this id comes from com.veldevan.heritage.R. The rest use this package's R, with
      // underscore names mapped to camelCase fields, e.g. label_user to labelUser.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = (ProgressBar) rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.distance;
      CustomFontTextView distance = (CustomFontTextView) rootView.findViewById(id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.label_user;
      CustomFontTextView labelUser = (CustomFontTextView) rootView.findViewById(id);
      if (labelUser == null) {
        break missingId;
      }

      id = R.id.map_overlay;
      LinearLayout mapOverlay = (LinearLayout) rootView.findViewById(id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.overlay_item_directions;
      RelativeLayout overlayItemDirections = (RelativeLayout) rootView.findViewById(id);
      if (overlayItemDirections == null) {
        break missingId;
      }

      id = R.id.overlay_item_distance;
      LinearLayout overlayItemDistance = (LinearLayout) rootView.findViewById(id);
      if (overlayItemDistance == null) {
        break missingId;
      }

      id = R.id.overlay_item_user;
      RelativeLayout overlayItemUser = (RelativeLayout) rootView.findViewById(id);
      if (overlayItemUser == null) {
        break missingId;
      }

      id = R.id.text_route;
      CustomFontTextView textRoute = (CustomFontTextView) rootView.findViewById(id);
      if (textRoute == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragmentVehicleLocationBinding((RelativeLayout) rootView, ProgressBar, distance,
          labelUser, mapOverlay, overlayItemDirections, overlayItemDistance, overlayItemUser,
          textRoute);
    }
    // For example, if overlay_item_user is absent, id equals R.id.overlay_item_user at the break,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
