/*
 * Binds item_shares_header, whose root is itself a TextView, so bind needs no child lookup and the
 * root serves as sharesHeader.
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

public final class ItemSharesHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sharesHeader;

  private ItemSharesHeaderBinding(@NonNull TextView rootView, @NonNull TextView sharesHeader) {
    this.rootView = rootView;
    this.sharesHeader = sharesHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the header view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shares_header, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharesHeaderBinding bind(@NonNull View rootView) {
    // With no lookup that could fail, a null root is the one case checked here, and it is reported
    // by the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the root to be a TextView and throws ClassCastException for any other view
    // type.
    TextView textView = (TextView) rootView;

    // Both fields end up referring to the same object, so getRoot() and sharesHeader return the
    // same view.
    return new ItemSharesHeaderBinding((TextView) rootView, textView);
  }
}
