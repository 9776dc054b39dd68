/*
 * Gives typed access to the single text view in the driver_spinner_item layout, whose root must be
 * a RelativeLayout. inflate builds the row and passes its root to bind, which finds the text view
 * by id or throws.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DriverSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView item;

  private DriverSpinnerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row detached, and the root's layout parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attaching happens separately, so bind
    // receives the row root.
    View root = inflater.inflate(R.layout.driver_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverSpinnerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      // This is the only required view, so a failure can only name R.id.item.
      id = R.id.item;
      TextView item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new DriverSpinnerItemBinding((RelativeLayout) rootView, item);
    }
    // Converts the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
