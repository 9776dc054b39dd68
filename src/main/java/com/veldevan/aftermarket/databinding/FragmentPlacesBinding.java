/*
 * Binds the fragment_places layout: a FrameLayout root with a RecyclerView and a FrameLayout named
 * progress. The inflate overloads build the tree and hand it to bind. bind looks up the recycler
 * view first and the progress frame second, and builds the binding only when both are found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentPlacesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView placesRecyclerView;

  /**
   * Found by ID within the root's subtree; findViewById also checks the root view itself.
   */
  @NonNull
  public final FrameLayout progress;

  private FragmentPlacesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView placesRecyclerView, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.placesRecyclerView = placesRecyclerView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_places, parent, false);
    // With attachToParent true, a null parent makes addView throw, so callers that pass true must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlacesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both IDs come from com.veldevan.heritage.R. The layout's views must carry those integer
      // values, or bind throws naming the first one missing.
      id = com.veldevan.heritage.R.id.places_recycler_view;
      RecyclerView placesRecyclerView = rootView.findViewById(id);
      if (placesRecyclerView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentPlacesBinding((FrameLayout) rootView, placesRecyclerView, progress);
    }
    // Reached only by a break; id is the ID of the view that was not found, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
