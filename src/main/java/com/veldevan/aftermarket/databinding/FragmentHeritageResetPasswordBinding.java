/*
 * Binds the three views of the password reset layout to final fields: a progress bar, a reset
 * button and a username field. Both inflate methods inflate the layout without attaching it, add
 * it to the parent when asked, and then call bind. bind looks the views up by id and either builds
 * the instance or throws.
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

public final class FragmentHeritageResetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Private, so an instance exists only after bind has found all three views.
   */
  private FragmentHeritageResetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull Button resetButton,
      @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.resetButton = resetButton;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentHeritageResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeritageResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_heritage_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeritageResetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first missing view stops the lookups, and the error names that view's id. The lookups
    // use ids from com.veldevan.heritage.R.
    missingId: {
      id = com.veldevan.heritage.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.reset_button;
      Button resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.username_editText;
      EditText usernameEditText = rootView.findViewById(id);
      if (usernameEditText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentHeritageResetPasswordBinding((RelativeLayout) rootView, progressBar,
          resetButton, usernameEditText);
    }
    // For example, if the progress bar is found but the button is not, id still holds reset_button
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
