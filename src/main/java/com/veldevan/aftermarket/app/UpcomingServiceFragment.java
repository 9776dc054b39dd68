/*
 * Shows the upcoming service jobs for the vehicle in a list. Each refresh calls PortalApiClient.
 * The callback clears the loading indicators, replaces mItems with the result or an empty list,
 * builds a new adapter and shows the empty-state layout when there are no jobs. Refreshes run on
 * every resume, on the vehicle-picker local broadcast while resumed, and on a swipe of either
 * refresh layout. A timed Flurry event covers onStart to onStop when enabled.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import java.util.LinkedList;
import java.util.List;

public class UpcomingServiceFragment extends ListFragment {
	/**
	 * Replaced wholesale by each refresh result rather than updated in place.
	 */
	private List<ServiceJob> mItems = new LinkedList<>();
	private final int mResId = R.layout.upcoming_service_list_item;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout mSwipeRefreshLayoutEmpty;
	private ServiceJobListAdapter mAdapter;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_service_job_list, container, false);

        // These ids come from com.veldevan.heritage.R, so the inflated layout must define them.
        mProgressBar = (ProgressBar) view.findViewById(com.veldevan.heritage.R.id.ProgressBar);
        final ListView listView = (ListView) view.findViewById(android.R.id.list);
		// The ListView shows android.R.id.empty itself when the adapter has no items.
		listView.setEmptyView(view.findViewById(android.R.id.empty));

        mSwipeRefreshLayout = view.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);
        // A second refresh layout wraps the empty state so pull-to-refresh still works with no
        // jobs; both share swipeUpListener.
        mSwipeRefreshLayoutEmpty = view.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
        mSwipeRefreshLayoutEmpty.setOnRefreshListener(swipeUpListener);

        ((TextView)view.findViewById(R.id.emptyTitle)).setText(getActivity().getString(R.string.upcoming_service_empty));

        return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();

        refresh(false);

        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
        // Registered here and unregistered in onPause, so vehicle changes trigger reloads only
        // while resumed; a new receiver each resume keeps the pair on the same instance.
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).registerReceiver(mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).unregisterReceiver(mInsuredVehicleChangedReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Upcoming Services Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Upcoming Services Screen");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

	private void refresh(boolean isSwipeRefresh) {
        // A swipe already shows the SwipeRefreshLayout spinner, so the progress bar appears only
        // for other loads.
        if (!isSwipeRefresh) mProgressBar.setVisibility(View.VISIBLE);

        PortalApiClient.getInstance().getUpcomingServiceJobsForVehicle(new ServiceCallback<ServiceResponse<List<ServiceJob>>>() {
            @Override
            public void onResult(ServiceResponse<List<ServiceJob>> response) {
                // Indicators are cleared before the activity check, so they stop even when the
                // result is then dropped.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayoutEmpty.setRefreshing(false);

                // A result that arrives after the fragment has detached is ignored.
                if (getActivity() == null) return;

                // Starting from an empty list means a failed request shows the empty state instead
                // of the previous jobs.
                mItems = new LinkedList<>();
                if (response.isSuccessful()) {
                    mItems = response.getResult();
                } else if (getActivity() != null) {
                    ((MainActivity) getActivity()).handleServiceError(response.getErrorCode());
                }
                mAdapter = new ServiceJobListAdapter(getActivity(), mResId, mItems);
                setListAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                // The empty-state refresh layout is visible only when the list is empty.
                if (mItems.isEmpty()) {
                    mSwipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    mSwipeRefreshLayoutEmpty.setVisibility(View.GONE);
                }

            }
        });
	}

    /**
     * Reloads with the progress bar each time the vehicle-picker broadcast arrives.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(false);
        }
    }

    /**
     * Passes true so the progress bar stays hidden while the refresh spinner runs.
     */
    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        public void onRefresh() {
            refresh(true);
        }
    };
}
