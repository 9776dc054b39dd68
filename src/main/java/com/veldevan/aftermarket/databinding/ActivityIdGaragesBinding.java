/*
 * Binds the garage search screen's progress bar, quotes button, license plate views, postcode
 * field and list under a RelativeLayout root. inflate inflates the layout and passes its root to
 * bind. bind looks up the six children in field order and either builds the instance or throws a
 * NullPointerException naming the first id with no view.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityIdGaragesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field and the local in bind share the name of their type, ProgressBar. Java tells them
   * apart by context, so the local declaration still names that type.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final Button getQuotesButton;

  @NonNull
  public final TextView licensePlateCountryAbrTextView;

  /**
   * This is an EditText despite the TextView suffix in its name, while
   * licensePlateCountryAbrTextView is a plain TextView.
   */
  @NonNull
  public final EditText licensePlateTextView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final EditText postcodeEditText;

  /**
   * Only bind calls this, with non-null views in this exact order. licensePlateTextView and
   * postcodeEditText share a type, so swapping them would still compile.
   */
  private ActivityIdGaragesBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull Button getQuotesButton,
      @NonNull TextView licensePlateCountryAbrTextView, @NonNull EditText licensePlateTextView,
      @NonNull ListView listView, @NonNull EditText postcodeEditText) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.getQuotesButton = getQuotesButton;
    this.licensePlateCountryAbrTextView = licensePlateCountryAbrTextView;
    this.licensePlateTextView = licensePlateTextView;
    this.listView = listView;
    this.postcodeEditText = postcodeEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdGaragesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout parameters from it. attachToParent
   * true also adds the root and needs a non-null parent.
   */
  @NonNull
  public static ActivityIdGaragesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_id_garages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdGaragesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The first null lookup breaks out with id set to that view. Ids mix com.veldevan.heritage.R
      // and this package's R.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      // From here on every id comes from this package's R; only the ProgressBar id above uses
      // com.veldevan.heritage.R.
      id = R.id.get_quotes_Button;
      Button getQuotesButton = rootView.findViewById(id);
      if (getQuotesButton == null) {
        break missingId;
      }

      id = R.id.license_plate_country_abr_TextView;
      TextView licensePlateCountryAbrTextView = rootView.findViewById(id);
      if (licensePlateCountryAbrTextView == null) {
        break missingId;
      }

      id = R.id.license_plate_TextView;
      EditText licensePlateTextView = rootView.findViewById(id);
      if (licensePlateTextView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.postcode_EditText;
      EditText postcodeEditText = rootView.findViewById(id);
      if (postcodeEditText == null) {
        break missingId;
      }

      // Reached only if all six lookups found views; the cast needs a RelativeLayout root.
      return new ActivityIdGaragesBinding((RelativeLayout) rootView, ProgressBar, getQuotesButton,
          licensePlateCountryAbrTextView, licensePlateTextView, listView, postcodeEditText);
    }
    // id is left at the failing lookup, for example R.id.listView when only the list is absent,
    // and getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
