/*
 * Binds the navigation_separator_item layout, which exposes no child views: the binding carries
 * only its LinearLayout root for getRoot.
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

public final class NavigationSeparatorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NavigationSeparatorItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationSeparatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationSeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below, never inside inflate, so a null parent is
    // fine as long as attachToParent is false.
    View root = inflater.inflate(R.layout.navigation_separator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationSeparatorItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast, which accepts null, and produce a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout makes this cast throw ClassCastException.
    return new NavigationSeparatorItemBinding((LinearLayout) rootView);
  }
}
