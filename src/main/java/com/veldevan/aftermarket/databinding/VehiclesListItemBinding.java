/*
 * Wraps vehicles_list_item, a LinearLayout row with a divider view and a CustomFontTextView title.
 * The inflate overloads hand the root to bind, which finds the divider and then the title. It
 * returns a binding only when both exist, and otherwise throws naming the missing id.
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
import com.veldevan.aftermarket.app.CustomFontTextView;

public final class VehiclesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomFontTextView titleTextView;

  private VehiclesListItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull CustomFontTextView titleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehiclesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehiclesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout parameters but not attached; attaching,
    // if asked, is the separate addView step.
    View root = inflater.inflate(R.layout.vehicles_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehiclesListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // The divider is typed as plain View, so any view class with this id matches. Only its
      // absence makes bind fail.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      // The title must be a CustomFontTextView or a subclass; any other view class with this id
      // throws ClassCastException here.
      CustomFontTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast happens last, so a non-LinearLayout root throws ClassCastException after
      // both children were found.
      return new VehiclesListItemBinding((LinearLayout) rootView, divider, titleTextView);
    }
    // id holds whichever lookup came back null, so the message names the divider if it is absent,
    // and the title otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
