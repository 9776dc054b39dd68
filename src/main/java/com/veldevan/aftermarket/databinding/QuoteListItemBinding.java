/*
 * Gives typed access to the child views of the quote_list_item layout, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout without attaching it, optionally add it
 * to the parent, and pass the root to bind. bind looks up the children in a fixed order and stops
 * at the first one missing, so the exception names only that id even when several are absent. A
 * returned binding therefore holds every view non-null.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class QuoteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBook;

  /**
   * Typed as FontView, so the view with id image_workshop must be a FontView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FontView imageWorkshop;

  @NonNull
  public final TextView linkMap;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView textWorkshopAddress;

  @NonNull
  public final TextView textWorkshopCost;

  @NonNull
  public final TextView textWorkshopDistance;

  @NonNull
  public final TextView textWorkshopName;

  /**
   * Private, so instances come only from bind, once all eight lookups succeed.
   */
  private QuoteListItemBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBook,
      @NonNull FontView imageWorkshop, @NonNull TextView linkMap, @NonNull RatingBar ratingBar,
      @NonNull TextView textWorkshopAddress, @NonNull TextView textWorkshopCost,
      @NonNull TextView textWorkshopDistance, @NonNull TextView textWorkshopName) {
    this.rootView = rootView;
    this.buttonBook = buttonBook;
    this.imageWorkshop = imageWorkshop;
    this.linkMap = linkMap;
    this.ratingBar = ratingBar;
    this.textWorkshopAddress = textWorkshopAddress;
    this.textWorkshopCost = textWorkshopCost;
    this.textWorkshopDistance = textWorkshopDistance;
    this.textWorkshopName = textWorkshopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because with true the inflater would return
    // the parent instead of the item. The parent here only supplies layout params, so bind always
    // receives the item root.
    View root = inflater.inflate(R.layout.quote_list_item, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    missingId: {
      id = R.id.button_book;
      Button buttonBook = rootView.findViewById(id);
      if (buttonBook == null) {
        break missingId;
      }

      id = R.id.image_workshop;
      FontView imageWorkshop = rootView.findViewById(id);
      if (imageWorkshop == null) {
        break missingId;
      }

      id = R.id.link_map;
      TextView linkMap = rootView.findViewById(id);
      if (linkMap == null) {
        break missingId;
      }

      // Example: if rating_bar is absent, the first three lookups pass and id holds
      // R.id.rating_bar at the break. The exception message then ends with that id's full resource
      // name, in package:id/rating_bar form.
      id = R.id.rating_bar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.text_workshop_address;
      TextView textWorkshopAddress = rootView.findViewById(id);
      if (textWorkshopAddress == null) {
        break missingId;
      }

      id = R.id.text_workshop_cost;
      TextView textWorkshopCost = rootView.findViewById(id);
      if (textWorkshopCost == null) {
        break missingId;
      }

      id = R.id.text_workshop_distance;
      TextView textWorkshopDistance = rootView.findViewById(id);
      if (textWorkshopDistance == null) {
        break missingId;
      }

      id = R.id.text_workshop_name;
      TextView textWorkshopName = rootView.findViewById(id);
      if (textWorkshopName == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException here.
      return new QuoteListItemBinding((LinearLayout) rootView, buttonBook, imageWorkshop, linkMap,
          ratingBar, textWorkshopAddress, textWorkshopCost, textWorkshopDistance,
          textWorkshopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
