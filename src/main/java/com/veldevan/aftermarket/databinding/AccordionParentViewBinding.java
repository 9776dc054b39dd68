/*
 * Binds the accordion section header, a LinearLayout root holding an arrow ImageView and a title
 * TextView. inflate builds the tree and hands it to bind, which finds both children by ID in a
 * fixed order and fails fast if either is absent. As a result, every field of a returned instance
 * refers to a real view.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * A ViewBinding wrapper around the layout resource R.layout.accordion_parent_view.
 */
public final class AccordionParentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandArrowIcon;

  @NonNull
  public final TextView sectionTitleTextView;

  private AccordionParentViewBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView expandArrowIcon,
                                     @NonNull TextView sectionTitleTextView) {
    this.rootView = rootView;
    this.expandArrowIcon = expandArrowIcon;
    this.sectionTitleTextView = sectionTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
      return rootView;
  }

  @NonNull
  public static AccordionParentViewBinding inflate(@NonNull final LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  /**
   * New ViewBinding instance.
   *
   * @param attachToParent whether to add the inflated view to parent
   */
  @NonNull
  public static AccordionParentViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    View view = inflater.inflate(R.layout.accordion_parent_view, parent, false);

    if (attachToParent) {
        parent.addView(view);
    }

    return bind(view);
  }

  @NonNull
  public static AccordionParentViewBinding bind(@NonNull final View view) {
    int i;

    // IDs are checked in order. If both children are missing, the exception names
    // expand_arrow_icon, because the method throws at the first failure and never reaches the
    // title.
    i = R.id.expand_arrow_icon;
    final ImageView expandArrowIcon = (ImageView) view.findViewById(i);
    if (expandArrowIcon == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // The shared variable i is reassigned before each lookup, so the error path always reports the
    // ID that was just searched for.
    i = R.id.section_title_text_view;
    final TextView sectionTitleTextView = (TextView) view.findViewById(i);
    if (sectionTitleTextView == null) {
      final String resName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // No binding object exists unless both lookups succeeded; the root is cast to LinearLayout,
    // matching the type getRoot returns.
    return new AccordionParentViewBinding((LinearLayout) view, expandArrowIcon, sectionTitleTextView);
  }
}
