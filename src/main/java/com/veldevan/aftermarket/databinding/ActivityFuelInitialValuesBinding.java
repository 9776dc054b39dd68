/*
 * Binds the initial-values screen: an amount field, an odometer field and their two labels under a
 * ScrollView root. Either inflate overload inflates the layout and passes its root to bind. bind
 * resolves the four children in order. It throws a NullPointerException naming the first absent
 * id, or builds the instance once all four are found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityFuelInitialValuesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etextAmountValue;

  @NonNull
  public final EditText etextOdometerValue;

  @NonNull
  public final TextView tvAmountLabel;

  @NonNull
  public final TextView tvOdometerLabel;

  /**
   * Called only from bind after all four lookups returned views, so every field is non-null.
   */
  private ActivityFuelInitialValuesBinding(@NonNull ScrollView rootView,
      @NonNull EditText etextAmountValue, @NonNull EditText etextOdometerValue,
      @NonNull TextView tvAmountLabel, @NonNull TextView tvOdometerLabel) {
    this.rootView = rootView;
    this.etextAmountValue = etextAmountValue;
    this.etextOdometerValue = etextOdometerValue;
    this.tvAmountLabel = tvAmountLabel;
    this.tvOdometerLabel = tvOdometerLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuelInitialValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added to it before
   * binding.
   */
  @NonNull
  public static ActivityFuelInitialValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fuel_initial_values, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuelInitialValuesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Both amount ids come from com.veldevan.heritage.R and both odometer ids from this
      // package's R. Removing either resource breaks this method at compile time.
      id = com.veldevan.heritage.R.id.etext_amount_value;
      EditText etextAmountValue = rootView.findViewById(id);
      if (etextAmountValue == null) {
        break missingId;
      }

      id = R.id.etext_odometer_value;
      EditText etextOdometerValue = rootView.findViewById(id);
      if (etextOdometerValue == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tv_amount_label;
      TextView tvAmountLabel = rootView.findViewById(id);
      if (tvAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_odometer_label;
      TextView tvOdometerLabel = rootView.findViewById(id);
      if (tvOdometerLabel == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root; any other root type throws ClassCastException here.
      return new ActivityFuelInitialValuesBinding((ScrollView) rootView, etextAmountValue,
          etextOdometerValue, tvAmountLabel, tvOdometerLabel);
    }
    // id still holds the lookup that broke out. For example, it is etext_odometer_value when that
    // field is missing, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
