/*
 * Binds the service_history_list_item layout, a RelativeLayout root with an edit button, a table,
 * a cost table row, five FontView labels and five TextView values. The inflate overloads inflate
 * the layout without attaching it, optionally add it to the parent, and pass the root to bind.
 * bind resolves the thirteen child ids one after another in a fixed order and keeps each result in
 * a local. It builds the binding only after the last lookup succeeds, and any gap throws a
 * NullPointerException with the resource name of the first id not found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class ServiceHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonEdit;

  /**
   * Typed as TableRow, so the view with id cost_tableRow must be a TableRow, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TableRow costTableRow;

  /**
   * The label fields are FontView and the value fields are plain TextView. The layout's view types
   * must match these, or bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final FontView labelCost;

  @NonNull
  public final FontView labelDate;

  @NonNull
  public final FontView labelOdometer;

  @NonNull
  public final FontView labelType;

  @NonNull
  public final FontView labelWorkshop;

  @NonNull
  public final TableLayout serviceTable;

  @NonNull
  public final TextView valueCost;

  @NonNull
  public final TextView valueDate;

  @NonNull
  public final TextView valueOdometer;

  @NonNull
  public final TextView valueType;

  @NonNull
  public final TextView valueWorkshop;

  /**
   * Private, so only bind calls it, with all thirteen views already non-null.
   */
  private ServiceHistoryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonEdit, @NonNull TableRow costTableRow, @NonNull FontView labelCost,
      @NonNull FontView labelDate, @NonNull FontView labelOdometer, @NonNull FontView labelType,
      @NonNull FontView labelWorkshop, @NonNull TableLayout serviceTable,
      @NonNull TextView valueCost, @NonNull TextView valueDate, @NonNull TextView valueOdometer,
      @NonNull TextView valueType, @NonNull TextView valueWorkshop) {
    this.rootView = rootView;
    this.buttonEdit = buttonEdit;
    this.costTableRow = costTableRow;
    this.labelCost = labelCost;
    this.labelDate = labelDate;
    this.labelOdometer = labelOdometer;
    this.labelType = labelType;
    this.labelWorkshop = labelWorkshop;
    this.serviceTable = serviceTable;
    this.valueCost = valueCost;
    this.valueDate = valueDate;
    this.valueOdometer = valueOdometer;
    this.valueType = valueType;
    this.valueWorkshop = valueWorkshop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because with true it would return the parent. bind would then
    // search and cast the parent instead of the list item root.
    View root = inflater.inflate(R.layout.service_history_list_item, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceHistoryListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    missingId: {
      id = R.id.button_edit;
      Button buttonEdit = rootView.findViewById(id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.cost_tableRow;
      TableRow costTableRow = rootView.findViewById(id);
      if (costTableRow == null) {
        break missingId;
      }

      id = R.id.label_cost;
      FontView labelCost = rootView.findViewById(id);
      if (labelCost == null) {
        break missingId;
      }

      id = R.id.label_date;
      FontView labelDate = rootView.findViewById(id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_odometer;
      FontView labelOdometer = rootView.findViewById(id);
      if (labelOdometer == null) {
        break missingId;
      }

      id = R.id.label_type;
      FontView labelType = rootView.findViewById(id);
      if (labelType == null) {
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

      // Example: if every label is present but value_cost is missing, the ninth lookup breaks out
      // with id set to R.id.value_cost. The exception message then ends with that id's resource
      // name.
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

      id = R.id.value_odometer;
      TextView valueOdometer = rootView.findViewById(id);
      if (valueOdometer == null) {
        break missingId;
      }

      id = R.id.value_type;
      TextView valueType = rootView.findViewById(id);
      if (valueType == null) {
        break missingId;
      }

      id = R.id.value_workshop;
      TextView valueWorkshop = rootView.findViewById(id);
      if (valueWorkshop == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a RelativeLayout.
      return new ServiceHistoryListItemBinding((RelativeLayout) rootView, buttonEdit, costTableRow,
          labelCost, labelDate, labelOdometer, labelType, labelWorkshop, serviceTable, valueCost,
          valueDate, valueOdometer, valueType, valueWorkshop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
