/*
 * Binds the fragment_aca_trip layout to typed fields: a list, an empty-state view, two scroll
 * views, three SwipeRefreshLayouts and a progress bar. The inflate overloads build the tree and
 * pass it to bind. bind finds the eight views in a fixed order, and if any lookup fails it throws
 * with the first missing id's resource name. The private constructor only stores the results, so
 * every field of an instance refers to a view that was found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentAcaTripBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final ScrollView blockingScrollView;

  /**
   * Bound under the framework id android.R.id.empty, not an id of this app.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ScrollView emptyScrollView;

  /**
   * Bound under the framework id android.R.id.list.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutBlocking;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

  private FragmentAcaTripBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar ProgressBar,
      @NonNull ScrollView blockingScrollView, @NonNull LinearLayout empty,
      @NonNull ScrollView emptyScrollView, @NonNull ListView list,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutBlocking,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.blockingScrollView = blockingScrollView;
    this.empty = empty;
    this.emptyScrollView = emptyScrollView;
    this.list = list;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeRefreshLayoutBlocking = swipeRefreshLayoutBlocking;
    this.swipeRefreshLayoutEmpty = swipeRefreshLayoutEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcaTripBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcaTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the add below decides attachment, and a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_aca_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcaTripBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure message names the missing view.
    int id;
    missingId: {
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = (ProgressBar) rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.blocking_scrollView;
      ScrollView blockingScrollView = (ScrollView) rootView.findViewById(id);
      if (blockingScrollView == null) {
        break missingId;
      }

      // A framework id, so the layout must declare this view as @android:id/empty for the lookup
      // to succeed.
      id = android.R.id.empty;
      LinearLayout empty = (LinearLayout) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_scrollView;
      ScrollView emptyScrollView = (ScrollView) rootView.findViewById(id);
      if (emptyScrollView == null) {
        break missingId;
      }

      // The layout must declare @android:id/list here for the same reason.
      id = android.R.id.list;
      ListView list = (ListView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The main and empty refresh layouts use com.veldevan.heritage.R ids. The blocking one uses
      // this module's R.
      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout_blocking;
      SwipeRefreshLayout swipeRefreshLayoutBlocking = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayoutBlocking == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout_empty;
      SwipeRefreshLayout swipeRefreshLayoutEmpty = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayoutEmpty == null) {
        break missingId;
      }

      // Reached only after all eight lookups. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new FragmentAcaTripBinding((RelativeLayout) rootView, ProgressBar, blockingScrollView,
          empty, emptyScrollView, list, swipeRefreshLayout, swipeRefreshLayoutBlocking,
          swipeRefreshLayoutEmpty);
    }
    // For example, if only swipe_refresh_layout_blocking is absent, the earlier lookups pass and
    // id holds R.id.swipe_refresh_layout_blocking at the break. The message then names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
