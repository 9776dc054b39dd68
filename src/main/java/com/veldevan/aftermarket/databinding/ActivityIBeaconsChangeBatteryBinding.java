/*
 * Wraps the battery-change screen's root LinearLayout with no child views bound, so getRoot is the
 * only access to its content. Both inflate overloads end in bind, which rejects a null root and
 * casts any other root.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityIBeaconsChangeBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityIBeaconsChangeBatteryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIBeaconsChangeBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent before bind runs, so parent must be
   * non-null.
   */
  @NonNull
  public static ActivityIBeaconsChangeBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_i_beacons_change_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIBeaconsChangeBatteryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a LinearLayout root; any other type throws ClassCastException.
    return new ActivityIBeaconsChangeBatteryBinding((LinearLayout) rootView);
  }
}
