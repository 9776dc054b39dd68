/*
 * Wraps the empty_swipe_list_item layout, whose root must be a SwipeLayout, in a binding. The root
 * itself is the only bound view, so bind does no child lookups: it checks for null and casts.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.veldevan.aftermarket.R;

public final class EmptySwipeListItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  /**
   * The same object as rootView, since bind passes the one SwipeLayout to both constructor
   * parameters.
   */
  @NonNull
  public final SwipeLayout swipe;

  private EmptySwipeListItemBinding(@NonNull SwipeLayout rootView, @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptySwipeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptySwipeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView afterwards, so bind receives the SwipeLayout root and not the
    // parent.
    View root = inflater.inflate(R.layout.empty_swipe_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptySwipeListItemBinding bind(@NonNull View rootView) {
    // The cast below would let null through, so without this check a null root would yield a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a SwipeLayout throws ClassCastException here; a missing view can never be
    // reported, because no id is looked up.
    SwipeLayout swipe = (SwipeLayout) rootView;

    return new EmptySwipeListItemBinding((SwipeLayout) rootView, swipe);
  }
}
