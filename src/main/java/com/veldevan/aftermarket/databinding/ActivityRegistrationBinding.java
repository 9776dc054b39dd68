/*
 * Binds the activity_registration layout, with its email, phone and policy fields, confirm button,
 * progress bar and a plain View, to a holder of typed final references. inflate builds the tree
 * and passes it to bind, which looks the six children up in field order and throws a
 * NullPointerException naming the first missing id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityRegistrationBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ProgressBar ProgressBar;

  public final Button confirmButton;

  public final EditText email;

  public final EditText phone;

  public final EditText policy;

  /**
   * Declared as plain View, so a view of any type with this id satisfies the lookup.
   */
  public final View simulateTopMarginView;

  private ActivityRegistrationBinding(RelativeLayout rootView, ProgressBar ProgressBar,
      Button confirmButton, EditText email, EditText phone, EditText policy,
      View simulateTopMarginView) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.confirmButton = confirmButton;
    this.email = email;
    this.phone = phone;
    this.policy = policy;
    this.simulateTopMarginView = simulateTopMarginView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; the inflater does not attach it.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so after a break id names the first child not found.
    missingId: {
      // Ids mix com.veldevan.heritage.R (ProgressBar, phone) and com.veldevan.aftermarket.R (the rest).
      // Each must match the id used in the layout.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.policy;
      EditText policy = rootView.findViewById(id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.simulate_top_margin_view;
      View simulateTopMarginView = rootView.findViewById(id);
      if (simulateTopMarginView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a RelativeLayout, even when all
      // six children exist.
      return new ActivityRegistrationBinding((RelativeLayout) rootView, ProgressBar, confirmButton,
          email, phone, policy, simulateTopMarginView);
    }
    // Example: with email missing, the ProgressBar and confirm_button checks pass, id is
    // R.id.email, and the message ends in the id/email resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
