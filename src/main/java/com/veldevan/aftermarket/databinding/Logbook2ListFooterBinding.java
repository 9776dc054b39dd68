/*
 * Binds the logbook_2_list_footer layout, a LinearLayout whose children the binding does not
 * expose, so getRoot is the only access it offers. Both inflate overloads end in bind, which
 * checks for null and casts.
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

public final class Logbook2ListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private Logbook2ListFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Logbook2ListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Logbook2ListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logbook_2_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Logbook2ListFooterBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so this explicit check stops a binding with a null root from
    // being created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a LinearLayout.
    return new Logbook2ListFooterBinding((LinearLayout) rootView);
  }
}
