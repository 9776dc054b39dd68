/*
 * Shows driving summaries for the insured vehicle, one pager page per configured date span, with
 * the exception count, duration and distance of the selected page in shared labels. onCreateView
 * reads the spans and fills the pager with default summaries. onStart, a pull-to-refresh or a
 * vehicle-change broadcast then starts a ScoreTask. That task requests the spans one by one and,
 * after the last reply, swaps real data into the adapter on the UI thread. mScoreTask is the
 * shared guard: while it is non-null no new task starts, and it is cleared when results are
 * applied or the task is cancelled.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.heritage.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DriverRatingFragment extends Fragment {
	private static final String TAG = "DriverRatingFragment";
    /**
     * Layout item ids that loadConfig looks for in the screen's configured item list.
     */
    private static final String ITEM_DRIVING_SUMMARY = "ScreenScoreItemVehicleSummary";
    private static final String ITEM_DRIVING_FEEDBACK = "ScreenScoreItemDrivingFeedback";

	/**
	 * Date spans from the configuration. Their order fixes the page order, the length of every
	 * data array and the index at which each ScoreTask response is stored.
	 */
	private DrivingSummary.Span[] SPANS;

	private boolean mSummaryEnabled = true;
	private boolean mFeedbackEnabled = true;
	
	/**
	 * Non-null while a chain of score requests is in flight; refreshScore starts a new one only
	 * when this is null.
	 */
	private ScoreTask mScoreTask = null;
	private ProgressBar mProgressBar;
	private ScoreFragmentAdapter mAdapter;

	private View mView;
	private ViewPager mPager;
	private PageIndicator mIndicator;
	
	private SwipeRefreshLayout mSwipeRefreshLayout;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;

	/**
	 * Keeps the shared summary labels in step with the visible page. Pull-to-refresh is turned off
	 * while the pager is being dragged or settling, and back on once it is idle.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSummaryValues(mAdapter.getScoreData(position));
        }
        
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(com.veldevan.aftermarket.R.layout.fragment_driver_rating, container, false);
		mProgressBar = (ProgressBar) mView.findViewById(R.id.ProgressBar);
		
		// Configuration is read before the pager is set up, because the placeholder data and the
		// adapter are both sized from SPANS.
		JSONObject screenScoreConfig = ConfigurationHelper.getInstance(getActivity()).getLayoutForScreen("ScreenScore");
		SPANS = ConfigurationHelper.getInstance(getActivity()).getScoreDateRanges();
		
		loadConfig(screenScoreConfig);

		mPager = (ViewPager)mView.findViewById(com.veldevan.aftermarket.R.id.pager);
		mIndicator = (CirclePageIndicator) mView.findViewById(R.id.indicator);

		// With one span or none there is nothing to page between, so the pager block is hidden
		// when the layout contains it.
		if (SPANS.length < 2) {
		    RelativeLayout pagerLayout = (RelativeLayout) mView.findViewById(com.veldevan.aftermarket.R.id.pagerLayout);
		    
            if (pagerLayout != null) { 
                pagerLayout.setVisibility(View.GONE);
            }
		}

		// Placeholder data holds one default summary per span, so the pager has every page before
		// any request answers.
		setupAdapter(getPlaceholderScore());
		  
	    mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout);
	    mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);
		
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Not forced, so the API may answer in ResponseMode.AUTO and the progress bar is shown.
		refreshScore(false);

		if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Service History Screen", true);
        }
	}

	@Override
	public void onStop() {
		super.onStop();

        // Cancelling leads to onCancelled, which clears mScoreTask and hides the progress
        // indicators so the next onStart can start a fresh task.
        if (mScoreTask != null) {
            mScoreTask.cancel(true);
        }

        // Ends the timed event begun in onStart.
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Service History Screen");
        }
	}
	
	@Override
    public void onResume() {
        super.onResume();

        // A new receiver is made on each resume and the same instance is unregistered in onPause,
        // so it listens only while the fragment is resumed.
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

	/**
	 * Resets the labels to zero, then builds a new adapter over the given data with one page per
	 * span.
	 */
	private void setupAdapter(DrivingSummary[] scoreData) {
	    setSummaryValues(null);
		
		mAdapter = new ScoreFragmentAdapter(getChildFragmentManager(), SPANS, scoreData);

		mPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mPager);
		// The offscreen limit equals the number of pages, so no page is torn down while paging
		// between them.
		mPager.setOffscreenPageLimit(scoreData.length);

		mIndicator.setOnPageChangeListener(pageChangeListener);
		
		// The configured default span is matched by name. With no match, or none configured, the
		// pager stays on its first page.
		DrivingSummary.Span scoreDateRangeSelected = ConfigurationHelper.getInstance(getActivity()).getScoreDateRangeSelected();
		
		if (scoreDateRangeSelected != null) {
		    for (int i = 0; i < SPANS.length; i++) {
                if (SPANS[i].name().equals(scoreDateRangeSelected.name()))
                    mPager.setCurrentItem(i);
            }
		}
	    
	}

	private DrivingSummary[] getPlaceholderScore() {
		DrivingSummary[] placeholderData = new DrivingSummary[SPANS.length];
		
		for (int i = 0; i < placeholderData.length; i++) {
			placeholderData[i] = DrivingSummary.getDefault();
		}
		
		return placeholderData;
	}

	/**
	 * A null summary, as left for a failed span, shows 0 in all three labels.
	 */
	private void setSummaryValues(DrivingSummary drivingSummary) {
		if (drivingSummary != null) {
    		((TextView) mView.findViewById(com.veldevan.aftermarket.R.id.text_exceptions)).setText(String.format("%d", drivingSummary.NumberOfExceptions));
    		((TextView) mView.findViewById(com.veldevan.aftermarket.R.id.text_duration)).setText(drivingSummary.formatedTime());
    		((TextView) mView.findViewById(com.veldevan.aftermarket.R.id.text_distance)).setText(drivingSummary.formatedDistance());
		} else {
            ((TextView) mView.findViewById(com.veldevan.aftermarket.R.id.text_exceptions)).setText(String.format("%d", 0));
            ((TextView) mView.findViewById(com.veldevan.aftermarket.R.id.text_duration)).setText(String.format("%d", 0));
            ((TextView) mView.findViewById(com.veldevan.aftermarket.R.id.text_distance)).setText(String.format("%d", 0));
		}
	}

	/**
	 * Only one task runs at a time. A forced refresh (pull-to-refresh) asks with FORCE_REFRESH and
	 * relies on the swipe indicator. If a task is already running, a forced call only hides the
	 * progress bar, and the running task's stopRefreshing later ends the swipe indicator.
	 */
	private void refreshScore(boolean forceRefresh) {
	    if (mScoreTask == null) {
	        mScoreTask = new ScoreTask(forceRefresh);
	        mScoreTask.execute();
	    } else if (forceRefresh) {
	        mProgressBar.setVisibility(View.GONE);
	    }
	}
	
	/**
	 * Fetches one ServiceResponse per span into responses, indexed like SPANS, then applies them
	 * all together on the UI thread.
	 */
	private class ScoreTask extends AsyncTask<Void, Void, Void> {
	    private final boolean forceRefresh;
		/**
		 * Sized from SPANS when the task is constructed, so the spans must not change while it
		 * runs.
		 */
		final ServiceResponse[] responses = new ServiceResponse[SPANS.length];

		private ScoreTask(boolean forceRefresh) {
		    this.forceRefresh = forceRefresh;
		}

		@Override
		protected void onPreExecute() {
		    // A pull-to-refresh already shows the swipe indicator, so the progress bar appears
		    // only for non-forced loads.
		    if (!forceRefresh)
		        mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			final int vehicleId = MyApplication.getInstance().getInsuredVehicleId();
			// Only starts the chain at span 0. Later spans are requested from each response
			// callback, so this returns before any data arrives.
			getDrivingSummary(vehicleId, 0);

			return null;
		}

		@Override
		protected void onCancelled() {
			stopRefreshing();
		}
		
		// Requests the spans one after another; once the last one has answered, all responses are handled.
		private void getDrivingSummary(final int vehicleId, final int spanIndex) {
			// With three spans, the replies for indexes 0 and 1 each request the next index. The
			// reply for 2 calls this with 3, which reaches handleResponses.
			if (spanIndex < SPANS.length) {
				PortalApi api = new PortalApi();
	
				 final ResponseListener listener = new ResponseListener() {
	                    @Override
	                    public void responseReceived(ServiceResponse response) {
	                        responses[spanIndex] = response;
	                        getDrivingSummary(vehicleId, spanIndex + 1);
	                    }
	                };
	                
	                ResponseMode mode = forceRefresh ? ResponseMode.FORCE_REFRESH
	                        : ResponseMode.AUTO;
	                api.getDrivingSummary(vehicleId, SPANS[spanIndex], mode, listener);
			} else {
				handleResponses();
			}
		}
		
		/**
		 * Results are applied only while the activity is present and not finishing.
		 */
		private void handleResponses() {
			final Activity activity = getActivity();

			if (activity != null && !activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {
				    
				    @Override
					public void run() {
						// Cleared first so that a refresh can start again once these results are
						// in.
						mScoreTask = null;

						if (getActivity() != null) {
							DrivingSummary[] scoreData = new DrivingSummary[responses.length];
							
							for (int i = 0; i < responses.length; i++) {
								// A failed span reports its error to MainActivity and marks its
								// page with a generic message, and its scoreData entry stays null.
								// With two spans and the second failing, scoreData is [summary,
								// null], and the labels read 0 if page 1 is showing.
								if (responses[i].isSuccess()) {
									scoreData[i] = (DrivingSummary)responses[i].result;
								} else {
									if (getActivity() == null)
										return;
									
									((MainActivity)getActivity()).handleServiceError(responses[i].error);
									
									ScoreFragment sf = (ScoreFragment) mAdapter.getItem(i);
			                        String msg = getResources().getString(
			                                com.veldevan.aftermarket.R.string.unknown_service_error);
									sf.setError(msg);
								}
							}

							// The labels follow the page currently shown.
							int page = mPager.getCurrentItem();
		                    setSummaryValues(scoreData[page]);

							mAdapter.setScoreData(scoreData);
						}

						stopRefreshing();
					}
				});
			}
		}
		
		/**
		 * Shared end of the normal and the cancelled path: it clears the guard and hides both
		 * progress indicators.
		 */
		private void stopRefreshing() {
		    mScoreTask = null;

		    mProgressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Pull-to-refresh forces a fresh request instead of allowing a cached answer.
	 */
	public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshScore(true);
        }
    };

    /**
     * Items whose id matches neither constant are ignored. A missing layout, items or id key
     * throws JSONException, which is logged; items read before it have already been applied.
     */
    private void loadConfig(JSONObject screenScoreConfig) {
		try {
			JSONObject layout = screenScoreConfig.getJSONObject("layout");
			JSONArray layoutItems = layout.getJSONArray("items");
	
			for (int i = 0; i < layoutItems.length(); i++) {
				JSONObject item = layoutItems.getJSONObject(i);
	
				String id = item.getString("id");
	
				switch (id) {
					case ITEM_DRIVING_SUMMARY:
						mSummaryEnabled = true;
						break;
					case ITEM_DRIVING_FEEDBACK:
						mFeedbackEnabled = true;
						break;
				}
			}
		} catch (JSONException e) {
			Timber.e("Error parsing layout: " + e.toString());
		}
	}
    
    /**
     * Reloads with a non-forced request when the vehicle picker broadcast arrives; this has no
     * effect while a task is already running.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshScore(false);
        }
    }

}
