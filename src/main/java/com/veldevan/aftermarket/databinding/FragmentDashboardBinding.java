/*
 * Gives typed access to the dashboard layout's list, progress bar and refresh layout, which sit
 * under a FrameLayout root. inflate loads R.layout.fragment_dashboard and delegates to bind. bind
 * checks the three children in order and either builds the instance or throws, naming the first id
 * that was not found. Because the fields are final, a new binding is needed whenever the view tree
 * is inflated again.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView dashboardList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView dashboardList, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.dashboardList = dashboardList;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When requested, attaching happens through addView after inflation, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup that failed. For example, if the progress bar is absent, id
    // still holds heritage's progress_bar id when the block is left, and swipe_refresh_layout is
    // never looked up.
    int id;
    missingId: {
      // dashboard_list comes from this package's R, while the progress bar and refresh layout ids
      // come from com.veldevan.heritage's R.
      id = R.id.dashboard_list;
      RecyclerView dashboardList = rootView.findViewById(id);
      if (dashboardList == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, because only the
      // child lookups are checked for null.
      return new FragmentDashboardBinding((FrameLayout) rootView, dashboardList, progressBar,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
