/*
 * Gathers the views of the activity_sura_login layout into one object whose public fields hold
 * each required child, so callers need no lookups of their own. inflate builds the view tree from
 * the layout and hands its root to bind. bind looks up thirteen children by id in a fixed order
 * and, once all are found, passes them with the root to the private constructor. The first id that
 * finds no view ends the lookups and is named in a NullPointerException, so a binding object
 * exists only when every field is non-null.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

/**
 * Instances come only from bind, through the private constructor. The fields refer to views inside
 * the tree under rootView, so holding a binding keeps that whole tree reachable.
 */
public final class ActivitySuraLoginBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, returned by getRoot. bind casts it to RelativeLayout,
   * so the layout's top element must be one.
   */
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
   * FontView is a view class from this app's utils package. The element with id label_email must
   * be a FontView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FontView labelEmail;

  /**
   * This field is typed as a plain View, so any view class in the layout satisfies it.
   */
  @NonNull
  public final View loginAnchor;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginDescriptionTextView;

  @NonNull
  public final ImageView loginFooter;

  @NonNull
  public final ImageView loginHeader;

  @NonNull
  public final EditText password;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final EditText username;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null when it
   * arrives here.
   */
  private ActivitySuraLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changeLoginTypeButton, @NonNull EditText emailEditText,
      @NonNull Button forgotPasswordButton, @NonNull TextView infoTextView,
      @NonNull FontView labelEmail, @NonNull View loginAnchor, @NonNull Button loginButton,
      @NonNull TextView loginDescriptionTextView, @NonNull ImageView loginFooter,
      @NonNull ImageView loginHeader, @NonNull EditText password, @NonNull FrameLayout progress,
      @NonNull EditText username) {
    this.rootView = rootView;
    this.changeLoginTypeButton = changeLoginTypeButton;
    this.emailEditText = emailEditText;
    this.forgotPasswordButton = forgotPasswordButton;
    this.infoTextView = infoTextView;
    this.labelEmail = labelEmail;
    this.loginAnchor = loginAnchor;
    this.loginButton = loginButton;
    this.loginDescriptionTextView = loginDescriptionTextView;
    this.loginFooter = loginFooter;
    this.loginHeader = loginHeader;
    this.password = password;
    this.progress = progress;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuraLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is returned
    // without being attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuraLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. A parent that is given still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_sura_login, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuraLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block and skips the constructor call, falling through to the shared
    // error path below.
    missingId: {
      id = R.id.change_login_type_button;
      Button changeLoginTypeButton = rootView.findViewById(id);
      if (changeLoginTypeButton == null) {
        break missingId;
      }

      // When one lookup fails, the later ones, such as password, never run. If several views are
      // absent, only the first missing id in this order is reported.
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

      id = R.id.login_anchor;
      View loginAnchor = rootView.findViewById(id);
      if (loginAnchor == null) {
        break missingId;
      }

      // This id and the progress id come from com.veldevan.heritage.R, not this package's R. Renaming
      // them there changes what these lookups find.
      id = com.veldevan.heritage.R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_description_textView;
      TextView loginDescriptionTextView = rootView.findViewById(id);
      if (loginDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.login_footer;
      ImageView loginFooter = rootView.findViewById(id);
      if (loginFooter == null) {
        break missingId;
      }

      id = R.id.login_header;
      ImageView loginHeader = rootView.findViewById(id);
      if (loginHeader == null) {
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

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a RelativeLayout. It
      // is checked only here, after all the children are found.
      return new ActivitySuraLoginBinding((RelativeLayout) rootView, changeLoginTypeButton,
          emailEditText, forgotPasswordButton, infoTextView, labelEmail, loginAnchor, loginButton,
          loginDescriptionTextView, loginFooter, loginHeader, password, progress, username);
    }
    // This line is reached only through a break, so id names the view that was not found.
    // getResourceName turns that integer into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind uncaught, so both inflate overloads fail the same way on a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
