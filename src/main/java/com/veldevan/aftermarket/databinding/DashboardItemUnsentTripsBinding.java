/*
 * Binds the dashboard_item_unsent_trips layout, a RelativeLayout root holding a send Button and a
 * TextView. The inflate overloads build the layout and call bind, which finds the two children by
 * id and throws a NullPointerException naming the first missing one instead of returning a partial
 * binding.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DashboardItemUnsentTripsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button sendTripsButton;

  @NonNull
  public final TextView unsentTripsTextView;

  private DashboardItemUnsentTripsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button sendTripsButton, @NonNull TextView unsentTripsTextView) {
    this.rootView = rootView;
    this.sendTripsButton = sendTripsButton;
    this.unsentTripsTextView = unsentTripsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemUnsentTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemUnsentTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent-based layout parameters
    // and returns the root itself; the addView below needs parent non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dashboard_item_unsent_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemUnsentTripsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // send_trips_button is checked first, so if both views are absent the error names that id.
    missingId: {
      id = R.id.send_trips_button;
      Button sendTripsButton = rootView.findViewById(id);
      if (sendTripsButton == null) {
        break missingId;
      }

      id = R.id.unsent_trips_text_view;
      TextView unsentTripsTextView = rootView.findViewById(id);
      if (unsentTripsTextView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException for any other root
      // type.
      return new DashboardItemUnsentTripsBinding((RelativeLayout) rootView, sendTripsButton,
          unsentTripsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
