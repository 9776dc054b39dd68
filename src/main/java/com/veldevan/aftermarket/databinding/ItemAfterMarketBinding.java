/*
 * Binds the item_after_market layout: a LinearLayout root with two buttons, a collapsed TextView,
 * an expanded RelativeLayout, a date TextView, and three value TextViews with matching label
 * TextViews. The inflate overloads inflate the layout and forward its root to bind, which finds
 * the eleven children in a fixed order. The first null lookup breaks out of the labeled block, and
 * the id left in the shared local names the missing view in a NullPointerException. When all
 * eleven are found, the private constructor stores every reference in final public fields.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemAfterMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bookButton;

  /**
   * Typed as a TextView, while expandedView is a RelativeLayout. bind casts each view to its own
   * declared type, so changing either view's class in the layout makes binding fail with
   * ClassCastException.
   */
  @NonNull
  public final TextView collapsedView;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final RelativeLayout expandedView;

  @NonNull
  public final TextView tasks;

  @NonNull
  public final TextView tasksLabel;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView vehicle;

  @NonNull
  public final TextView vehicleLabel;

  private ItemAfterMarketBinding(@NonNull LinearLayout rootView, @NonNull Button bookButton,
      @NonNull TextView collapsedView, @NonNull TextView date, @NonNull Button deleteButton,
      @NonNull RelativeLayout expandedView, @NonNull TextView tasks, @NonNull TextView tasksLabel,
      @NonNull TextView type, @NonNull TextView typeLabel, @NonNull TextView vehicle,
      @NonNull TextView vehicleLabel) {
    this.rootView = rootView;
    this.bookButton = bookButton;
    this.collapsedView = collapsedView;
    this.date = date;
    this.deleteButton = deleteButton;
    this.expandedView = expandedView;
    this.tasks = tasks;
    this.tasksLabel = tasksLabel;
    this.type = type;
    this.typeLabel = typeLabel;
    this.vehicle = vehicle;
    this.vehicleLabel = vehicleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAfterMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAfterMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the item's root for bind; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.item_after_market, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the binding's root as the item layout, not parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAfterMarketBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it is the id of the view that was
    // missing.
    int id;
    missingId: {
      // bookButton, date, tasks, type and vehicle are read from com.veldevan.heritage.R, while each
      // matching label and the other views use this package's R. The two halves of a value/label
      // pair therefore resolve through different R classes.
      id = com.veldevan.heritage.R.id.bookButton;
      Button bookButton = (Button) rootView.findViewById(id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.collapsedView;
      TextView collapsedView = (TextView) rootView.findViewById(id);
      if (collapsedView == null) {
        break missingId;
      }

      // For example, if the date view is absent, the break leaves id as
      // com.veldevan.heritage.R.id.date, the lookups after it never run, and that id's resource
      // name ends the exception message.
      id = com.veldevan.heritage.R.id.date;
      TextView date = (TextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = (Button) rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.expandedView;
      RelativeLayout expandedView = (RelativeLayout) rootView.findViewById(id);
      if (expandedView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.tasks;
      TextView tasks = (TextView) rootView.findViewById(id);
      if (tasks == null) {
        break missingId;
      }

      id = R.id.tasksLabel;
      TextView tasksLabel = (TextView) rootView.findViewById(id);
      if (tasksLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.type;
      TextView type = (TextView) rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TextView typeLabel = (TextView) rootView.findViewById(id);
      if (typeLabel == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.vehicle;
      TextView vehicle = (TextView) rootView.findViewById(id);
      if (vehicle == null) {
        break missingId;
      }

      id = R.id.vehicleLabel;
      TextView vehicleLabel = (TextView) rootView.findViewById(id);
      if (vehicleLabel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; throws ClassCastException if the item root
      // is not a LinearLayout.
      return new ItemAfterMarketBinding((LinearLayout) rootView, bookButton, collapsedView, date,
          deleteButton, expandedView, tasks, tasksLabel, type, typeLabel, vehicle, vehicleLabel);
    }
    // getResourceName turns the failed int id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
