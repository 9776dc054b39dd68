/*
 * Binds the fragment_activities layout to typed fields: two containers, an empty-state view, a
 * list and a SwipeRefreshLayout. inflate builds the tree and calls bind. bind resolves the five
 * views in order and throws with the first missing id's resource name. Otherwise it wraps them
 * through the private constructor, which stores them unchanged.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentActivitiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerContent;

  @NonNull
  public final FrameLayout containerNew;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so every instance comes from bind with all five views found.
   */
  private FragmentActivitiesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerContent, @NonNull FrameLayout containerNew,
      @NonNull LinearLayout empty, @NonNull ListView list,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerNew = containerNew;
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
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root gets no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.fragment_activities, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivitiesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the failure message names the missing view.
    int id;
    missingId: {
      // findViewById checks rootView itself before its descendants, so the root would match if it
      // carried this id.
      id = R.id.container_content;
      RelativeLayout containerContent = (RelativeLayout) rootView.findViewById(id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_new;
      FrameLayout containerNew = (FrameLayout) rootView.findViewById(id);
      if (containerNew == null) {
        break missingId;
      }

      // empty comes from com.veldevan.heritage.R and list from this module's R. They are not the
      // framework ids android.R.id.empty and android.R.id.list that FragmentAcaTripBinding uses.
      // The layout must use the same ids as these lookups.
      id = com.veldevan.heritage.R.id.empty;
      LinearLayout empty = (LinearLayout) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = (ListView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentActivitiesBinding((RelativeLayout) rootView, containerContent, containerNew,
          empty, list, swipeRefreshLayout);
    }
    // For example, if only list is absent, id holds R.id.list at the break, so the message ends in
    // id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
