/*
 * Binds the activity_edit_vehicle layout to typed fields: a progress bar, a save button, an outer
 * vehicle table, and rows for friendly name, licence plate, model, odometer and VIN. Each row has
 * a LinearLayout container, a FontView label and a value view. The friendly name and odometer
 * values are EditTexts, and the other values are TextViews. Both inflate methods delegate to bind,
 * which checks nineteen ids in a fixed order, throws a NullPointerException naming the first
 * missing one, and otherwise wraps the root cast to ScrollView.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class ActivityEditVehicleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The field has the same name as its class. Java reads the name as the type where a type is
   * expected, such as declarations, and as this field in expressions.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout friendlyNameLayout;

  /**
   * FontView comes from this app's utils package; bind requires each of the five label views to be
   * one.
   */
  @NonNull
  public final FontView labelFriendlyName;

  @NonNull
  public final FontView labelLicense;

  @NonNull
  public final FontView labelModel;

  @NonNull
  public final FontView labelOdometer;

  @NonNull
  public final FontView labelVin;

  @NonNull
  public final LinearLayout licensePlateLayout;

  @NonNull
  public final LinearLayout modelLayout;

  @NonNull
  public final LinearLayout odometerLayout;

  @NonNull
  public final EditText valueFriendlyName;

  @NonNull
  public final TextView valueLicense;

  @NonNull
  public final TextView valueModel;

  /**
   * One of the two EditText fields; its unit is held in the separate TextView field
   * valueOdometerUnit.
   */
  @NonNull
  public final EditText valueOdometer;

  @NonNull
  public final TextView valueOdometerUnit;

  @NonNull
  public final TextView valueVin;

  @NonNull
  public final LinearLayout vehicleTable;

  @NonNull
  public final LinearLayout vinLayout;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private ActivityEditVehicleBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar ProgressBar, @NonNull Button buttonSave,
      @NonNull LinearLayout friendlyNameLayout, @NonNull FontView labelFriendlyName,
      @NonNull FontView labelLicense, @NonNull FontView labelModel, @NonNull FontView labelOdometer,
      @NonNull FontView labelVin, @NonNull LinearLayout licensePlateLayout,
      @NonNull LinearLayout modelLayout, @NonNull LinearLayout odometerLayout,
      @NonNull EditText valueFriendlyName, @NonNull TextView valueLicense,
      @NonNull TextView valueModel, @NonNull EditText valueOdometer,
      @NonNull TextView valueOdometerUnit, @NonNull TextView valueVin,
      @NonNull LinearLayout vehicleTable, @NonNull LinearLayout vinLayout) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.buttonSave = buttonSave;
    this.friendlyNameLayout = friendlyNameLayout;
    this.labelFriendlyName = labelFriendlyName;
    this.labelLicense = labelLicense;
    this.labelModel = labelModel;
    this.labelOdometer = labelOdometer;
    this.labelVin = labelVin;
    this.licensePlateLayout = licensePlateLayout;
    this.modelLayout = modelLayout;
    this.odometerLayout = odometerLayout;
    this.valueFriendlyName = valueFriendlyName;
    this.valueLicense = valueLicense;
    this.valueModel = valueModel;
    this.valueOdometer = valueOdometer;
    this.valueOdometerUnit = valueOdometerUnit;
    this.valueVin = valueVin;
    this.vehicleTable = vehicleTable;
    this.vinLayout = vinLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true. The root is inflated with
   * attach set to false, added to parent if requested, and then bound.
   */
  @NonNull
  public static ActivityEditVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditVehicleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run in field order, and the first failure breaks out with id set to that view's id,
    // so at most one missing id is reported. For example, a layout missing value_model and
    // vin_layout fails at value_model, the fourteenth check, and vin_layout is never looked up.
    missingId: {
      // Taken from com.veldevan.heritage.R rather than this package's R. It must match the id the
      // layout assigns to the progress bar.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.friendly_name_layout;
      LinearLayout friendlyNameLayout = rootView.findViewById(id);
      if (friendlyNameLayout == null) {
        break missingId;
      }

      id = R.id.label_friendly_name;
      // The assignment casts to FontView, so a view of another type under this id throws
      // ClassCastException before the null check runs.
      FontView labelFriendlyName = rootView.findViewById(id);
      if (labelFriendlyName == null) {
        break missingId;
      }

      id = R.id.label_license;
      FontView labelLicense = rootView.findViewById(id);
      if (labelLicense == null) {
        break missingId;
      }

      id = R.id.label_model;
      FontView labelModel = rootView.findViewById(id);
      if (labelModel == null) {
        break missingId;
      }

      id = R.id.label_odometer;
      FontView labelOdometer = rootView.findViewById(id);
      if (labelOdometer == null) {
        break missingId;
      }

      id = R.id.label_vin;
      FontView labelVin = rootView.findViewById(id);
      if (labelVin == null) {
        break missingId;
      }

      id = R.id.license_plate_layout;
      LinearLayout licensePlateLayout = rootView.findViewById(id);
      if (licensePlateLayout == null) {
        break missingId;
      }

      id = R.id.model_layout;
      LinearLayout modelLayout = rootView.findViewById(id);
      if (modelLayout == null) {
        break missingId;
      }

      id = R.id.odometer_layout;
      LinearLayout odometerLayout = rootView.findViewById(id);
      if (odometerLayout == null) {
        break missingId;
      }

      id = R.id.value_friendly_name;
      EditText valueFriendlyName = rootView.findViewById(id);
      if (valueFriendlyName == null) {
        break missingId;
      }

      id = R.id.value_license;
      TextView valueLicense = rootView.findViewById(id);
      if (valueLicense == null) {
        break missingId;
      }

      id = R.id.value_model;
      TextView valueModel = rootView.findViewById(id);
      if (valueModel == null) {
        break missingId;
      }

      id = R.id.value_odometer;
      // value_odometer must be an EditText, while value_license, value_model and value_vin must be
      // TextViews; changing these types in the layout breaks the casts here.
      EditText valueOdometer = rootView.findViewById(id);
      if (valueOdometer == null) {
        break missingId;
      }

      id = R.id.value_odometer_unit;
      TextView valueOdometerUnit = rootView.findViewById(id);
      if (valueOdometerUnit == null) {
        break missingId;
      }

      id = R.id.value_vin;
      TextView valueVin = rootView.findViewById(id);
      if (valueVin == null) {
        break missingId;
      }

      id = R.id.vehicle_table;
      LinearLayout vehicleTable = rootView.findViewById(id);
      if (vehicleTable == null) {
        break missingId;
      }

      id = R.id.vin_layout;
      LinearLayout vinLayout = rootView.findViewById(id);
      if (vinLayout == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the root must be a ScrollView, or this
      // cast throws ClassCastException.
      return new ActivityEditVehicleBinding((ScrollView) rootView, ProgressBar, buttonSave,
          friendlyNameLayout, labelFriendlyName, labelLicense, labelModel, labelOdometer, labelVin,
          licensePlateLayout, modelLayout, odometerLayout, valueFriendlyName, valueLicense,
          valueModel, valueOdometer, valueOdometerUnit, valueVin, vehicleTable, vinLayout);
    }
    // Turns the recorded id into its resource name for the message. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
