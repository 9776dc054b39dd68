/*
 * Wraps an inflated fragment_teen_safety view tree so callers reach its progress bar, list, two
 * swipe-refresh containers and title through typed final fields. Both inflate overloads build the
 * tree and hand its root to bind, and bind can also be called on a tree built elsewhere. bind
 * looks up each child once, in a fixed order, and throws on the first one that is absent. The
 * instance keeps those references and never looks the views up again.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentTeenSafetyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final ListView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmpty;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so each instance comes from bind, which has already checked every argument for null.
   */
  private FragmentTeenSafetyBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull ListView list,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutEmpty, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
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
  public static FragmentTeenSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params. addView
    // below does the attaching, so passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_teen_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenSafetyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Each lookup sets id before it searches, so a break leaves the id of the absent view in id.
    // For example, if the progress bar is found but the list is not, id holds android.R.id.list
    // and the exception names that resource.
    missingId: {
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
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

      id = com.veldevan.heritage.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentTeenSafetyBinding((RelativeLayout) rootView, ProgressBar, list,
          swipeRefreshLayout, swipeRefreshLayoutEmpty, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
