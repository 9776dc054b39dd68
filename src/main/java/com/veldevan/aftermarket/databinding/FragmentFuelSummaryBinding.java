/*
 * Binds the fragment_fuel_summary layout, a RelativeLayout root, to two buttons, two
 * LinearLayouts, a RecyclerView and a ChevronsRecyclerView. inflate creates the tree and passes it
 * to bind. bind finds each child by id in field order, the first four from com.veldevan.heritage.R
 * and the last two from this module's R. It returns a binding only when all six are present;
 * otherwise it throws NullPointerException naming the first id not found.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.view.ChevronsRecyclerView;

public final class FragmentFuelSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRefueling;

  @NonNull
  public final Button btnRefuelingWelcome;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutWelcome;

  @NonNull
  public final RecyclerView rvDays;

  @NonNull
  public final ChevronsRecyclerView rvMonths;

  /**
   * Private: bind is the only caller, so every field is non-null.
   */
  private FragmentFuelSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRefueling, @NonNull Button btnRefuelingWelcome,
      @NonNull LinearLayout layoutMain, @NonNull LinearLayout layoutWelcome,
      @NonNull RecyclerView rvDays, @NonNull ChevronsRecyclerView rvMonths) {
    this.rootView = rootView;
    this.btnRefueling = btnRefueling;
    this.btnRefuelingWelcome = btnRefuelingWelcome;
    this.layoutMain = layoutMain;
    this.layoutWelcome = layoutWelcome;
    this.rvDays = rvDays;
    this.rvMonths = rvMonths;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for parent and returns the root
    // itself, which bind casts.
    View root = inflater.inflate(R.layout.fragment_fuel_summary, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.veldevan.heritage.R.id.btn_refueling;
      Button btnRefueling = rootView.findViewById(com.veldevan.heritage.R.id.btn_refueling);
      if (btnRefueling == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.btn_refueling_welcome;
      Button btnRefuelingWelcome = rootView.findViewById(com.veldevan.heritage.R.id.btn_refueling_welcome);
      if (btnRefuelingWelcome == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.layout_main;
      LinearLayout layoutMain = rootView.findViewById(com.veldevan.heritage.R.id.layout_main);
      if (layoutMain == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.layout_welcome;
      LinearLayout layoutWelcome = rootView.findViewById(com.veldevan.heritage.R.id.layout_welcome);
      if (layoutWelcome == null) {
        break missingId;
      }

      id = R.id.rv_days;
      RecyclerView rvDays = rootView.findViewById(R.id.rv_days);
      if (rvDays == null) {
        break missingId;
      }

      id = R.id.rv_months;
      // findViewById's generic return type lets the result land in ChevronsRecyclerView without a
      // written cast; a view of another class under rv_months fails with ClassCastException here.
      ChevronsRecyclerView rvMonths = rootView.findViewById(R.id.rv_months);
      if (rvMonths == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new FragmentFuelSummaryBinding((RelativeLayout) rootView, btnRefueling,
          btnRefuelingWelcome, layoutMain, layoutWelcome, rvDays, rvMonths);
    }
    // Only reached by a break; for example, an absent rv_days leaves R.id.rv_days in id, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
