/*
 * Holds typed references to the fourteen child views of the activity_in_trip layout, plus its
 * LinearLayout root, so callers avoid repeated findViewById calls. Both inflate overloads end in
 * bind, and a caller holding an already inflated tree can call bind directly. bind looks up each
 * required id in a fixed order. On the first lookup that returns null, it throws a
 * NullPointerException naming that id's resource, so it never returns a partly filled binding.
 * Because the root is cast to LinearLayout, the layout's top element must be one.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding stays tied to the views found at bind time.
 */
public final class ActivityInTripBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. It is typed LinearLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final Button fakeActivityButton;

  @NonNull
  public final Button fakeActivityButton2;

  @NonNull
  public final LinearLayout inTripLayout;

  @NonNull
  public final Button noButton;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final ToggleButton recordButton;

  @NonNull
  public final ImageView startStopIcon;

  @NonNull
  public final TextView testActivityTextView;

  @NonNull
  public final TextView testExceptionTextView;

  @NonNull
  public final Button yesButton;

  /**
   * Only stores references. All null checks have already happened in bind before this runs.
   */
  private ActivityInTripBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distanceTextView, @NonNull TextView durationTextView,
      @NonNull Button fakeActivityButton, @NonNull Button fakeActivityButton2,
      @NonNull LinearLayout inTripLayout, @NonNull Button noButton,
      @NonNull ProgressBar progressView, @NonNull LinearLayout questionLayout,
      @NonNull TextView questionTextView, @NonNull ToggleButton recordButton,
      @NonNull ImageView startStopIcon, @NonNull TextView testActivityTextView,
      @NonNull TextView testExceptionTextView, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.distanceTextView = distanceTextView;
    this.durationTextView = durationTextView;
    this.fakeActivityButton = fakeActivityButton;
    this.fakeActivityButton2 = fakeActivityButton2;
    this.inTripLayout = inTripLayout;
    this.noButton = noButton;
    this.progressView = progressView;
    this.questionLayout = questionLayout;
    this.questionTextView = questionTextView;
    this.recordButton = recordButton;
    this.startStopIcon = startStopIcon;
    this.testActivityTextView = testActivityTextView;
    this.testExceptionTextView = testExceptionTextView;
    this.yesButton = yesButton;
  }

  /**
   * Satisfies ViewBinding by exposing the exact root view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout_ attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityInTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false lets parent supply layout params while keeping
    // attachment a separate step. When attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_in_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInTripBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the view that was not found.
    int id;
    // The labeled block serves as an early exit: any break skips the constructor call below and
    // falls through to the exception.
    missingId: {
      id = R.id.distanceTextView;
      TextView distanceTextView = rootView.findViewById(id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.fakeActivityButton;
      Button fakeActivityButton = rootView.findViewById(id);
      if (fakeActivityButton == null) {
        break missingId;
      }

      id = R.id.fakeActivityButton2;
      Button fakeActivityButton2 = rootView.findViewById(id);
      if (fakeActivityButton2 == null) {
        break missingId;
      }

      id = R.id.in_trip_layout;
      LinearLayout inTripLayout = rootView.findViewById(id);
      if (inTripLayout == null) {
        break missingId;
      }

      id = R.id.no_button;
      Button noButton = rootView.findViewById(id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.question_layout;
      LinearLayout questionLayout = rootView.findViewById(id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.question_textView;
      TextView questionTextView = rootView.findViewById(id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.record_button;
      ToggleButton recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.start_stop_icon;
      ImageView startStopIcon = rootView.findViewById(id);
      if (startStopIcon == null) {
        break missingId;
      }

      id = R.id.test_activityTextView;
      TextView testActivityTextView = rootView.findViewById(id);
      if (testActivityTextView == null) {
        break missingId;
      }

      id = R.id.test_exceptionTextView;
      TextView testExceptionTextView = rootView.findViewById(id);
      if (testExceptionTextView == null) {
        break missingId;
      }

      // yes_button is resolved through com.veldevan.heritage.R rather than this module's R. The
      // lookup only succeeds if that constant equals the id used in the inflated layout.
      id = com.veldevan.heritage.R.id.yes_button;
      Button yesButton = rootView.findViewById(id);
      if (yesButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityInTripBinding((LinearLayout) rootView, distanceTextView, durationTextView,
          fakeActivityButton, fakeActivityButton2, inTripLayout, noButton, progressView,
          questionLayout, questionTextView, recordButton, startStopIcon, testActivityTextView,
          testExceptionTextView, yesButton);
    }
    // getResourceName turns the numeric id into a package:type/entry name. For example, a missing
    // record_button yields a message ending in id/record_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
