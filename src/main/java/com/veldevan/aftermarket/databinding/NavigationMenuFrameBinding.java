/*
 * Wraps the navigation_menu_frame layout, whose root view is itself the frame exposed as
 * navigationMenuFrame. bind does no id lookups: it checks the root for null and stores the same
 * FrameLayout in both fields.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class NavigationMenuFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, so getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final FrameLayout navigationMenuFrame;

  private NavigationMenuFrameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout navigationMenuFrame) {
    this.rootView = rootView;
    this.navigationMenuFrame = navigationMenuFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_menu_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuFrameBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, which accept null, and would be
    // stored, giving a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout navigationMenuFrame = (FrameLayout) rootView;

    return new NavigationMenuFrameBinding((FrameLayout) rootView, navigationMenuFrame);
  }
}
