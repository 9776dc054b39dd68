/*
 * Wraps the item_rd_new_request layout, a LinearLayout root with one button, so callers get the
 * button as a typed field. Every inflation path goes through bind, which checks that the button
 * exists before the holder is built.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemRdNewRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button newRequestButton;

  private ItemRdNewRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Button newRequestButton) {
    this.rootView = rootView;
    this.newRequestButton = newRequestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRdNewRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root stands alone until the caller places it
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRdNewRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rd_new_request, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRdNewRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the info item, this ID resolves through this package's own R class.
      id = R.id.newRequest_button;
      Button newRequestButton = rootView.findViewById(id);
      if (newRequestButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ItemRdNewRequestBinding((LinearLayout) rootView, newRequestButton);
    }
    // Reached only if the button lookup failed, so the message always names newRequest_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
