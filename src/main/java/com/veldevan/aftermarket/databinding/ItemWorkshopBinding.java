/*
 * Binds the item_workshop layout, a RelativeLayout row, and exposes its address, cost, distance
 * and name text views and its rating bar. Either inflate overload inflates the layout and passes
 * the root to bind. bind looks up each child in a fixed order and throws on the first one it
 * cannot find, so every binding it returns holds five non-null children. The private constructor
 * is called only from bind, so the fields are set exactly once.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemWorkshopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other child fields, this holds the view found by bind and is never reassigned.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView name;

  @NonNull
  public final RatingBar rating;

  private ItemWorkshopBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView cost, @NonNull TextView distance, @NonNull TextView name,
      @NonNull RatingBar rating) {
    this.rootView = rootView;
    this.address = address;
    this.cost = cost;
    this.distance = distance;
    this.name = name;
    this.rating = rating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding the root to it happens below
    // and only on request.
    View root = inflater.inflate(R.layout.item_workshop, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkshopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // address, cost and rating use ids from com.veldevan.heritage.R, while distance and name use
      // this package's R. Each int only has to match an id in the inflated layout.
      id = com.veldevan.heritage.R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.cost;
      TextView cost = rootView.findViewById(id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = rootView.findViewById(id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.rating;
      RatingBar rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's root is some other type.
      return new ItemWorkshopBinding((RelativeLayout) rootView, address, cost, distance, name,
          rating);
    }
    // id is the int of the lookup that broke out, for example the heritage address id when address
    // is missing. getResourceName turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
