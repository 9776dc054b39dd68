/*
 * Binds the beacons layout's root to its empty-state container, its list and its refresh layout. A
 * binding comes from inflate with R.layout.fragment_beacons or from bind on an existing view. bind
 * looks up the three children in order and throws, naming the first missing id, if any of them is
 * absent.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentBeaconsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentBeaconsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout empty,
      @NonNull ListView list, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeaconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeaconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true adds the root to the parent
    // afterwards, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_beacons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeaconsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids come from two R classes: empty and swipe_refresh_layout from
      // com.veldevan.heritage's R, and list from this package's R. The layout must define each id
      // under the matching class.
      id = com.veldevan.heritage.R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, and the cast requires the layout's root to
      // be a RelativeLayout.
      return new FragmentBeaconsBinding((RelativeLayout) rootView, empty, list, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
