/*
 * Binds the history screen layout to typed fields: header, date, selector and variable-name texts,
 * a tab radio group, a chart container, a scroll container, a swipe-refresh container, an image,
 * and a nested binding for the no_data view. Callers inflate through either inflate method or pass
 * an existing root to bind. bind resolves each id in turn and stops at the first absent one,
 * throwing with that id's name. The no_data view is not stored itself: it is handed to
 * NoDataBinding.bind, and only that result is kept in a field.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGalka;

  @NonNull
  public final LinearLayout layoutChart;

  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final LinearLayout layoutSelectors;

  /**
   * Holds the result of NoDataBinding.bind on the no_data view, not the view itself.
   */
  @NonNull
  public final NoDataBinding noData;

  @NonNull
  public final RadioGroup rgroupTabs;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvDates;

  @NonNull
  public final TextView tvDistanceSelector;

  @NonNull
  public final TextView tvDistanceSelectorSign;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvScoreSelector;

  @NonNull
  public final TextView tvScoreSelectorSign;

  @NonNull
  public final TextView tvVariableName;

  /**
   * Takes the nested noData binding already built, so every argument has been checked by bind
   * before this runs.
   */
  private FragmentHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGalka,
      @NonNull LinearLayout layoutChart, @NonNull NestedScrollView layoutContent,
      @NonNull LinearLayout layoutSelectors, @NonNull NoDataBinding noData,
      @NonNull RadioGroup rgroupTabs, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvDates, @NonNull TextView tvDistanceSelector,
      @NonNull TextView tvDistanceSelectorSign, @NonNull TextView tvHeader,
      @NonNull TextView tvScoreSelector, @NonNull TextView tvScoreSelectorSign,
      @NonNull TextView tvVariableName) {
    this.rootView = rootView;
    this.ivGalka = ivGalka;
    this.layoutChart = layoutChart;
    this.layoutContent = layoutContent;
    this.layoutSelectors = layoutSelectors;
    this.noData = noData;
    this.rgroupTabs = rgroupTabs;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvDates = tvDates;
    this.tvDistanceSelector = tvDistanceSelector;
    this.tvDistanceSelectorSign = tvDistanceSelectorSign;
    this.tvHeader = tvHeader;
    this.tvScoreSelector = tvScoreSelector;
    this.tvScoreSelectorSign = tvScoreSelectorSign;
    this.tvVariableName = tvVariableName;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; when attachToParent is
    // true the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If a lookup fails, id keeps that lookup's value; for example, when tv_dates is missing, all
    // seven earlier lookups succeeded and the error names tv_dates.
    missingId: {
      id = R.id.iv_galka;
      ImageView ivGalka = rootView.findViewById(id);
      if (ivGalka == null) {
        break missingId;
      }

      id = R.id.layout_chart;
      LinearLayout layoutChart = rootView.findViewById(id);
      if (layoutChart == null) {
        break missingId;
      }

      id = R.id.layout_content;
      NestedScrollView layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_selectors;
      LinearLayout layoutSelectors = rootView.findViewById(id);
      if (layoutSelectors == null) {
        break missingId;
      }

      id = R.id.no_data;
      // Looked up as a plain View because only its presence is checked here; finding its child
      // views is left to NoDataBinding.bind.
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // If NoDataBinding.bind throws, that exception leaves this method directly rather than
      // through the missing-id path below.
      NoDataBinding binding_noData = NoDataBinding.bind(noData);

      id = R.id.rgroup_tabs;
      RadioGroup rgroupTabs = rootView.findViewById(id);
      if (rgroupTabs == null) {
        break missingId;
      }

      // This is the only id in this method taken from com.veldevan.heritage.R. The others use this
      // package's R, and each must match an id in the inflated layout.
      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_dates;
      TextView tvDates = rootView.findViewById(id);
      if (tvDates == null) {
        break missingId;
      }

      id = R.id.tv_distance_selector;
      TextView tvDistanceSelector = rootView.findViewById(id);
      if (tvDistanceSelector == null) {
        break missingId;
      }

      id = R.id.tv_distance_selector_sign;
      TextView tvDistanceSelectorSign = rootView.findViewById(id);
      if (tvDistanceSelectorSign == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_score_selector;
      TextView tvScoreSelector = rootView.findViewById(id);
      if (tvScoreSelector == null) {
        break missingId;
      }

      id = R.id.tv_score_selector_sign;
      TextView tvScoreSelectorSign = rootView.findViewById(id);
      if (tvScoreSelectorSign == null) {
        break missingId;
      }

      id = R.id.tv_variable_name;
      TextView tvVariableName = rootView.findViewById(id);
      if (tvVariableName == null) {
        break missingId;
      }

      // Passes binding_noData rather than the noData view, and casts the root to RelativeLayout,
      // which throws ClassCastException for any other root type.
      return new FragmentHistoryBinding((RelativeLayout) rootView, ivGalka, layoutChart,
          layoutContent, layoutSelectors, binding_noData, rgroupTabs, swipeRefreshLayout, tvDates,
          tvDistanceSelector, tvDistanceSelectorSign, tvHeader, tvScoreSelector,
          tvScoreSelectorSign, tvVariableName);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
