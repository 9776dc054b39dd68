/*
 * Shows a daily chart of either driving score or driven distance over the last N days, where N
 * comes from configured range tabs. Tab changes, selector taps, swipe-to-refresh and a
 * vehicle-changed local broadcast all go through refreshData. refreshData first sets the
 * score/distance label and selectors, then loadData builds one zero-valued bucket per day and
 * fetches either daily scores or trips. Fetched values are summed into the buckets by local date
 * before being drawn. The current mode lives only in the label text read by isScoreSelected. A
 * request counter lets only the latest callback update the views.
 */
package com.veldevan.aftermarket.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.ScoreListItem;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.ScpDateTimeFormatter;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceResponse;
import com.veldevan.portalapiclient.models.EntityList;
import com.veldevan.portalapiclient.models.ScoreInterval;
import com.veldevan.portalapiclient.models.ScoreList;
import com.veldevan.portalapiclient.models.Trip;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;

public class HistoryFragment extends Fragment {

    private View rootView;
    private View contentLayout;
    private TextView datesTextView;
    private View emptyView;
    private ViewGroup chartLayout;
    private RadioGroup tabsGroup;
    private TextView variableNameView;
    private TextView scoreSelectorView;
    private View scoreSelectorSignView;
    private TextView distanceSelectorView;
    private View distanceSelectorSignView;
    private ChartView chartView;
    private final ScpDateTimeFormatter dateSpanFormat = ScpDateTimeFormatter.forPattern("dd MMM");
    private final ScpDateTimeFormatter xDateFormat = ScpDateTimeFormatter.forPattern("dd/MM");

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Incremented by every loadData call; each callback compares its captured value against this
     * field so that only the newest request's result is drawn.
     */
    private int requestGeneration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, null);

        contentLayout = rootView.findViewById(R.id.layout_content);
        datesTextView = rootView.findViewById(R.id.tv_dates);
        emptyView = rootView.findViewById(R.id.no_data);

        tabsGroup = rootView.findViewById(R.id.rgroup_tabs);
        setupTabs();
        tabsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reloads for the newly checked range while keeping the current score/distance
                // mode.
                refreshData(isScoreSelected());
            }
        });

        variableNameView = rootView.findViewById(R.id.tv_variable_name);
        scoreSelectorView = rootView.findViewById(R.id.tv_score_selector);
        scoreSelectorSignView = rootView.findViewById(R.id.tv_score_selector_sign);
        distanceSelectorView = rootView.findViewById(R.id.tv_distance_selector);
        distanceSelectorSignView = rootView.findViewById(R.id.tv_distance_selector_sign);
        scoreSelectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selector of the mode already shown does nothing; only a real switch
                // reloads.
                if (!isScoreSelected()) {
                    refreshData(true);
                }
            }
        });
        distanceSelectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isScoreSelected()) {
                    refreshData(false);
                }
            }
        });

        swipeRefreshLayout = rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(isScoreSelected());
            }
        });

        chartLayout = rootView.findViewById(R.id.layout_chart);

        // The chart needs the laid-out size of its container
        chartLayout.post(new Runnable() {
            @Override
            public void run() {
                chartView = new ChartView(getContext(), chartLayout.getWidth(), chartLayout.getHeight(), null,
                        null, true);
                chartView.setLayoutParams(new LinearLayout.LayoutParams(chartLayout.getWidth(), chartLayout.getHeight()));
                chartLayout.addView(chartView);
                if (tabsGroup.getChildCount() > 0) {
                    // Checking the first tab fires the checked-change listener, which starts the
                    // first load only after chartView exists.
                    tabsGroup.check(tabsGroup.getChildAt(0).getId());
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered only between onStart and onStop, so vehicle changes broadcast
        // while the fragment is stopped are not received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(vehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(vehicleChangedReceiver);
        super.onStop();
    }


    /**
     * Builds one radio button per configured tab whose key is "days_7" or "days_30"; any other key
     * is skipped. The string resource id doubles as the view id, and the tag holds the configured
     * Integer day count that getSelectedDays reads back.
     */
    private void setupTabs() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        tabsGroup.removeAllViews();
        for (Map.Entry<String, Integer> tab : ConfigurationHelper.getInstance(getActivity()).getLogbook2Tabs().entrySet()) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.logbook_2_tab, tabsGroup, false);
            int stringId = 0;
            switch (tab.getKey()) {
                case "days_7":
                    stringId = R.string.days_7;
                    break;
                case "days_30":
                    stringId = R.string.days_30;
                    break;
            }
            if (stringId != 0) {
                rb.setText(getString(stringId));
                rb.setId(stringId);
                rb.setTag(tab.getValue());
                tabsGroup.addView(rb);
            }
        }
    }

    /**
     * The selector for the mode on screen is hidden and the other one is shown, so the visible
     * selector always switches modes. INVISIBLE keeps their layout space.
     */
    private void invalidateSelectors(boolean isScoreSelected) {
        if (isScoreSelected) {
            scoreSelectorView.setVisibility(View.INVISIBLE);
            scoreSelectorSignView.setVisibility(View.INVISIBLE);
            variableNameView.setText(R.string.history_score_label);
            distanceSelectorView.setVisibility(View.VISIBLE);
            distanceSelectorSignView.setVisibility(View.VISIBLE);
        } else {
            scoreSelectorView.setVisibility(View.VISIBLE);
            scoreSelectorSignView.setVisibility(View.VISIBLE);
            variableNameView.setText(R.string.history_distance_label);
            distanceSelectorView.setVisibility(View.INVISIBLE);
            distanceSelectorSignView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The mode is not stored separately: it is true only while the label text equals the score
     * string set by invalidateSelectors, so the two must stay in sync.
     */
    private boolean isScoreSelected() {
        return variableNameView.getText().equals(getString(R.string.history_score_label));
    }

    private BroadcastReceiver vehicleChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Content is hidden until the reload finishes; a failed reload then shows the empty
            // view instead of the chart of the previous vehicle.
            contentLayout.setVisibility(View.GONE);
            // A vehicle change always switches back to score mode.
            refreshData(true);
        }
    };

    private void refreshData(boolean isScore) {
        invalidateSelectors(isScore);
        final int dayCount = getSelectedDays();
        loadData(isScore, dayCount);
    }
    /**
     * Buckets cover the N whole days before today. Example with dayCount 7: i runs 0..6, giving
     * midnights of today-7 through today-1, and the request spans today-7 00:00:00 to today-1
     * 23:59:59, so today is excluded. With dayCount -1 (no tab checked) no buckets are built.
     */
    private void loadData(final boolean isScore, int dayCount) {
        PortalApiClient serviceClient = PortalApiClient.getInstance();
        final int generation = ++requestGeneration;
        final DateTime date = DateTime.now();
        final ArrayList<ScoreListItem> items = new ArrayList<>();
        for (int i = 0 ; i < dayCount ; i++) {
            ScoreListItem item = new ScoreListItem();
            item.Score = 0f;
            item.StartDate = date.minusDays(dayCount - i).withTimeAtStartOfDay();
            item.dt = xDateFormat.print(item.StartDate);
            items.add(item);
        }

        // Tabs stay disabled while a request is in flight; only a callback that passes the
        // generation check re-enables them and stops the spinner.
        swipeRefreshLayout.setRefreshing(true);
        enableTabs(false);
        final DateTime startDate = date.minusDays(dayCount).withTime(0, 0, 0, 0);
        final DateTime endDate = date.minusDays(1).withTime(23, 59, 59, 0);
        if (isScore) {
            serviceClient.getScoreList(ScoreInterval.Daily, startDate, endDate, true, true, true, new ServiceCallback<ServiceResponse<ScoreList<com.veldevan.portalapiclient.models.ScoreListItem>>>() {
                @Override
                public void onResult(com.veldevan.portalapiclient.ServiceResponse<ScoreList<com.veldevan.portalapiclient.models.ScoreListItem>> serviceResponse) {
                    // The fragment is detached; getString and the views must not be touched.
                    // A newer request has replaced this one; its callback updates the views.
                    if (getContext() == null || generation != requestGeneration) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    enableTabs(true);
                    datesTextView.setText(getString(R.string.from_to, dateSpanFormat.print(startDate), dateSpanFormat.print(endDate)));
                    // On a failed or empty-bodied response only the spinner and tabs are reset.
                    // The previous chart stays; content hidden by a vehicle change is shown again
                    // as empty.
                    if (serviceResponse.isSuccessful() && serviceResponse.getResult() != null && serviceResponse.getResult().getItemsList() != null) {
                        // The chart is shown only if at least one returned score is non-zero; an
                        // all-zero or empty list shows the empty view instead.
                        if (serviceResponse.getResult().getItemsList().size() > 0) {
                            boolean resultsAreValid = false;
                            for (com.veldevan.portalapiclient.models.ScoreListItem scoreListItem : serviceResponse.getResult().getItemsList()) {
                                if (scoreListItem.getScore() != 0f) {
                                    resultsAreValid = true;
                                }
                                for (ScoreListItem item : items) {
                                    // Each entry is added to the first bucket whose local date
                                    // matches, so several entries on one day are summed. Entries
                                    // outside the bucket range are dropped.
                                    if (item.StartDate.toLocalDate().equals(DateTime.parse(scoreListItem.getStartDate()).toLocalDate())) {
                                        item.Score += scoreListItem.getScore();
                                        break;
                                    }
                                }
                            }

                            if (resultsAreValid) {
                                // Per-bar values are shown only for the 7-day range.
                                chartView.showValues(dayCount == 7);
                                chartView.setGradientDirection(2);
                                chartView.setData(items, !isScore, true);
                                showEmpty(false);
                            } else {
                                showEmpty(true);
                            }
                        } else {
                            showEmpty(true);
                        }
                    } else if (contentLayout.getVisibility() == View.GONE) {
                        showEmpty(true);
                    }
                }
            });
        } else {
            serviceClient.getTripsWithEvents(startDate, endDate, true, true, new ServiceCallback<ServiceResponse<EntityList<Trip>>>() {
                @Override
                public void onResult(ServiceResponse<EntityList<Trip>> serviceResponse) {
                    // Same guard as the score callback: a detached fragment or a superseded
                    // request leaves the views alone.
                    if (getContext() == null || generation != requestGeneration) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    enableTabs(true);
                    datesTextView.setText(getString(R.string.from_to, dateSpanFormat.print(startDate), dateSpanFormat.print(endDate)));
                    // A failed response keeps the previous chart unless content was hidden by a
                    // vehicle change, in which case the empty view is shown.
                    if (serviceResponse.isSuccessful() && serviceResponse.getResult() != null && serviceResponse.getResult().dataList != null) {
                        if (serviceResponse.getResult().dataList.size() > 0) {
                            boolean resultsAreValid = false;
                            for (Trip trip : serviceResponse.getResult().dataList) {
                                // Any trip with a non-zero distance is enough to draw the chart.
                                if (trip.getDistance() != 0d) {
                                    resultsAreValid = true;
                                }
                                for (ScoreListItem item : items) {
                                    // Trips are bucketed by the local date of their start
                                    // timestamp, so a trip crossing midnight counts entirely
                                    // toward its start day.
                                    if (item.StartDate.toLocalDate().equals(trip.getStartLocalTimestamp().toLocalDate())) {
                                        item.Score += trip.getDistance();
                                        break;
                                    }
                                }
                            }

                            if (resultsAreValid) {
                                chartView.showValues(dayCount == 7);
                                chartView.setGradientDirection(1);
                                chartView.setData(items, !isScore, true);
                                showEmpty(false);
                            } else {
                                showEmpty(true);
                            }
                        } else {
                            showEmpty(true);
                        }
                    } else if (contentLayout.getVisibility() == View.GONE) {
                        showEmpty(true);
                    }
                }
            });
        }
    }

    /**
     * Returns the day count stored in the checked tab's tag, or -1 when no tab is checked.
     */
    private int getSelectedDays() {
        View activeTab = tabsGroup.findViewById(tabsGroup.getCheckedRadioButtonId());
        return activeTab != null ? (int) activeTab.getTag() : -1;
    }

    /**
     * Always makes the content area visible, then shows either the chart or the empty view, never
     * both.
     */
    private void showEmpty(boolean shouldShow) {
        contentLayout.setVisibility(View.VISIBLE);
        if (shouldShow) {
            chartLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            chartLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void enableTabs(boolean enabled) {
        for (int i = 0 ; i < tabsGroup.getChildCount() ; i++) {
            tabsGroup.getChildAt(i).setEnabled(enabled);
        }
    }
}
