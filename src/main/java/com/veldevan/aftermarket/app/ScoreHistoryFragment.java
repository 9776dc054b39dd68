/*
 * Shows a chart of monthly driving scores for the twelve whole months before the current one. It
 * reloads on a swipe-to-refresh gesture and, while resumed, whenever a local broadcast with the
 * registered action arrives. The chart view is created only after its container has been laid out,
 * and that same step starts the first load. At most one GetScoreHistoryTask runs at a time:
 * mGetScoreHistoryTask is the guard, set in refreshScoreHistory and cleared only by
 * stopRefreshing. stopRefreshing runs when a response arrives or when the task is cancelled in
 * onPause. Response handling is moved onto the UI thread before the chart, progress bar or empty
 * screen is touched.
 */
package com.veldevan.aftermarket.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.models.ScoreList;
import com.veldevan.aftermarket.models.ScoreListItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;

public class ScoreHistoryFragment extends Fragment
{
    private static final String TAG = "ScoreHistoryFragment";
    /**
     * Created anew and registered in onResume, then unregistered in onPause, so broadcasts are
     * handled only while the fragment is resumed.
     */
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;
    private ProgressBar mProgressBar;
    /**
     * Non-null while a load is running; refreshScoreHistory uses it to refuse a second concurrent
     * load.
     */
    private GetScoreHistoryTask mGetScoreHistoryTask = null;
    private ArrayList<ScoreListItem> scoreListItems;
    private ChartView chartView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout emptyScreen;

    public ScoreHistoryFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_score_history, null);

        mProgressBar = (ProgressBar) rootView.findViewById(com.veldevan.heritage.R.id.ProgressBar);

        emptyScreen = rootView.findViewById(R.id.empty_screen);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);

        final LinearLayout chartLayout = (LinearLayout) rootView.findViewById(R.id.chart_layout);

        // Posted so it runs after layout; before that the container's width and height are still 0
        // and the chart would get no size. The first load starts here, so chartView already exists
        // by the time showScoreList uses it.
        chartLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                chartView = new ChartView(getContext(), chartLayout.getWidth(), chartLayout.getHeight());

                chartView.setLayoutParams(new LinearLayout.LayoutParams(chartLayout.getWidth(), chartLayout.getHeight()));

                chartLayout.addView(chartView);

                refreshScoreHistory(false);
            }
        });

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext());
        lbm.registerReceiver(mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
    }

    @Override
    public void onPause()
    {
        super.onPause();

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext());
        lbm.unregisterReceiver(mInsuredVehicleChangedReceiver);

        // Cancelling leads to onCancelled, which runs stopRefreshing and clears the task field so
        // a later refresh can start a new load.
        if(mGetScoreHistoryTask != null)
        {
            mGetScoreHistoryTask.cancel(true);
        }
    }

    /**
     * Starts a load only when none is running. A user swipe during a running load starts nothing
     * and only hides the progress bar, because the swipe indicator already shows activity; that
     * indicator is stopped when the running task finishes.
     */
    private void refreshScoreHistory(boolean isRefreshedByUser)
    {
        if(mGetScoreHistoryTask == null)
        {
            mGetScoreHistoryTask = new GetScoreHistoryTask(isRefreshedByUser);
            mGetScoreHistoryTask.execute();
        }
        else if(isRefreshedByUser)
        {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void showScoreList(ScoreListItem[] scoreList)
    {
        scoreListItems = new ArrayList<>(Arrays.asList(scoreList));
        chartView.setData(scoreListItems, true, true);
    }

    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener()
    {

        @Override
        public void onRefresh()
        {
            refreshScoreHistory(true);
        }
    };

    public class InsuredVehicleChangedReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            refreshScoreHistory(false);
        }
    }

    public class GetScoreHistoryTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * True for a user swipe: the request then uses FORCE_REFRESH instead of AUTO, and
         * onPreExecute leaves the progress bar hidden because the swipe indicator is already
         * shown.
         */
        boolean forceRefresh = false;

        GetScoreHistoryTask(boolean isRefreshedByUser)
        {
            this.forceRefresh = isRefreshedByUser;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            if(!forceRefresh)
            {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // From is midnight on the 1st of the current month one year back. To subtracts today's
            // day-of-month, which lands on the last day of the previous month, set to 23:59:59. On
            // the 15th, for example, to goes back 15 days to the previous month's last day, so the
            // range covers twelve whole months and leaves out the current partial month.
            final DateTime from = DateTime.now().withDayOfMonth(1).minusYears(1).withTime(0,0,0,0);
            final DateTime to = DateTime.now().minusDays(DateTime.now().getDayOfMonth()).withTime(23, 59, 59, 000);
            PortalApi portalApi = new PortalApi();
            portalApi.getScoreList(DrivingSummary.Span.Custom, ScoreListItem.Interval.Monthly, from, to, false,
                forceRefresh ? ResponseMode.FORCE_REFRESH : ResponseMode.AUTO, new ResponseListener()
            {
                @Override
                public void responseReceived(final ServiceResponse serviceResponse)
                {
                    if(serviceResponse.isSuccess())
                    {
                        final ScoreList result = (ScoreList) serviceResponse.result;

                        Activity activity = getActivity();

                        // The fragment may have been detached, or its activity may be finishing,
                        // by the time the response arrives, so views are touched only while an
                        // activity is still live. A success without items leaves the chart and the
                        // empty screen unchanged.
                        if(result != null && result.Items != null && activity != null && !activity.isFinishing())
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    showScoreList((ScoreListItem[]) result.Items);
                                    emptyScreen.setVisibility(View.GONE);
                                }
                            });
                        }

                        // Runs on every success, with or without items, so the spinner and the
                        // task guard are reset even when nothing is drawn.
                        if(activity != null && !activity.isFinishing())
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    stopRefreshing();
                                }
                            });
                        }
                    }
                    else
                    {
                        // On failure the empty screen is shown and the spinner and task guard are
                        // reset.
                        Activity activity = getActivity();

                        if(activity != null && !activity.isFinishing())
                        {
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    stopRefreshing();
                                    emptyScreen.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }
            });

            return null;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            stopRefreshing();
        }

        /**
         * The only place mGetScoreHistoryTask is cleared, so it has to run after a load ends for
         * refreshScoreHistory to start another one.
         */
        private void stopRefreshing()
        {
            mGetScoreHistoryTask = null;
            mProgressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
