/*
 * Binds the header_new_activity layout, a FrameLayout root holding one Button found as btn_new.
 * inflate creates the layout and hands its root to bind. bind throws a NullPointerException naming
 * btn_new when the button is missing, and otherwise returns a binding holding both references.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class HeaderNewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNew;

  private HeaderNewActivityBinding(@NonNull FrameLayout rootView, @NonNull Button btnNew) {
    this.rootView = rootView;
    this.btnNew = btnNew;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attachToParent is honoured by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.header_new_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderNewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_new;
      Button btnNew = (Button) rootView.findViewById(id);
      if (btnNew == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new HeaderNewActivityBinding((FrameLayout) rootView, btnNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
