/*
 * Binds the logbook_2_list_header layout, a LinearLayout with a nested total layout and three text
 * views for dates, total distance and total time. Both inflate overloads inflate the layout,
 * optionally attach it to the parent, and pass the root to bind. bind resolves the four children
 * in a fixed order and stops at the first missing one, so it either returns a binding with every
 * field set or throws naming that id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class Logbook2ListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a LinearLayout nested inside the header, found by its own id and distinct from the
   * root.
   */
  @NonNull
  public final LinearLayout layoutTotal;

  @NonNull
  public final TextView tvDates;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTotalTime;

  private Logbook2ListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTotal, @NonNull TextView tvDates,
      @NonNull TextView tvTotalDistance, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.layoutTotal = layoutTotal;
    this.tvDates = tvDates;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Logbook2ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Logbook2ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added to it afterwards, if requested.
    View root = inflater.inflate(R.layout.logbook_2_list_header, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Logbook2ListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: a missing layout_total is named even if
      // tv_dates is missing too.
      id = R.id.layout_total;
      LinearLayout layoutTotal = rootView.findViewById(id);
      if (layoutTotal == null) {
        break missingId;
      }

      id = R.id.tv_dates;
      TextView tvDates = rootView.findViewById(id);
      if (tvDates == null) {
        break missingId;
      }

      id = R.id.tv_total_distance;
      TextView tvTotalDistance = rootView.findViewById(id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new Logbook2ListHeaderBinding((LinearLayout) rootView, layoutTotal, tvDates,
          tvTotalDistance, tvTotalTime);
    }
    // id holds the last value assigned before the break, which is the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
