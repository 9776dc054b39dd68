/*
 * Binds the views of the registration layout to typed final fields, so callers reach its fourteen
 * input and control views without repeated lookups. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up each view by id in a fixed order. It then either builds an
 * instance holding all of them or throws on the first one it cannot find. The fields are final, so
 * an instance keeps pointing at the views found at bind time.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * Every public field is set once in the private constructor, so instances come only from bind.
 */
public final class FragmentHeritageRegisterBinding implements ViewBinding {
  /**
   * Root of the bound layout; the constructor takes it as a RelativeLayout, so bind only succeeds
   * when the layout's top view is one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText brokerEditText;

  @NonNull
  public final EditText cellNumberEditText;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final EditText countyEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final EditText idNumberEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final EditText surnameEditText;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final TextView termsTextView;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Private, so the only path to an instance is bind, which has already checked every view
   * argument for null before calling it.
   */
  private FragmentHeritageRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText brokerEditText, @NonNull EditText cellNumberEditText,
      @NonNull EditText codeEditText, @NonNull EditText countyEditText,
      @NonNull EditText emailEditText, @NonNull EditText firstNameEditText,
      @NonNull EditText idNumberEditText, @NonNull EditText passwordEditText,
      @NonNull ProgressBar progressBar, @NonNull Button registerButton,
      @NonNull EditText surnameEditText, @NonNull CheckBox termsCheckbox,
      @NonNull TextView termsTextView, @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.brokerEditText = brokerEditText;
    this.cellNumberEditText = cellNumberEditText;
    this.codeEditText = codeEditText;
    this.countyEditText = countyEditText;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.idNumberEditText = idNumberEditText;
    this.passwordEditText = passwordEditText;
    this.progressBar = progressBar;
    this.registerButton = registerButton;
    this.surnameEditText = surnameEditText;
    this.termsCheckbox = termsCheckbox;
    this.termsTextView = termsTextView;
    this.usernameEditText = usernameEditText;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, and the root is
   * attached nowhere.
   */
  @NonNull
  public static FragmentHeritageRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeritageRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params and the inflater
    // returns the layout's own root rather than the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_heritage_register, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing view throws after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHeritageRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves the block, id
    // still names the view that was not found; for example, if cellNumber_editText is absent, the
    // broker lookup succeeded and the error names cellNumber_editText.
    missingId: {
      // These ids come from com.veldevan.heritage.R, not this package's R. They must match ids
      // present in the inflated layout, or the lookup returns null and bind throws.
      id = com.veldevan.heritage.R.id.broker_editText;
      EditText brokerEditText = rootView.findViewById(id);
      if (brokerEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.cellNumber_editText;
      EditText cellNumberEditText = rootView.findViewById(id);
      if (cellNumberEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.code_editText;
      EditText codeEditText = rootView.findViewById(id);
      if (codeEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.county_editText;
      EditText countyEditText = rootView.findViewById(id);
      if (countyEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.email_editText;
      EditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.firstName_editText;
      EditText firstNameEditText = rootView.findViewById(id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.idNumber_editText;
      EditText idNumberEditText = rootView.findViewById(id);
      if (idNumberEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.password_editText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.register_button;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.surname_editText;
      EditText surnameEditText = rootView.findViewById(id);
      if (surnameEditText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.terms_checkbox;
      CheckBox termsCheckbox = rootView.findViewById(id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.terms_textView;
      TextView termsTextView = rootView.findViewById(id);
      if (termsTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.username_editText;
      EditText usernameEditText = rootView.findViewById(id);
      if (usernameEditText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentHeritageRegisterBinding((RelativeLayout) rootView, brokerEditText,
          cellNumberEditText, codeEditText, countyEditText, emailEditText, firstNameEditText,
          idNumberEditText, passwordEditText, progressBar, registerButton, surnameEditText,
          termsCheckbox, termsTextView, usernameEditText);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
