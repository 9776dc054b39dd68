/*
 * Binds the fragment_rd_progress layout: a RelativeLayout root holding a ProgressBar and a
 * RecyclerView. Either inflate overload passes the new tree to bind. bind finds progressBar and
 * then progress_list, and builds the binding only when both are present; the first missing one is
 * named in a NullPointerException.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentRdProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView progressList;

  private FragmentRdProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView progressList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressList = progressList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is not attached and gets no layout params based on a parent.
   */
  @NonNull
  public static FragmentRdProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rd_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both IDs come from com.veldevan.heritage.R. findViewById matches integers only, so the layout
      // must use those values.
      id = com.veldevan.heritage.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress_list;
      RecyclerView progressList = rootView.findViewById(id);
      if (progressList == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so neither field is ever null.
      return new FragmentRdProgressBinding((RelativeLayout) rootView, progressBar, progressList);
    }
    // id holds the ID whose lookup failed; for example, a missing progress_list leaves id at that
    // value after progressBar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
