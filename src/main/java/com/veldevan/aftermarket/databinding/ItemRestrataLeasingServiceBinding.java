/*
 * Gives typed access to item_restrata_leasing_service, a RelativeLayout root holding a table
 * layout. The table has four rows, each with one value text view, for branch, date, dealer and
 * type. Both inflate overloads inflate the layout and end in bind. bind looks up nine views in a
 * fixed order and throws at the first one missing. Each row is exposed separately from its text
 * view, so callers can work on a whole row apart from its value.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemRestrataLeasingServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView branch;

  @NonNull
  public final TableRow branchRow;

  @NonNull
  public final TextView date;

  @NonNull
  public final TableRow dateRow;

  @NonNull
  public final TextView dealer;

  @NonNull
  public final TableRow dealerRow;

  @NonNull
  public final TableLayout serviceTable;

  @NonNull
  public final TextView type;

  @NonNull
  public final TableRow typeRow;

  /**
   * The constructor is private, so instances come only from bind, with all nine views already
   * found.
   */
  private ItemRestrataLeasingServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView branch, @NonNull TableRow branchRow, @NonNull TextView date,
      @NonNull TableRow dateRow, @NonNull TextView dealer, @NonNull TableRow dealerRow,
      @NonNull TableLayout serviceTable, @NonNull TextView type, @NonNull TableRow typeRow) {
    this.rootView = rootView;
    this.branch = branch;
    this.branchRow = branchRow;
    this.date = date;
    this.dateRow = dateRow;
    this.dealer = dealer;
    this.dealerRow = dealerRow;
    this.serviceTable = serviceTable;
    this.type = type;
    this.typeRow = typeRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestrataLeasingServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestrataLeasingServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_restrata_leasing_service, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestrataLeasingServiceBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which view the error names: branch first and typeRow last.
    missingId: {
      id = R.id.branch;
      // If branch is missing, the message names it even when other views are missing as well.
      TextView branch = rootView.findViewById(id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.branchRow;
      TableRow branchRow = rootView.findViewById(id);
      if (branchRow == null) {
        break missingId;
      }

      // date and type come from the com.veldevan.heritage R class; the other seven IDs come from this
      // package's.
      id = com.veldevan.heritage.R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateRow;
      TableRow dateRow = rootView.findViewById(id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.dealer;
      TextView dealer = rootView.findViewById(id);
      if (dealer == null) {
        break missingId;
      }

      id = R.id.dealerRow;
      TableRow dealerRow = rootView.findViewById(id);
      if (dealerRow == null) {
        break missingId;
      }

      // service_table is looked up after the rows, so a missing table is reported only when every
      // earlier row and value view exists.
      id = R.id.service_table;
      TableLayout serviceTable = rootView.findViewById(id);
      if (serviceTable == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.type;
      // Only this view and date, of all nine, need IDs from the com.veldevan.heritage R class.
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeRow;
      TableRow typeRow = rootView.findViewById(id);
      if (typeRow == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new ItemRestrataLeasingServiceBinding((RelativeLayout) rootView, branch, branchRow,
          date, dateRow, dealer, dealerRow, serviceTable, type, typeRow);
    }
    // For example, a layout that lacks only dealerRow passes the first five lookups, id ends as
    // dealerRow's ID, and the message names dealerRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
