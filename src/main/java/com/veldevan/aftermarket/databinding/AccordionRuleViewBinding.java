/*
 * Binds the rule row, a FrameLayout root holding a RelativeLayout named childFirstRow, a title
 * TextView and a SwitchCompat. inflate creates the tree and bind resolves the three children by
 * ID, in the order first row, title, switch. It stops at the first missing one with a
 * NullPointerException.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * A ViewBinding wrapper around the layout resource R.layout.accordion_rule_view.
 */
public final class AccordionRuleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed as its own field, so callers reach this RelativeLayout directly, in addition to the
   * title and switch.
   */
  @NonNull
  public final RelativeLayout childFirstRow;

  @NonNull
  public final TextView childTitleTextView;

  @NonNull
  public final SwitchCompat itemSwitch;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private AccordionRuleViewBinding(@NonNull FrameLayout rootView,
                                   @NonNull RelativeLayout childFirstRow,
                                   @NonNull TextView childTitleTextView,
                                   @NonNull SwitchCompat itemSwitch) {
    this.rootView = rootView;
    this.childFirstRow = childFirstRow;
    this.childTitleTextView = childTitleTextView;
    this.itemSwitch = itemSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static AccordionRuleViewBinding inflate(@NonNull final LayoutInflater inflater) {
      // Equivalent to inflate(inflater, null, false): the row is built without a parent, so root
      // layout attributes from the XML are not applied.
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionRuleViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    View view = inflater.inflate(R.layout.accordion_rule_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionRuleViewBinding bind(@NonNull final View view) {
    int i;

    // The view passed in may be any view tree containing these IDs. If the title and switch exist
    // but child_first_row does not, binding still fails at this first check.
    i = R.id.child_first_row;
    final RelativeLayout childFirstRow = (RelativeLayout) view.findViewById(i);
    if (childFirstRow == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.child_title_text_view;
    final TextView childTitleTextView = (TextView) view.findViewById(i);
    if (childTitleTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.item_switch;
    final SwitchCompat itemSwitch = (SwitchCompat) view.findViewById(i);
    if (itemSwitch == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // The cast of the root to FrameLayout happens after all lookups, so a wrong root type surfaces
    // only once every child was found.
    return new AccordionRuleViewBinding((FrameLayout) view, childFirstRow, childTitleTextView,
        itemSwitch);
  }
}
