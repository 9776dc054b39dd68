/*
 * Binds activity_main, whose RelativeLayout root holds a content_frame FrameLayout. bind makes one
 * lookup and reuses the root as layoutMain. If content_frame is absent, it throws a
 * NullPointerException carrying its resource name.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Same object as rootView, since bind assigns it from the root by cast.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull RelativeLayout layoutMain) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.layoutMain = layoutMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root's layout params come from parent when one is given. Attachment happens
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // layoutMain is taken by cast rather than looked up, so it cannot be missing. A root of
      // another type throws ClassCastException here.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      return new ActivityMainBinding((RelativeLayout) rootView, contentFrame, layoutMain);
    }
    // content_frame is the only lookup that can break, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
