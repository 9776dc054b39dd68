/*
 * Binds fragment_trip_switch, a RelativeLayout holding a LinearLayout, a RadioGroup and two
 * RadioButtons, and exposes each through a final field. inflate builds the tree and defers to
 * bind, which checks every child before it constructs anything. A missing child ends binding with
 * an exception that names its id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * Binds fragment_trip_switch. All of its ids come from com.veldevan.aftermarket.R, unlike the
 * com.veldevan.heritage ids the other bindings use.
 */
public final class FragmentTripSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RadioButton segmented1;

  @NonNull
  public final RadioButton segmented2;

  @NonNull
  public final RadioGroup segmentedControl;

  /**
   * Only bind calls this, so none of the five references can be null here.
   */
  private FragmentTripSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layout, @NonNull RadioButton segmented1,
      @NonNull RadioButton segmented2, @NonNull RadioGroup segmentedControl) {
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
  public static FragmentTripSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the layout root itself. addView attaches
    // it only on request and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trip_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripSwitchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // The four lookups run in a fixed order and stop at the first miss. For example, if
    // segmented_2 is absent, id holds R.id.segmented_2 and segmented_control is never looked up.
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
      RadioGroup segmentedControl = rootView.findViewById(id);
      if (segmentedControl == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentTripSwitchBinding((RelativeLayout) rootView, layout, segmented1,
          segmented2, segmentedControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
