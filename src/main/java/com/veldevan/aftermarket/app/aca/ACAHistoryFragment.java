/*
 * Shows the score history screen: a gauge with the previous calendar month's score, a monthly
 * chart of the last six months with cashback markers, and cashback totals, or a blocking message
 * in their place. onCreateView builds the chart once its container is measured and starts the
 * first load. Later loads come from onResume, swipe-to-refresh and a local vehicle-change
 * broadcast, all going through refresh. refresh starts at most one HistoryAsyncTask at a time, and
 * that task fires four portal requests whose callbacks write to the fragment's views on the UI
 * thread. The task reference is cleared in stopRefreshing, called from either cashback callback or
 * on cancel, which lets the next refresh start.
 */
package com.veldevan.aftermarket.app.aca;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity;
import com.veldevan.aftermarket.app.MainActivity;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.models.Cashback;
import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.models.ScoreList;
import com.veldevan.aftermarket.models.ScoreListItem;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Fragment implementation for the ACA score history screen.
 */
public class ACAHistoryFragment extends Fragment {

    /**
     * Loads the history data. It reaches the fragment through a weak reference, and each step
     * skips its work if the fragment is null or being removed. forceRefresh selects FORCE_REFRESH
     * instead of AUTO for every request and also decides whether the centre progress bar is shown.
     */
    private static class HistoryAsyncTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<ACAHistoryFragment> fragmentReference;
        private final boolean forceRefresh;

        private HistoryAsyncTask(ACAHistoryFragment fragment, boolean forceRefresh) {
            this.fragmentReference = new WeakReference<>(fragment);
            this.forceRefresh = forceRefresh;
        }

