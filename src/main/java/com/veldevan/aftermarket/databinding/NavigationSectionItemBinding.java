/*
 * Binds the navigation_section_item layout, a RelativeLayout holding a shares button and a
 * CustomFontTextView title. inflate passes the new root to bind, which finds shares_button and
 * then titleTextView. If either is absent, bind throws a NullPointerException with the resource
 * name of the first one missing, so a returned binding has both views.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontTextView;

public final class NavigationSectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button sharesButton;

  @NonNull
  public final CustomFontTextView titleTextView;

  private NavigationSectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button sharesButton, @NonNull CustomFontTextView titleTextView) {
    this.rootView = rootView;
    this.sharesButton = sharesButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; parent must be non-null when attachToParent is
   * true, or addView throws NullPointerException.
   */
  @NonNull
  public static NavigationSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationSectionItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; if both views are missing, the message names shares_button,
    // since that lookup runs first.
    int id;
    missingId: {
      id = R.id.shares_button;
      Button sharesButton = (Button) rootView.findViewById(id);
      if (sharesButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      CustomFontTextView titleTextView = (CustomFontTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that isn't a RelativeLayout makes this
      // cast throw ClassCastException.
      return new NavigationSectionItemBinding((RelativeLayout) rootView, sharesButton,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
