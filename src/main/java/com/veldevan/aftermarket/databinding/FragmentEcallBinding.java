/*
 * Binds the fragment_ecall layout, a LinearLayout root, to two parallel groups of views,
 * breakdown-call and emergency-call, each with an ImageView, a LinearLayout and a TextView. Both
 * inflate overloads finish in bind. bind fetches the six children by id from this module's R in
 * field order and returns a binding only when every one is present; otherwise it throws
 * NullPointerException naming the first id not found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentEcallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView breakdownCallImage;

  @NonNull
  public final LinearLayout breakdownCallLayout;

  @NonNull
  public final TextView breakdownCallText;

  @NonNull
  public final ImageView emergencyCallImage;

  @NonNull
  public final LinearLayout emergencyCallLayout;

  @NonNull
  public final TextView emergencyCallText;

  /**
   * Private: only bind calls it, after checking each view for null.
   */
  private FragmentEcallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView breakdownCallImage, @NonNull LinearLayout breakdownCallLayout,
      @NonNull TextView breakdownCallText, @NonNull ImageView emergencyCallImage,
      @NonNull LinearLayout emergencyCallLayout, @NonNull TextView emergencyCallText) {
    this.rootView = rootView;
    this.breakdownCallImage = breakdownCallImage;
    this.breakdownCallLayout = breakdownCallLayout;
    this.breakdownCallText = breakdownCallText;
    this.emergencyCallImage = emergencyCallImage;
    this.emergencyCallLayout = emergencyCallLayout;
    this.emergencyCallText = emergencyCallText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; false makes inflate return the layout root for bind
    // instead of parent.
    View root = inflater.inflate(R.layout.fragment_ecall, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Breakdown views are checked before emergency views, so when both a breakdown and an
      // emergency view are absent, only the breakdown id is reported.
      id = R.id.breakdown_call_image;
      ImageView breakdownCallImage = rootView.findViewById(R.id.breakdown_call_image);
      if (breakdownCallImage == null) {
        break missingId;
      }

      id = R.id.breakdown_call_layout;
      LinearLayout breakdownCallLayout = rootView.findViewById(R.id.breakdown_call_layout);
      if (breakdownCallLayout == null) {
        break missingId;
      }

      id = R.id.breakdown_call_text;
      TextView breakdownCallText = rootView.findViewById(R.id.breakdown_call_text);
      if (breakdownCallText == null) {
        break missingId;
      }

      id = R.id.emergency_call_image;
      ImageView emergencyCallImage = rootView.findViewById(R.id.emergency_call_image);
      if (emergencyCallImage == null) {
        break missingId;
      }

      id = R.id.emergency_call_layout;
      LinearLayout emergencyCallLayout = rootView.findViewById(R.id.emergency_call_layout);
      if (emergencyCallLayout == null) {
        break missingId;
      }

      id = R.id.emergency_call_text;
      TextView emergencyCallText = rootView.findViewById(R.id.emergency_call_text);
      if (emergencyCallText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a LinearLayout.
      return new FragmentEcallBinding((LinearLayout) rootView, breakdownCallImage,
          breakdownCallLayout, breakdownCallText, emergencyCallImage, emergencyCallLayout,
          emergencyCallText);
    }
    // getResourceName yields package:type/entry text for the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
