/*
 * Gives typed access to the older dashboard layout, whose root is itself a SwipeRefreshLayout
 * wrapping many labelled sections, tables and buttons. inflate loads
 * R.layout.fragment_dashboard_old and passes the root to bind. bind looks up the children one by
 * one in a fixed order and throws a NullPointerException naming the first missing id. The
 * swipeRefreshLayout field and the root are the same object, so a refresh call on either acts on
 * the whole screen. Two labels are typed as this app's FontView, so the layout must declare those
 * views with that class.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;

public final class FragmentDashboardOldBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Looked up by the id ProgressBar from heritage's R, which is a different id from the
   * progress_bar that FragmentDashboardBinding uses.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  /**
   * bind assigns the findViewById result to FontView, so a view under this id of any other class
   * makes bind throw ClassCastException instead of the missing-id exception.
   */
  @NonNull
  public final FontView labelDateRange;

  @NonNull
  public final FontView labelVehicle;

  @NonNull
  public final RelativeLayout layoutHeritageLoyalty;

  @NonNull
  public final LinearLayout layoutLoyaltyPointsCount;

  @NonNull
  public final LinearLayout layoutLoyaltyStat;

  @NonNull
  public final LinearLayout layoutRestrataFinance;

  @NonNull
  public final TableLayout layoutServices;

  @NonNull
  public final LinearLayout layoutShortcuts;

  @NonNull
  public final TableLayout layoutSummary;

  @NonNull
  public final RelativeLayout layoutUnsentTrips;

  @NonNull
  public final LinearLayout layoutVehicle;

  @NonNull
  public final TextView loyaltyPointsCount;

  @NonNull
  public final TextView loyaltyPointsText;

  @NonNull
  public final TextView loyaltyStat1;

  @NonNull
  public final TextView loyaltyStat2;

  @NonNull
  public final Button sendTripsButton;

  @NonNull
  public final TableLayout serviceTable;

  /**
   * This view is not looked up by id. bind takes it from the root itself, so the layout needs no
   * child carrying a swipe-refresh id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textSpan;

  @NonNull
  public final TextView textVehicle;

  @NonNull
  public final TextView tvNextPayment;

  @NonNull
  public final TextView tvNextPaymentDate;

  @NonNull
  public final TextView unsentTripsTextview;

  /**
   * Takes the root followed by the 24 views in field order. bind passes the root twice, once as
   * rootView and once as swipeRefreshLayout.
   */
  private FragmentDashboardOldBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull FontView labelDateRange,
      @NonNull FontView labelVehicle, @NonNull RelativeLayout layoutHeritageLoyalty,
      @NonNull LinearLayout layoutLoyaltyPointsCount, @NonNull LinearLayout layoutLoyaltyStat,
      @NonNull LinearLayout layoutRestrataFinance, @NonNull TableLayout layoutServices,
      @NonNull LinearLayout layoutShortcuts, @NonNull TableLayout layoutSummary,
      @NonNull RelativeLayout layoutUnsentTrips, @NonNull LinearLayout layoutVehicle,
      @NonNull TextView loyaltyPointsCount, @NonNull TextView loyaltyPointsText,
      @NonNull TextView loyaltyStat1, @NonNull TextView loyaltyStat2,
      @NonNull Button sendTripsButton, @NonNull TableLayout serviceTable,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textSpan,
      @NonNull TextView textVehicle, @NonNull TextView tvNextPayment,
      @NonNull TextView tvNextPaymentDate, @NonNull TextView unsentTripsTextview) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.labelDateRange = labelDateRange;
    this.labelVehicle = labelVehicle;
    this.layoutHeritageLoyalty = layoutHeritageLoyalty;
    this.layoutLoyaltyPointsCount = layoutLoyaltyPointsCount;
    this.layoutLoyaltyStat = layoutLoyaltyStat;
    this.layoutRestrataFinance = layoutRestrataFinance;
    this.layoutServices = layoutServices;
    this.layoutShortcuts = layoutShortcuts;
    this.layoutSummary = layoutSummary;
    this.layoutUnsentTrips = layoutUnsentTrips;
    this.layoutVehicle = layoutVehicle;
    this.loyaltyPointsCount = loyaltyPointsCount;
    this.loyaltyPointsText = loyaltyPointsText;
    this.loyaltyStat1 = loyaltyStat1;
    this.loyaltyStat2 = loyaltyStat2;
    this.sendTripsButton = sendTripsButton;
    this.serviceTable = serviceTable;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textSpan = textSpan;
    this.textVehicle = textVehicle;
    this.tvNextPayment = tvNextPayment;
    this.tvNextPaymentDate = tvNextPaymentDate;
    this.unsentTripsTextview = unsentTripsTextview;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root through addView after inflation, so it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardOldBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. After a break it names exactly the view that was
    // missing, and none of the lookups after it run.
    int id;
    missingId: {
      // ProgressBar, loyalty_points_count, loyalty_stat_1 and loyalty_stat_2 use
      // com.veldevan.heritage's R. Every other id here uses this package's R, and each must exist
      // under the R class named.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so this label can sit at any depth
      // inside the sections.
      id = R.id.label_date_range;
      FontView labelDateRange = rootView.findViewById(id);
      if (labelDateRange == null) {
        break missingId;
      }

      id = R.id.label_vehicle;
      FontView labelVehicle = rootView.findViewById(id);
      if (labelVehicle == null) {
        break missingId;
      }

      id = R.id.layout_heritage_loyalty;
      RelativeLayout layoutHeritageLoyalty = rootView.findViewById(id);
      if (layoutHeritageLoyalty == null) {
        break missingId;
      }

      id = R.id.layout_loyalty_points_count;
      LinearLayout layoutLoyaltyPointsCount = rootView.findViewById(id);
      if (layoutLoyaltyPointsCount == null) {
        break missingId;
      }

      id = R.id.layout_loyalty_stat;
      LinearLayout layoutLoyaltyStat = rootView.findViewById(id);
      if (layoutLoyaltyStat == null) {
        break missingId;
      }

      id = R.id.layout_restrata_finance;
      LinearLayout layoutRestrataFinance = rootView.findViewById(id);
      if (layoutRestrataFinance == null) {
        break missingId;
      }

      id = R.id.layout_services;
      TableLayout layoutServices = rootView.findViewById(id);
      if (layoutServices == null) {
        break missingId;
      }

      id = R.id.layout_shortcuts;
      LinearLayout layoutShortcuts = rootView.findViewById(id);
      if (layoutShortcuts == null) {
        break missingId;
      }

      id = R.id.layout_summary;
      TableLayout layoutSummary = rootView.findViewById(id);
      if (layoutSummary == null) {
        break missingId;
      }

      id = R.id.layout_unsent_trips;
      RelativeLayout layoutUnsentTrips = rootView.findViewById(id);
      if (layoutUnsentTrips == null) {
        break missingId;
      }

      id = R.id.layout_vehicle;
      LinearLayout layoutVehicle = rootView.findViewById(id);
      if (layoutVehicle == null) {
        break missingId;
      }

      // Switching R classes in the middle of the sequence does not change how the lookup works:
      // only the numeric id differs, and an id absent from the inflated layout fails the same way
      // as any other.
      id = com.veldevan.heritage.R.id.loyalty_points_count;
      TextView loyaltyPointsCount = rootView.findViewById(id);
      if (loyaltyPointsCount == null) {
        break missingId;
      }

      id = R.id.loyalty_points_text;
      TextView loyaltyPointsText = rootView.findViewById(id);
      if (loyaltyPointsText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.loyalty_stat_1;
      TextView loyaltyStat1 = rootView.findViewById(id);
      if (loyaltyStat1 == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.loyalty_stat_2;
      TextView loyaltyStat2 = rootView.findViewById(id);
      if (loyaltyStat2 == null) {
        break missingId;
      }

      // The Button type is enforced only by the assignment, so a view of another class under
      // send_trips_button makes bind throw ClassCastException.
      id = R.id.send_trips_button;
      Button sendTripsButton = rootView.findViewById(id);
      if (sendTripsButton == null) {
        break missingId;
      }

      id = R.id.service_table;
      TableLayout serviceTable = rootView.findViewById(id);
      if (serviceTable == null) {
        break missingId;
      }

      // The root doubles as the refresh layout. Unlike the lookups, this cast cannot break out of
      // the block: if the root has another type, it throws ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.text_span;
      TextView textSpan = rootView.findViewById(id);
      if (textSpan == null) {
        break missingId;
      }

      id = R.id.text_vehicle;
      TextView textVehicle = rootView.findViewById(id);
      if (textVehicle == null) {
        break missingId;
      }

      id = R.id.tv_next_payment;
      TextView tvNextPayment = rootView.findViewById(id);
      if (tvNextPayment == null) {
        break missingId;
      }

      id = R.id.tv_next_payment_date;
      TextView tvNextPaymentDate = rootView.findViewById(id);
      if (tvNextPaymentDate == null) {
        break missingId;
      }

      id = R.id.unsent_trips_textview;
      TextView unsentTripsTextview = rootView.findViewById(id);
      if (unsentTripsTextview == null) {
        break missingId;
      }

      // Reached only after all 23 id lookups have succeeded, and the root is cast again here for
      // the rootView argument.
      return new FragmentDashboardOldBinding((SwipeRefreshLayout) rootView, ProgressBar,
          labelDateRange, labelVehicle, layoutHeritageLoyalty, layoutLoyaltyPointsCount,
          layoutLoyaltyStat, layoutRestrataFinance, layoutServices, layoutShortcuts, layoutSummary,
          layoutUnsentTrips, layoutVehicle, loyaltyPointsCount, loyaltyPointsText, loyaltyStat1,
          loyaltyStat2, sendTripsButton, serviceTable, swipeRefreshLayout, textSpan, textVehicle,
          tvNextPayment, tvNextPaymentDate, unsentTripsTextview);
    }
    // For example, if text_span is absent, the lookups from text_vehicle onward never run, id
    // still holds text_span's id, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
