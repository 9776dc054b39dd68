/*
 * Binds the fragment_emergency_link layout, whose only view is an ImageView root, so bind does no
 * id lookup: the root itself serves as both getRoot and emergencyImage.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentEmergencyLinkBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView emergencyImage;

  private FragmentEmergencyLinkBinding(@NonNull ImageView rootView,
      @NonNull ImageView emergencyImage) {
    this.rootView = rootView;
    this.emergencyImage = emergencyImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emergency_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyLinkBinding bind(@NonNull View rootView) {
    // An explicit check despite @NonNull, since the annotation does not stop a null argument at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an ImageView, else the cast throws ClassCastException; emergencyImage and
    // rootView end up as the same object.
    ImageView emergencyImage = (ImageView) rootView;

    return new FragmentEmergencyLinkBinding((ImageView) rootView, emergencyImage);
  }
}
