/*
 * Binds the views of the activity_configurable layout to typed final fields, so callers reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which looks up each
 * required view in a fixed order and hands them all to the private constructor. If any view is
 * absent, bind throws a NullPointerException naming the first absent id instead of returning a
 * partly filled binding. The fields are set once and never reassigned.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityConfigurableBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object as configurableRoot, because bind casts
   * the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accelerationAcc;

  @NonNull
  public final TextView accelerationBraking;

  @NonNull
  public final TextView accelerationCornering;

  @NonNull
  public final EditText accelerationThreshold;

  @NonNull
  public final TextView accelerationThresholdLabel;

  @NonNull
  public final SeekBar accuracyBatterySeekBar;

  @NonNull
  public final TextView accuracyBatteryTitle;

  @NonNull
  public final TextView accuracyLabel;

  @NonNull
  public final TextView batteryLabel;

  @NonNull
  public final EditText brakingThreshold;

  @NonNull
  public final TextView brakingThresholdLabel;

  /**
   * Not found by an id lookup: bind assigns the root itself to this field, so it is the very
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout configurableRoot;

  /**
   * The binding only holds this guideline, but bind still requires the view under this id to be a
   * Guideline, because the assignment from findViewById casts to the field's type.
   */
  @NonNull
  public final Guideline configurableVerticalGuideline;

  @NonNull
  public final EditText corneringThreshold;

  @NonNull
  public final TextView corneringThresholdLabel;

  @NonNull
  public final TextView drivingBehaviourLabel;

  @NonNull
  public final EditText logEditText;

  @NonNull
  public final Button saveConfiguration;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityConfigurableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accelerationAcc, @NonNull TextView accelerationBraking,
      @NonNull TextView accelerationCornering, @NonNull EditText accelerationThreshold,
      @NonNull TextView accelerationThresholdLabel, @NonNull SeekBar accuracyBatterySeekBar,
      @NonNull TextView accuracyBatteryTitle, @NonNull TextView accuracyLabel,
      @NonNull TextView batteryLabel, @NonNull EditText brakingThreshold,
      @NonNull TextView brakingThresholdLabel, @NonNull ConstraintLayout configurableRoot,
      @NonNull Guideline configurableVerticalGuideline, @NonNull EditText corneringThreshold,
      @NonNull TextView corneringThresholdLabel, @NonNull TextView drivingBehaviourLabel,
      @NonNull EditText logEditText, @NonNull Button saveConfiguration) {
    this.rootView = rootView;
    this.accelerationAcc = accelerationAcc;
    this.accelerationBraking = accelerationBraking;
    this.accelerationCornering = accelerationCornering;
    this.accelerationThreshold = accelerationThreshold;
    this.accelerationThresholdLabel = accelerationThresholdLabel;
    this.accuracyBatterySeekBar = accuracyBatterySeekBar;
    this.accuracyBatteryTitle = accuracyBatteryTitle;
    this.accuracyLabel = accuracyLabel;
    this.batteryLabel = batteryLabel;
    this.brakingThreshold = brakingThreshold;
    this.brakingThresholdLabel = brakingThresholdLabel;
    this.configurableRoot = configurableRoot;
    this.configurableVerticalGuideline = configurableVerticalGuideline;
    this.corneringThreshold = corneringThreshold;
    this.corneringThresholdLabel = corneringThresholdLabel;
    this.drivingBehaviourLabel = drivingBehaviourLabel;
    this.logEditText = logEditText;
    this.saveConfiguration = saveConfiguration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityConfigurableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params for the root;
    // attaching happens in the next step, and bind runs on the root in both cases.
    View root = inflater.inflate(R.layout.activity_configurable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout holding every required id. The casts below throw
   * ClassCastException otherwise, and so does any lookup whose view has a different type than its
   * field.
   */
  @NonNull
  public static ActivityConfigurableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Control leaves this block only through a break, which skips the return, so id holds the id
    // of the missing view when the error path runs.
    missingId: {
      id = R.id.accelerationAcc;
      // findViewById searches the root and all its descendants, so a view may sit at any depth of
      // the layout.
      TextView accelerationAcc = rootView.findViewById(id);
      if (accelerationAcc == null) {
        break missingId;
      }

      id = R.id.accelerationBraking;
      TextView accelerationBraking = rootView.findViewById(id);
      if (accelerationBraking == null) {
        break missingId;
      }

      id = R.id.accelerationCornering;
      TextView accelerationCornering = rootView.findViewById(id);
      if (accelerationCornering == null) {
        break missingId;
      }

      id = R.id.accelerationThreshold;
      EditText accelerationThreshold = rootView.findViewById(id);
      if (accelerationThreshold == null) {
        break missingId;
      }

      id = R.id.accelerationThresholdLabel;
      TextView accelerationThresholdLabel = rootView.findViewById(id);
      if (accelerationThresholdLabel == null) {
        break missingId;
      }

      id = R.id.accuracyBatterySeekBar;
      SeekBar accuracyBatterySeekBar = rootView.findViewById(id);
      if (accuracyBatterySeekBar == null) {
        break missingId;
      }

      id = R.id.accuracyBatteryTitle;
      TextView accuracyBatteryTitle = rootView.findViewById(id);
      if (accuracyBatteryTitle == null) {
        break missingId;
      }

      id = R.id.accuracyLabel;
      TextView accuracyLabel = rootView.findViewById(id);
      if (accuracyLabel == null) {
        break missingId;
      }

      id = R.id.batteryLabel;
      TextView batteryLabel = rootView.findViewById(id);
      if (batteryLabel == null) {
        break missingId;
      }

      id = R.id.brakingThreshold;
      EditText brakingThreshold = rootView.findViewById(id);
      if (brakingThreshold == null) {
        break missingId;
      }

      id = R.id.brakingThresholdLabel;
      TextView brakingThresholdLabel = rootView.findViewById(id);
      if (brakingThresholdLabel == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, so a root of another type fails with
      // ClassCastException rather than a missing-id error.
      ConstraintLayout configurableRoot = (ConstraintLayout) rootView;

      id = R.id.configurableVerticalGuideline;
      Guideline configurableVerticalGuideline = rootView.findViewById(id);
      if (configurableVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.corneringThreshold;
      EditText corneringThreshold = rootView.findViewById(id);
      if (corneringThreshold == null) {
        break missingId;
      }

      id = R.id.corneringThresholdLabel;
      TextView corneringThresholdLabel = rootView.findViewById(id);
      if (corneringThresholdLabel == null) {
        break missingId;
      }

      id = R.id.drivingBehaviourLabel;
      TextView drivingBehaviourLabel = rootView.findViewById(id);
      if (drivingBehaviourLabel == null) {
        break missingId;
      }

      id = R.id.logEditText;
      EditText logEditText = rootView.findViewById(id);
      if (logEditText == null) {
        break missingId;
      }

      id = R.id.saveConfiguration;
      Button saveConfiguration = rootView.findViewById(id);
      if (saveConfiguration == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new ActivityConfigurableBinding((ConstraintLayout) rootView, accelerationAcc,
          accelerationBraking, accelerationCornering, accelerationThreshold,
          accelerationThresholdLabel, accuracyBatterySeekBar, accuracyBatteryTitle, accuracyLabel,
          batteryLabel, brakingThreshold, brakingThresholdLabel, configurableRoot,
          configurableVerticalGuideline, corneringThreshold, corneringThresholdLabel,
          drivingBehaviourLabel, logEditText, saveConfiguration);
    }
    // Only the first absent view is named. If both brakingThreshold and logEditText were missing,
    // the checks stop at brakingThreshold and the message names it alone. getResourceName returns
    // the name in package:type/entry form and throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
