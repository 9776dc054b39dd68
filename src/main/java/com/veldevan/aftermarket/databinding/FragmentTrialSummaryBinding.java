/*
 * Gives typed access to the fragment_trial_summary views: six text views, a button and a
 * swipe-refresh container, all under a LinearLayout root. inflate builds the tree and passes its
 * root to bind. bind resolves all eight children in a fixed order and stores them in final fields,
 * so the instance is complete or never created. The first child that is absent aborts binding with
 * an exception naming its resource.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentTrialSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distanceValueTextView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView feedbackTextView;

  @NonNull
  public final TextView scoreValueTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button tripsButton;

  @NonNull
  public final TextView tripsValueTextView;

  private FragmentTrialSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distanceValueTextView, @NonNull TextView emailTextView,
      @NonNull TextView feedbackTextView, @NonNull TextView scoreValueTextView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView titleTextView,
      @NonNull Button tripsButton, @NonNull TextView tripsValueTextView) {
    this.rootView = rootView;
    this.distanceValueTextView = distanceValueTextView;
    this.emailTextView = emailTextView;
    this.feedbackTextView = feedbackTextView;
    this.scoreValueTextView = scoreValueTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleTextView = titleTextView;
    this.tripsButton = tripsButton;
    this.tripsValueTextView = tripsValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrialSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true. That
    // keeps the returned root the layout's own root even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_trial_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrialSummaryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // The eight lookups run in the order of the assignments below, and a break skips all later
    // ones. If tripsButton is missing, the first six views were found, id holds
    // com.veldevan.heritage.R.id.tripsButton, and tripsValueTextView is never searched for.
    missingId: {
      id = com.veldevan.heritage.R.id.distanceValue_textView;
      TextView distanceValueTextView = rootView.findViewById(id);
      if (distanceValueTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.email_textView;
      TextView emailTextView = rootView.findViewById(id);
      if (emailTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.feedback_textView;
      TextView feedbackTextView = rootView.findViewById(id);
      if (feedbackTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.scoreValue_textView;
      TextView scoreValueTextView = rootView.findViewById(id);
      if (scoreValueTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tripsButton;
      Button tripsButton = rootView.findViewById(id);
      if (tripsButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tripsValue_textView;
      TextView tripsValueTextView = rootView.findViewById(id);
      if (tripsValueTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentTrialSummaryBinding((LinearLayout) rootView, distanceValueTextView,
          emailTextView, feedbackTextView, scoreValueTextView, swipeRefreshLayout, titleTextView,
          tripsButton, tripsValueTextView);
    }
    // getResourceName turns the integer id into its full package:type/name form, so the message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
