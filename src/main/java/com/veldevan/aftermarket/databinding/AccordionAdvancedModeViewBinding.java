/*
 * Wraps the advanced-mode row layout, a FrameLayout root with a single TextView, in an object that
 * holds typed references to both. Inflation and binding are split: the inflate overloads create
 * the view tree, and bind checks for the child and builds the instance. Any existing tree can be
 * passed to bind.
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
 * A ViewBinding wrapper around the layout resource R.layout.accordion_advanced_mode_view.
 */
public final class AccordionAdvancedModeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView childTitleTextView;

  private AccordionAdvancedModeViewBinding(@NonNull FrameLayout rootView,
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
  public static AccordionAdvancedModeViewBinding inflate(@NonNull final LayoutInflater inflater) {
      // With no parent, the root's layout_ attributes from the XML are not turned into layout
      // params, so the container the caller later adds it to decides its size.
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionAdvancedModeViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    View view = inflater.inflate(R.layout.accordion_advanced_mode_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionAdvancedModeViewBinding bind(@NonNull final View view) {
    int i;

    i = R.id.child_title_text_view;
    final TextView childTitleTextView = (TextView) view.findViewById(i);
    if (childTitleTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
    // ClassCastException.
    return new AccordionAdvancedModeViewBinding((FrameLayout) view, childTitleTextView);
  }
}
