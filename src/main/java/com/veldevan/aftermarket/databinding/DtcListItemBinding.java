/*
 * Gives typed access to eleven views inside the dtc_list_item layout, whose root must be a
 * RelativeLayout: five text views, a linear layout, four FontView icons and a table layout.
 * inflate builds the item and passes its root to bind. bind fetches the eleven views in a fixed
 * order and throws, naming the first id that is absent, so a partial binding is never returned.
 * Every field is final and non-null once construction succeeds, and callers fill the views through
 * these fields.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class DtcListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dtcCategory;

  @NonNull
  public final TextView dtcCode;

  @NonNull
  public final TextView dtcDate;

  @NonNull
  public final TextView dtcDescription;

  @NonNull
  public final TextView dtcTime;

  /**
   * Typed as LinearLayout, so the view with id dtc_time_layout must be a LinearLayout or a
   * subclass.
   */
  @NonNull
  public final LinearLayout dtcTimeLayout;

  /**
   * The four icon fields are the app's FontView type; a view with one of these ids but a different
   * class makes bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final FontView iconCategory;

  @NonNull
  public final FontView iconErrorCode;

  @NonNull
  public final FontView iconErrorDescription;

  @NonNull
  public final FontView iconErrorTime;

  /**
   * Typed as TableLayout, so rows can be added or read through the TableLayout API without a cast.
   */
  @NonNull
  public final TableLayout serviceTable;

  private DtcListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dtcCategory,
      @NonNull TextView dtcCode, @NonNull TextView dtcDate, @NonNull TextView dtcDescription,
      @NonNull TextView dtcTime, @NonNull LinearLayout dtcTimeLayout,
      @NonNull FontView iconCategory, @NonNull FontView iconErrorCode,
      @NonNull FontView iconErrorDescription, @NonNull FontView iconErrorTime,
      @NonNull TableLayout serviceTable) {
    this.rootView = rootView;
    this.dtcCategory = dtcCategory;
    this.dtcCode = dtcCode;
    this.dtcDate = dtcDate;
    this.dtcDescription = dtcDescription;
    this.dtcTime = dtcTime;
    this.dtcTimeLayout = dtcTimeLayout;
    this.iconCategory = iconCategory;
    this.iconErrorCode = iconErrorCode;
    this.iconErrorDescription = iconErrorDescription;
    this.iconErrorTime = iconErrorTime;
    this.serviceTable = serviceTable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtcListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the item starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtcListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching ensures that bind gets the item root and not the parent, which
    // is what an inflate call with attach true would return.
    View root = inflater.inflate(R.layout.dtc_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtcListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go category, code, date, description, time, time layout, the four icons, then the
      // table. If dtc_date and service_table are both missing, only dtc_date is reported.
      id = R.id.dtc_category;
      TextView dtcCategory = rootView.findViewById(id);
      if (dtcCategory == null) {
        break missingId;
      }

      id = R.id.dtc_code;
      TextView dtcCode = rootView.findViewById(id);
      if (dtcCode == null) {
        break missingId;
      }

      id = R.id.dtc_date;
      TextView dtcDate = rootView.findViewById(id);
      if (dtcDate == null) {
        break missingId;
      }

      id = R.id.dtc_description;
      TextView dtcDescription = rootView.findViewById(id);
      if (dtcDescription == null) {
        break missingId;
      }

      id = R.id.dtc_time;
      TextView dtcTime = rootView.findViewById(id);
      if (dtcTime == null) {
        break missingId;
      }

      id = R.id.dtc_time_layout;
      LinearLayout dtcTimeLayout = rootView.findViewById(id);
      if (dtcTimeLayout == null) {
        break missingId;
      }

      id = R.id.icon_category;
      // The assignment casts to FontView, so this id must refer to a FontView in the layout.
      FontView iconCategory = rootView.findViewById(id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.icon_error_code;
      FontView iconErrorCode = rootView.findViewById(id);
      if (iconErrorCode == null) {
        break missingId;
      }

      id = R.id.icon_error_description;
      FontView iconErrorDescription = rootView.findViewById(id);
      if (iconErrorDescription == null) {
        break missingId;
      }

      id = R.id.icon_error_time;
      FontView iconErrorTime = rootView.findViewById(id);
      if (iconErrorTime == null) {
        break missingId;
      }

      id = R.id.service_table;
      TableLayout serviceTable = rootView.findViewById(id);
      if (serviceTable == null) {
        break missingId;
      }

      // All eleven children were found; the root still has to be a RelativeLayout, or the cast
      // throws.
      return new DtcListItemBinding((RelativeLayout) rootView, dtcCategory, dtcCode, dtcDate,
          dtcDescription, dtcTime, dtcTimeLayout, iconCategory, iconErrorCode, iconErrorDescription,
          iconErrorTime, serviceTable);
    }
    // id holds the value from the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
