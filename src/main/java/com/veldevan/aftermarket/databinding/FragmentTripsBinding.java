/*
 * Binds fragment_trips. It exposes a progress bar, a list, an empty-state container and two
 * swipe-refresh containers under a RelativeLayout root. The inflate overloads build the tree and
 * defer to bind, which finds all five children before it creates the binding. If any child is
 * absent, bind throws and names the first missing id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentTripsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

  /**
   * Private, so every instance comes from bind with non-null views.
   */
  private FragmentTripsBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar ProgressBar,
      @NonNull LinearLayout empty, @NonNull ListView list,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.empty = empty;
    this.list = list;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeRefreshLayoutEmpty = swipeRefreshLayoutEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is the layout root whether or not a
    // parent is given. addView then attaches it on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // id is updated before each search, so a break leaves the missing view's id in id. If the
    // progress bar and empty view are found but the list is not, the message names
    // android.R.id.list.
    missingId: {
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      // The empty container and the list use platform ids from android.R, while the other three
      // views use com.veldevan.heritage.R.
      id = android.R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout_empty;
      SwipeRefreshLayout swipeRefreshLayoutEmpty = rootView.findViewById(id);
      if (swipeRefreshLayoutEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentTripsBinding((RelativeLayout) rootView, ProgressBar, empty, list,
          swipeRefreshLayout, swipeRefreshLayoutEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
