/*
 * Gives typed access to nine child views of the activity_add_location layout, including the custom
 * CircleView and TrackingSeekBar, under a RelativeLayout root. Both inflate methods build the tree
 * and pass it to bind. bind resolves the ids one at a time and either hands every view to the
 * private constructor or throws for the first id it could not find. The public fields are final,
 * so a binding always refers to the one tree it was made from.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.poi.CircleView;
import com.veldevan.aftermarket.app.view.TrackingSeekBar;

public final class ActivityAddLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CircleView circle;

  @NonNull
  public final EditText etextName;

  @NonNull
  public final AutoCompleteTextView etextSearch;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final RelativeLayout layoutRadiusLabels;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TrackingSeekBar seekbarRadius;

  @NonNull
  public final TextView tvRadiusValue;

  /**
   * Only bind calls this, after checking that every view is non-null, so the constructor only
   * assigns and does no checks of its own.
   */
  private ActivityAddLocationBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull CircleView circle, @NonNull EditText etextName,
      @NonNull AutoCompleteTextView etextSearch, @NonNull LinearLayout layoutName,
      @NonNull RelativeLayout layoutRadiusLabels, @NonNull FrameLayout mapContainer,
      @NonNull TrackingSeekBar seekbarRadius, @NonNull TextView tvRadiusValue) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.circle = circle;
    this.etextName = etextName;
    this.etextSearch = etextSearch;
    this.layoutName = layoutName;
    this.layoutRadiusLabels = layoutRadiusLabels;
    this.mapContainer = mapContainer;
    this.seekbarRadius = seekbarRadius;
    this.tvRadiusValue = tvRadiusValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from parent's layout
    // parameters without adding it. attachToParent true therefore needs a non-null parent, or
    // addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLocationBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The labeled block is a single exit: any break skips the constructor call and falls through
    // to the error path, with id still holding the id that failed.
    missingId: {
      // Ids come from both com.veldevan.heritage.R and this package's R. The id stored must be the
      // one searched, or the error names the wrong view.
      id = com.veldevan.heritage.R.id.btn_save;
      // Lookups run in field order and stop at the first failure, so if btn_save and map_container
      // are both missing, only btn_save is named.
      Button btnSave = rootView.findViewById(com.veldevan.heritage.R.id.btn_save);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.circle;
      // findViewById's generic result is cast to CircleView on assignment, so a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      CircleView circle = rootView.findViewById(R.id.circle);
      if (circle == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_name;
      EditText etextName = rootView.findViewById(com.veldevan.heritage.R.id.etext_name);
      if (etextName == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_search;
      AutoCompleteTextView etextSearch = rootView.findViewById(com.veldevan.heritage.R.id.etext_search);
      if (etextSearch == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = rootView.findViewById(R.id.layout_name);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_radius_labels;
      RelativeLayout layoutRadiusLabels = rootView.findViewById(R.id.layout_radius_labels);
      if (layoutRadiusLabels == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = rootView.findViewById(R.id.map_container);
      if (mapContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.seekbar_radius;
      TrackingSeekBar seekbarRadius = rootView.findViewById(com.veldevan.heritage.R.id.seekbar_radius);
      if (seekbarRadius == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_radius_value;
      TextView tvRadiusValue = rootView.findViewById(com.veldevan.heritage.R.id.tv_radius_value);
      if (tvRadiusValue == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root, and it runs only after all nine child lookups have
      // succeeded.
      return new ActivityAddLocationBinding((RelativeLayout) rootView, btnSave, circle, etextName,
          etextSearch, layoutName, layoutRadiusLabels, mapContainer, seekbarRadius, tvRadiusValue);
    }
    // getResourceName returns the package:type/entry form, so a missing circle gives a message
    // ending in id/circle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
