/*
 * Binds the activity_poi_details layout's views to typed final fields, including a CircleView
 * nested in PoiDetailsActivity and a TrackingSeekBar from the app's view package. inflate builds
 * the layout and passes its root to bind. bind resolves each view by id from either
 * com.veldevan.heritage.R or this package's R, and only then calls the private constructor. The
 * first view not found ends bind with a NullPointerException naming its id, so no binding is built
 * for an incomplete layout.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.PoiDetailsActivity;
import com.veldevan.aftermarket.app.view.TrackingSeekBar;

public final class ActivityPoiDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * Typed as PoiDetailsActivity.CircleView, so the layout must place that class at this id;
   * another view type there fails the assignment in bind.
   */
  @NonNull
  public final PoiDetailsActivity.CircleView circle;

  @NonNull
  public final EditText etextName;

  @NonNull
  public final AutoCompleteTextView etextSearch;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final RelativeLayout layoutRadiusLabels;

  @NonNull
  public final LinearLayout layoutVehicle;

  /**
   * Typed as the app's TrackingSeekBar, so a plain SeekBar under seekbar_radius would fail the
   * assignment in bind.
   */
  @NonNull
  public final TrackingSeekBar seekbarRadius;

  @NonNull
  public final Switch switchArriving;

  @NonNull
  public final Switch switchLeaving;

  @NonNull
  public final TextView tvRadiusValue;

  @NonNull
  public final TextView tvVehicle;

  /**
   * Reached only from bind, so all thirteen arguments have passed their null checks.
   */
  private ActivityPoiDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull PoiDetailsActivity.CircleView circle, @NonNull EditText etextName,
      @NonNull AutoCompleteTextView etextSearch, @NonNull LinearLayout layoutName,
      @NonNull RelativeLayout layoutRadiusLabels, @NonNull LinearLayout layoutVehicle,
      @NonNull TrackingSeekBar seekbarRadius, @NonNull Switch switchArriving,
      @NonNull Switch switchLeaving, @NonNull TextView tvRadiusValue,
      @NonNull TextView tvVehicle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.circle = circle;
    this.etextName = etextName;
    this.etextSearch = etextSearch;
    this.layoutName = layoutName;
    this.layoutRadiusLabels = layoutRadiusLabels;
    this.layoutVehicle = layoutVehicle;
    this.seekbarRadius = seekbarRadius;
    this.switchArriving = switchArriving;
    this.switchLeaving = switchLeaving;
    this.tvRadiusValue = tvRadiusValue;
    this.tvVehicle = tvVehicle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoiDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoiDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind casts, rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_poi_details, parent, false);
    // Dereferences parent, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids come from com.veldevan.heritage.R for btn_save, etext_name, etext_search, seekbar_radius
   * and tv_radius_value, and from this package's R for the rest. Each lookup consults only the
   * class it names.
   */
  @NonNull
  public static ActivityPoiDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      id = com.veldevan.heritage.R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.circle;
      // findViewById takes its type from the assignment, so a view of another type under
      // R.id.circle throws ClassCastException rather than yielding null.
      PoiDetailsActivity.CircleView circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_name;
      EditText etextName = rootView.findViewById(id);
      if (etextName == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_search;
      AutoCompleteTextView etextSearch = rootView.findViewById(id);
      if (etextSearch == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = rootView.findViewById(id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_radius_labels;
      RelativeLayout layoutRadiusLabels = rootView.findViewById(id);
      if (layoutRadiusLabels == null) {
        break missingId;
      }

      id = R.id.layout_vehicle;
      LinearLayout layoutVehicle = rootView.findViewById(id);
      if (layoutVehicle == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.seekbar_radius;
      TrackingSeekBar seekbarRadius = rootView.findViewById(id);
      if (seekbarRadius == null) {
        break missingId;
      }

      id = R.id.switch_arriving;
      Switch switchArriving = rootView.findViewById(id);
      if (switchArriving == null) {
        break missingId;
      }

      id = R.id.switch_leaving;
      Switch switchLeaving = rootView.findViewById(id);
      if (switchLeaving == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_radius_value;
      TextView tvRadiusValue = rootView.findViewById(id);
      if (tvRadiusValue == null) {
        break missingId;
      }

      id = R.id.tv_vehicle;
      TextView tvVehicle = rootView.findViewById(id);
      if (tvVehicle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout, even after every
      // view was found.
      return new ActivityPoiDetailsBinding((RelativeLayout) rootView, btnSave, circle, etextName,
          etextSearch, layoutName, layoutRadiusLabels, layoutVehicle, seekbarRadius, switchArriving,
          switchLeaving, tvRadiusValue, tvVehicle);
    }
    // Example: if switch_leaving is missing, the nine lookups before it succeed and the tenth
    // breaks out, so the message names switch_leaving; tv_radius_value and tv_vehicle are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
