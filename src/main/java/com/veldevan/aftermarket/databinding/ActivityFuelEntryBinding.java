/*
 * Holds direct references to the fuel entry screen's views so callers can read and fill the form
 * without their own lookups. A caller gets an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or calls bind directly on a view tree it already
 * has. bind looks up each child by id, stops at the first id with no matching view and throws a
 * NullPointerException naming it. Otherwise it passes every view to the private constructor. The
 * root and all children sit in final fields, so one instance always reflects one inflated tree.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityFuelEntryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView rather
   * than as a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final EditText etextAmountValue;

  @NonNull
  public final EditText etextDateValue;

  @NonNull
  public final EditText etextFuelLeftValue;

  @NonNull
  public final EditText etextGasStationValue;

  @NonNull
  public final EditText etextOdometerValue;

  @NonNull
  public final EditText etextPriceValue;

  @NonNull
  public final EditText etextSellerValue;

  @NonNull
  public final LinearLayout layoutFuelLeft;

  /**
   * Its id, like most here, is read from com.veldevan.heritage.R, so that resource set must define
   * it or this class does not compile.
   */
  @NonNull
  public final Switch switchFullTank;

  @NonNull
  public final TextView tvAmountLabel;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvFuelLeftLabel;

  @NonNull
  public final TextView tvFullTankLabel;

  @NonNull
  public final TextView tvGasStationLabel;

  @NonNull
  public final TextView tvOdometerLabel;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvSellerLabel;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   * Many parameters share the EditText or TextView type, so a reordered argument would still
   * compile; the order must match the call in bind exactly.
   */
  private ActivityFuelEntryBinding(@NonNull ScrollView rootView, @NonNull Button btnScan,
      @NonNull EditText etextAmountValue, @NonNull EditText etextDateValue,
      @NonNull EditText etextFuelLeftValue, @NonNull EditText etextGasStationValue,
      @NonNull EditText etextOdometerValue, @NonNull EditText etextPriceValue,
      @NonNull EditText etextSellerValue, @NonNull LinearLayout layoutFuelLeft,
      @NonNull Switch switchFullTank, @NonNull TextView tvAmountLabel,
      @NonNull TextView tvDateLabel, @NonNull TextView tvFuelLeftLabel,
      @NonNull TextView tvFullTankLabel, @NonNull TextView tvGasStationLabel,
      @NonNull TextView tvOdometerLabel, @NonNull TextView tvPriceLabel,
      @NonNull TextView tvSellerLabel) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.etextAmountValue = etextAmountValue;
    this.etextDateValue = etextDateValue;
    this.etextFuelLeftValue = etextFuelLeftValue;
    this.etextGasStationValue = etextGasStationValue;
    this.etextOdometerValue = etextOdometerValue;
    this.etextPriceValue = etextPriceValue;
    this.etextSellerValue = etextSellerValue;
    this.layoutFuelLeft = layoutFuelLeft;
    this.switchFullTank = switchFullTank;
    this.tvAmountLabel = tvAmountLabel;
    this.tvDateLabel = tvDateLabel;
    this.tvFuelLeftLabel = tvFuelLeftLabel;
    this.tvFullTankLabel = tvFullTankLabel;
    this.tvGasStationLabel = tvGasStationLabel;
    this.tvOdometerLabel = tvOdometerLabel;
    this.tvPriceLabel = tvPriceLabel;
    this.tvSellerLabel = tvSellerLabel;
  }

  /**
   * Returns the ScrollView stored at construction, a narrower type than the View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is detached until the caller
   * places it.
   */
  @NonNull
  public static ActivityFuelEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater with attachToRoot false, so it can supply layout parameters for
   * the root. The root is added to parent only when attachToParent is true, and that case needs a
   * non-null parent because addView is called on it.
   */
  @NonNull
  public static ActivityFuelEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fuel_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only once the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one built by inflate, because
   * findViewById searches the whole subtree under rootView.
   */
  @NonNull
  public static ActivityFuelEntryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids come from both com.veldevan.heritage.R and this package's R. Each must match a view in
      // activity_fuel_entry or the lookup returns null.
      id = com.veldevan.heritage.R.id.btn_scan;
      // Lookups run in field order and the first null wins. If both btn_scan and tv_seller_label
      // are absent, the message names only btn_scan.
      Button btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_amount_value;
      EditText etextAmountValue = rootView.findViewById(id);
      if (etextAmountValue == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_date_value;
      EditText etextDateValue = rootView.findViewById(id);
      if (etextDateValue == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_fuel_left_value;
      EditText etextFuelLeftValue = rootView.findViewById(id);
      if (etextFuelLeftValue == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_gas_station_value;
      EditText etextGasStationValue = rootView.findViewById(id);
      if (etextGasStationValue == null) {
        break missingId;
      }

      // This id, layout_fuel_left, tv_full_tank_label and tv_odometer_label come from this
      // package's R; all other ids come from com.veldevan.heritage.R.
      id = R.id.etext_odometer_value;
      EditText etextOdometerValue = rootView.findViewById(id);
      if (etextOdometerValue == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_price_value;
      EditText etextPriceValue = rootView.findViewById(id);
      if (etextPriceValue == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_seller_value;
      EditText etextSellerValue = rootView.findViewById(id);
      if (etextSellerValue == null) {
        break missingId;
      }

      id = R.id.layout_fuel_left;
      LinearLayout layoutFuelLeft = rootView.findViewById(id);
      if (layoutFuelLeft == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.switch_full_tank;
      Switch switchFullTank = rootView.findViewById(id);
      if (switchFullTank == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_amount_label;
      TextView tvAmountLabel = rootView.findViewById(id);
      if (tvAmountLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_date_label;
      TextView tvDateLabel = rootView.findViewById(id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_fuel_left_label;
      TextView tvFuelLeftLabel = rootView.findViewById(id);
      if (tvFuelLeftLabel == null) {
        break missingId;
      }

      id = R.id.tv_full_tank_label;
      TextView tvFullTankLabel = rootView.findViewById(id);
      if (tvFullTankLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_gas_station_label;
      TextView tvGasStationLabel = rootView.findViewById(id);
      if (tvGasStationLabel == null) {
        break missingId;
      }

      id = R.id.tv_odometer_label;
      TextView tvOdometerLabel = rootView.findViewById(id);
      if (tvOdometerLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_price_label;
      TextView tvPriceLabel = rootView.findViewById(id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_seller_label;
      TextView tvSellerLabel = rootView.findViewById(id);
      if (tvSellerLabel == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. A root that is not a ScrollView throws
      // ClassCastException here.
      return new ActivityFuelEntryBinding((ScrollView) rootView, btnScan, etextAmountValue,
          etextDateValue, etextFuelLeftValue, etextGasStationValue, etextOdometerValue,
          etextPriceValue, etextSellerValue, layoutFuelLeft, switchFullTank, tvAmountLabel,
          tvDateLabel, tvFuelLeftLabel, tvFullTankLabel, tvGasStationLabel, tvOdometerLabel,
          tvPriceLabel, tvSellerLabel);
    }
    // This line is reached only through a break, so id still holds the failed lookup.
    // getResourceName turns that id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
