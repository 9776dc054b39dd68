/*
 * Binds the activity_camera layout, whose root is a ConstraintLayout containing a capture button,
 * a header TextView, a RelativeLayout named previewLayout and a CameraActivity.TargetView. inflate
 * builds the layout and passes its root to bind. bind finds the four children by ID and stops and
 * throws at the first missing one; otherwise it builds the binding. rootLayout is not a separate
 * child but the root itself, so getRoot and rootLayout return the same object.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.camera.CameraActivity;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button captureButton;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final RelativeLayout previewLayout;

  /**
   * Same object as rootView; bind takes it from the root by a cast rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CameraActivity.TargetView targetView;

  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull Button captureButton,
      @NonNull TextView headerView, @NonNull RelativeLayout previewLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull CameraActivity.TargetView targetView) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.headerView = headerView;
    this.previewLayout = previewLayout;
    this.rootLayout = rootLayout;
    this.targetView = targetView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ConstraintLayout root that bind casts.
    // A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Every looked-up ID in this method comes from com.veldevan.heritage.R.
      id = com.veldevan.heritage.R.id.captureButton;
      Button captureButton = rootView.findViewById(id);
      if (captureButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.headerView;
      TextView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.previewLayout;
      RelativeLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is left unchanged. A root that is not a ConstraintLayout fails
      // here with ClassCastException before targetView is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.veldevan.heritage.R.id.targetView;
      CameraActivity.TargetView targetView = rootView.findViewById(id);
      if (targetView == null) {
        break missingId;
      }

      // The root is cast again here; it already passed the cast above, so this one cannot fail.
      return new ActivityCameraBinding((ConstraintLayout) rootView, captureButton, headerView,
          previewLayout, rootLayout, targetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
