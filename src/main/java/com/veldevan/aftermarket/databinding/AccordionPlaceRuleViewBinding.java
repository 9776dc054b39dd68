/*
 * Binds the place-rule row, whose FrameLayout root contains six required children: title and
 * details TextViews, the RelativeLayout named childTextContainer, a SwitchCompat, a status
 * ImageView and a FrameLayout named moreButton. bind looks each up by ID in a fixed order and
 * throws on the first one missing, so an instance exists only when all six are present. The
 * inflate methods create the tree and delegate to bind.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * A ViewBinding wrapper around the layout resource R.layout.accordion_place_rule_view.
 */
public final class AccordionPlaceRuleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView childDetailsTextView;

  @NonNull
  public final RelativeLayout childTextContainer;

  @NonNull
  public final TextView childTitleTextView;

  @NonNull
  public final SwitchCompat itemSwitch;

  @NonNull
  public final ImageView ivStatus;

  /**
   * A FrameLayout, not a Button, sits under the more_button ID; bind casts to FrameLayout, so
   * replacing it with another view type in the layout breaks binding.
   */
  @NonNull
  public final FrameLayout moreButton;

  private AccordionPlaceRuleViewBinding(@NonNull FrameLayout rootView,
                                        @NonNull TextView childDetailsTextView,
                                        @NonNull RelativeLayout childTextContainer,
                                        @NonNull TextView childTitleTextView,
                                        @NonNull SwitchCompat itemSwitch, @NonNull ImageView ivStatus,
                                        @NonNull FrameLayout moreButton) {
    this.rootView = rootView;
    this.childDetailsTextView = childDetailsTextView;
    this.childTextContainer = childTextContainer;
    this.childTitleTextView = childTitleTextView;
    this.itemSwitch = itemSwitch;
    this.ivStatus = ivStatus;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
      return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach; the returned root is not in any hierarchy
   * until the caller adds it.
   */
  @NonNull
  public static AccordionPlaceRuleViewBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionPlaceRuleViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is always false here. Attaching, when requested, happens through addView, so that
    // this method can return the row root.
    View view = inflater.inflate(R.layout.accordion_place_rule_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionPlaceRuleViewBinding bind(@NonNull final View view) {
    int i;

    // Lookups run in the constructor's argument order. findViewById searches the root and all
    // descendants and returns the first match, so a duplicated ID binds to whichever view is found
    // first.
    i = R.id.child_details_text_view;
    final TextView childDetailsTextView = (TextView) view.findViewById(i);
    if (childDetailsTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.child_text_container;
    final RelativeLayout childTextContainer = (RelativeLayout) view.findViewById(i);
    if (childTextContainer == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.child_title_text_view;
    final TextView childTitleTextView = (TextView) view.findViewById(i);
    if (childTitleTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // The SwitchCompat cast means a platform Switch under item_switch would throw
    // ClassCastException rather than the missing-view exception.
    i = R.id.item_switch;
    final SwitchCompat itemSwitch = (SwitchCompat) view.findViewById(i);
    if (itemSwitch == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.iv_status;
    final ImageView ivStatus = (ImageView) view.findViewById(i);
    if (ivStatus == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // This is the last check. For example, if only more_button is absent, five lookups succeed and
    // this one throws with its resource name.
    i = R.id.more_button;
    final FrameLayout moreButton = (FrameLayout) view.findViewById(i);
    if (moreButton == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // The root itself is cast, not searched, so it must be a FrameLayout.
    return new AccordionPlaceRuleViewBinding((FrameLayout) view, childDetailsTextView,
        childTextContainer, childTitleTextView, itemSwitch, ivStatus, moreButton);
  }
}
