/*
 * Binds the fragment_dtc layout, a RelativeLayout root, to a progress bar, a TableLayout and
 * ListView found under the platform ids android.R.id.empty and android.R.id.list, two
 * SwipeRefreshLayouts and a title TextView. inflate builds the tree and passes it to bind. bind
 * fetches the six children in field order and either returns a binding with all of them or throws
 * NullPointerException naming the first absent id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentDtcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final TableLayout empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

  @NonNull
  public final TextView titleTextView;

  private FragmentDtcBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar ProgressBar,
      @NonNull TableLayout empty, @NonNull ListView list,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.empty = empty;
    this.list = list;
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
  public static FragmentDtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDtcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still shapes the root's layout params;
    // the returned view is therefore the layout root.
    View root = inflater.inflate(R.layout.fragment_dtc, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDtcBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
      if (ProgressBar == null) {
        break missingId;
      }

      // These two ids come from the platform's android.R rather than either app R class, so the
      // layout must declare them as @android:id/empty and @android:id/list.
      id = android.R.id.empty;
      TableLayout empty = rootView.findViewById(android.R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = rootView.findViewById(android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout_empty;
      SwipeRefreshLayout swipeRefreshLayoutEmpty = rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
      if (swipeRefreshLayoutEmpty == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(com.veldevan.heritage.R.id.title_textView);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException unless the root is a RelativeLayout.
      return new FragmentDtcBinding((RelativeLayout) rootView, ProgressBar, empty, list,
          swipeRefreshLayout, swipeRefreshLayoutEmpty, titleTextView);
    }
    // id holds the id whose lookup broke out; for example, an absent list leaves android.R.id.list
    // here, so the resource name reported is the platform's, not the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
