/*
 * Wraps the four views of the service details layout, under a ScrollView root, into one typed
 * object. Both inflate methods inflate the layout and hand the root to bind, which checks each
 * child id in turn and either builds the binding or throws naming the first missing one.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityServiceDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText notes;

  @NonNull
  public final FrameLayout progress;

  /**
   * Private, so only bind creates instances, after each view has been checked against null.
   */
  private ActivityServiceDetailsBinding(@NonNull ScrollView rootView, @NonNull Button dateButton,
      @NonNull Button nextButton, @NonNull EditText notes, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.dateButton = dateButton;
    this.nextButton = nextButton;
    this.notes = notes;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout's own ScrollView root; with true, the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.activity_service_details, parent, false);
    // attachToParent true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Any break skips the return and reaches the throw; a binding is built only when all four
    // lookups succeed.
    missingId: {
      id = com.veldevan.heritage.R.id.dateButton;
      Button dateButton = rootView.findViewById(com.veldevan.heritage.R.id.dateButton);
      if (dateButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.nextButton;
      Button nextButton = rootView.findViewById(com.veldevan.heritage.R.id.nextButton);
      if (nextButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.notes;
      // Here notes must be an EditText; a view with this id of another type fails with a
      // ClassCastException.
      EditText notes = rootView.findViewById(com.veldevan.heritage.R.id.notes);
      if (notes == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = rootView.findViewById(com.veldevan.heritage.R.id.progress);
      if (progress == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws.
      return new ActivityServiceDetailsBinding((ScrollView) rootView, dateButton, nextButton, notes,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
