/*
 * Lists the active trouble codes of the insured vehicle and opens a detail screen for the tapped
 * one. onStart, either pull-to-refresh layout, or a vehicle-change broadcast calls refresh, which
 * starts a DtcTask only when mAsyncTask is null. The task asks the portal API with FORCE_REFRESH
 * and acts as its own response listener. Its reply is applied on the UI thread only if it is still
 * the current task: the list adapter is rebuilt, and the empty-state layout is shown when nothing
 * came back.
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
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.Dtc;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DtcFragment extends ListFragment {
	/**
	 * Backing list of the current adapter. Each response replaces it, and onListItemClick indexes
	 * into it.
	 */
	private List<Dtc> mDtcs = new ArrayList<>();

	private DtcTask mAsyncTask = null;
	private ProgressBar mProgressBar;
	private DtcListAdapter mAdapter;

	/**
	 * Reaches only the adapter constructor; DtcListAdapter builds its own rows.
	 */
	private final int mResId = R.layout.trip_list_item;

	private View mView;
	
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shown in place of the list when no codes came back. It also offers pull-to-refresh.
     */
    private SwipeRefreshLayout mSwipeRefreshLayoutEmpty;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_dtc, container, false);
		setHasOptionsMenu(true);
		mProgressBar = (ProgressBar) mView.findViewById(com.veldevan.heritage.R.id.ProgressBar);

        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);

        mSwipeRefreshLayoutEmpty = (SwipeRefreshLayout) mView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
        mSwipeRefreshLayoutEmpty.setOnRefreshListener(swipeUpListener);
        
		return mView;
	}
	
	@Override
    public void onResume() {
        super.onResume();

        // Registered only between onResume and onPause, using the same receiver instance for both
        // calls.
        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();

        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext())
        .registerReceiver(mInsuredVehicleChangedReceiver,
                new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext())
        .unregisterReceiver(mInsuredVehicleChangedReceiver);
    }
    
	@Override
	public void onStart() {
		super.onStart();

		refresh(false);
		
		if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Vehicle Messages Screen", true);
        }
	}
	
	@Override
    public void onStop() {
	    super.onStop();
	    
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Vehicle Messages Screen");
        }
	}
	
	@Override
    public void onDestroyView() {
	    // Cancels any running request when the view goes away. onCancelled clears mAsyncTask only
	    // if this task is still the current one.
	    if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
	    
	    super.onDestroyView();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position matches mDtcs because that same list backs the adapter.
		Dtc dtc =  mDtcs.get(position); 
		
		if (getActivity() != null) {
            ((MainActivity) getActivity()).openDtcActivity(dtc);
        }
	}

	/**
	 * Empties the current adapter, if one has been set.
	 */
	private void clearListView() {
		if (mAdapter != null) {
			mAdapter.clear();
		}
	}

	/**
	 * fromContentChange is true for pull-to-refresh, which has its own indicator, so the progress
	 * bar shows only for other refreshes. While a task is running, further calls do nothing.
	 */
	private void refresh(boolean fromContentChange) {
        if (mAsyncTask == null) {
            if (!fromContentChange) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            
            mAsyncTask = new DtcTask();
            mAsyncTask.execute();
        }
    }

	public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh(true);
        }
    };
    
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When insuredVehicleIsSmartDrive() is true, MainActivity is told to select item 0
            // instead of this list reloading.
            if (MyApplication.getInstance().insuredVehicleIsSmartDrive()) {
                ((MainActivity)getActivity()).selectItem(0, true);
            } else {
                // Otherwise the running task is cancelled and the field cleared, so refresh starts
                // a new task for the new vehicle at once. A late reply from the old task then
                // fails the identity check in responseReceived.
                if (mAsyncTask != null) {
                    mAsyncTask.cancel(true);
                    mAsyncTask = null;
                }
                refresh(false);
            }
        }
    }

	public class DtcTask extends AsyncTask<Void, Void, Void> implements ResponseListener {
		
		@Override
		protected void onPreExecute() {
			// The empty-state layout is hidden while loading and shown again only if the reply is
			// empty.
			mSwipeRefreshLayoutEmpty.setVisibility(View.GONE);
		}

        @Override
        protected Void doInBackground(Void... params) {
        	int vehicleId = MyApplication.getInstance().getInsuredVehicleId();
            PortalApi api = new PortalApi();
            // The task is its own listener, so the reply arrives in responseReceived;
            // doInBackground returns without waiting for it.
            api.getActiveDtcHistory(vehicleId, ResponseMode.FORCE_REFRESH, this);
            
            return null;
        }

		@Override
		public void responseReceived(final ServiceResponse response) {
			final Activity activity = getActivity();

			if (activity != null && !activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A task that is no longer the current one is ignored; otherwise the field is
						// cleared before the activity check so that a later refresh can start.
						if (mAsyncTask != DtcTask.this) {
							return;
						}
						mAsyncTask = null;
						mSwipeRefreshLayout.setRefreshing(false);
			            mSwipeRefreshLayoutEmpty.setRefreshing(false);

						if (getActivity() == null)
							return;

						// Any parse failure yields an empty list and drops the codes already read.
						// If the third of five entries throws, the first two are discarded as
						// well.
						if (response.isSuccess()) {
							try {
                                mDtcs = new ArrayList<Dtc>();

                                for (int i = 0; i < ((JSONArray) response.result).length(); i++) {
                                    JSONObject jObject = ((JSONArray) response.result)
                                            .getJSONObject(i);

                                    Dtc dtc = new Dtc(jObject);
                                    mDtcs.add(dtc);
                                }
                            } catch (Exception e) {
                                mDtcs = new ArrayList<Dtc>();
                            }
						} else {
						    if (getActivity() != null) {
	                            ((MainActivity)getActivity()).handleServiceError(response.error);
	                        }

						    // After a failed request the error goes to MainActivity and an empty
						    // list is shown.
						    mDtcs = new ArrayList<Dtc>();
						}
						
						// A new adapter is built over mDtcs on every reply, so the list always
						// shows exactly the latest result.
						mAdapter = new DtcListAdapter(getActivity(), mResId, mDtcs);
                    	mAdapter.notifyDataSetChanged();
                    	    
                    	setListAdapter(mAdapter);
                    	
                    	if (mDtcs.isEmpty())
                    	    mSwipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                        else
                            mSwipeRefreshLayoutEmpty.setVisibility(View.GONE);
						
						mProgressBar.setVisibility(View.GONE);
					}
				});
			}
		}

		@Override
		protected void onCancelled() {
			// The field is cleared only if no newer task has replaced this one. After a vehicle
			// change the receiver has already started a new task, and that task must stay
			// registered here.
			if (mAsyncTask == this) {
				mAsyncTask = null;
			}
		}
	}
}
