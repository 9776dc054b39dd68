/*
 * Binds the item_task layout, whose root is itself a TextView, so the binding exposes no child
 * fields and getRoot is its only view. Both inflate overloads end in bind, which only checks for
 * null and casts.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTaskBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Casting null to TextView does not throw, so without this check a binding with a null root
    // could be built. The annotation alone does not stop that at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTaskBinding((TextView) rootView);
  }
}
