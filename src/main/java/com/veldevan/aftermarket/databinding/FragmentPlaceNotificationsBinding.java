/*
 * Binds the fragment_place_notifications layout, whose root is a FrameLayout and whose children
 * are not looked up. bind does no ID search: it checks the root for null and uses that one view
 * for both rootView and layoutContent.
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

public final class FragmentPlaceNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  private FragmentPlaceNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContent) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_place_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceNotificationsBinding bind(@NonNull View rootView) {
    // Throws with the message rootView when given null, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutContent is the root itself, so it and getRoot() return the same object; a root that is
    // not a FrameLayout throws ClassCastException here.
    FrameLayout layoutContent = (FrameLayout) rootView;

    return new FragmentPlaceNotificationsBinding((FrameLayout) rootView, layoutContent);
  }
}
