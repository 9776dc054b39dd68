/*
 * Binds the fragment_registration_details layout: a RelativeLayout root holding seven text views
 * and a progress bar. The inflate overloads build the tree and pass it to bind, which looks the
 * eight views up in a fixed order: broker, county, email, first name, ID number, phone, progress
 * bar, surname. Only a complete set reaches the private constructor, so a built binding never
 * holds a null field. The first absent view ends the search in a NullPointerException carrying its
 * resource name.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * All fields are final and set once in the constructor, so a binding keeps pointing at the views
 * of the tree it was built from.
 */
public final class FragmentRegistrationDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView brokerTextView;

  @NonNull
  public final TextView countyTextView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView firstNameTextView;

  @NonNull
  public final TextView idNumberTextView;

  @NonNull
  public final TextView phoneTextView;

  /**
   * The only field that is not a TextView; it is looked up between phone and surname, so a missing
   * progress bar is reported before a missing surname view.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView surnameTextView;

  /**
   * Called only from bind after all eight lookups have succeeded.
   */
  private FragmentRegistrationDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView brokerTextView, @NonNull TextView countyTextView,
      @NonNull TextView emailTextView, @NonNull TextView firstNameTextView,
      @NonNull TextView idNumberTextView, @NonNull TextView phoneTextView,
      @NonNull ProgressBar progressBar, @NonNull TextView surnameTextView) {
    this.rootView = rootView;
    this.brokerTextView = brokerTextView;
    this.countyTextView = countyTextView;
    this.emailTextView = emailTextView;
    this.firstNameTextView = firstNameTextView;
    this.idNumberTextView = idNumberTextView;
    this.phoneTextView = phoneTextView;
    this.progressBar = progressBar;
    this.surnameTextView = surnameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument shapes the root's layout params; the root is added to it only through
    // addView below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_registration_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that failed; for
    // example, a missing county_textView leaves id at that value with broker already found.
    int id;
    // Every ID here comes from com.veldevan.heritage.R. Only the first view not found is reported: if
    // email_textView and phone_textView are both missing, only email_textView is named.
    missingId: {
      id = com.veldevan.heritage.R.id.broker_textView;
      TextView brokerTextView = rootView.findViewById(id);
      if (brokerTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.county_textView;
      TextView countyTextView = rootView.findViewById(id);
      if (countyTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.email_textView;
      TextView emailTextView = rootView.findViewById(id);
      if (emailTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.firstName_textView;
      TextView firstNameTextView = rootView.findViewById(id);
      if (firstNameTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.idNumber_textView;
      TextView idNumberTextView = rootView.findViewById(id);
      if (idNumberTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.phone_textView;
      TextView phoneTextView = rootView.findViewById(id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.surname_textView;
      TextView surnameTextView = rootView.findViewById(id);
      if (surnameTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every lookup succeeded.
      return new FragmentRegistrationDetailsBinding((RelativeLayout) rootView, brokerTextView,
          countyTextView, emailTextView, firstNameTextView, idNumberTextView, phoneTextView,
          progressBar, surnameTextView);
    }
    // getResourceName converts the failed ID into its resource name; it throws its own exception
    // if the root's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
