/*
 * Binds the views of the shares layout, which has a RelativeLayout root, into one object. Either
 * inflate method inflates the layout and passes its root to bind, which finds seven child views by
 * id, throws naming the first one that is absent, and otherwise builds the binding through the
 * private constructor. The views are two buttons and their container, a RecyclerView inside a
 * SwipeRefreshLayout, a no-results view and a progress FrameLayout.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

/**
 * Fields are final and set once in the constructor, so each binding refers to one inflated tree.
 */
public final class ActivitySharesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addVehiclesButton;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final LinearLayout noResultsView;

  @NonNull
  public final RecyclerView personsList;

  @NonNull
  public final SwipeRefreshLayout personsListSwipeRefresh;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final Button shareVehiclesButton;

  /**
   * Private, so bind is the only caller, and it passes only views already checked against null.
   */
  private ActivitySharesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addVehiclesButton, @NonNull LinearLayout buttonsContainer,
      @NonNull LinearLayout noResultsView, @NonNull RecyclerView personsList,
      @NonNull SwipeRefreshLayout personsListSwipeRefresh, @NonNull FrameLayout progressBar,
      @NonNull Button shareVehiclesButton) {
    this.rootView = rootView;
    this.addVehiclesButton = addVehiclesButton;
    this.buttonsContainer = buttonsContainer;
    this.noResultsView = noResultsView;
    this.personsList = personsList;
    this.personsListSwipeRefresh = personsListSwipeRefresh;
    this.progressBar = progressBar;
    this.shareVehiclesButton = shareVehiclesButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; with true, the inflater would
    // return the parent, which the cast in bind would then reject.
    View root = inflater.inflate(R.layout.activity_shares, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharesBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // The return at the end of this block runs only when all seven lookups succeed; each break
    // leads to the throw.
    missingId: {
      id = com.veldevan.heritage.R.id.add_vehicles_button;
      Button addVehiclesButton = rootView.findViewById(com.veldevan.heritage.R.id.add_vehicles_button);
      if (addVehiclesButton == null) {
        break missingId;
      }

      // Only buttons_container uses this module's R. The others use com.veldevan.heritage.R.
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = rootView.findViewById(R.id.buttons_container);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.no_results_view;
      LinearLayout noResultsView = rootView.findViewById(com.veldevan.heritage.R.id.no_results_view);
      if (noResultsView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.persons_list;
      // Each lookup searches the whole tree under rootView, so the list is found even though it
      // may sit inside the swipe refresh layout.
      RecyclerView personsList = rootView.findViewById(com.veldevan.heritage.R.id.persons_list);
      if (personsList == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.persons_list_swipe_refresh;
      // The type comes from the assignment target; a view with this id that is not a
      // SwipeRefreshLayout fails with a ClassCastException.
      SwipeRefreshLayout personsListSwipeRefresh = rootView.findViewById(com.veldevan.heritage.R.id.persons_list_swipe_refresh);
      if (personsListSwipeRefresh == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress_bar;
      FrameLayout progressBar = rootView.findViewById(com.veldevan.heritage.R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.share_vehicles_button;
      Button shareVehiclesButton = rootView.findViewById(com.veldevan.heritage.R.id.share_vehicles_button);
      if (shareVehiclesButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after every child lookup has
      // passed.
      return new ActivitySharesBinding((RelativeLayout) rootView, addVehiclesButton,
          buttonsContainer, noResultsView, personsList, personsListSwipeRefresh, progressBar,
          shareVehiclesButton);
    }
    // Names the first id that failed, in package:type/name form, since id was set just before that
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
