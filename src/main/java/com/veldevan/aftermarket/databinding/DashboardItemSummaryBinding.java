/*
 * Binds the dashboard_item_summary layout, whose root is a TableLayout with no looked-up children.
 * The root serves both as the value returned by getRoot and as layoutSummary, so the two fields
 * hold the same view.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DashboardItemSummaryBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableLayout layoutSummary;

  private DashboardItemSummaryBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout layoutSummary) {
    this.rootView = rootView;
    this.layoutSummary = layoutSummary;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemSummaryBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail here with the message rootView, since the
    // casts below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used as layoutSummary directly; a root that is not a TableLayout throws
    // ClassCastException.
    TableLayout layoutSummary = (TableLayout) rootView;

    return new DashboardItemSummaryBinding((TableLayout) rootView, layoutSummary);
  }
}
