/*
 * Binds the selection row: a FrameLayout root with a title TextView and a SwitchCompat. inflate
 * builds the tree, optionally adds it to a parent, and calls bind. bind looks up both children by
 * ID and returns an instance only if both were found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * A ViewBinding wrapper around the layout resource R.layout.accordion_selection_view.
 */
public final class AccordionSelectionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView childTitleTextView;

  /**
   * Found under item_switch, an ID that other row bindings in this package also use. Because bind
   * searches only the view passed in, each row's tree yields its own switch.
   */
  @NonNull
  public final SwitchCompat itemSwitch;

  private AccordionSelectionViewBinding(@NonNull FrameLayout rootView,
                                        @NonNull TextView childTitleTextView,
                                        @NonNull SwitchCompat itemSwitch) {
    this.rootView = rootView;
    this.childTitleTextView = childTitleTextView;
    this.itemSwitch = itemSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static AccordionSelectionViewBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionSelectionViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Returning bind(view) rather than the parent means that, even after addView, the caller gets
    // the row's own binding.
    View view = inflater.inflate(R.layout.accordion_selection_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionSelectionViewBinding bind(@NonNull final View view) {
    int i;

    i = R.id.child_title_text_view;
    final TextView childTitleTextView = (TextView) view.findViewById(i);
    if (childTitleTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // Reached only if the title lookup succeeded, so a layout missing both views reports
    // child_title_text_view.
    i = R.id.item_switch;
    final SwitchCompat itemSwitch = (SwitchCompat) view.findViewById(i);
    if (itemSwitch == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // Both children are non-null at this point, matching their @NonNull fields.
    return new AccordionSelectionViewBinding((FrameLayout) view, childTitleTextView, itemSwitch);
  }
}
