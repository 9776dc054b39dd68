/*
 * Binds the date_header layout: a RelativeLayout root holding a date TextView and previous and
 * next ImageViews. The root is exposed twice, through getRoot and as the dateHeader field. inflate
 * builds the layout and calls bind, which checks the root type first and then finds the three
 * children, throwing a NullPointerException naming the first missing id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DateHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dateHeader;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final ImageView previousDate;

  private DateHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout dateHeader,
      @NonNull TextView dateTextView, @NonNull ImageView nextDate,
      @NonNull ImageView previousDate) {
    this.rootView = rootView;
    this.dateHeader = dateHeader;
    this.dateTextView = dateTextView;
    this.nextDate = nextDate;
    this.previousDate = previousDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching, so inflate returns the root;
    // attachToParent true adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateHeaderBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before missing children are checked.
    RelativeLayout dateHeader = (RelativeLayout) rootView;

    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.date_text_view;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.next_date;
      ImageView nextDate = rootView.findViewById(id);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.previous_date;
      ImageView previousDate = rootView.findViewById(id);
      if (previousDate == null) {
        break missingId;
      }

      // dateHeader and rootView are the same object, cast twice.
      return new DateHeaderBinding((RelativeLayout) rootView, dateHeader, dateTextView, nextDate,
          previousDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
