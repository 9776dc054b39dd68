/*
 * Binds the booked_service_list_item layout to eighteen typed views: a progress bar, three
 * buttons, a table and one table row, six FontView labels and six TextView values. inflate builds
 * the tree and hands the root to bind. bind checks each id in declaration order and either builds
 * the holder or throws a NullPointerException naming the first id it could not find. Labels and
 * values share suffixes (cost, date, details, type, vehicle, workshop), but nothing here links
 * them. Callers fill the value views and use the buttons through the public fields.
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

/**
 * Every instance comes from bind through the private constructor, so all eighteen fields are
 * non-null once the holder exists.
 */
public final class BookedServiceListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final Button buttonReschedule;

  /**
   * bind only checks that a view with this id exists somewhere under the root, because
   * findViewById searches the whole subtree. It does not check that this row sits inside
   * serviceTable.
   */
  @NonNull
  public final TableRow costTableRow;

  /**
   * Each label must be declared as com.veldevan.aftermarket.utils.FontView in the layout. A plain
   * TextView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final FontView labelCost;

  @NonNull
  public final FontView labelDate;

  @NonNull
  public final FontView labelDetails;

  @NonNull
  public final FontView labelType;

  @NonNull
  public final FontView labelVehicle;

  @NonNull
  public final FontView labelWorkshop;

  @NonNull
  public final TableLayout serviceTable;

  /**
   * These are declared as plain TextViews, unlike the FontView labels, so any TextView or subclass
   * in the layout satisfies these lookups.
   */
  @NonNull
  public final TextView valueCost;

  @NonNull
  public final TextView valueDate;

  @NonNull
  public final TextView valueDetails;

  @NonNull
  public final TextView valueType;

  @NonNull
  public final TextView valueVehicle;

  @NonNull
  public final TextView valueWorkshop;

  /**
   * bind passes its arguments by position. Several run in a row with the same type (six FontViews,
   * then six TextViews), so reordering parameters would swap views without any compile error.
   */
  private BookedServiceListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull Button buttonCancel, @NonNull Button buttonComplete,
      @NonNull Button buttonReschedule, @NonNull TableRow costTableRow, @NonNull FontView labelCost,
      @NonNull FontView labelDate, @NonNull FontView labelDetails, @NonNull FontView labelType,
      @NonNull FontView labelVehicle, @NonNull FontView labelWorkshop,
      @NonNull TableLayout serviceTable, @NonNull TextView valueCost, @NonNull TextView valueDate,
      @NonNull TextView valueDetails, @NonNull TextView valueType, @NonNull TextView valueVehicle,
      @NonNull TextView valueWorkshop) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.buttonCancel = buttonCancel;
    this.buttonComplete = buttonComplete;
    this.buttonReschedule = buttonReschedule;
    this.costTableRow = costTableRow;
    this.labelCost = labelCost;
    this.labelDate = labelDate;
    this.labelDetails = labelDetails;
    this.labelType = labelType;
    this.labelVehicle = labelVehicle;
    this.labelWorkshop = labelWorkshop;
    this.serviceTable = serviceTable;
    this.valueCost = valueCost;
    this.valueDate = valueDate;
    this.valueDetails = valueDetails;
    this.valueType = valueType;
    this.valueVehicle = valueVehicle;
    this.valueWorkshop = valueWorkshop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookedServiceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookedServiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A null parent combined with attachToParent true
    // fails at addView below.
    View root = inflater.inflate(R.layout.booked_service_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookedServiceListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Eighteen lookups run in field order, and the first null breaks out with id still set. For
    // example, if label_cost and value_cost are both absent, the message names label_cost because
    // it is checked first.
    missingId: {
      // Only this id comes from com.veldevan.heritage.R; every other id in this method uses this
      // module's R. Once this local is declared, the simple name ProgressBar in an expression such
      // as ProgressBar.x means the variable, not the widget class.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_complete;
      Button buttonComplete = rootView.findViewById(id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.button_reschedule;
      Button buttonReschedule = rootView.findViewById(id);
      if (buttonReschedule == null) {
        break missingId;
      }

      id = R.id.costTableRow;
      TableRow costTableRow = rootView.findViewById(id);
      if (costTableRow == null) {
        break missingId;
      }

      id = R.id.label_cost;
      // The null check that follows catches only an absent id. A view of the wrong type fails on
      // this assignment instead and never reaches the missingId message.
      FontView labelCost = rootView.findViewById(id);
      if (labelCost == null) {
        break missingId;
      }

      id = R.id.label_date;
      FontView labelDate = rootView.findViewById(id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_details;
      FontView labelDetails = rootView.findViewById(id);
      if (labelDetails == null) {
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

      id = R.id.label_workshop;
      FontView labelWorkshop = rootView.findViewById(id);
      if (labelWorkshop == null) {
        break missingId;
      }

      id = R.id.service_table;
      TableLayout serviceTable = rootView.findViewById(id);
      if (serviceTable == null) {
        break missingId;
      }

      id = R.id.value_cost;
      TextView valueCost = rootView.findViewById(id);
      if (valueCost == null) {
        break missingId;
      }

      id = R.id.value_date;
      TextView valueDate = rootView.findViewById(id);
      if (valueDate == null) {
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

      id = R.id.value_workshop;
      TextView valueWorkshop = rootView.findViewById(id);
      if (valueWorkshop == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout. Any other root throws ClassCastException here,
      // even after all lookups have succeeded.
      return new BookedServiceListItemBinding((RelativeLayout) rootView, ProgressBar, buttonCancel,
          buttonComplete, buttonReschedule, costTableRow, labelCost, labelDate, labelDetails,
          labelType, labelVehicle, labelWorkshop, serviceTable, valueCost, valueDate, valueDetails,
          valueType, valueVehicle, valueWorkshop);
    }
    // This line is reached only through a break, so id is always the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
