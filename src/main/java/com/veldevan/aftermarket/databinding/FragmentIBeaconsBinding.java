/*
 * Binds the beacons layout's tab radio group and its frame-layout content area to final fields.
 * Either inflate method inflates without attaching, adds the root to the parent when asked, and
 * calls bind. bind finds both views by id or throws, naming the first missing one.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentIBeaconsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final RadioGroup rgroupTabs;

  private FragmentIBeaconsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutContent, @NonNull RadioGroup rgroupTabs) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.rgroupTabs = rgroupTabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentIBeaconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIBeaconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_i_beacons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIBeaconsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // layout_content is checked before rgroup_tabs, so if both are missing the error names
    // layout_content.
    missingId: {
      id = R.id.layout_content;
      FrameLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rgroup_tabs;
      RadioGroup rgroupTabs = rootView.findViewById(id);
      if (rgroupTabs == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new FragmentIBeaconsBinding((RelativeLayout) rootView, layoutContent, rgroupTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
