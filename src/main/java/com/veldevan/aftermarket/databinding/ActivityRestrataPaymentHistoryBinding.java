/*
 * Binds the activity_restrata_payment_history layout to a holder with typed references to a
 * LinearLayout and a RecyclerView. inflate builds the tree and calls bind, which checks both ids
 * in order and throws a NullPointerException naming the first one missing.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * Binding for activity_restrata_payment_history. Both child ids come from com.veldevan.heritage.R,
 * and the root must be a RelativeLayout.
 */
public final class ActivityRestrataPaymentHistoryBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Looked up first; if it is absent, bind throws without searching for the recycler view.
   */
  public final LinearLayout empty;

  public final RecyclerView recyclerView;

  private ActivityRestrataPaymentHistoryBinding(RelativeLayout rootView, LinearLayout empty,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.empty = empty;
    this.recyclerView = recyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestrataPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestrataPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only; attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_restrata_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestrataPaymentHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view.
    missingId: {
      id = com.veldevan.heritage.R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new ActivityRestrataPaymentHistoryBinding((RelativeLayout) rootView, empty, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
