/*
 * Binds the activity_book_service layout, a ScrollView root holding fourteen required child views.
 * These are a progress bar, a submit button, a notes editor, two FontView labels, a rating bar,
 * two TableLayouts, and text views for cost, date, notes and workshop details. inflate builds the
 * layout and hands its root to bind. bind looks up each child by ID, stops at the first absent one
 * and throws with its resource name; otherwise it constructs the binding in one call. All fields
 * are final, so a binding keeps the view objects found when bind ran.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class ActivityBookServiceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The field shares its name with the ProgressBar type; Java resolves each use by context, so the
   * type still works in declarations and casts here.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final EditText editNotes;

  @NonNull
  public final FontView labelDate;

  @NonNull
  public final FontView labelWorkshop;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TableLayout serviceTable;

  @NonNull
  public final TextView textCost;

  /**
   * Typed as Button, and bind assigns the view under R.id.text_date to a Button. If the layout
   * gives that ID a view of another class, the assignment in bind throws ClassCastException unless
   * this type changes too.
   */
  @NonNull
  public final Button textDate;

  @NonNull
  public final TextView textNotes;

  @NonNull
  public final TextView textWorkshop;

  @NonNull
  public final TextView textWorkshopAddress;

  @NonNull
  public final TextView textWorkshopPhone;

  @NonNull
  public final TableLayout workshopTable;

  /**
   * Fifteen arguments in field order. bind passes them by position, so reordering parameters here
   * needs the same change in bind's return statement, or same-typed views such as the TextViews
   * would land in the wrong fields.
   */
  private ActivityBookServiceBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar ProgressBar, @NonNull Button buttonSubmit, @NonNull EditText editNotes,
      @NonNull FontView labelDate, @NonNull FontView labelWorkshop, @NonNull RatingBar ratingBar,
      @NonNull TableLayout serviceTable, @NonNull TextView textCost, @NonNull Button textDate,
      @NonNull TextView textNotes, @NonNull TextView textWorkshop,
      @NonNull TextView textWorkshopAddress, @NonNull TextView textWorkshopPhone,
      @NonNull TableLayout workshopTable) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.buttonSubmit = buttonSubmit;
    this.editNotes = editNotes;
    this.labelDate = labelDate;
    this.labelWorkshop = labelWorkshop;
    this.ratingBar = ratingBar;
    this.serviceTable = serviceTable;
    this.textCost = textCost;
    this.textDate = textDate;
    this.textNotes = textNotes;
    this.textWorkshop = textWorkshop;
    this.textWorkshopAddress = textWorkshopAddress;
    this.textWorkshopPhone = textWorkshopPhone;
    this.workshopTable = workshopTable;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView root that bind expects. parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_book_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookServiceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // For example, if edit_notes is absent, the first two lookups succeed, id is set to
    // R.id.edit_notes, and the null check breaks out; the message names edit_notes, and later
    // views such as rating_bar are never checked.
    missingId: {
      // Only this ID comes from com.veldevan.heritage.R, and the other fourteen use this package's R.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.button_submit;
      Button buttonSubmit = rootView.findViewById(id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.edit_notes;
      EditText editNotes = rootView.findViewById(id);
      if (editNotes == null) {
        break missingId;
      }

      id = R.id.label_date;
      FontView labelDate = rootView.findViewById(id);
      if (labelDate == null) {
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

      id = R.id.text_cost;
      TextView textCost = rootView.findViewById(id);
      if (textCost == null) {
        break missingId;
      }

      id = R.id.text_date;
      Button textDate = rootView.findViewById(id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_notes;
      TextView textNotes = rootView.findViewById(id);
      if (textNotes == null) {
        break missingId;
      }

      id = R.id.text_workshop;
      TextView textWorkshop = rootView.findViewById(id);
      if (textWorkshop == null) {
        break missingId;
      }

      id = R.id.text_workshop_address;
      TextView textWorkshopAddress = rootView.findViewById(id);
      if (textWorkshopAddress == null) {
        break missingId;
      }

      id = R.id.text_workshop_phone;
      TextView textWorkshopPhone = rootView.findViewById(id);
      if (textWorkshopPhone == null) {
        break missingId;
      }

      id = R.id.workshop_table;
      TableLayout workshopTable = rootView.findViewById(id);
      if (workshopTable == null) {
        break missingId;
      }

      // The ScrollView cast is the last check; a root of another type reaches it only after all
      // fourteen lookups pass, then throws ClassCastException.
      return new ActivityBookServiceBinding((ScrollView) rootView, ProgressBar, buttonSubmit,
          editNotes, labelDate, labelWorkshop, ratingBar, serviceTable, textCost, textDate,
          textNotes, textWorkshop, textWorkshopAddress, textWorkshopPhone, workshopTable);
    }
    // Turns the ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
