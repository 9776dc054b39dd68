/*
 * Holds typed references to the views of the all-notifications layout, so callers can reach them
 * without repeated lookups. Callers either call inflate, which inflates
 * R.layout.fragment_all_notifications and passes the root to bind, or call bind on a view that is
 * already inflated. bind looks up the seven child views in a fixed order and builds the instance
 * only when every one is found. Otherwise it throws a NullPointerException naming the first id
 * that was not found. All fields are final and set once, so an instance reflects the view tree as
 * it was when bind ran.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentAllNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allNotificationsFilter;

  @NonNull
  public final TextView allNotificationsFilterMode;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * This is a separate refresh layout from swipeRefreshLayout, and bind fails unless both are
   * present.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

  @NonNull
  public final TextView titleTextView;

  private FragmentAllNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allNotificationsFilter, @NonNull TextView allNotificationsFilterMode,
      @NonNull RecyclerView notificationList, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.allNotificationsFilter = allNotificationsFilter;
    this.allNotificationsFilterMode = allNotificationsFilterMode;
    this.notificationList = notificationList;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeRefreshLayoutEmpty = swipeRefreshLayoutEmpty;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from
    // it, and any attaching is done separately by addView. For that reason attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllNotificationsBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names exactly the view that findViewById
    // could not find, and the later lookups never run.
    int id;
    missingId: {
      // All ids in this class come from com.veldevan.heritage's R, not this package's R, so the
      // layout must declare them under those names.
      id = com.veldevan.heritage.R.id.all_notifications_filter;
      LinearLayout allNotificationsFilter = rootView.findViewById(id);
      if (allNotificationsFilter == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.all_notifications_filter_mode;
      TextView allNotificationsFilterMode = rootView.findViewById(id);
      if (allNotificationsFilterMode == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.notification_list;
      RecyclerView notificationList = rootView.findViewById(id);
      if (notificationList == null) {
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

      id = com.veldevan.heritage.R.id.swipe_refresh_layout_empty;
      SwipeRefreshLayout swipeRefreshLayoutEmpty = rootView.findViewById(id);
      if (swipeRefreshLayoutEmpty == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded. The cast throws ClassCastException
      // rather than the missing-id exception if the root is not a RelativeLayout.
      return new FragmentAllNotificationsBinding((RelativeLayout) rootView, allNotificationsFilter,
          allNotificationsFilterMode, notificationList, progressBar, swipeRefreshLayout,
          swipeRefreshLayoutEmpty, titleTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so an
    // absent progress bar is reported under heritage's progress_bar entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
