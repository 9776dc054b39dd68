/*
 * Binds the fragment_rd_workshops layout: a LinearLayout root with a RecyclerView and a
 * SwipeRefreshLayout. bind looks up the list first and the refresh layout second. A binding is
 * built only when both exist; otherwise a NullPointerException names the first one missing.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentRdWorkshopsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView workshopsList;

  /**
   * Found by its own ID, separately from workshopsList, so the binding does not depend on how the
   * two views nest in the layout.
   */
  @NonNull
  public final SwipeRefreshLayout workshopsListSwipeRefresh;

  private FragmentRdWorkshopsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView workshopsList,
      @NonNull SwipeRefreshLayout workshopsListSwipeRefresh) {
    this.rootView = rootView;
    this.workshopsList = workshopsList;
    this.workshopsListSwipeRefresh = workshopsListSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdWorkshopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdWorkshopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true the root is added through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rd_workshops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdWorkshopsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs come from com.veldevan.heritage.R. If the list is missing, the refresh layout is
      // never looked up and the message names the list.
      id = com.veldevan.heritage.R.id.workshops_list;
      RecyclerView workshopsList = rootView.findViewById(id);
      if (workshopsList == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.workshops_list_swipe_refresh;
      SwipeRefreshLayout workshopsListSwipeRefresh = rootView.findViewById(id);
      if (workshopsListSwipeRefresh == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout; any other type throws
      // ClassCastException here.
      return new FragmentRdWorkshopsBinding((LinearLayout) rootView, workshopsList,
          workshopsListSwipeRefresh);
    }
    // getResourceName maps the failed ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
