/*
 * Binds the activity_past_service_details layout's views to typed fields, including one nested
 * binding for an included sub-layout. inflate builds the layout and passes its root to bind. bind
 * looks up each view in field order, turns the appointmentInfo view into an AppointmentInfoBinding
 * as soon as it is found, and hands everything to the private constructor. Each id must exist in
 * the R class named at its lookup. Any missing view stops bind with a NullPointerException naming
 * the id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * Instances come only from bind, so each public field refers to a view that was present under its
 * id when bind ran.
 */
public final class ActivityPastServiceDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Held as a binding rather than a View; it is built by AppointmentInfoBinding.bind from the view
   * found under R.id.appointmentInfo.
   */
  @NonNull
  public final AppointmentInfoBinding appointmentInfo;

  @NonNull
  public final Button attachmentButton;

  @NonNull
  public final EditText cost;

  @NonNull
  public final TextView costLabel;

  @NonNull
  public final LinearLayout costLayout;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView odometer;

  @NonNull
  public final TextView odometerLabel;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView ratingQuestion;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView workshopName;

  /**
   * Reached only from bind, so every argument has already passed its null check.
   */
  private ActivityPastServiceDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull AppointmentInfoBinding appointmentInfo,
      @NonNull Button attachmentButton, @NonNull EditText cost, @NonNull TextView costLabel,
      @NonNull LinearLayout costLayout, @NonNull TextView currency, @NonNull TextView odometer,
      @NonNull TextView odometerLabel, @NonNull FrameLayout progress, @NonNull RatingBar rating,
      @NonNull TextView ratingQuestion, @NonNull Button saveButton,
      @NonNull TextView workshopName) {
    this.rootView = rootView;
    this.address = address;
    this.appointmentInfo = appointmentInfo;
    this.attachmentButton = attachmentButton;
    this.cost = cost;
    this.costLabel = costLabel;
    this.costLayout = costLayout;
    this.currency = currency;
    this.odometer = odometer;
    this.odometerLabel = odometerLabel;
    this.progress = progress;
    this.rating = rating;
    this.ratingQuestion = ratingQuestion;
    this.saveButton = saveButton;
    this.workshopName = workshopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPastServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the root detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPastServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs;
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_past_service_details, parent, false);
    // A true flag with a null parent would dereference null here, so the two arguments must be
    // given together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPastServiceDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      // Ids here come from both com.veldevan.heritage.R and this package's R, each lookup using the
      // class it names. The error message resolves either kind through rootView's resources.
      id = com.veldevan.heritage.R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.appointmentInfo;
      // Found as a plain View because only AppointmentInfoBinding.bind needs its type. That call
      // runs before attachmentButton is looked up, so any exception it throws propagates first.
      View appointmentInfo = rootView.findViewById(id);
      if (appointmentInfo == null) {
        break missingId;
      }
      AppointmentInfoBinding binding_appointmentInfo = AppointmentInfoBinding.bind(appointmentInfo);

      id = com.veldevan.heritage.R.id.attachmentButton;
      Button attachmentButton = rootView.findViewById(id);
      if (attachmentButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.cost;
      EditText cost = rootView.findViewById(id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.costLabel;
      TextView costLabel = rootView.findViewById(id);
      if (costLabel == null) {
        break missingId;
      }

      id = R.id.costLayout;
      LinearLayout costLayout = rootView.findViewById(id);
      if (costLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.currency;
      TextView currency = rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.odometer;
      TextView odometer = rootView.findViewById(id);
      if (odometer == null) {
        break missingId;
      }

      id = R.id.odometerLabel;
      TextView odometerLabel = rootView.findViewById(id);
      if (odometerLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.rating;
      RatingBar rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingQuestion;
      TextView ratingQuestion = rootView.findViewById(id);
      if (ratingQuestion == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.workshopName;
      TextView workshopName = rootView.findViewById(id);
      if (workshopName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout, even
      // though all lookups succeeded.
      return new ActivityPastServiceDetailsBinding((RelativeLayout) rootView, address,
          binding_appointmentInfo, attachmentButton, cost, costLabel, costLayout, currency, odometer,
          odometerLabel, progress, rating, ratingQuestion, saveButton, workshopName);
    }
    // Example: if costLabel is missing, address, appointmentInfo, attachmentButton and cost are
    // found, the fifth lookup breaks out, and the message names costLabel; costLayout and later
    // views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
