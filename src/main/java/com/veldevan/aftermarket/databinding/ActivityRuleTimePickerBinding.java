/*
 * Holds the views of the rule time picker layout in one object, with a typed, non-null field for
 * each. A caller either inflates the layout through one of the two inflate methods or passes an
 * already inflated root to bind. Both paths end in bind, which looks up each child by id, throws
 * at the first one that is absent, and otherwise calls the private constructor. The result holds
 * the root LinearLayout, a start row and an end row with their text views, and seven toggle
 * buttons. Every field is final, so a binding stays tied to the view tree it was built from.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityRuleTimePickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout endTimeLayout;

  @NonNull
  public final TextView endTimeTextView;

  @NonNull
  public final ToggleButton fToggleButton;

  @NonNull
  public final ToggleButton mToggleButton;

  @NonNull
  public final ToggleButton sToggleButton;

  @NonNull
  public final LinearLayout startTimeLayout;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final ToggleButton sunToggleButton;

  @NonNull
  public final ToggleButton tToggleButton;

  @NonNull
  public final ToggleButton thToggleButton;

  @NonNull
  public final ToggleButton wToggleButton;

  private ActivityRuleTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout endTimeLayout, @NonNull TextView endTimeTextView,
      @NonNull ToggleButton fToggleButton, @NonNull ToggleButton mToggleButton,
      @NonNull ToggleButton sToggleButton, @NonNull LinearLayout startTimeLayout,
      @NonNull TextView startTimeTextView, @NonNull ToggleButton sunToggleButton,
      @NonNull ToggleButton tToggleButton, @NonNull ToggleButton thToggleButton,
      @NonNull ToggleButton wToggleButton) {
    this.rootView = rootView;
    this.endTimeLayout = endTimeLayout;
    this.endTimeTextView = endTimeTextView;
    this.fToggleButton = fToggleButton;
    this.mToggleButton = mToggleButton;
    this.sToggleButton = sToggleButton;
    this.startTimeLayout = startTimeLayout;
    this.startTimeTextView = startTimeTextView;
    this.sunToggleButton = sunToggleButton;
    this.tToggleButton = tToggleButton;
    this.thToggleButton = thToggleButton;
    this.wToggleButton = wToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRuleTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so a caller that
    // adds it to a view later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRuleTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater.inflate returns the parent
    // instead of the layout's top view, and bind would then search and cast the wrong view. The
    // parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.activity_rule_time_picker, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRuleTimePickerBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Each break skips the return at the end of this block and falls through to the throw; the
    // return is reached only when all eleven lookups find a view.
    missingId: {
      // All ids here come from com.veldevan.heritage.R. A lookup returns null if the layout uses a
      // different id.
      id = com.veldevan.heritage.R.id.endTime_layout;
      LinearLayout endTimeLayout = rootView.findViewById(com.veldevan.heritage.R.id.endTime_layout);
      if (endTimeLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.endTime_textView;
      TextView endTimeTextView = rootView.findViewById(com.veldevan.heritage.R.id.endTime_textView);
      if (endTimeTextView == null) {
        break missingId;
      }

      // Lookups run in field-name order, and only the first failure is reported: if both
      // f_toggleButton and w_toggleButton are absent, the message names f_toggleButton and the
      // later one is never checked.
      id = com.veldevan.heritage.R.id.f_toggleButton;
      ToggleButton fToggleButton = rootView.findViewById(com.veldevan.heritage.R.id.f_toggleButton);
      if (fToggleButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.m_toggleButton;
      ToggleButton mToggleButton = rootView.findViewById(com.veldevan.heritage.R.id.m_toggleButton);
      if (mToggleButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.s_toggleButton;
      ToggleButton sToggleButton = rootView.findViewById(com.veldevan.heritage.R.id.s_toggleButton);
      if (sToggleButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.startTime_layout;
      LinearLayout startTimeLayout = rootView.findViewById(com.veldevan.heritage.R.id.startTime_layout);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.startTime_textView;
      TextView startTimeTextView = rootView.findViewById(com.veldevan.heritage.R.id.startTime_textView);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.sun_toggleButton;
      ToggleButton sunToggleButton = rootView.findViewById(com.veldevan.heritage.R.id.sun_toggleButton);
      if (sunToggleButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.t_toggleButton;
      ToggleButton tToggleButton = rootView.findViewById(com.veldevan.heritage.R.id.t_toggleButton);
      if (tToggleButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.th_toggleButton;
      ToggleButton thToggleButton = rootView.findViewById(com.veldevan.heritage.R.id.th_toggleButton);
      if (thToggleButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.w_toggleButton;
      ToggleButton wToggleButton = rootView.findViewById(com.veldevan.heritage.R.id.w_toggleButton);
      if (wToggleButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails here with a
      // ClassCastException even after every child was found.
      return new ActivityRuleTimePickerBinding((LinearLayout) rootView, endTimeLayout,
          endTimeTextView, fToggleButton, mToggleButton, sToggleButton, startTimeLayout,
          startTimeTextView, sunToggleButton, tToggleButton, thToggleButton, wToggleButton);
    }
    // getResourceName gives the id in package:type/name form, so the message names the missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind returns no binding at all, so no half-filled object reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
