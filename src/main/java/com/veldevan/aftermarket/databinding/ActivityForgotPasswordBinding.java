/*
 * Binds the activity_forgot_password layout's progress bar, username label, table, reset button
 * and username field to typed fields. Both inflate methods delegate to bind, which looks up the
 * five views in order and throws a NullPointerException naming the first missing id. Otherwise the
 * root, cast to RelativeLayout, is kept for getRoot.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field has the same name as its class; in declarations Java reads the name as the type, and
   * in expressions as this field.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final FontView labelUsername;

  /**
   * A TableLayout, so the view under login_table must be of that type; any other type throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final TableLayout loginTable;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final EditText username;

  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull FontView labelUsername,
      @NonNull TableLayout loginTable, @NonNull Button resetButton, @NonNull EditText username) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.labelUsername = labelUsername;
    this.loginTable = loginTable;
    this.resetButton = resetButton;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The inflater gets attach set to false, and
   * the root is added to parent afterwards, before bind runs.
   */
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The progress bar and reset button ids come from com.veldevan.heritage.R, the others from this
      // package's R. Each must match the id used in the layout.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.label_username;
      FontView labelUsername = rootView.findViewById(id);
      if (labelUsername == null) {
        break missingId;
      }

      id = R.id.login_table;
      TableLayout loginTable = rootView.findViewById(id);
      if (loginTable == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.reset_button;
      Button resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a RelativeLayout makes this
      // cast throw ClassCastException.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, ProgressBar,
          labelUsername, loginTable, resetButton, username);
    }
    // Only the first missing view is named: if both login_table and username were absent, the
    // message names login_table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
