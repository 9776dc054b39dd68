/*
 * Binds the fragment_aca_history layout to eight typed fields: a gauge, a chart container, refresh
 * and progress widgets and four CustomFontTextView labels, all under a RelativeLayout root. The
 * inflate overloads build the view tree and pass its root to bind. bind finds each view in a fixed
 * order and either constructs the binding from all of them or throws NullPointerException naming
 * the first missing id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontTextView;
import com.veldevan.aftermarket.app.aca.ACAGaugeView;

public final class FragmentAcaHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  /**
   * Typed as LinearLayout, so chart_layout must be a LinearLayout or a subclass in the layout, or
   * the cast in bind throws.
   */
  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final ACAGaugeView gaugeView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CustomFontTextView textSpanEnd;

  @NonNull
  public final CustomFontTextView textSpanStart;

  @NonNull
  public final CustomFontTextView tvCashback;

  @NonNull
  public final CustomFontTextView tvCashbackReport;

  /**
   * Receives the views in lookup order. Only bind calls it, so every argument has already passed a
   * null check.
   */
  private FragmentAcaHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull LinearLayout chartLayout,
      @NonNull ACAGaugeView gaugeView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull CustomFontTextView textSpanEnd, @NonNull CustomFontTextView textSpanStart,
      @NonNull CustomFontTextView tvCashback, @NonNull CustomFontTextView tvCashbackReport) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.chartLayout = chartLayout;
    this.gaugeView = gaugeView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textSpanEnd = textSpanEnd;
    this.textSpanStart = textSpanStart;
    this.tvCashback = tvCashback;
    this.tvCashbackReport = tvCashbackReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_aca_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcaHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // ProgressBar and swipe_refresh_layout ids come from com.veldevan.heritage.R. The layout must
      // use those ids, not same-named ids from the app's R.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = (ProgressBar) rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.chart_layout;
      LinearLayout chartLayout = (LinearLayout) rootView.findViewById(id);
      if (chartLayout == null) {
        break missingId;
      }

      // gauge_view is the same app id the dashboard binding uses. Each binding searches only its
      // own root, so both layouts can reuse it without conflict.
      id = R.id.gauge_view;
      ACAGaugeView gaugeView = (ACAGaugeView) rootView.findViewById(id);
      if (gaugeView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_span_end;
      CustomFontTextView textSpanEnd = (CustomFontTextView) rootView.findViewById(id);
      if (textSpanEnd == null) {
        break missingId;
      }

      id = R.id.text_span_start;
      CustomFontTextView textSpanStart = (CustomFontTextView) rootView.findViewById(id);
      if (textSpanStart == null) {
        break missingId;
      }

      id = R.id.tv_cashback;
      CustomFontTextView tvCashback = (CustomFontTextView) rootView.findViewById(id);
      if (tvCashback == null) {
        break missingId;
      }

      id = R.id.tv_cashback_report;
      CustomFontTextView tvCashbackReport = (CustomFontTextView) rootView.findViewById(id);
      if (tvCashbackReport == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. A root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new FragmentAcaHistoryBinding((RelativeLayout) rootView, ProgressBar, chartLayout,
          gaugeView, swipeRefreshLayout, textSpanEnd, textSpanStart, tvCashback, tvCashbackReport);
    }
    // For example, a layout that has every view except tv_cashback_report gets here with id still
    // set to that last lookup, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
