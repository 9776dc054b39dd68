/*
 * Gives typed access to a login layout: a RelativeLayout root, a button, two edit texts and a
 * progress bar. The static inflate methods build the view tree and pass it to bind. bind finds the
 * four views in order and returns a binding only when all of them exist; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * Binding for the login layout. Every view ID is taken from com.veldevan.heritage.R, so the layout
 * must declare those IDs rather than same-named ones from this app's R.
 */
public final class FragmentLogin2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatEditText usernameEditText;

  private FragmentLogin2Binding(@NonNull RelativeLayout rootView, @NonNull Button loginButton,
      @NonNull AppCompatEditText passwordEditText, @NonNull ProgressBar progressBar,
      @NonNull AppCompatEditText usernameEditText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.progressBar = progressBar;
    this.usernameEditText = usernameEditText;
  }

  /**
   * Returns the same root that bind cast and stored, so it is the view a fragment would return
   * from onCreateView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from this app's R even though the view IDs inside it do not.
    View root = inflater.inflate(R.layout.fragment_login2, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogin2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in the order login, password, progress, username. For example, a layout
    // lacking both edit texts reports password_editText.
    missingId: {
      id = com.veldevan.heritage.R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.password_editText;
      AppCompatEditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.username_editText;
      AppCompatEditText usernameEditText = rootView.findViewById(id);
      if (usernameEditText == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass. A non-RelativeLayout root throws
      // ClassCastException rather than the missing-ID error.
      return new FragmentLogin2Binding((RelativeLayout) rootView, loginButton, passwordEditText,
          progressBar, usernameEditText);
    }
    // The ID left in id after the break is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
