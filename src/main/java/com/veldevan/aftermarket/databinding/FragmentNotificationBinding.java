/*
 * Binds the fragment_notification layout: a RelativeLayout root, a LinearLayout, two radio buttons
 * and a SegmentedGroup. bind checks the four views in the order layout, segmented_1, segmented_2,
 * segmented_control. It constructs the binding only when none of them is null; the first absent
 * one is named in a NullPointerException.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Instances exist only through bind, so each public field refers to a view found inside rootView.
 */
public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RadioButton segmented1;

  @NonNull
  public final RadioButton segmented2;

  @NonNull
  public final SegmentedGroup segmentedControl;

  private FragmentNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layout, @NonNull RadioButton segmented1,
      @NonNull RadioButton segmented2, @NonNull SegmentedGroup segmentedControl) {
    this.rootView = rootView;
    this.layout = layout;
    this.segmented1 = segmented1;
    this.segmented2 = segmented2;
    this.segmentedControl = segmentedControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; when attaching is asked for, it happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the return and falls through to the error path
    // with id set to the failed lookup; for example, a missing segmented_2 leaves segmented_1
    // found and id equal to R.id.segmented_2.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.segmented_1;
      RadioButton segmented1 = rootView.findViewById(id);
      if (segmented1 == null) {
        break missingId;
      }

      id = R.id.segmented_2;
      RadioButton segmented2 = rootView.findViewById(id);
      if (segmented2 == null) {
        break missingId;
      }

      id = R.id.segmented_control;
      // findViewById returns a generic type, so this assignment compiles without an explicit cast;
      // a view with this ID of another class throws ClassCastException at this line.
      SegmentedGroup segmentedControl = rootView.findViewById(id);
      if (segmentedControl == null) {
        break missingId;
      }

      return new FragmentNotificationBinding((RelativeLayout) rootView, layout, segmented1,
          segmented2, segmentedControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
