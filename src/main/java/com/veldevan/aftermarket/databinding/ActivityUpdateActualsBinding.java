/*
 * Binds the activity_update_actuals layout, a RelativeLayout root with seventeen required
 * children, into one object. The children are a progress bar, two action buttons, a service table
 * with a cost row, six FontView labels, and value widgets for cost, date, odometer, type, workshop
 * and rating. bind finds them by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names its id. Only when every lookup succeeds does it pass
 * all of them, with the root, to the private constructor.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class ActivityUpdateActualsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is named like the android.widget.ProgressBar class. Inside bind, the local variable
   * of the same name hides the class name in value positions after its declaration.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final Button buttonAttachment;

  @NonNull
  public final Button buttonSave;

  /**
   * Both the row and the table are found with findViewById on the root, which searches the whole
   * tree, so the row can sit at any depth.
   */
  @NonNull
  public final TableRow costTableRow;

  @NonNull
  public final FontView labelCost;

  @NonNull
  public final FontView labelDate;

  @NonNull
  public final FontView labelOdometer;

  @NonNull
  public final FontView labelRating;

  @NonNull
  public final FontView labelType;

  @NonNull
  public final FontView labelWorkshop;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TableLayout serviceTable;

  /**
   * valueCost and valueOdometer are EditText, so their values are typed in. valueDate is a Button,
   * while valueType and valueWorkshop are TextView.
   */
  @NonNull
  public final EditText valueCost;

  @NonNull
  public final Button valueDate;

  @NonNull
  public final EditText valueOdometer;

  @NonNull
  public final TextView valueType;

  @NonNull
  public final TextView valueWorkshop;

  /**
   * Takes the eighteen views in the same order that bind lists them. Swapping two arguments of one
   * type, such as two FontViews, would still compile, so that order must be kept by hand.
   */
  private ActivityUpdateActualsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull Button buttonAttachment,
      @NonNull Button buttonSave, @NonNull TableRow costTableRow, @NonNull FontView labelCost,
      @NonNull FontView labelDate, @NonNull FontView labelOdometer, @NonNull FontView labelRating,
      @NonNull FontView labelType, @NonNull FontView labelWorkshop, @NonNull RatingBar ratingBar,
      @NonNull TableLayout serviceTable, @NonNull EditText valueCost, @NonNull Button valueDate,
      @NonNull EditText valueOdometer, @NonNull TextView valueType, @NonNull TextView valueWorkshop) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.buttonAttachment = buttonAttachment;
    this.buttonSave = buttonSave;
    this.costTableRow = costTableRow;
    this.labelCost = labelCost;
    this.labelDate = labelDate;
    this.labelOdometer = labelOdometer;
    this.labelRating = labelRating;
    this.labelType = labelType;
    this.labelWorkshop = labelWorkshop;
    this.ratingBar = ratingBar;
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
  public static ActivityUpdateActualsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateActualsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root that bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_update_actuals, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever this branch runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateActualsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Resolved through com.veldevan.heritage.R, not this package's R.
      id = com.veldevan.heritage.R.id.ProgressBar;
      // After this declaration, the simple name ProgressBar refers to this local variable in value
      // positions.
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.button_attachment;
      Button buttonAttachment = rootView.findViewById(id);
      if (buttonAttachment == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      // A TableRow is looked up through findViewById like any other view, searching the root and
      // all of its descendants.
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

      id = R.id.label_rating;
      FontView labelRating = rootView.findViewById(id);
      if (labelRating == null) {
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

      id = R.id.rating_bar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.service_table;
      TableLayout serviceTable = rootView.findViewById(id);
      if (serviceTable == null) {
        break missingId;
      }

      id = R.id.value_cost;
      EditText valueCost = rootView.findViewById(id);
      if (valueCost == null) {
        break missingId;
      }

      id = R.id.value_date;
      // valueDate is typed as a Button here, so the element with id value_date must be a Button or
      // a subclass, or this assignment throws ClassCastException.
      Button valueDate = rootView.findViewById(id);
      if (valueDate == null) {
        break missingId;
      }

      id = R.id.value_odometer;
      EditText valueOdometer = rootView.findViewById(id);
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

      // The cast to RelativeLayout is checked only after all seventeen children have been found.
      return new ActivityUpdateActualsBinding((RelativeLayout) rootView, ProgressBar,
          buttonAttachment, buttonSave, costTableRow, labelCost, labelDate, labelOdometer,
          labelRating, labelType, labelWorkshop, ratingBar, serviceTable, valueCost, valueDate,
          valueOdometer, valueType, valueWorkshop);
    }
    // id is reassigned before each lookup, so here it holds the id whose lookup returned null. For
    // example, if value_cost is missing, the lookups stop there and value_date onward are never
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
