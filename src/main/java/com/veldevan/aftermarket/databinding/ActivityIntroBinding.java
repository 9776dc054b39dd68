/*
 * Wraps the activity_intro layout, whose root is itself the NotScrollableViewPager. The binding
 * therefore exposes one view twice, as the root and as pager. Inflation ends in bind as in the
 * other bindings, but bind does no child lookups.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.intro.NotScrollableViewPager;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final NotScrollableViewPager rootView;

  @NonNull
  public final NotScrollableViewPager pager;

  private ActivityIntroBinding(@NonNull NotScrollableViewPager rootView,
      @NonNull NotScrollableViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public NotScrollableViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException naming rootView up front, rather than a failure at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed. The cast throws ClassCastException if the root is any other view
    // type, and pager and rootView reference the same object.
    NotScrollableViewPager pager = (NotScrollableViewPager) rootView;

    return new ActivityIntroBinding((NotScrollableViewPager) rootView, pager);
  }
}
