/*
 * Binds the mock_trip_list_item layout: inflate creates it and passes the root to bind, which
 * looks up the font icon and the title text by id and stores them together with the LinearLayout
 * root. bind reports the first id it doesn't find by resource name in a NullPointerException, so a
 * returned instance always has both views.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class MockTripListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontView tripFontIcon;

  @NonNull
  public final TextView tripTitleTextView;

  private MockTripListItemBinding(@NonNull LinearLayout rootView, @NonNull FontView tripFontIcon,
      @NonNull TextView tripTitleTextView) {
    this.rootView = rootView;
    this.tripFontIcon = tripFontIcon;
    this.tripTitleTextView = tripTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockTripListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws; the inflater itself
   * never attaches, because false is passed to it.
   */
  @NonNull
  public static MockTripListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mock_trip_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockTripListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the throw below names trip_font_icon or
    // trip_title_textView, whichever failed first.
    int id;
    missingId: {
      id = R.id.trip_font_icon;
      FontView tripFontIcon = (FontView) rootView.findViewById(id);
      if (tripFontIcon == null) {
        break missingId;
      }

      id = R.id.trip_title_textView;
      TextView tripTitleTextView = (TextView) rootView.findViewById(id);
      if (tripTitleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other type makes this cast throw
      // ClassCastException.
      return new MockTripListItemBinding((LinearLayout) rootView, tripFontIcon, tripTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
