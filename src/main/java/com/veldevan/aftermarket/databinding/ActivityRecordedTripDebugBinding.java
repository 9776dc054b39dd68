/*
 * Binds the activity_recorded_trip_debug layout, a LinearLayout holding a grid view and pairs of
 * title and value text views, to a holder of typed final references. Both inflate overloads build
 * the tree and end in bind, and bind can also take a tree built elsewhere. bind resolves nine ids
 * in field order and, on the first one absent, throws a NullPointerException with that id's
 * resource name, so every child field of a returned holder is non-null.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityRecordedTripDebugBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the RelativeLayout roots of the other bindings in this package,
   * so getRoot returns that type too.
   */
  private final LinearLayout rootView;

  public final TextView airplaneTextView;

  public final GridView gridview;

  public final TextView motImageTitle;

  public final TextView publicTextView;

  public final TextView publicTitleTextView;

  public final TextView railTextView;

  public final TextView railTitleTextView;

  public final TextView waterTextView;

  public final TextView waterTitleTextView;

  private ActivityRecordedTripDebugBinding(LinearLayout rootView, TextView airplaneTextView,
      GridView gridview, TextView motImageTitle, TextView publicTextView, TextView publicTitleTextView,
      TextView railTextView, TextView railTitleTextView, TextView waterTextView,
      TextView waterTitleTextView) {
    this.rootView = rootView;
    this.airplaneTextView = airplaneTextView;
    this.gridview = gridview;
    this.motImageTitle = motImageTitle;
    this.publicTextView = publicTextView;
    this.publicTitleTextView = publicTitleTextView;
    this.railTextView = railTextView;
    this.railTitleTextView = railTitleTextView;
    this.waterTextView = waterTextView;
    this.waterTitleTextView = waterTitleTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordedTripDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params on the root, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordedTripDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params here; whether to attach is decided
    // separately by attachToParent.
    View root = inflater.inflate(R.layout.activity_recorded_trip_debug, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordedTripDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the lookup that failed; only a break reaches the throw below, since
    // success returns from within the block.
    missingId: {
      // All ids here come from com.veldevan.aftermarket.R. findViewById also matches rootView itself,
      // not only its descendants.
      id = R.id.airplaneTextView;
      TextView airplaneTextView = rootView.findViewById(id);
      if (airplaneTextView == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = rootView.findViewById(id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.mot_image_title;
      TextView motImageTitle = rootView.findViewById(id);
      if (motImageTitle == null) {
        break missingId;
      }

      id = R.id.publicTextView;
      TextView publicTextView = rootView.findViewById(id);
      if (publicTextView == null) {
        break missingId;
      }

      id = R.id.public_title_TextView;
      TextView publicTitleTextView = rootView.findViewById(id);
      if (publicTitleTextView == null) {
        break missingId;
      }

      id = R.id.railTextView;
      TextView railTextView = rootView.findViewById(id);
      if (railTextView == null) {
        break missingId;
      }

      id = R.id.rail_title_TextView;
      TextView railTitleTextView = rootView.findViewById(id);
      if (railTitleTextView == null) {
        break missingId;
      }

      id = R.id.waterTextView;
      TextView waterTextView = rootView.findViewById(id);
      if (waterTextView == null) {
        break missingId;
      }

      id = R.id.water_title_TextView;
      TextView waterTitleTextView = rootView.findViewById(id);
      if (waterTitleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view is another type throws
      // ClassCastException here, after all nine lookups have passed.
      return new ActivityRecordedTripDebugBinding((LinearLayout) rootView, airplaneTextView, gridview,
          motImageTitle, publicTextView, publicTitleTextView, railTextView, railTitleTextView,
          waterTextView, waterTitleTextView);
    }
    // For example, a missing rail_title_TextView lets the first six checks pass, leaves id at
    // R.id.rail_title_TextView, and the message ends in id/rail_title_TextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
