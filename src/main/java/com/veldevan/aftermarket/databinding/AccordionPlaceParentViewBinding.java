/*
 * Binds the place section header, whose RelativeLayout root holds an arrow ImageView, a TextView
 * named newPoiButton and a title TextView. bind resolves these three by ID in that order and
 * constructs the holder only once all are found. The inflate overloads are thin front ends that
 * create the tree first.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * A ViewBinding wrapper around the layout resource R.layout.accordion_place_parent_view.
 */
public final class AccordionPlaceParentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView expandArrowIcon;

  /**
   * Declared as TextView, and bind casts to TextView, so any TextView subclass, Button included,
   * placed under new_poi_button is accepted.
   */
  @NonNull
  public final TextView newPoiButton;

  @NonNull
  public final TextView sectionTitleTextView;

  private AccordionPlaceParentViewBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ImageView expandArrowIcon,
                                          @NonNull TextView newPoiButton,
                                          @NonNull TextView sectionTitleTextView) {
    this.rootView = rootView;
    this.expandArrowIcon = expandArrowIcon;
    this.newPoiButton = newPoiButton;
    this.sectionTitleTextView = sectionTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
      return rootView;
  }

  /**
   * Passes a null parent and no attach, so the result is a detached row whose root has no layout
   * params from a parent.
   */
  @NonNull
  public static AccordionPlaceParentViewBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionPlaceParentViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // When given, parent lets the inflater build root layout params of the parent's LayoutParams
    // type. The view is attached only by the addView below, which needs a non-null parent.
    View view = inflater.inflate(R.layout.accordion_place_parent_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionPlaceParentViewBinding bind(@NonNull final View view) {
    int i;

    i = R.id.expand_arrow_icon;
    final ImageView expandArrowIcon = (ImageView) view.findViewById(i);
    if (expandArrowIcon == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // A missing new_poi_button aborts binding even if the other two children exist, since every
    // field is required.
    i = R.id.new_poi_button;
    final TextView newPoiButton = (TextView) view.findViewById(i);
    if (newPoiButton == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    i = R.id.section_title_text_view;
    final TextView sectionTitleTextView = (TextView) view.findViewById(i);
    if (sectionTitleTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    return new AccordionPlaceParentViewBinding((RelativeLayout) view, expandArrowIcon, newPoiButton,
        sectionTitleTextView);
  }
}
