/*
 * Holds the quick-def row layout, a FrameLayout root with one TextView, as typed fields. Both
 * inflate paths create the tree and call bind, which can also wrap a tree inflated elsewhere,
 * provided it contains child_title_text_view.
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
 * A ViewBinding wrapper around the layout resource R.layout.accordion_quick_def_view.
 */
public final class AccordionQuickDefViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once in the private constructor. Only bind creates instances, so it always refers to a
   * view that was found.
   */
  @NonNull
  public final TextView childTitleTextView;

  private AccordionQuickDefViewBinding(@NonNull FrameLayout rootView,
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
  public static AccordionQuickDefViewBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionQuickDefViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Creates a fresh view tree on every call; only bind reuses a tree already in hand.
    View view = inflater.inflate(R.layout.accordion_quick_def_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionQuickDefViewBinding bind(@NonNull final View view) {
    int i;

    // A failing lookup yields a NullPointerException whose message ends with the full resource
    // name of this ID.
    i = R.id.child_title_text_view;
    final TextView childTitleTextView = (TextView) view.findViewById(i);
    if (childTitleTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    return new AccordionQuickDefViewBinding((FrameLayout) view, childTitleTextView);
  }
}
