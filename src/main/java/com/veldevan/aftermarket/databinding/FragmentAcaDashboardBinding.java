/*
 * Binds the fragment_aca_dashboard layout, under a RelativeLayout root, to seventeen typed fields.
 * These include an ACAGaugeView, a SwipeRefreshLayout, a ProgressBar, a Button, a CustomFontButton
 * and several CustomFontTextView labels. Inflation goes through the two inflate overloads into
 * bind. bind resolves every view under the root in a fixed order and hands them all to the private
 * constructor, or throws NullPointerException naming the first id it could not find.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontButton;
import com.veldevan.aftermarket.app.CustomFontTextView;
import com.veldevan.aftermarket.app.aca.ACAGaugeView;

public final class FragmentAcaDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field has the same name as the ProgressBar class. Inside this class, a bare ProgressBar
   * where an expression is expected refers to the field, while in declarations it still names
   * android.widget.ProgressBar.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final CustomFontTextView addressTextView;

  @NonNull
  public final CustomFontTextView cashbackDescriptionTextView;

  @NonNull
  public final ACAGaugeView gaugeView;

  @NonNull
  public final CustomFontButton historicalScoreButton;

  @NonNull
  public final LinearLayout layoutVehicle;

  /**
   * A RelativeLayout despite its name. bind casts location_button to RelativeLayout, so the layout
   * must keep that view a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout locationButton;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final ImageView map;

  /**
   * Typed as the platform Button, unlike historicalScoreButton. The layout may use any Button
   * subclass for score_details_button, but historical_score_button must be a CustomFontButton.
   */
  @NonNull
  public final Button scoreDetailsButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CustomFontTextView textCashback;

  @NonNull
  public final CustomFontTextView textSpanEnd;

  @NonNull
  public final CustomFontTextView textSpanStart;

  @NonNull
  public final CustomFontTextView textVehicle;

  /**
   * tmp and tmp1 are bound like every other field, so removing either from the layout makes bind
   * throw whether or not anything reads them.
   */
  @NonNull
  public final CustomFontTextView tmp;

  @NonNull
  public final ImageView tmp1;

  /**
   * Parameter order must match the argument order in the return call in bind. Swapping two
   * arguments of the same type, such as textSpanEnd and textSpanStart, would still compile but
   * bind the wrong views.
   */
  private FragmentAcaDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull CustomFontTextView addressTextView,
      @NonNull CustomFontTextView cashbackDescriptionTextView, @NonNull ACAGaugeView gaugeView,
      @NonNull CustomFontButton historicalScoreButton, @NonNull LinearLayout layoutVehicle,
      @NonNull RelativeLayout locationButton, @NonNull RelativeLayout locationLayout,
      @NonNull ImageView map, @NonNull Button scoreDetailsButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CustomFontTextView textCashback,
      @NonNull CustomFontTextView textSpanEnd, @NonNull CustomFontTextView textSpanStart,
      @NonNull CustomFontTextView textVehicle, @NonNull CustomFontTextView tmp,
      @NonNull ImageView tmp1) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.addressTextView = addressTextView;
    this.cashbackDescriptionTextView = cashbackDescriptionTextView;
    this.gaugeView = gaugeView;
    this.historicalScoreButton = historicalScoreButton;
    this.layoutVehicle = layoutVehicle;
    this.locationButton = locationButton;
    this.locationLayout = locationLayout;
    this.map = map;
    this.scoreDetailsButton = scoreDetailsButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textCashback = textCashback;
    this.textSpanEnd = textSpanEnd;
    this.textSpanStart = textSpanStart;
    this.textVehicle = textVehicle;
    this.tmp = tmp;
    this.tmp1 = tmp1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root passed to bind, not the SwipeRefreshLayout found inside it.
    return rootView;
  }

  @NonNull
  public static FragmentAcaDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcaDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches after inflation, never through the inflater. With attach set to true, inflate would
    // return the parent, and bind would then search the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.fragment_aca_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the whole subtree under rootView. If two views in that subtree share an
   * id, findViewById returns the first one it meets in traversal order.
   */
  @NonNull
  public static FragmentAcaDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // This id and swipe_refresh_layout come from com.veldevan.heritage.R, not the app's R. The
      // layout must use those ids, and removing either from that package stops this class from
      // compiling.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = (ProgressBar) rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      CustomFontTextView addressTextView = (CustomFontTextView) rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.cashback_descriptionTextView;
      CustomFontTextView cashbackDescriptionTextView = (CustomFontTextView) rootView.findViewById(id);
      if (cashbackDescriptionTextView == null) {
        break missingId;
      }

      // Casts to ACAGaugeView. A view of another class under gauge_view throws ClassCastException
      // here rather than reaching the missing-view path.
      id = R.id.gauge_view;
      ACAGaugeView gaugeView = (ACAGaugeView) rootView.findViewById(id);
      if (gaugeView == null) {
        break missingId;
      }

      id = R.id.historical_score_button;
      CustomFontButton historicalScoreButton = (CustomFontButton) rootView.findViewById(id);
      if (historicalScoreButton == null) {
        break missingId;
      }

      id = R.id.layout_vehicle;
      LinearLayout layoutVehicle = (LinearLayout) rootView.findViewById(id);
      if (layoutVehicle == null) {
        break missingId;
      }

      id = R.id.location_button;
      RelativeLayout locationButton = (RelativeLayout) rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.location_layout;
      RelativeLayout locationLayout = (RelativeLayout) rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.map;
      ImageView map = (ImageView) rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.score_details_button;
      Button scoreDetailsButton = (Button) rootView.findViewById(id);
      if (scoreDetailsButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_cashback;
      CustomFontTextView textCashback = (CustomFontTextView) rootView.findViewById(id);
      if (textCashback == null) {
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

      id = R.id.text_vehicle;
      CustomFontTextView textVehicle = (CustomFontTextView) rootView.findViewById(id);
      if (textVehicle == null) {
        break missingId;
      }

      id = R.id.tmp;
      CustomFontTextView tmp = (CustomFontTextView) rootView.findViewById(id);
      if (tmp == null) {
        break missingId;
      }

      id = R.id.tmp1;
      ImageView tmp1 = (ImageView) rootView.findViewById(id);
      if (tmp1 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a wrongly typed root is detected only
      // after all seventeen lookups have succeeded.
      return new FragmentAcaDashboardBinding((RelativeLayout) rootView, ProgressBar,
          addressTextView, cashbackDescriptionTextView, gaugeView, historicalScoreButton,
          layoutVehicle, locationButton, locationLayout, map, scoreDetailsButton,
          swipeRefreshLayout, textCashback, textSpanEnd, textSpanStart, textVehicle, tmp, tmp1);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, a layout
    // lacking both map and tmp reports map, because map is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
