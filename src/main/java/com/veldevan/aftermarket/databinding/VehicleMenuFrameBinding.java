/*
 * Wraps the vehicle_menu_frame layout, whose root is a FrameLayout that is also exposed as
 * vehicleMenuFrame. No child lookup takes place, so bind fails only on a null view or a root that
 * is not a FrameLayout. getRoot() and vehicleMenuFrame return the same object.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

import java.util.Objects;

public final class VehicleMenuFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout vehicleMenuFrame;

  private VehicleMenuFrameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vehicleMenuFrame) {
    this.rootView = rootView;
    this.vehicleMenuFrame = vehicleMenuFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleMenuFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleMenuFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout parameters only; the root is added to it just
    // once, by the addView below.
    View root = inflater.inflate(R.layout.vehicle_menu_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleMenuFrameBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message "rootView". Any non-null view goes
    // straight to the cast, which throws ClassCastException unless the view is a FrameLayout.
    Objects.requireNonNull(rootView, "rootView");
    FrameLayout vehicleMenuFrame = (FrameLayout) rootView;

    return new VehicleMenuFrameBinding((FrameLayout) rootView, vehicleMenuFrame);
  }
}
