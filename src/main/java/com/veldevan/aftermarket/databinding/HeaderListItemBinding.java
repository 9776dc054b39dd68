/*
 * Wraps the header_list_item layout, whose root is a SwipeLayout, and exposes its date TextView, a
 * divider View and the root itself. inflate passes the inflated root to bind. bind requires
 * date_text_view and divider to be present and throws a NullPointerException naming the first id
 * that is absent.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.veldevan.aftermarket.R;

public final class HeaderListItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final View divider;

  /**
   * This is the same object as rootView, exposed publicly under its own name; bind assigns both
   * from one cast.
   */
  @NonNull
  public final SwipeLayout swipe;

  private HeaderListItemBinding(@NonNull SwipeLayout rootView, @NonNull TextView dateTextView,
      @NonNull View divider, @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.divider = divider;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_text_view;
      TextView dateTextView = (TextView) rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast here, so any View type is accepted for the divider.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Not looked up by id: the root is the swipe layout, so this step cannot fail on null, only
      // with a ClassCastException if the root has another class.
      SwipeLayout swipe = (SwipeLayout) rootView;

      return new HeaderListItemBinding((SwipeLayout) rootView, dateTextView, divider, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
