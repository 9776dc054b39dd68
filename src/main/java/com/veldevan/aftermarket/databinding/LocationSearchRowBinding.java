/*
 * Binds the location_search_row layout, whose root is a single TextView. The title field and
 * getRoot return the same view, so text set through either shows in the row. bind does no lookups;
 * it only checks for null and casts.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class LocationSearchRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private LocationSearchRowBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSearchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_search_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSearchRowBinding bind(@NonNull View rootView) {
    // A null rootView would cast without error, so this check is what keeps a binding with a null
    // title from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens because the title is the root itself, cast a second time. A non-TextView
    // root throws ClassCastException.
    TextView title = (TextView) rootView;

    return new LocationSearchRowBinding((TextView) rootView, title);
  }
}
