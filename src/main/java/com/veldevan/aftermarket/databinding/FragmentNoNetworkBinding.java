/*
 * Binds the fragment_no_network layout: a LinearLayout root holding an image button, a text view
 * and a relative layout. The inflate overloads build the tree and pass it to bind. bind finds the
 * three views in order and constructs the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentNoNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton errorButton;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final RelativeLayout errorView;

  private FragmentNoNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton errorButton, @NonNull TextView errorTextView,
      @NonNull RelativeLayout errorView) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorTextView = errorTextView;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoNetworkBinding bind(@NonNull View rootView) {
    // id ends as the ID of the last lookup tried, which after a break is the missing one; a
    // missing error_textView, for instance, stops the search before error_view is checked.
    int id;
    missingId: {
      id = R.id.error_button;
      ImageButton errorButton = rootView.findViewById(id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.error_textView;
      TextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.error_view;
      RelativeLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of a different type throws ClassCastException
      // here rather than the NullPointerException below.
      return new FragmentNoNetworkBinding((LinearLayout) rootView, errorButton, errorTextView,
          errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
