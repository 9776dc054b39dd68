/*
 * Binds the activity_bank_id_login layout: a RelativeLayout root with a login button, a
 * FrameLayout named progress, a Switch named saveSSNSwitch and an EditText named userNumber.
 * inflate creates the layout and passes its root to bind. bind resolves each child by ID in the
 * order the fields are declared and throws with the resource name of the first missing ID. The
 * binding is built only once all four are found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityBankIdLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final Switch saveSSNSwitch;

  @NonNull
  public final EditText userNumber;

  /**
   * Private; the arguments arrive from bind already checked for null, so each field is non-null
   * for the life of the binding.
   */
  private ActivityBankIdLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginButton,
      @NonNull FrameLayout progress, @NonNull Switch saveSSNSwitch, @NonNull EditText userNumber) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.progress = progress;
    this.saveSSNSwitch = saveSSNSwitch;
    this.userNumber = userNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankIdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankIdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind requires. A given
    // parent still supplies its layout params, and addView then attaches the root only if asked.
    View root = inflater.inflate(R.layout.activity_bank_id_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankIdLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // All four IDs in this method come from com.veldevan.heritage.R rather than this package's R.
      id = com.veldevan.heritage.R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.saveSSNSwitch;
      Switch saveSSNSwitch = rootView.findViewById(id);
      if (saveSSNSwitch == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.userNumber;
      EditText userNumber = rootView.findViewById(id);
      if (userNumber == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even after
      // all four lookups succeed.
      return new ActivityBankIdLoginBinding((RelativeLayout) rootView, loginButton, progress,
          saveSSNSwitch, userNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
