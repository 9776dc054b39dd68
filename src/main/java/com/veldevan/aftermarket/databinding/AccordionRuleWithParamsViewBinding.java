/*
 * Binds the rule row variant with details: a FrameLayout root holding a details TextView, a
 * RelativeLayout first row, a title TextView, a SwitchCompat and a plain View for the details
 * icon. bind checks the five IDs one after another and builds the holder only if all exist. The
 * two inflate methods differ only in whether a parent is supplied.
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
 * A ViewBinding wrapper around the layout resource R.layout.accordion_rule_with_params_view.
 */
public final class AccordionRuleWithParamsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView childDetailsTextView;

  @NonNull
  public final RelativeLayout childFirstRow;

  @NonNull
  public final TextView childTitleTextView;

  @NonNull
  public final SwitchCompat itemSwitch;

  /**
   * Typed as plain View, so any widget may sit under rule_details_icon; callers needing methods of
   * a specific widget type must cast it themselves.
   */
  @NonNull
  public final View ruleDetailsIcon;

  private AccordionRuleWithParamsViewBinding(@NonNull FrameLayout rootView,
                                             @NonNull TextView childDetailsTextView,
                                             @NonNull RelativeLayout childFirstRow,
                                             @NonNull TextView childTitleTextView,
                                             @NonNull SwitchCompat itemSwitch,
                                             @NonNull View ruleDetailsIcon) {
    this.rootView = rootView;
    this.childDetailsTextView = childDetailsTextView;
    this.childFirstRow = childFirstRow;
    this.childTitleTextView = childTitleTextView;
    this.itemSwitch = itemSwitch;
    this.ruleDetailsIcon = ruleDetailsIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static AccordionRuleWithParamsViewBinding inflate(@NonNull final LayoutInflater inflater) {
      // No parent is supplied, so nothing is attached and the root gets no parent-derived layout
      // params.
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionRuleWithParamsViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for that
    // parent. When attachToParent is true, the addView below needs a non-null parent.
    View view = inflater.inflate(R.layout.accordion_rule_with_params_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionRuleWithParamsViewBinding bind(@NonNull final View view) {
    int i;

    // Checks run details, first row, title, switch, icon. With both the details text and the icon
    // missing, the exception names child_details_text_view, the first failure.
    i = R.id.child_details_text_view;
    final TextView childDetailsTextView = (TextView) view.findViewById(i);
    if (childDetailsTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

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

    // SwitchCompat is required here; the cast fails for any other type found under item_switch.
    i = R.id.item_switch;
    final SwitchCompat itemSwitch = (SwitchCompat) view.findViewById(i);
    if (itemSwitch == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.rule_details_icon;
    // No cast is applied, so this lookup can only fail by returning null.
    final View ruleDetailsIcon = view.findViewById(i);
    if (ruleDetailsIcon == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // childDetailsTextView and childTitleTextView share a type, so swapping them in this call
    // would still compile yet bind each field to the other view.
    return new AccordionRuleWithParamsViewBinding((FrameLayout) view, childDetailsTextView,
        childFirstRow, childTitleTextView, itemSwitch, ruleDetailsIcon);
  }
}
