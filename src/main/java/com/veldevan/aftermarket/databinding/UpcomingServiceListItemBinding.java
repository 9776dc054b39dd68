/*
 * Wraps upcoming_service_list_item, a RelativeLayout row with thirteen bound children: a progress
 * bar, dismiss and quote buttons, four FontView labels or icons, a TableLayout with a TableRow,
 * and four value text views. Both inflate overloads build the view tree and pass its root to bind.
 * bind checks each child in a fixed order and either returns a complete binding or throws naming
 * the first id not found. The constructor is private and every field is final, so each binding
 * holds exactly the views bind verified.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class UpcomingServiceListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final Button buttonDismiss;

  @NonNull
  public final Button buttonQuote;

  @NonNull
  public final FontView iconDetails;

  @NonNull
  public final FontView labelName;

  @NonNull
  public final FontView labelType;

  @NonNull
  public final FontView labelVehicle;

  @NonNull
  public final TableRow nameRow;

  @NonNull
  public final TextView nameValue;

  @NonNull
  public final TableLayout serviceTable;

  @NonNull
  public final TextView valueDetails;

  @NonNull
  public final TextView valueType;

  @NonNull
  public final TextView valueVehicle;

  /**
   * Receives only views bind has already found, so none of these arguments is null when the
   * constructor runs.
   */
  private UpcomingServiceListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull Button buttonDismiss, @NonNull Button buttonQuote,
      @NonNull FontView iconDetails, @NonNull FontView labelName, @NonNull FontView labelType,
      @NonNull FontView labelVehicle, @NonNull TableRow nameRow, @NonNull TextView nameValue,
      @NonNull TableLayout serviceTable, @NonNull TextView valueDetails, @NonNull TextView valueType,
      @NonNull TextView valueVehicle) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.buttonDismiss = buttonDismiss;
    this.buttonQuote = buttonQuote;
    this.iconDetails = iconDetails;
    this.labelName = labelName;
    this.labelType = labelType;
    this.labelVehicle = labelVehicle;
    this.nameRow = nameRow;
    this.nameValue = nameValue;
    this.serviceTable = serviceTable;
    this.valueDetails = valueDetails;
    this.valueType = valueType;
    this.valueVehicle = valueVehicle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingServiceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingServiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root without attaching it; the addView below
    // attaches it only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.upcoming_service_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingServiceListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from com.veldevan.heritage.R rather than this package's R. The progress bar in
      // the layout must use that id value.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      // From here on the ids come from this package's R. Lookup order decides what is reported:
      // with both button_quote and value_type missing, the break comes at button_quote, and the
      // message names it.
      id = R.id.button_dismiss;
      Button buttonDismiss = rootView.findViewById(id);
      if (buttonDismiss == null) {
        break missingId;
      }

      id = R.id.button_quote;
      Button buttonQuote = rootView.findViewById(id);
      if (buttonQuote == null) {
        break missingId;
      }

      id = R.id.icon_details;
      FontView iconDetails = rootView.findViewById(id);
      if (iconDetails == null) {
        break missingId;
      }

      id = R.id.label_name;
      FontView labelName = rootView.findViewById(id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_type;
      FontView labelType = rootView.findViewById(id);
      if (labelType == null) {
        break missingId;
      }

      id = R.id.label_vehicle;
      FontView labelVehicle = rootView.findViewById(id);
      if (labelVehicle == null) {
        break missingId;
      }

      // The row is bound as a TableRow and the table as a TableLayout. A view with either id of
      // another class throws ClassCastException at its assignment rather than reaching the null
      // check.
      id = R.id.name_row;
      TableRow nameRow = rootView.findViewById(id);
      if (nameRow == null) {
        break missingId;
      }

      id = R.id.name_value;
      TextView nameValue = rootView.findViewById(id);
      if (nameValue == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under the root, so these views can sit inside the
      // table or beside it.
      id = R.id.service_table;
      TableLayout serviceTable = rootView.findViewById(id);
      if (serviceTable == null) {
        break missingId;
      }

      id = R.id.value_details;
      TextView valueDetails = rootView.findViewById(id);
      if (valueDetails == null) {
        break missingId;
      }

      id = R.id.value_type;
      TextView valueType = rootView.findViewById(id);
      if (valueType == null) {
        break missingId;
      }

      id = R.id.value_vehicle;
      TextView valueVehicle = rootView.findViewById(id);
      if (valueVehicle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all thirteen lookups succeed; a layout with
      // a different root class throws ClassCastException here.
      return new UpcomingServiceListItemBinding((RelativeLayout) rootView, ProgressBar,
          buttonDismiss, buttonQuote, iconDetails, labelName, labelType, labelVehicle, nameRow,
          nameValue, serviceTable, valueDetails, valueType, valueVehicle);
    }
    // Reached only by a break, so id still holds the failed lookup's id, and getResourceName
    // renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