        @Override
        protected void onPreExecute() {
            // Only a non-forced load shows the progress bar. A forced load comes only from
            // swipe-to-refresh, whose own spinner is already visible.
            if (!this.forceRefresh) {
                final ACAHistoryFragment fragment = fragmentReference.get();
                if (fragment != null  && !fragment.isRemoving()) {
                    fragment.mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Read once, so all four requests below use the same vehicle id.
            final int insuredVehicleId = MyApplication.getInstance().getInsuredVehicleId();

            final ACAHistoryFragment fragment = fragmentReference.get();
            if (fragment != null  && !fragment.isRemoving()) {
                // Driving summary for the fragment's startDate to endDate. refresh sets that range
                // through setDateLabel before the task starts, and the result drives the gauge.
                new PortalApi().getDrivingSummary(insuredVehicleId,
                        fragment.startDate, fragment.endDate,
                        this.forceRefresh ? ResponseMode.FORCE_REFRESH : ResponseMode.AUTO,
                        new ResponseListener() {
                            @Override
                            public void responseReceived(final ServiceResponse response) {
                                // A callback can arrive after the screen is gone. Each one checks
                                // the activity before posting to the UI thread, then checks again
                                // inside the Runnable because the fragment can detach in between.
                                Activity activity = fragment.getActivity();
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (fragment.getActivity() == null) {
                                            return;
                                        }
                                        // A failed summary goes to MainActivity's error handling.
                                        // This callback never calls stopRefreshing, so it does not
                                        // end the loading state.
                                        if (response.isSuccess()) {
                                            DrivingSummary drivingSummary = (DrivingSummary) response.result;
                                            fragment.setGaugeValue(drivingSummary);
                                        } else if (fragment.getActivity() != null) {
                                            ((MainActivity) fragment.getActivity()).handleServiceError(response.error);
                                        }
                                    }
                                });
                            }
                        });

                // Get scorelist
                DateTime endDate = DateTime.now().withTimeAtStartOfDay().minus(1);
                // endDate is one millisecond before the start of today. startDate is day 1 of
                // endDate's month, moved back six months. On the 15th, the range runs from day 1
                // six months before the current month through the 14th. On the 1st, endDate falls
                // in the previous month, so the whole range shifts back one month.
                DateTime startDate = endDate.withDayOfMonth(1).minusMonths(6).withTime(0, 0, 0, 0);
                // Monthly score items for the chart. A failed, null or item-less response is
                // dropped here without error handling and without calling stopRefreshing.
                new PortalApi().getScoreList(DrivingSummary.Span.Custom,
                        ScoreListItem.Interval.Monthly, startDate, endDate, false,
                        this.forceRefresh ? ResponseMode.FORCE_REFRESH : ResponseMode.AUTO,
                        new ResponseListener() {
                            @Override
                            public void responseReceived(ServiceResponse response) {
                                if (response.isSuccess()) {
                                    final ScoreList result = (ScoreList) response.result;
                                    if (result == null || result.Items == null) {
                                        return;
                                    }

                                    Activity activity = fragment.getActivity();
                                    if (activity == null || activity.isFinishing()) {
                                        return;
                                    }

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragment.chartView.setData(new ArrayList<>(Arrays.asList(result.Items)), true, false);
                                        }
                                    });
                                }
                            }
                        });

                // Get Cashback list
                new PortalApi().getAllCashbacks(insuredVehicleId,
                        this.forceRefresh ? ResponseMode.FORCE_REFRESH : ResponseMode.AUTO,
                        new ResponseListener() {
                    @Override
                    public void responseReceived(final ServiceResponse response) {

                        Activity activity = fragment.getActivity();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (fragment.getActivity() == null) {
                                    return;
                                }

                                if (response.isSuccess()) {

                                    List<Cashback> cashbackList = (List<Cashback>) response.result;
                                    // Sorts by newest start date first, because the comparator
                                    // compares the second item against the first.
                                    Collections.sort(cashbackList, new Comparator<Cashback>() {
                                        @Override
                                        public int compare(Cashback cashback, Cashback t1) {
                                            return t1.StartDate.compareTo(cashback.StartDate);
                                        }
                                    });

                                    if (!cashbackList.isEmpty()) {
                                        float cashback = 0;
                                        // Defaults the label to 0. It is overwritten below only if
                                        // some item ends in the previous calendar month.
                                        fragment.mCashbackTextView.setText(fragment.getString(R.string.cashback_text, 0));

                                        DateTime lastCashbackDate = null;
                                        // The list is sorted newest first, so after the loop
                                        // lastCashbackDate holds the oldest start date.
                                        for (Cashback cashbackItem: cashbackList) {
                                            lastCashbackDate = cashbackItem.StartDate;

                                            int currentMonth = new DateTime().getMonthOfYear();
                                            int currentYear = new DateTime().getYear();

                                            // Do not count cashback of active month
                                            if (cashbackItem.EndDate.getMonthOfYear() != currentMonth
                                                    || cashbackItem.EndDate.getYear() != currentYear) {
                                                // Each amount is truncated to int before it is
                                                // added, so 3.9 and 2.9 sum to 5, not 6.
                                                cashback +=  (int) cashbackItem.Cashback;
                                            }

                                            // Wraps January back to December of the prior year:
                                            // month 1 of year Y gives month 12 of Y-1. Any other
                                            // month gives month minus one in the same year.
                                            int previousMonth = currentMonth != 1 ? (currentMonth - 1) : 12;
                                            int previousMonthsYear = currentMonth != 1 ? currentYear : (currentYear - 1);

                                            if (cashbackItem.EndDate.getMonthOfYear() == previousMonth
                                                    && cashbackItem.EndDate.getYear() == previousMonthsYear) {

                                                // If several items end in the previous month, the
                                                // last one in sorted order (the oldest start) sets
                                                // the label.
                                                fragment.mCashbackTextView.setText(fragment.getString(R.string.cashback_text, (int) cashbackItem.Cashback));
                                            }
                                        }

                                        if (lastCashbackDate != null) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
                                            // Month and year of the oldest start, formatted in the
                                            // device locale and upper-cased.
                                            String monthAndYearString = sdf.format(lastCashbackDate.toDate()).toUpperCase();
                                            // Html.fromHtml lets the string resource carry markup
                                            // around the month text and the int total, which
                                            // excludes the current month.
                                            Spanned reportText = Html.fromHtml(fragment.getString(R.string.history_cashback_info_text, monthAndYearString, (int) cashback));
                                            fragment.mCashbackReportTextView.setText(reportText);
                                            fragment.mCashbackReportTextView.setVisibility(View.VISIBLE);
                                        } else {
                                            fragment.mCashbackReportTextView.setVisibility(View.GONE);
                                        }

                                        // Passes the full sorted list to the chart. The
                                        // single-cashback request below passes null in this
                                        // position instead.
                                        fragment.chartView.setCashbacks(cashbackList, null);
                                    }
                                } else if (fragment.getActivity() != null) {
                                    ((MainActivity) fragment.getActivity()).handleServiceError(response.error);
                                } else {
                                    return;
                                }

                                // Both cashback callbacks end the refresh. Whichever finishes
                                // first clears mHistoryTask and hides the spinners, even if other
                                // requests are still pending. An empty list still reaches this
                                // point.
                                stopRefreshing();
                            }
                        });
                    }
                });


                // Get cashback
                new PortalApi().getCashback(insuredVehicleId,
                        this.forceRefresh ? ResponseMode.FORCE_REFRESH : ResponseMode.AUTO,
                        new ResponseListener() {
                    @Override
                    public void responseReceived(final ServiceResponse response) {

                        Activity activity = fragment.getActivity();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (fragment.getActivity() == null) {
                                    return;
                                }

                                if (response.isSuccess()) {

                                    // The single cashback goes in as the second argument, with
                                    // null for the list.
                                    Cashback cashback = (Cashback) response.result;
                                    fragment.chartView.setCashbacks(null, cashback);
                                } else if (fragment.getActivity() != null) {
                                    ((MainActivity) fragment.getActivity()).handleServiceError(response.error);
                                } else {
                                    return;
                                }

                                stopRefreshing();
                            }
                        });
                    }
                });
            }

            // Nothing waits on the results here. The loading state ends only in stopRefreshing,
            // which the cashback callbacks or onCancelled call.
            return null;
        }

        @Override
        protected void onCancelled() {
            stopRefreshing();
        }

        /**
         * Clearing mHistoryTask is what lets refresh start a new task. The reset is skipped if the
         * fragment is gone or being removed.
         */
        private void stopRefreshing() {
            final ACAHistoryFragment fragment = fragmentReference.get();
            if (fragment != null  && !fragment.isRemoving()) {
                fragment.mHistoryTask = null;
                fragment.mProgressBar.setVisibility(View.GONE);
                fragment.mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private TextView mCashbackTextView;
    private TextView mCashbackReportTextView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar mProgressBar;
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;

    /**
     * Non-null while a load is in progress. refresh checks it so that two tasks never run at once.
     */
    private HistoryAsyncTask mHistoryTask;

    private ACAGaugeView mGaugeView;
    private ACAChartView chartView;
    /**
     * Together with endDate, holds the previous calendar month. setStartEndDates sets both before
     * each task, and the driving-summary request reads them.
     */
    private DateTime startDate;
    private DateTime endDate;

    private LinearLayout blockingView;
    private TextView blockingTextView;

    /**
     * Taken from MainActivity in blockingScreenCheck. onResume uses it to decide whether to
     * register the receiver and refresh.
     */
    private InsuredVehicle selectedVehicle;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_aca_history, container, false);
        blockingView = (LinearLayout) v.findViewById(R.id.blocking_screen);
        blockingTextView = (TextView)v.findViewById(R.id.blocking_textView);
        // onCreateView runs before onResume, so selectedVehicle is already set when onResume reads
        // it.
        blockingScreenCheck(false);
        mProgressBar = (ProgressBar)v.findViewById(com.veldevan.heritage.R.id.ProgressBar);
        mGaugeView = (ACAGaugeView) v.findViewById(R.id.gauge_view);
        mStartDateTextView = (TextView)v.findViewById(R.id.text_span_start);
        mEndDateTextView = (TextView)v.findViewById(R.id.text_span_end);

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);

        mCashbackTextView = (TextView) v.findViewById(R.id.tv_cashback);
        mCashbackReportTextView = (TextView) v.findViewById(R.id.tv_cashback_report);

        final LinearLayout chartLayout = (LinearLayout) v.findViewById(R.id.chart_layout);
        // Deferred with post until the container is laid out, so its width and height are measured
        // before the chart is sized from them. The first refresh runs only once chartView exists,
        // because the task's callbacks write to it.
        chartLayout.post(new Runnable(){
            public void run() {
                chartView = new ACAChartView(getContext(), chartLayout.getWidth(), chartLayout.getHeight(),  getString(R.string.graph_title), getString(R.string.graph_subtitle), true);
                chartView.setLayoutParams(new LinearLayout.LayoutParams(chartLayout.getWidth(), chartLayout.getHeight()));
                chartLayout.addView(chartView);
                refresh(false);
            }});

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver and the refresh apply only to a vehicle with an activation date. onStop
        // unregisters whichever receiver is held, so the two calls pair up.
        if(selectedVehicle != null && selectedVehicle.getUnitActivationDate() != null) {
            // Prevents a second registration if onResume runs again without an onStop in between.
            if (mInsuredVehicleChangedReceiver == null) {
                mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
                LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).registerReceiver(mInsuredVehicleChangedReceiver,
                        new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
            }
            // Until the posted chart setup runs, chartView is null, and that setup performs the
            // first refresh itself. Skipping here avoids a load with no chart to receive it.
            if (chartView != null) {
                refresh(false);
            }
        }
        // Starts a timed analytics event, which onStop ends.
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Score History Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mInsuredVehicleChangedReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).unregisterReceiver(mInsuredVehicleChangedReceiver);
            mInsuredVehicleChangedReceiver = null;
        }
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Score History Screen");
        }
    }

    /**
     * Chooses one of three states. A vehicle with no activation date shows the install message
     * with a tappable link. scoreErrorAppeared shows the score-history message. Otherwise the
     * blocking view is hidden. The vehicle check takes priority over scoreErrorAppeared. When
     * detached, the method returns early and leaves selectedVehicle unchanged.
     */
    private void blockingScreenCheck(boolean scoreErrorAppeared) {
        if (getActivity() == null) {
            return;
        }
        selectedVehicle = ((MainActivity)getActivity()).selectedVehicle;
        if (selectedVehicle != null && selectedVehicle.getUnitActivationDate() == null) {
            blockingView.setVisibility(View.VISIBLE);
            String firstString = getResources().getString(R.string.blocking_screen_part1);
            String secondString = getResources().getString(R.string.blocking_screen_part2);
            SpannableString blockingText = new SpannableString(firstString + " " + secondString);
            final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.url_text_color));
            final UnderlineSpan underlineSpan = new UnderlineSpan();
            final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ACAInstallationTutorialActivity.class);
                    if (getActivity() != null) {
                        ((CustomTransitionActionBarActivity)getActivity()).startActivityWithAnimation(intent);
                    }
                }
            };
            // Required for the ClickableSpan to receive taps.
            blockingTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // The link, colour and underline spans start after the joining space. With part one
            // "ab", they cover index 3 to the end, which is only the second part. Bold covers the
            // whole text.
            blockingText.setSpan(clickableSpan, firstString.length()+1, blockingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockingText.setSpan(foregroundSpan, firstString.length() + 1, blockingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockingText.setSpan(underlineSpan, firstString.length() + 1, blockingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockingText.setSpan(boldSpan, 0, blockingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockingTextView.setText(blockingText, TextView.BufferType.SPANNABLE);
        } else if (scoreErrorAppeared) {
            blockingView.setVisibility(View.VISIBLE);
            String scoreReadyString = getResources().getString(R.string.blocking_screen_score_history);
            SpannableString scoreReadyStringSpannable = new SpannableString(scoreReadyString);
            final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            scoreReadyStringSpannable.setSpan(boldSpan, 0, scoreReadyStringSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockingTextView.setText(scoreReadyStringSpannable, TextView.BufferType.SPANNABLE);
        } else {
            blockingView.setVisibility(View.GONE);
        }
    }

    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Rechecks the vehicle and clears any score-error screen before a forced load that
            // uses FORCE_REFRESH mode.
            blockingScreenCheck(false);
            refresh(true);
        }
    };

    /**
     * Updates the date labels on every call but starts a task only when none is running. A forced
     * call while a task is running starts nothing. It hides the centre bar, so only the swipe
     * spinner shows until the running task calls stopRefreshing.
     */
    private void refresh(boolean forceRefresh) {
        setDateLabel();
        if (mHistoryTask == null) {
            mHistoryTask = new HistoryAsyncTask(this, forceRefresh);
            mHistoryTask.execute();
        } else if (forceRefresh) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void setDateLabel() {
        setStartEndDates();
        mStartDateTextView.setText(startDate.toString(DateTimeFormat.forPattern("dd MMM yyyy")));
        mEndDateTextView.setText(endDate.toString(DateTimeFormat.forPattern("dd MMM yyyy")));
    }

    private void setStartEndDates() {
        // Gives the last day of the previous month at 23:59:59, because subtracting the
        // day-of-month steps back past day 1. On the 15th, minus 15 days lands on the previous
        // month's final day.
        endDate = DateTime.now().withTime(23, 59, 59, 0).minusDays(DateTime.now().getDayOfMonth());

        // Day 1 of that same month at midnight, so the range is one whole calendar month.
        startDate = endDate.withDayOfMonth(1).withTime(0, 0, 0, 0);
    }

    private void setGaugeValue(DrivingSummary score) {
        // Made visible even when score is null; in that case the gauge keeps whatever values it
        // had before.
        mGaugeView.setVisibility(View.VISIBLE);

        if(score == null || getActivity() == null)
            return;

        mGaugeView.setArcColor(ContextCompat.getColor(getActivity(), score.getArcColor()));
        mGaugeView.setCircleColor(ContextCompat.getColor(getActivity(), score.getCircleColor()));
        mGaugeView.setMinValue(score.MinScore);
        mGaugeView.setMaxValue(score.MaxScore);
        // Floors the score, so 73.8 shows as 73.
        float value = (float) Math.floor(score.Score);
        mGaugeView.setTargetValue(value);

        // A negative score shows the score-history blocking message. Any other score reruns the
        // normal check, which hides an earlier score message.
        if(score.Score < 0) {
            blockingScreenCheck(true);
        } else {
            blockingScreenCheck(false);
        }
    }


    /**
     * Registered in onResume for the vehicle-picker action. A vehicle change triggers a normal
     * refresh, which starts nothing if a load is already running.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(false);
        }
    }
}
