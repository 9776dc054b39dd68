/*
 * Binds activity_login, a RelativeLayout form with several parts: username, password and email
 * fields, their FontView labels, a table layout, login and helper buttons, description and info
 * texts, a progress frame, and a plain View named simulateTopMarginView. Callers get the binding
 * from inflate or bind. bind resolves fourteen ids in order and throws a NullPointerException
 * naming the first id that is not found. Every field is required, so any view shown or hidden at
 * runtime must still exist in the layout.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

/**
 * All public fields are final and non-null once bind returns, so callers can use them without null
 * checks.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button changeLoginTypeButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final TextView infoTextView;

  /**
   * findViewById's result is assigned to a FontView in bind. The view with label_email must
   * therefore be a FontView, or the assignment throws ClassCastException. The same holds for the
   * other two labels.
   */
  @NonNull
  public final FontView labelEmail;

  @NonNull
  public final FontView labelPassword;

  @NonNull
  public final FontView labelUsername;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginDescriptionTextView;

  @NonNull
  public final TableLayout loginTable;

  @NonNull
  public final EditText password;

  /**
   * Typed as FrameLayout, not ProgressBar, so the progress id must name a FrameLayout in the
   * layout.
   */
  @NonNull
  public final FrameLayout progress;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View simulateTopMarginView;

  @NonNull
  public final EditText username;

  /**
   * Stores the fourteen looked-up views and the root. Validation has already been done by bind.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changeLoginTypeButton, @NonNull EditText emailEditText,
      @NonNull Button forgotPasswordButton, @NonNull TextView infoTextView,
      @NonNull FontView labelEmail, @NonNull FontView labelPassword,
      @NonNull FontView labelUsername, @NonNull Button loginButton,
      @NonNull TextView loginDescriptionTextView, @NonNull TableLayout loginTable,
      @NonNull EditText password, @NonNull FrameLayout progress,
      @NonNull View simulateTopMarginView, @NonNull EditText username) {
    this.rootView = rootView;
    this.changeLoginTypeButton = changeLoginTypeButton;
    this.emailEditText = emailEditText;
    this.forgotPasswordButton = forgotPasswordButton;
    this.infoTextView = infoTextView;
    this.labelEmail = labelEmail;
    this.labelPassword = labelPassword;
    this.labelUsername = labelUsername;
    this.loginButton = loginButton;
    this.loginDescriptionTextView = loginDescriptionTextView;
    this.loginTable = loginTable;
    this.password = password;
    this.progress = progress;
    this.simulateTopMarginView = simulateTopMarginView;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so a parent is needed whenever
    // attaching.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so it identifies the missing view after any break.
    int id;
    // Each break leaves the block, skipping the return and reaching the exception below.
    missingId: {
      id = R.id.change_login_type_button;
      Button changeLoginTypeButton = rootView.findViewById(id);
      if (changeLoginTypeButton == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.forgotPassword_button;
      Button forgotPasswordButton = rootView.findViewById(id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = rootView.findViewById(id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.label_email;
      FontView labelEmail = rootView.findViewById(id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.label_password;
      FontView labelPassword = rootView.findViewById(id);
      if (labelPassword == null) {
        break missingId;
      }

      id = R.id.label_username;
      FontView labelUsername = rootView.findViewById(id);
      if (labelUsername == null) {
        break missingId;
      }

      // login_button and progress are resolved through com.veldevan.heritage.R. They match only if
      // those constants equal the ids in activity_login.
      id = com.veldevan.heritage.R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      // Lookups return to this module's R after login_button.
      id = R.id.login_description_textView;
      TextView loginDescriptionTextView = rootView.findViewById(id);
      if (loginDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.login_table;
      TableLayout loginTable = rootView.findViewById(id);
      if (loginTable == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.simulate_top_margin_view;
      View simulateTopMarginView = rootView.findViewById(id);
      if (simulateTopMarginView == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup has succeeded. A different root
      // type throws ClassCastException here.
      return new ActivityLoginBinding((RelativeLayout) rootView, changeLoginTypeButton,
          emailEditText, forgotPasswordButton, infoTextView, labelEmail, labelPassword, labelUsername,
          loginButton, loginDescriptionTextView, loginTable, password, progress,
          simulateTopMarginView, username);
    }
    // Builds the message from the resource name of the id that failed, for example one ending in
    // id/username if that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
