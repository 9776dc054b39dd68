/*
 * Shows finished service jobs as a pull-to-refresh list, newest first. Each refresh asks
 * PortalApiClient for jobs with status Finished. Its callback clears the loading indicators, sorts
 * the result, builds a new ServiceJobListAdapter over it and shows or hides an empty-state layout.
 * A reload runs on every resume, on a swipe on either refresh layout, and on a local broadcast
 * that is received only between onResume and onPause. When configuration enables analytics, a
 * timed event runs from onStart to onStop.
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
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceResponse;
import com.veldevan.portalapiclient.models.ServiceJob;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ServiceHistoryFragment extends ListFragment {

    /**
     * Replaced as a whole on every result rather than changed in place, and each new adapter is
     * given this same list.
     */
    private List<ServiceJob> mItems = new LinkedList<>();
    /**
     * The adapter overrides getView, so this id is only passed on to the ArrayAdapter constructor.
     */
    private final int mResId = R.layout.service_history_list_item;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shown in place of the list when there are no items, so a swipe still works on an empty
     * screen.
     */
    private SwipeRefreshLayout mSwipeRefreshLayoutEmpty;
    private ProgressBar mProgressBar;
    private ServiceJobListAdapter mAdapter;

    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;

    /**
     * Both refresh layouts share this listener. It passes true so the full-screen progress bar
     * stays hidden while the swipe spinner is already showing.
     */
    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh(true);
        }
    };

    public ServiceHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_service_job_list, container, false);
        mProgressBar = (ProgressBar) rootView.findViewById(com.veldevan.heritage.R.id.ProgressBar);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);

        mSwipeRefreshLayoutEmpty = (SwipeRefreshLayout) rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
        mSwipeRefreshLayoutEmpty.setOnRefreshListener(swipeUpListener);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts a timed event that onStop ends; both calls check the same configuration flag.
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Score Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Score Screen");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the list is fetched again each time the fragment comes back
        // to the foreground.
        refresh(false);

        // A new receiver is made on each resume and unregistered in onPause, so broadcasts arrive
        // only while the fragment is resumed.
        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext())
                .registerReceiver(mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).unregisterReceiver(mInsuredVehicleChangedReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * swipeToRefresh is true when a swipe started the load. In that case the layout's own spinner
     * is already visible, so the progress bar is not shown.
     */
    private void refresh(boolean swipeToRefresh) {

        if (!swipeToRefresh)
            mProgressBar.setVisibility(View.VISIBLE);

        PortalApiClient.getInstance().getServiceJobsByStatus(ServiceJob.Status.Finished, new ServiceCallback<ServiceResponse<List<ServiceJob>>>() {
            @Override
            public void onResult(ServiceResponse<List<ServiceJob>> result) {
                // All three indicators are cleared on every result, success or error, before the
                // attachment check.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayoutEmpty.setRefreshing(false);

                // The result can arrive after the fragment has left its activity. Building the
                // adapter and handling errors both need the activity, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }

                // Starts from an empty list, so a failed request shows the empty-state layout
                // rather than the previous jobs.
                mItems = new LinkedList<>();

                if (result.isSuccessful()) {
                    mItems = result.getResult();
                    // Sorts the returned list in place, newest actual date first, with undated
                    // jobs last. Example: A earlier than B plus an undated C sorts to B, A, C. Two
                    // undated jobs compare equal.
                    Collections.sort(mItems, new Comparator<ServiceJob>() {
                        @Override
                        public int compare(ServiceJob lhs, ServiceJob rhs) {
                            if (lhs.getActualDate() == null && rhs.getActualDate() == null) {
                                return 0;
                            } else if (rhs.getActualDate() == null) {
                                return -1;
                            } else if (lhs.getActualDate() == null) {
                                return 1;
                            } else {
                                return rhs.getActualDate().compareTo(lhs.getActualDate());
                            }
                        }
                    });
                } else {
                    // The host is cast to MainActivity, which decides how the error code is
                    // reported.
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).handleServiceError(result.getErrorCode());
                }

                // A new adapter per result; its constructor reads the button-visibility flags from
                // configuration.
                mAdapter = new ServiceJobListAdapter(getActivity(), mResId, mItems);
                setListAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                // The empty-state layout is visible only when nothing is listed, including after
                // an error.
                if (mItems.isEmpty()) {
                    mSwipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    mSwipeRefreshLayoutEmpty.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Reloads the list when a broadcast matching the filter registered in onResume arrives.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(false);
        }
    }
}
