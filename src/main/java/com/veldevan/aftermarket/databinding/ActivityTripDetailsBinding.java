/*
 * Binds the activity_trip_details layout, a RelativeLayout root with six required children: a
 * progress bar, an error overlay, left and right buttons, a snap-to-roads switch and a
 * HorizontalPager. bind looks them up in the order they are declared and builds the binding only
 * if all six exist. Otherwise it throws a NullPointerException naming the first id that found
 * nothing. Both inflate overloads end in bind, so they fail the same way.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.HorizontalPager;

public final class ActivityTripDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field shares its name with the android.widget.ProgressBar type. Java keeps the two apart
   * because one is used as a type and the other as a value, as in binding.ProgressBar.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final RelativeLayout errorOverlay;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final Switch snapToRoadsSwitch;

  /**
   * HorizontalPager is a view class from this app's app package. The element with id
   * transparent_overlay must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final HorizontalPager transparentOverlay;

  private ActivityTripDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull RelativeLayout errorOverlay,
      @NonNull Button leftButton, @NonNull Button rightButton, @NonNull Switch snapToRoadsSwitch,
      @NonNull HorizontalPager transparentOverlay) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.errorOverlay = errorOverlay;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.snapToRoadsSwitch = snapToRoadsSwitch;
    this.transparentOverlay = transparentOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below means root is always the layout's own top view, which bind
    // needs for its RelativeLayout cast.
    View root = inflater.inflate(R.layout.activity_trip_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Resolved through com.veldevan.heritage.R rather than this package's R.
      id = com.veldevan.heritage.R.id.ProgressBar;
      // After this declaration, the simple name ProgressBar used as a value means this local
      // variable, not the class.
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.error_overlay;
      RelativeLayout errorOverlay = rootView.findViewById(id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.left_button;
      Button leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.snapToRoadsSwitch;
      Switch snapToRoadsSwitch = rootView.findViewById(id);
      if (snapToRoadsSwitch == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      HorizontalPager transparentOverlay = rootView.findViewById(id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point, so the constructor's @NonNull
      // fields hold.
      return new ActivityTripDetailsBinding((RelativeLayout) rootView, ProgressBar, errorOverlay,
          leftButton, rightButton, snapToRoadsSwitch, transparentOverlay);
    }
    // id holds whatever the last assignment before the break set, so it names the first missing
    // view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
