/*
 * Binds the activity_pick_workshop layout's search, sorting, list and progress views to typed
 * final fields. Either inflate overload builds the layout and hands its root to bind. bind
 * resolves every field before it calls the private constructor, so a binding never holds a partly
 * filled set of views. getRoot returns the root that bind was given, cast to RelativeLayout.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityPickWorkshopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * distanceButton, priceButton and ratingButton are found by their own ids rather than taken from
   * sortingGroup, so each must carry its id in the layout.
   */
  @NonNull
  public final RadioButton distanceButton;

  @NonNull
  public final TextView locateMeButton;

  @NonNull
  public final RadioButton priceButton;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RadioButton ratingButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final SegmentedGroup sortingGroup;

  @NonNull
  public final FrameLayout sortingLayout;

  private ActivityPickWorkshopBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton distanceButton, @NonNull TextView locateMeButton,
      @NonNull RadioButton priceButton, @NonNull FrameLayout progress,
      @NonNull RadioButton ratingButton, @NonNull RecyclerView recyclerView,
      @NonNull EditText search, @NonNull Button searchButton,
      @NonNull RelativeLayout searchLayout, @NonNull SegmentedGroup sortingGroup,
      @NonNull FrameLayout sortingLayout) {
    this.rootView = rootView;
    this.distanceButton = distanceButton;
    this.locateMeButton = locateMeButton;
    this.priceButton = priceButton;
    this.progress = progress;
    this.ratingButton = ratingButton;
    this.recyclerView = recyclerView;
    this.search = search;
    this.searchButton = searchButton;
    this.searchLayout = searchLayout;
    this.sortingGroup = sortingGroup;
    this.sortingLayout = sortingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickWorkshopBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the root detached, with no parent-derived layout params; the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return the parent instead of
    // the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_pick_workshop, parent, false);
    // This dereferences parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first missing id stops them with a NullPointerException
   * carrying its resource name. Ids mix com.veldevan.heritage.R and this package's R, so renaming an
   * id in either layout changes which class it is generated in.
   */
  @NonNull
  public static ActivityPickWorkshopBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      // Example: if searchButton is missing, the seven lookups before it succeed and the eighth
      // returns null, so the message names searchButton; searchLayout, sortingGroup and
      // sortingLayout are never looked up.
      id = R.id.distanceButton;
      RadioButton distanceButton = rootView.findViewById(id);
      if (distanceButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.locateMeButton;
      // The view is typed TextView, so the view under locateMeButton may be any TextView subclass;
      // a view that is not a TextView throws ClassCastException at this assignment instead of
      // yielding null.
      TextView locateMeButton = rootView.findViewById(id);
      if (locateMeButton == null) {
        break missingId;
      }

      id = R.id.priceButton;
      RadioButton priceButton = rootView.findViewById(id);
      if (priceButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ratingButton;
      RadioButton ratingButton = rootView.findViewById(id);
      if (ratingButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.search;
      EditText search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.searchButton;
      Button searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.sortingGroup;
      SegmentedGroup sortingGroup = rootView.findViewById(id);
      if (sortingGroup == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.sortingLayout;
      FrameLayout sortingLayout = rootView.findViewById(id);
      if (sortingLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root throws ClassCastException after
      // all the lookups have passed.
      return new ActivityPickWorkshopBinding((RelativeLayout) rootView, distanceButton,
          locateMeButton, priceButton, progress, ratingButton, recyclerView, search, searchButton,
          searchLayout, sortingGroup, sortingLayout);
    }
    // This point is reached only by a break, so id holds the id whose lookup returned null,
    // whichever R class it came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
