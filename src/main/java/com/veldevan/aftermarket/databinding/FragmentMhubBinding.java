/*
 * Binds a layout that holds a ListView, an empty-state view, two refresh layouts and a progress
 * bar under a RelativeLayout root. inflate hands the tree to bind. bind finds the five views in
 * order, returns a binding when all of them exist, and otherwise throws a NullPointerException
 * naming the first absent ID. IDs come from three R classes, so each view in the layout must carry
 * the exact ID named in bind.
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

public final class FragmentMhubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Both refresh layouts are required, so the layout must contain the empty-state refresh
   * container as well as the main one.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

  @NonNull
  public final ListView tripsListView;

  private FragmentMhubBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar ProgressBar,
      @NonNull LinearLayout empty, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty, @NonNull ListView tripsListView) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.empty = empty;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeRefreshLayoutEmpty = swipeRefreshLayoutEmpty;
    this.tripsListView = tripsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMhubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMhubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.fragment_mhub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMhubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      // This ID is the framework's android.R.id.empty rather than an app ID, so the layout must
      // declare the view as @android:id/empty.
      id = android.R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      // Both refresh layouts use com.veldevan.heritage.R IDs, while the list view uses this app's R.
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

      id = R.id.tripsListView;
      ListView tripsListView = rootView.findViewById(id);
      if (tripsListView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed.
      return new FragmentMhubBinding((RelativeLayout) rootView, ProgressBar, empty,
          swipeRefreshLayout, swipeRefreshLayoutEmpty, tripsListView);
    }
    // For the framework ID above, a missing empty view is reported under the android package, as
    // android:id/empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
