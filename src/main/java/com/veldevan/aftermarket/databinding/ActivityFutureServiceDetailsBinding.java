/*
 * Binds the future service details screen under a RelativeLayout root, including a nested binding
 * for an included appointment section. inflate inflates the layout and hands the root to bind.
 * bind resolves each child in field order and wraps the appointmentInfo view in an
 * AppointmentInfoBinding. It then either constructs the instance or throws a NullPointerException
 * naming the first id that had no view. Callers reach the included section's own views through
 * appointmentInfo, not through this class.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityFutureServiceDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Holds a binding, not a view: it wraps the subtree found under R.id.appointmentInfo, and that
   * subtree's children are reached through its own fields.
   */
  @NonNull
  public final AppointmentInfoBinding appointmentInfo;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final TextView phone;

  /**
   * Declared as a FrameLayout, so only container methods are available on it without a cast.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final Button rescheduleButton;

  @NonNull
  public final TextView workshopName;

  /**
   * bind supplies every argument only after all lookups succeed. Several parameters share the
   * Button or TextView type, so the order must match that call.
   */
  private ActivityFutureServiceDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull AppointmentInfoBinding appointmentInfo,
      @NonNull Button cancelButton, @NonNull Button completeButton, @NonNull TextView phone,
      @NonNull FrameLayout progress, @NonNull RatingBar rating, @NonNull Button rescheduleButton,
      @NonNull TextView workshopName) {
    this.rootView = rootView;
    this.address = address;
    this.appointmentInfo = appointmentInfo;
    this.cancelButton = cancelButton;
    this.completeButton = completeButton;
    this.phone = phone;
    this.progress = progress;
    this.rating = rating;
    this.rescheduleButton = rescheduleButton;
    this.workshopName = workshopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFutureServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes the root's layout parameters even when the root is not attached; attachToParent
   * true also requires parent to be non-null.
   */
  @NonNull
  public static ActivityFutureServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_future_service_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFutureServiceDetailsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = com.veldevan.heritage.R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      // Unlike the ids around it, this one is from this package's R. The lookup is typed View
      // because only the included layout's root is needed here.
      id = R.id.appointmentInfo;
      View appointmentInfo = rootView.findViewById(id);
      if (appointmentInfo == null) {
        break missingId;
      }
      // This runs mid-sequence, before cancelButton and the later views are checked. Anything
      // AppointmentInfoBinding.bind throws propagates out uncaught, ahead of any later
      // missing-view report.
      AppointmentInfoBinding binding_appointmentInfo = AppointmentInfoBinding.bind(appointmentInfo);

      id = com.veldevan.heritage.R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.completeButton;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.rating;
      RatingBar rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.rescheduleButton;
      Button rescheduleButton = rootView.findViewById(id);
      if (rescheduleButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.workshopName;
      TextView workshopName = rootView.findViewById(id);
      if (workshopName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, and the nested binding, not the raw view, is
      // passed to the constructor.
      return new ActivityFutureServiceDetailsBinding((RelativeLayout) rootView, address,
          binding_appointmentInfo, cancelButton, completeButton, phone, progress, rating,
          rescheduleButton, workshopName);
    }
    // Reached only by a break, so id names the missing view. For example, it is cancelButton if
    // the included section was found but that button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
