/*
 * Holds typed references to the views of the fragment_aca_score layout, so callers do not repeat
 * lookups. Either inflate overload builds the view tree and passes it to bind, or a caller passes
 * an existing tree straight to bind. bind looks up twelve required views in a fixed order and
 * stops at the first one it cannot find. In that case it throws an exception that names the view;
 * otherwise it builds the instance through the private constructor. Every field is final and set
 * once, so an instance stays tied to the tree it was bound from.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontButton;
import com.veldevan.aftermarket.app.CustomFontTextView;
import com.veldevan.aftermarket.app.aca.ACAGaugeView;

/**
 * The constructor is private, so instances exist only through bind, and every field refers to a
 * view that bind found.
 */
public final class FragmentAcaScoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final CustomFontTextView dateEndTextView;

  @NonNull
  public final CustomFontTextView dateTextView;

  @NonNull
  public final CustomFontTextView distanceValueTextView;

  @NonNull
  public final CustomFontTextView drivingFeedbackValueTextView;

  @NonNull
  public final RatingBar drivingStyleRatingBar;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final ACAGaugeView gaugeView;

  @NonNull
  public final CustomFontTextView mainDrivingPeriodValueTextView;

  @NonNull
  public final CustomFontButton scoreButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RatingBar vehicleUsageRatingBar;

  /**
   * Only stores what bind found and checks nothing itself, so the non-null promise on each field
   * rests on bind.
   */
  private FragmentAcaScoreBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar ProgressBar,
      @NonNull CustomFontTextView dateEndTextView, @NonNull CustomFontTextView dateTextView,
      @NonNull CustomFontTextView distanceValueTextView,
      @NonNull CustomFontTextView drivingFeedbackValueTextView, @NonNull RatingBar drivingStyleRatingBar,
      @NonNull LinearLayout feedbackLayout, @NonNull ACAGaugeView gaugeView,
      @NonNull CustomFontTextView mainDrivingPeriodValueTextView, @NonNull CustomFontButton scoreButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RatingBar vehicleUsageRatingBar) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.dateEndTextView = dateEndTextView;
    this.dateTextView = dateTextView;
    this.distanceValueTextView = distanceValueTextView;
    this.drivingFeedbackValueTextView = drivingFeedbackValueTextView;
    this.drivingStyleRatingBar = drivingStyleRatingBar;
    this.feedbackLayout = feedbackLayout;
    this.gaugeView = gaugeView;
    this.mainDrivingPeriodValueTextView = mainDrivingPeriodValueTextView;
    this.scoreButton = scoreButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.vehicleUsageRatingBar = vehicleUsageRatingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcaScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcaScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it. The fixed false keeps the
    // inflater from adding the view, so the add below is the only one.
    View root = inflater.inflate(R.layout.fragment_aca_score, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing, the exception comes after root is already
    // a child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAcaScoreBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure message names the missing view.
    int id;
    // The block ends in return, so the code after it runs only through a break, and id then still
    // holds the id that failed.
    missingId: {
      // This id, like swipe_refresh_layout's, is taken from com.veldevan.heritage.R, not this
      // module's R.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = (ProgressBar) rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.dateEnd_textView;
      CustomFontTextView dateEndTextView = (CustomFontTextView) rootView.findViewById(id);
      if (dateEndTextView == null) {
        break missingId;
      }

      id = R.id.date_textView;
      CustomFontTextView dateTextView = (CustomFontTextView) rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.distance_value_textView;
      CustomFontTextView distanceValueTextView = (CustomFontTextView) rootView.findViewById(id);
      if (distanceValueTextView == null) {
        break missingId;
      }

      id = R.id.driving_feedback_value_textView;
      CustomFontTextView drivingFeedbackValueTextView = (CustomFontTextView) rootView.findViewById(id);
      if (drivingFeedbackValueTextView == null) {
        break missingId;
      }

      id = R.id.driving_style_ratingBar;
      RatingBar drivingStyleRatingBar = (RatingBar) rootView.findViewById(id);
      if (drivingStyleRatingBar == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = (LinearLayout) rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.gauge_view;
      ACAGaugeView gaugeView = (ACAGaugeView) rootView.findViewById(id);
      if (gaugeView == null) {
        break missingId;
      }

      id = R.id.main_driving_period_value_textView;
      CustomFontTextView mainDrivingPeriodValueTextView = (CustomFontTextView) rootView.findViewById(id);
      if (mainDrivingPeriodValueTextView == null) {
        break missingId;
      }

      id = R.id.score_button;
      CustomFontButton scoreButton = (CustomFontButton) rootView.findViewById(id);
      if (scoreButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_usage_ratingBar;
      RatingBar vehicleUsageRatingBar = (RatingBar) rootView.findViewById(id);
      if (vehicleUsageRatingBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new FragmentAcaScoreBinding((RelativeLayout) rootView, ProgressBar, dateEndTextView,
          dateTextView, distanceValueTextView, drivingFeedbackValueTextView, drivingStyleRatingBar,
          feedbackLayout, gaugeView, mainDrivingPeriodValueTextView, scoreButton, swipeRefreshLayout,
          vehicleUsageRatingBar);
    }
    // getResourceName returns the package:type/entry form. A missing score_button therefore gives
    // a message that ends in id/score_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
