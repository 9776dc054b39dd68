/*
 * Shows the driver dashboard for the selected insured vehicle: a score gauge with its date span, a
 * cashback amount and message, and a static map image with the vehicle's last known address.
 * onResume starts a DashboardAsyncTask that issues three portal requests. Their callbacks update
 * the views on the UI thread, and the last of the three clears mDashboardTask and hides the
 * loading indicators. mDashboardTask is shared state: while it is non-null, no new refresh starts,
 * and a callback drops its result unless its own task is still the current one. A local
 * vehicle-change broadcast re-runs the blocking-screen check and restarts the load; the map loads
 * only once the image view has been laid out and a location has arrived.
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.model.LatLng;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity;
import com.veldevan.aftermarket.app.MainActivity;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.models.Cashback;
import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.models.UnitLocation;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ACADashboardFragment extends Fragment {

    /**
     * Prefix for the static map request; getGoogleStaticMapsUrl appends the size, sensor, key and
     * optional marker parameters to it.
     */
    private static final String STATIC_MAPS_BASE_URL = "https://maps.google.com/maps/api/staticmap?";
    private TextView mCashbackTextView;
    private TextView addressTextView;
    private TextView mCashbackDescTextView;
    private ImageView mMapImageView;
    private ACAGaugeView mGaugeView;
    private ProgressBar mProgressBar;
    private TextView vehicleTextView;
    private TextView dateTextStartView;
    private TextView dateTextEndView;
    private DateTime startDate, endDate;
    private DashboardAsyncTask mDashboardTask;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set once the map ImageView has been laid out, so its width and height can be used as the map
     * size; loadMapData needs both this flag and vehicleLocation, and whichever of the two is set
     * second triggers it.
     */
    private boolean mapViewFinishedLoading = false;
    /**
     * Last location from the position request; stays null until a callback delivers a non-null
     * result, and is not cleared when the vehicle changes.
     */
    private UnitLocation vehicleLocation = null;
    private LinearLayout blockingView;
    private TextView blockingTextView;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;

    /**
     * Pull-to-refresh asks for a forced refresh: the score and cashback requests use
     * FORCE_REFRESH, and the centre progress bar stays hidden because the swipe layout shows its
     * own spinner.
     */
    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new
            SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshScore(true);
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_aca_dashboard, container, false);

        blockingView = view.findViewById(R.id.blocking_screen);
        blockingTextView = view.findViewById(R.id.blocking_textView);
        // Must run after blockingView and blockingTextView are assigned, because
        // blockingScreenCheck writes to both.
        blockingScreenCheck();

        mProgressBar =  view.findViewById(com.veldevan.heritage.R.id.ProgressBar);
        mSwipeRefreshLayout = view.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);

        vehicleTextView = (TextView) view.findViewById(R.id.text_vehicle);
        dateTextStartView = (TextView) view.findViewById(R.id.text_span_start);
        dateTextEndView = (TextView) view.findViewById(R.id.text_span_end);
        mGaugeView = (ACAGaugeView) view.findViewById(R.id.gauge_view);
        mCashbackTextView = (TextView) view.findViewById(R.id.text_cashback);
        mCashbackDescTextView = (TextView) view.findViewById(R.id.cashback_descriptionTextView);
        addressTextView = (TextView) view.findViewById(R.id.addressTextView);

        mMapImageView = (ImageView) view.findViewById(R.id.map);
        // post defers the runnable until the view is attached and laid out, so loadStaticMap gets
        // real sizes from getWidth and getHeight; if the location arrived first, the map is loaded
        // from here.
        mMapImageView.post(new Runnable() {
            public void run() {
                mapViewFinishedLoading = true;
                if (vehicleLocation != null) {
                    loadMapData();
                }
            }
        });

        Button scoreDetailsButton = (Button) view.findViewById(R.id.score_details_button);
        if (scoreDetailsButton != null) {
            String title = getResources().getString(R.string.score_details_button_title);
            SpannableString content = new SpannableString(title.toUpperCase());
            content.setSpan(new UnderlineSpan(), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreDetailsButton.setText(content);
            scoreDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each navigation click passes a screen identifier to
                    // MainActivity.selectItemWithId; the cast assumes the host is a MainActivity,
                    // and a click while detached (null activity) does nothing.
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.selectItemWithId("ACAScreenScore");
                    }
                }
            });
        }

        Button historicalScoreButton = (Button) view.findViewById(R.id.historical_score_button);
        if (historicalScoreButton != null) {
            historicalScoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.selectItemWithId("ACAScreenHistory");
                    }
                }
            });
        }

        RelativeLayout locationLayout = (RelativeLayout) view.findViewById(R.id.location_layout);
        if (locationLayout != null) {
            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.selectItemWithId("ScreenLocation");
                    }
                }
            });

            RelativeLayout locationButton = (RelativeLayout) view.findViewById(R.id.location_button);
            if (locationButton != null) {
                // Raises the location button above its siblings so it draws on top of the other
                // views in its parent.
                locationButton.bringToFront();
            }
        }

        LinearLayout vehicleLayout = (LinearLayout) view.findViewById(R.id.layout_vehicle);
        if (vehicleLayout != null) {
            vehicleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.selectItemWithId("ACAScreenVehicleDetails");
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Non-forced load each time the fragment becomes visible; if a task from earlier is still
        // set, refreshScore starts nothing.
        refreshScore(false);
        setVehicle();

        // Create the receiver and register it.
        if (mInsuredVehicleChangedReceiver == null) {
            mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
            // Registered on resume unless already registered, and unregistered in onStop. The
            // action string must match the one the vehicle picker broadcasts.
            LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).registerReceiver(mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
        }

        // Starts a timed analytics event that onStop ends under the same name.
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()){
            FlurryAgent.logEvent("Dashboard Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // cancel reaches onCancelled, and so stopRefreshing, only if the task hasn't finished yet;
        // once the three requests have been issued, the field is cleared by the last callback
        // instead.
        if (mDashboardTask != null) {
            mDashboardTask.cancel(true);
        }

        if (mInsuredVehicleChangedReceiver != null) {
            // Nulling the field lets the next onResume register a fresh receiver.
            LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).unregisterReceiver(mInsuredVehicleChangedReceiver);
            mInsuredVehicleChangedReceiver = null;
        }

        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()){
            FlurryAgent.endTimedEvent("Dashboard Screen");
        }
    }

    /**
     * Show a blocking message with a link to the installation tutorial
     * while the selected vehicle's unit has no activation date
     */
    private void blockingScreenCheck(){
        // Without an activity, the blocking view keeps whatever visibility it already had.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            InsuredVehicle selectedVehicle = activity.selectedVehicle;
            // Only a vehicle with no unit activation date blocks the dashboard; a null
            // selectedVehicle shows the dashboard as normal.
            if (selectedVehicle != null && selectedVehicle.getUnitActivationDate() == null){
                blockingView.setVisibility(View.VISIBLE);
                String part1 = getResources().getString(R.string.blocking_screen_part1);
                String part2 = getResources().getString(R.string.blocking_screen_part2);

                // set complete text for the span
                SpannableString spannableString = new SpannableString(part1 + " " + part2);

                final ForegroundColorSpan urlTextColor = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.url_text_color));
                final UnderlineSpan underlineSpan = new UnderlineSpan();
                final StyleSpan bold = new StyleSpan(Typeface.BOLD);

                // span listener for clickable text
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // Only the start call needs an activity; the cast assumes the host extends
                        // CustomTransitionActionBarActivity.
                        Intent intent = new Intent(getActivity(), ACAInstallationTutorialActivity.class);
                        if (getActivity() != null) {
                            ((CustomTransitionActionBarActivity) getActivity()).startActivityWithAnimation(intent);
                        }
                    }
                };

                // Without LinkMovementMethod, taps on the text would never reach the
                // ClickableSpan.
                blockingTextView.setMovementMethod(LinkMovementMethod.getInstance());

                spannableString.setSpan(clickableSpan, part1.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(urlTextColor, part1.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(underlineSpan, part1.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Bold covers the whole text, while the colour, underline and click cover only
                // part2.
                spannableString.setSpan(bold, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                blockingTextView.setText(spannableString, TextView.BufferType.SPANNABLE);

            } else {
                blockingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the reporting window to the current month up to the end of yesterday, or to the whole
     * previous month on the 1st. For example, on the 15th endDate is the 14th at 23:59:59 and
     * startDate is the 1st at 00:00:00. Called from doInBackground, so both fields are written off
     * the UI thread.
     */
    private void setStartEndDates() {
        endDate = DateTime.now();
        // A day below 2 means the 1st; subtracting the day number (1) lands on the last day of the
        // previous month, whose first day then becomes startDate.
        if (endDate.getDayOfMonth() < 2) {
            endDate = endDate.minusDays(endDate.getDayOfMonth());
            endDate = endDate.withTime(23, 59, 59, 0);
        } else {
            endDate = endDate.minusDays(1);
            endDate = endDate.withTime(23, 59, 59, 0);
        }

        startDate = endDate.withDayOfMonth(1);
        startDate = startDate.withTime(0, 0, 0, 0);
    }

    /**
     * Try to update the score(s) for this driver.
     *
     * @param forceUpdate Should trigger a forced refresh
     */
    private void refreshScore(boolean forceUpdate) {
        // At most one task runs at a time. mDashboardTask is cleared in stopRefreshing, or when
        // the selected vehicle changes.
        if (mDashboardTask == null) {
            mDashboardTask = new DashboardAsyncTask(forceUpdate);
            mDashboardTask.execute();
        } else {
            // A forced refresh while a task is running starts nothing new; it only hides the
            // centre progress bar, and stopRefreshing later clears the swipe spinner.
            if (forceUpdate) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void setVehicle() {
        // The description comes from the application-wide vehicle selection, not from
        // MainActivity.selectedVehicle.
        String description = MyApplication.getInstance().getInsuredVehicleDescription();
        vehicleTextView.setText(description);
    }

    private void setGaugeValue(DrivingSummary score) {
        // The gauge is made visible even for a null score, in which case its earlier colours and
        // values stay.
        mGaugeView.setVisibility(View.VISIBLE);

        if (score == null) {
            return;
        }

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // getArcColor and getCircleColor return colour resource ids, resolved here against the
            // activity; without an activity the gauge keeps its old colours but still gets the new
            // range and value.
            mGaugeView.setArcColor(ContextCompat.getColor(activity, score.getArcColor()));
            mGaugeView.setCircleColor(ContextCompat.getColor(activity, score.getCircleColor()));
        }

        mGaugeView.setMinValue(score.MinScore);
        mGaugeView.setMaxValue(score.MaxScore);
        // The score is rounded to the nearest whole number, so 72.5 becomes 73.
        mGaugeView.setTargetValue(Math.round(score.Score));
    }

    /**
     * doInBackground only issues three asynchronous requests and returns. Their callbacks post to
     * the UI thread, so the completion flags are read and written on that thread only.
     */
    private class DashboardAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Each flag is set by one callback, and whichever callback runs last sees the other two
         * set and calls stopRefreshing.
         */
        private boolean cashbackRequestFinished = false;
        /**
         * True for a swipe refresh; it selects FORCE_REFRESH for the score and cashback requests
         * and keeps the centre progress bar hidden.
         */
        private final boolean forceRefresh;   
        private boolean scoreRequestFinished = false;   
        private boolean locationRequestFinished = false;   

        private DashboardAsyncTask(boolean forceRefresh) {  
            super();
            this.forceRefresh = forceRefresh;  
        }

        @Override
        protected void onPreExecute() {
            // A swipe refresh already shows the SwipeRefreshLayout spinner, so the centre progress
            // bar is shown only for a normal load.
            if (!forceRefresh) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The id is read once, so all three requests target the same vehicle even if the
            // selection changes while they run.
            int insuredVehicleId = MyApplication.getInstance().getInsuredVehicleId();

            // Must run before the summary request, which reads startDate and endDate.
            setStartEndDates();
            PortalApi apiClient = new PortalApi();
            apiClient.getDrivingSummary(insuredVehicleId, startDate, endDate, forceRefresh ? ResponseMode.FORCE_REFRESH : ResponseMode.AUTO, new ResponseListener() {
                @Override
                public void responseReceived(final ServiceResponse response) {
                    final Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops results from a task that has been replaced or cleared, for
                                // example after a vehicle change, so they neither overwrite the
                                // new vehicle's views nor stop its loading indicators.
                                if (mDashboardTask != DashboardAsyncTask.this) {
                                    return;
                                }
                                if (getActivity() != null) {
                                    if (response.isSuccess()) {
                                        final DrivingSummary drivingSummary = (DrivingSummary) response.result;
                                        setGaugeValue(drivingSummary);
                                        if (drivingSummary != null) {
                                            // The shown span is the one the server reports on the
                                            // summary, not the requested startDate and endDate. It
                                            // is formatted as a two-digit day, short month name
                                            // and four-digit year.
                                            dateTextStartView.setText(drivingSummary.FilterBegin.toString(DateTimeFormat.forPattern("dd MMM yyyy")));
                                            dateTextEndView.setText(drivingSummary.FilterEnd.toString(DateTimeFormat.forPattern("dd MMM yyyy")));
                                        }
                                    } else {
                                        if (getActivity() == null) {
                                            return;
                                        }

                                        ((MainActivity) getActivity()).handleServiceError(response.error);
                                    }

                                }
                                // Loading stops only when the score, location and cashback
                                // callbacks have all run, in any order.
                                scoreRequestFinished = true;
                                if (locationRequestFinished && cashbackRequestFinished) {
                                    stopRefreshing();
                                }
                            }
                        });
                    }
                }
            });

            apiClient = new PortalApi();
            // The position is fetched with FORCE_REFRESH even on a normal load.
            apiClient.getLastKnownPosition(insuredVehicleId, ResponseMode.FORCE_REFRESH, new ResponseListener() {
                @Override
                public void responseReceived(final ServiceResponse response) {
                    final Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDashboardTask != DashboardAsyncTask.this) {
                                    return;
                                }
                                // NO_DATA counts as success here, so it raises no error; a null
                                // result leaves the previous location, map and address unchanged.
                                if (response.isSuccess() || response.error == ServiceError.NO_DATA) {
                                    UnitLocation location = (UnitLocation) response.result;
                                    if (location != null) {
                                        // Stored so the map view's post runnable can load it if
                                        // the view hasn't been laid out yet.
                                        vehicleLocation = location;
                                        if (mapViewFinishedLoading) {
                                            loadMapData();
                                        }
                                    }
                                } else {
                                    if (getActivity() == null) {
                                        return;
                                    }

                                    ((MainActivity) getActivity()).handleServiceError(response.error);
                                }
                                locationRequestFinished = true;
                                if (scoreRequestFinished && cashbackRequestFinished) {
                                    stopRefreshing();
                                }
                            }
                        });
                    }
                }
            });

            apiClient = new PortalApi();
            apiClient.getCashback(insuredVehicleId, forceRefresh ? ResponseMode.FORCE_REFRESH : ResponseMode.AUTO, new ResponseListener() {
                @Override
                public void responseReceived(final ServiceResponse response) {
                    final Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDashboardTask != DashboardAsyncTask.this) {
                                    return;
                                }
                                if (getActivity() != null) {
                                    if (response.isSuccess()) {
                                        final Cashback result = (Cashback) response.result;
                                        // The default label and a zero amount are set first, so a
                                        // null result shows zero with the default description.
                                        mCashbackDescTextView.setText(getString(R.string.label_cashback_details));
                                        mCashbackTextView.setText(getString(R.string.cashback_text, 0));

                                        if (result != null) {
                                            mCashbackTextView.setText(getString(R.string.cashback_text, (int) result.Cashback));
                                            // A non-empty server message replaces the default
                                            // description.
                                            if (result.Message != null && result.Message.length() > 0) {
                                                mCashbackDescTextView.setText(result.Message);
                                            }
                                        }
                                    } else {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        ((MainActivity) getActivity()).handleServiceError(response.error);
                                    }
                                    // Loading stops only when all three callbacks have run.
                                    cashbackRequestFinished = true;
                                    if (scoreRequestFinished && locationRequestFinished) {
                                        stopRefreshing();
                                    }
                                }
                            }
                        });
                    }
                }
            });
            return null;
        }

        @Override
        protected void onCancelled() {
            stopRefreshing();
        }

        private void stopRefreshing() {
            // Clearing mDashboardTask is what allows refreshScore to start the next task.
            mDashboardTask = null;
            mProgressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reached from the map view's post runnable or from the location callback, whichever runs
     * second.
     */
    private void loadMapData() {
        if (vehicleLocation != null) {
            loadStaticMap(vehicleLocation);
            addressTextView.setText(vehicleLocation.Location);
        }
    }

    private void loadStaticMap(UnitLocation vehicleLocation) {
        // Position holds the longitude at index 0 and the latitude at index 1, as passed to
        // LatLng. With fewer than two entries no map is loaded, but loadMapData still sets the
        // address.
        if (vehicleLocation.Position.length > 1) {
            LatLng position = new LatLng(vehicleLocation.Position[1], vehicleLocation.Position[0]);
            // The image view's laid-out size becomes the requested map size; a 600x300 view
            // requests size=600x300.
            final String mapUrl = getGoogleStaticMapsUrl(mMapImageView.getWidth(), mMapImageView.getHeight(), position);

            // getContext() is null when the fragment is detached, and then no image is loaded.
            if (!TextUtils.isEmpty(mapUrl) && getContext() != null) {
                Context context = getContext();
                Glide.with(context).load(mapUrl).into(mMapImageView);
            }
        }
    }

    private String getGoogleStaticMapsUrl(int width, int height, LatLng position) {
        StringBuilder url = new StringBuilder();
        url.append(STATIC_MAPS_BASE_URL);
        url.append("size=").append(width).append("x").append(height);
        url.append("&sensor=false");
        String key = "YOUR_GOOGLE_MAPS_API_KEY";
        url.append("&key=").append(key);

        // A position of exactly 0,0 is treated as no position, so the map is requested without a
        // marker.
        if (position.latitude != 0 || position.longitude != 0) {
            url.append("&markers=color:red");
            // %7C is the URL-encoded pipe that separates the marker style from its coordinates,
            // giving for example markers=color:red%7C12.5,45.0.
            url.append("%7C").append(position.latitude).append(",").append(position.longitude);
        }

        return url.toString();
    }

    /**
     * Handles the vehicle-picker broadcast registered in onResume and unregistered in onStop.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            blockingScreenCheck();
            // Drop the running task so the dashboard reloads for the new vehicle.
            mDashboardTask = null;
            refreshScore(false);
            setVehicle();
        }
    }

}
