/*
 * Binds the fragment_feedback layout, a RelativeLayout root, to a progress bar, a LinearLayout for
 * feedback content, a RadioGroup and two SwipeRefreshLayouts. Callers inflate the layout or hand
 * bind an existing tree. bind fetches the five children in field order, mixing ids from
 * com.veldevan.heritage.R and this module's R, and either returns a binding with all five or
 * throws NullPointerException for the first id not found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final RadioGroup segmentedControl;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

  /**
   * Private so every instance comes from bind with all views already checked for null.
   */
  private FragmentFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull LinearLayout feedbackLayout,
      @NonNull RadioGroup segmentedControl, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.feedbackLayout = feedbackLayout;
    this.segmentedControl = segmentedControl;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeRefreshLayoutEmpty = swipeRefreshLayoutEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params and inflate returns the layout root;
    // attaching, if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a tree that lacks a view can already be in parent when bind
    // throws.
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = rootView.findViewById(R.id.feedback_layout);
      if (feedbackLayout == null) {
        break missingId;
      }

      // Example: if ProgressBar and feedback_layout are found but segmented_control is not, id is
      // R.id.segmented_control at the break and the message names it.
      id = R.id.segmented_control;
      RadioGroup segmentedControl = rootView.findViewById(R.id.segmented_control);
      if (segmentedControl == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout_empty;
      SwipeRefreshLayout swipeRefreshLayoutEmpty = rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
      if (swipeRefreshLayoutEmpty == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not a RelativeLayout.
      return new FragmentFeedbackBinding((RelativeLayout) rootView, ProgressBar, feedbackLayout,
          segmentedControl, swipeRefreshLayout, swipeRefreshLayoutEmpty);
    }
    // Reached only by a break from the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
