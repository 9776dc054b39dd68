/*
 * Turns the add-item row layout, a FrameLayout root holding one TextView, into an object with
 * typed references to both. Both inflate overloads end in bind, which finds the child once by ID,
 * so callers use childTitleTextView later without searching again.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * A ViewBinding wrapper around the layout resource R.layout.accordion_add_item_view.
 */
public final class AccordionAddItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView childTitleTextView;

  private AccordionAddItemViewBinding(@NonNull FrameLayout rootView,
                                      @NonNull TextView childTitleTextView) {
    this.rootView = rootView;
    this.childTitleTextView = childTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static AccordionAddItemViewBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionAddItemViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is passed as false, so the parent only supplies layout params for the root. The
    // addView below does the attaching, which means parent must be non-null when attachToParent is
    // true.
    View view = inflater.inflate(R.layout.accordion_add_item_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionAddItemViewBinding bind(@NonNull final View view) {
    int i;

    // If the ID is absent from the view and its descendants, the exception names it by resource
    // name, such as package:id/child_title_text_view.
    i = R.id.child_title_text_view;
    final TextView childTitleTextView = (TextView) view.findViewById(i);
    if (childTitleTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    return new AccordionAddItemViewBinding((FrameLayout) view, childTitleTextView);
  }
}
