/*
 * Binds the navigation_list_item layout, a LinearLayout holding a divider, a TintedImageView icon
 * and a CustomFontTextView title. inflate creates the layout without letting the inflater attach
 * it, adds it to the parent itself when asked, and hands the root to bind. bind looks up the three
 * children in the order divider, icon, title and throws a NullPointerException naming the first
 * missing id, so only a complete set of views reaches the constructor.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontTextView;
import com.veldevan.aftermarket.app.TintedImageView;

public final class NavigationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, because bind stores the lookup result without a cast, so the layout may use any
   * view class for the divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TintedImageView icon;

  @NonNull
  public final CustomFontTextView titleTextView;

  private NavigationListItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TintedImageView icon, @NonNull CustomFontTextView titleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      // Cast to the app's TintedImageView; a view with this id of another class makes the cast
      // throw ClassCastException.
      TintedImageView icon = (TintedImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      CustomFontTextView titleTextView = (CustomFontTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a LinearLayout, or this
      // cast throws.
      return new NavigationListItemBinding((LinearLayout) rootView, divider, icon, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
