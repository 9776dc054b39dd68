/*
 * Builds a dashboard screen whose panels are chosen by the layout configuration for
 * "ScreenDashboard", then fills them from server calls and a trip presenter. onCreateView inflates
 * the view, subscribes the presenter and reads the configuration, which builds the summary table,
 * shortcuts child fragment, unsent-trip banner, loyalty panel and finance panel as listed. Each
 * onResume registers a vehicle-change receiver and runs refresh, which starts a DashboardTask for
 * the past seven calendar days if none is pending and updates the vehicle text and unsent-trip
 * banner. A successful statistics response fills the summary values, stores the odometer and, when
 * the loyalty panel is enabled, chains a HeritageLoyaltyTask; the progress indicators are cleared
 * only once no request is outstanding. onDestroyView cancels both tasks and unsubscribes the
 * presenter.
 */
package com.veldevan.aftermarket.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.mhub.SmartDriveContract;
import com.veldevan.aftermarket.mhub.SmartDrivePresenter;
import com.veldevan.aftermarket.models.DashboardStatistics;
import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.models.HeritageLoyalty;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.NewUtilsKt;
import com.veldevan.aftermarket.utils.ScpDateTimeFormatter;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceResponse;
import com.veldevan.portalapiclient.models.restrata.RestrataFinance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * As the SmartDrive contract view it receives unsent-trip counts in onUnsentTripsLoaded and
 * transfer outcomes in tripTransferFinished, and answers isClosing.
 */
public class DashboardFragment extends Fragment implements SmartDriveContract.View {

    /**
     * Ids of top-level dashboard items as they appear in the layout configuration; readConfig maps
     * each one to a numeric case before acting on it.
     */
    private final static String DASHBOARD_ITEM_VEHICLE_SUMMARY = "ScreenDashboardItemVehicleSummary";
    private final static String DASHBOARD_ITEM_SERVICES_DUE = "ScreenDashboardItemVehicleServiceDue";
    private final static String DASHBOARD_ITEM_SHORTCUTS = "ScreenDashboardItemShortcuts";
    private final static String DASHBOARD_UNSENT_TRIPS = "ScreenDashboardItemUnsentTrips";
    private final static String DASHBOARD_HERITAGE_LOYALTY = "ScreenDashboardItemHeritageLoyalty";
    private final static String DASHBOARD_RESTRATA_FINANCE = "ScreenDashboardItemRestrataFinance";
    /**
     * Ids of the options listed under the vehicle summary item; each name is also the view tag
     * that setSummaryValues looks up.
     */
    private final static String SUMMARY_ITEM_TIME = "ScreenDashboardItemVehicleSummaryTime";
    private final static String SUMMARY_ITEM_DISTANCE = "ScreenDashboardItemVehicleSummaryDistance";
    private final static String SUMMARY_ITEM_EXCEPTIONS = "ScreenDashboardItemVehicleSummaryExceptions";
    private final static String SUMMARY_ITEM_TRIPS = "ScreenDashboardItemVehicleSummaryTrips";
    private final static String SUMMARY_ITEM_ODOMETER = "ScreenDashboardItemVehicleSummaryOdometer";
    /**
     * Root view inflated in onCreateView; all later view lookups, including those in the response
     * handlers, go through it.
     */
    private View mView;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Non-null while a statistics request is outstanding, which stops refresh from starting a
     * second one; cleared on the UI thread when the response arrives or when the task is
     * cancelled.
     */
    private DashboardTask mDashboardTask = null;
    /**
     * Set only while a loyalty request is outstanding; DashboardTask.isDataLoaded reads it to
     * decide whether the progress indicators may be hidden.
     */
    private HeritageLoyaltyTask mHeritageLoyaltyTask = null;
    /**
     * Summary items built from configuration, in display order; stays null when the configuration
     * has no vehicle summary item, and setSummaryValues then does nothing.
     */
    List<SummaryItem> mSummaryItems;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;
    /**
     * Last error dialog shown by tripTransferFinished, kept so another failure does not open a
     * second one while it is showing.
     */
    private AlertDialog alertDialog;
    private Button sendButton;
    private RelativeLayout mUnsentTripLayout;
    /**
     * Latest count reported through onUnsentTripsLoaded; zero or less hides the banner.
     */
    private int unsentTripCount = 0;
    /**
     * Gates the unsent-trip banner: readConfig sets it from whether the insured vehicle is
     * SmartDrive, and setVehicle overwrites it from the vehicle type when SmartDrive is enabled.
     */
    private boolean unsentTripLayoutEnabled = false;
    /**
     * Set by readConfig when the loyalty item is configured; a successful statistics response
     * starts the loyalty request only when this is true.
     */
    private boolean heritageLoyaltyLayoutEnabled = false;
    private SmartDriveContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_dashboard_old, container, false);

        mProgressBar = (ProgressBar) mView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        // A pull gesture calls refresh(true), which leaves the progress bar hidden because the
        // swipe layout shows its own indicator.
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);

        mUnsentTripLayout = (RelativeLayout) mView.findViewById(R.id.layout_unsent_trips);
        mUnsentTripLayout.setOnClickListener(unsentTripViewListener);
        sendButton = (Button) mView.findViewById(R.id.send_trips_button);
        sendButton.setOnClickListener(sendTripsClickListener);

        // The finance panel opens the finance screen in the host activity; the click is ignored
        // once the fragment is detached, and the host must be a MainActivity for the cast to
        // succeed.
        mView.findViewById(R.id.layout_restrata_finance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() == null)
                    return;

                ((MainActivity)getActivity()).selectItemWithId("ScreenRestrataFinance");
            }
        });


        // The presenter is subscribed before readConfig runs because readConfig can call
        // checkUnsentTrips, which asks the presenter to load unsent trips.
        mPresenter = new SmartDrivePresenter();
        mPresenter.subscribe(this);

        JSONObject layout = ConfigurationHelper.getInstance(getActivity()).getLayoutForScreen("ScreenDashboard");
        readConfig(layout);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is registered on each resume and unregistered in onPause, so only a
        // vehicle change broadcast while the screen is resumed triggers a refresh.
        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).registerReceiver(
                mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));

        // The date range text is set before the request starts; both cover the same seven calendar
        // days.
        setDateSpan(DrivingSummary.Span.Week);
        refresh(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).unregisterReceiver(
                mInsuredVehicleChangedReceiver);
    }

    @Override
    public void onDestroyView() {

        // Both tasks are cancelled and forgotten so a later view starts fresh requests; their
        // response handlers also return early once the fragment is removing or its activity is
        // finishing.
        if(mDashboardTask != null) {
            mDashboardTask.cancel(true);
            mDashboardTask = null;
        }

        if(mHeritageLoyaltyTask != null) {
            mHeritageLoyaltyTask.cancel(true);
            mHeritageLoyaltyTask = null;
        }

        // Pairs with the subscribe call made in onCreateView.
        mPresenter.unSubscribe();

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A timed analytics event spans onStart to onStop; the event name must match the one ended
        // in onStop.
        if(ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Dashboard Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Dashboard Screen");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isClosing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onUnsentTripsLoaded(int tripCount) {
        // Stores the reported count and redraws the banner without asking the presenter for a new
        // count.
        unsentTripCount = tripCount;
        updateUnsentTripTextView();
    }

    @Override
    public void tripTransferFinished(boolean successfully) {
        // The button text set while sending is restored, and on failure an error dialog is shown
        // unless one is already on screen, so repeated failures do not stack dialogs.
        sendButton.setText(getResources().getText(R.string.send_all_dashboard));
        if(!successfully) {

            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.error))
                        .setMessage(getString(R.string.send_trips_error_text))
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //do nothing

                            }
                        })
                        .create();
                alertDialog.show();
            }
        }

        //get the totals again
        checkUnsentTrips();
    }

    /**
     * Starts a statistics load unless one is already pending, then always refreshes the vehicle
     * text and unsent-trip banner. With swipeToRefresh true the progress bar is left alone because
     * the swipe layout already shows its spinner; in both cases the response handlers clear the
     * indicators.
     */
    private void refresh(boolean swipeToRefresh) {


        if(mDashboardTask == null) {
            if (!swipeToRefresh) {
                mProgressBar.setVisibility(ProgressBar.VISIBLE);
            }
            mDashboardTask = new DashboardTask(this);
            mDashboardTask.execute();
        }

        setVehicle();

        checkUnsentTrips();
    }

    /**
     * Only the week span writes text: it shows six days ago through today, so on the 10th it reads
     * from the 4th to the 10th, seven days inclusive, matching the range DashboardTask requests.
     * Other spans leave the text as it was.
     */
    private void setDateSpan(DrivingSummary.Span timeSpan) {
        TextView spanText = (TextView)mView.findViewById(R.id.text_span);

        switch(timeSpan) {
            case Week:
                ScpDateTimeFormatter fmt = ScpDateTimeFormatter.forPattern(getString(R.string.dashboard_date_span_format));
                DateTime dt = DateTime.now();
                String fromText = fmt.print(dt.minusDays(6));
                String toText = fmt.print(dt);

                String dateSpanText = fromText + " - " + toText;

                spanText.setText(dateSpanText);
            break;
            default:
                break;
        }
    }

    /**
     * Shows the insured vehicle description and, when SmartDrive is enabled, allows the
     * unsent-trip banner only for vehicle type Soft or Virtual; any other type, null included,
     * disables it so checkUnsentTrips hides it.
     */
    private void setVehicle() {
        final String insuredVehicleText = MyApplication.getInstance().getInsuredVehicleDescription();

        TextView vehicle = (TextView)mView.findViewById(R.id.text_vehicle);
        vehicle.setText(insuredVehicleText);

        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(getActivity());
        if(configurationHelper.isSmartDriveEnabled()) {
            final String insuredVehicleType = MyApplication.getInstance().getInsuredVehicleType();
            unsentTripLayoutEnabled = "Soft".equals(insuredVehicleType) || "Virtual".equals(insuredVehicleType);
            checkUnsentTrips();
        }
    }

    /**
     * Writes the statistics into the cells created by setupSummaryItems, finding each cell by its
     * item-name tag. Trips are printed as a plain integer, duration through localizeDigits,
     * distance and odometer through the statistics' own formatting; the exceptions item has no
     * case, so its value text is not set here. A null stats object or no configured items leaves
     * the table untouched.
     */
    private void setSummaryValues(DashboardStatistics stats) {
        if(stats != null) {
            if(mSummaryItems != null) {
                for (SummaryItem item : mSummaryItems) {
                    View view = mView.findViewWithTag(item.name);
                    TextView textView = (TextView)view.findViewById(R.id.text);
                    // Cells whose layout has no value text view are skipped.
                    if(textView == null)
                        continue;

                    switch(item.name) {
                        case SUMMARY_ITEM_TRIPS:
                            textView.setText(String.format("%d", stats.NumberOfTrips));
                            break;
                        case SUMMARY_ITEM_TIME:
                            textView.setText(NewUtilsKt.localizeDigits(stats.TotalDuration));
                            break;
                        case SUMMARY_ITEM_DISTANCE:
                            textView.setText(stats.getFormatedDistance());
                            break;
                        case SUMMARY_ITEM_ODOMETER:
                            textView.setText(String.valueOf(stats.getFormatedOdometer()));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds the summary table from the configured items, two per TableRow: even indexes open a
     * new row and odd ones join it, so five items give three rows with one item in the last. Each
     * cell gets its index as view id and its item name as tag, which setSummaryValues depends on.
     * The table is hidden for an empty list, and nothing is built or stored when the fragment has
     * no activity.
     */
    private void setupSummaryItems(ArrayList<SummaryItem> summaryItems) {
        if(getActivity() == null)
            return;

        this.mSummaryItems = summaryItems;

        TableLayout tableLayout = (TableLayout)mView.findViewById(R.id.layout_summary);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        TableRow row = null;
        if(mSummaryItems.size() > 0)
            tableLayout.setVisibility(View.VISIBLE);
        else
            tableLayout.setVisibility(View.GONE);

        // Two summary items per table row
        for(int indx = 0; indx < mSummaryItems.size(); indx++) {
            if(indx % 2 == 0){
                row = new TableRow(getActivity().getApplicationContext());
                row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                tableLayout.addView(row);
            }

            RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.summary_item, tableLayout, false);
            view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            view.setId(indx);
            view.setTag(mSummaryItems.get(indx).name);
            TextView labelTV = view.findViewById(R.id.label);
            labelTV.setText(mSummaryItems.get(indx).titleResource);
            View iconV = view.findViewById(R.id.icon);
            // The summary_item layout decides the icon style: a TextView icon shows the iconValue
            // string resource, any other view gets the imageResource drawable as its background.
            if(iconV instanceof TextView) {
                TextView iconTV = (TextView)iconV;
                iconTV.setText(mSummaryItems.get(indx).iconValue);
            } else {
                iconV.setBackgroundResource(mSummaryItems.get(indx).imageResource);
            }

            row.addView(view);

        }
    }

    private void setupServicesDue() {
    }

    /**
     * Registered in onResume for the vehicle picker action; each matching broadcast reloads the
     * dashboard with the progress bar shown.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override 
        public void onReceive(Context context, Intent intent) {
        	DashboardFragment.this.refresh(false);
        }
    }

    /**
     * One configured summary cell: name is both the configuration id and the view tag,
     * titleResource the label string, imageResource the drawable icon and iconValue the string
     * used when the icon view is text.
     */
    private class SummaryItem {
        public String name;
        int titleResource;
        int imageResource;
        int iconValue;

        SummaryItem(final String name, final int titleResource, final int imageResource, final int iconValue) {
            this.name = name;
            this.titleResource = titleResource;
            this.imageResource = imageResource;
            this.iconValue = iconValue;
        }
    }

    /**
     * Async task to get the dashboard data
     */
    private static class DashboardTask extends AsyncTask<Void, Void, Void> implements ResponseListener {
        /**
         * Held weakly so the task does not keep a destroyed fragment alive; each callback checks
         * it before use.
         */
        private WeakReference<DashboardFragment> fragmentReference;

        DashboardTask(DashboardFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... params) {
            PortalApi portalApi = new PortalApi();
            int insuredVehicleIdentification = MyApplication.getInstance().getInsuredVehicleId();
            DateTime dt = DateTime.now();
            // The request covers from midnight six days ago up to now. For example, at 15:00 on
            // the 10th it asks for the 4th 00:00 to the 10th 15:00.
            DateTime df = dt.minusDays(6).withTimeAtStartOfDay();
            portalApi.getDashboardStats(insuredVehicleIdentification, df, dt, ResponseMode.FORCE_REFRESH, this);

            return null;
        }

        @Override
        public void responseReceived(final com.veldevan.aftermarket.apiclient.ServiceResponse response)  {

            final DashboardFragment fragment = fragmentReference.get();
            if (fragment == null || fragment.isRemoving())
                return;

            final Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared first so a refresh during or after this handler can start a new
                    // statistics request.
                    fragment.mDashboardTask = null;

                    if(response.isSuccess()) {
                        DashboardStatistics result = (DashboardStatistics)response.result;
                        fragment.setSummaryValues(result);
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                        prefs.edit().putInt("OdometerServerValue", result.CurrentOdometer).apply();
                        if(fragment.heritageLoyaltyLayoutEnabled) {
                            if(fragment.mHeritageLoyaltyTask == null) {
                                fragment.mHeritageLoyaltyTask = new HeritageLoyaltyTask(fragment);
                                fragment.mHeritageLoyaltyTask.execute();
                            }
                        }
                    }
                    else {
                        ((MainActivity)activity).handleServiceError(response.error);
                    }

                    fragment.setVehicle();

                    // Only clear GUI progress if all async loads are done
                    if (isDataLoaded()) {
                        fragment.mSwipeRefreshLayout.setRefreshing(false);
                        fragment.mProgressBar.setVisibility(ProgressBar.GONE);
                    }
                }
            });
        }

        /**
         * True only when no loyalty request is outstanding; false also when the fragment is gone,
         * leaving the indicators as they are. Right after the loyalty request starts this is
         * false, so that task's handler hides the indicators instead.
         */
        private boolean isDataLoaded() {
            DashboardFragment fragment = fragmentReference.get();
            if (fragment == null || fragment.isRemoving())
                return false;

            return (fragment.mHeritageLoyaltyTask == null);
        }

        @Override
        protected void onCancelled() {
            DashboardFragment fragment = fragmentReference.get();
            if(fragment != null && !fragment.isRemoving())
                fragment.mDashboardTask = null;
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Fetches loyalty data for the insured vehicle; it is started only from a successful
     * statistics response, so the statistics task has already been cleared when this one reports
     * back.
     */
    private static class HeritageLoyaltyTask extends AsyncTask<Void, Void, Void> implements ResponseListener {
        private WeakReference<DashboardFragment> fragmentReference;

        HeritageLoyaltyTask(DashboardFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... params) {
            PortalApi portalApi = new PortalApi();
            int insuredVehicleIdentification = MyApplication.getInstance().getInsuredVehicleId();
            portalApi.getHeritageLoyalty(
                    insuredVehicleIdentification,
                    ResponseMode.FORCE_REFRESH,
                    this);

            return null;
        }

        @Override
        public void responseReceived(final com.veldevan.aftermarket.apiclient.ServiceResponse response) {
            final DashboardFragment fragment = fragmentReference.get();
            if(fragment == null || fragment.isRemoving())
                return;

            final Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    fragment.mHeritageLoyaltyTask = null;
                    if(response.isSuccess()) {
                        HeritageLoyalty result = (HeritageLoyalty)response.result;
                        TextView tvStat1 = (TextView)fragment.mView.findViewById(com.veldevan.heritage.R.id.loyalty_stat_1);
                        TextView tvStat2 = (TextView)fragment.mView.findViewById(com.veldevan.heritage.R.id.loyalty_stat_2);
                        TextView tvPtsCnt = (TextView)fragment.mView.findViewById(com.veldevan.heritage.R.id.loyalty_points_count);

                        tvPtsCnt.setText(String.valueOf((int)result.getPointsBalance()));
                        tvStat1.setText(fragment.getString(R.string.loyalty_points_score_as, result.getDateValue()));
                        tvStat2.setText(String.valueOf(result.getScore()));
                    }else{
                        ((MainActivity)activity).handleServiceError(response.error);
                    }

                    // Hidden unconditionally because this request is the last in the chain,
                    // whether it succeeded or failed.
                    fragment.mSwipeRefreshLayout.setRefreshing(false);
                    fragment.mProgressBar.setVisibility(ProgressBar.GONE);
                }
            });
        }

        @Override
        protected void onCancelled() {
            DashboardFragment fragment = fragmentReference.get();
            if (fragment != null && !fragment.isRemoving())
                fragment.mHeritageLoyaltyTask = null;
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Pull-to-refresh entry point; passes true so the progress bar stays hidden.
     */
    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh(true);
        }
    };

    View.OnClickListener sendTripsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The text shows that sending is in progress. tripTransferFinished restores it when the
            // transfer ends.
            sendButton.setText(getResources().getText(R.string.processing_sending));
            mPresenter.sendAllTrips();
        }
    };

    /**
     * Tapping the unsent-trip banner opens the logbook screen in the host activity; ignored when
     * the fragment is detached.
     */
    View.OnClickListener unsentTripViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(getActivity() == null)
                return;

            ((MainActivity)getActivity()).selectItemWithId("ScreenLogbook");
        }
    };

    /**
     * Hides the banner when disabled; otherwise redraws it from the last known count and asks the
     * presenter for a fresh one, which arrives later in onUnsentTripsLoaded.
     */
    private void checkUnsentTrips() {
        if (!unsentTripLayoutEnabled) {
            mUnsentTripLayout.setVisibility(View.GONE);
            return;
        }
        updateUnsentTripTextView();
        mPresenter.loadUnsentTrips();
    }

    /**
     * Shows the banner only for a positive count. The word is singular when the count ends in 1
     * except for exactly 11: 1, 21 and 111 take trip_singular, while 2, 11 and 12 take
     * trip_plural. The text is set only while attached, but visibility is updated either way.
     */
    private void updateUnsentTripTextView() {
        if (unsentTripCount > 0) {
            if(getActivity() != null) {
                String tripOrTripsFormat = getActivity().getString(
                        unsentTripCount % 10 == 1 && unsentTripCount != 11
                                ? R.string.trip_singular
                                : R.string.trip_plural);
                TextView tv = (TextView)mView.findViewById(R.id.unsent_trips_textview);
                String textFormat = getActivity().getString(R.string.unsent_trip_string);
                tv.setText(String.format(textFormat, unsentTripCount, tripOrTripsFormat));
            }
            mUnsentTripLayout.setVisibility(View.VISIBLE);
        } else {
            mUnsentTripLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the configured items in order, first mapping each id string to a case number, then
     * acting on it; an unknown id stays -1 and is skipped. A missing id, a missing items array or
     * another malformed entry throws JSONException, which logs the error and abandons all
     * remaining items.
     */
    private void readConfig(JSONObject layout) {
        try {
            JSONArray items = ConfigurationHelper.getInstance(getActivity()).getLayoutItems(layout);
            for(int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String id = item.getString("id");
                int itemId = -1;

                switch (id) {
                    case DASHBOARD_ITEM_VEHICLE_SUMMARY:
                        itemId = 0;
                        break;

                    case DASHBOARD_ITEM_SERVICES_DUE:
                        itemId = 1;
                        break;

                    case DASHBOARD_ITEM_SHORTCUTS:
                        itemId = 2;
                        break;

                    case DASHBOARD_UNSENT_TRIPS:
                        itemId = 3;
                        break;

                    case DASHBOARD_HERITAGE_LOYALTY:
                        itemId = 4;
                        break;

                    case DASHBOARD_RESTRATA_FINANCE:
                        itemId = 5;
                        break;
                }

                switch (itemId) {
                    case 0: {
                        // Unknown option names map to -1 and produce no item, so the table keeps
                        // only recognised options, in configuration order.
                        JSONArray options = item.getJSONArray("items");
                        int optionId = 0;
                        ArrayList<SummaryItem> summaryItems = new ArrayList<>();
                        for (int j = 0; j < options.length(); j++) {
                            SummaryItem summaryItem = null;
                            switch (options.getString(j)) {
                                case SUMMARY_ITEM_TIME:
                                    optionId = 0;
                                    break;

                                case SUMMARY_ITEM_DISTANCE:
                                    optionId = 1;
                                    break;

                                case SUMMARY_ITEM_EXCEPTIONS:
                                    optionId = 2;
                                    break;

                                case SUMMARY_ITEM_TRIPS:
                                    optionId = 3;
                                    break;

                                case SUMMARY_ITEM_ODOMETER:
                                    optionId = 4;
                                    break;

                                default:
                                    optionId = -1;
                                    break;
                            }

                            switch (optionId) {
                                case 0:
                                    summaryItem = new SummaryItem(SUMMARY_ITEM_TIME, R.string.label_summary_time, R.drawable.ic_time_score, R.string.icon_summary_time);
                                    break;
                                case 1:
                                    summaryItem = new SummaryItem(SUMMARY_ITEM_DISTANCE, R.string.label_summary_distance, R.drawable.ic_distance_score, R.string.icon_summary_distance);
                                    break;
                                case 2:
                                    summaryItem = new SummaryItem(SUMMARY_ITEM_EXCEPTIONS, R.string.exceptions, R.drawable.ic_exception_score, R.string.icon_summary_exceptions);
                                    break;
                                case 3:
                                    summaryItem = new SummaryItem(SUMMARY_ITEM_TRIPS, R.string.label_summary_trips, R.drawable.ic_trips_score, R.string.icon_summary_trips);
                                    break;
                                case 4:
                                    summaryItem = new SummaryItem(SUMMARY_ITEM_ODOMETER, R.string.label_summary_odometer, R.drawable.ic_odometer_score, R.string.icon_summary_odometer);
                                    break;
                            }
                            if (summaryItem != null)
                                summaryItems.add(summaryItem);
                        }
                        setupSummaryItems(summaryItems);
                        break;
                    }
                    case 1:
                        setupServicesDue();
                        break;
                    case 2:
                        // The shortcuts fragment is placed in the layout_shortcuts container.
                        // Nothing is added when there is no fragment manager or one is already there.
                        FragmentManager fragmentManager = getChildFragmentManager();
                        if (fragmentManager != null && fragmentManager.findFragmentById(R.id.layout_shortcuts) == null) {
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.add(R.id.layout_shortcuts, new DashboardShortcutsFragment());
                            ft.commit();
                        }
                        break;
                    case 3:
                        // The banner is enabled here from whether the insured vehicle is
                        // SmartDrive; setVehicle may later overwrite this during refresh.
                        MyApplication myApplication = MyApplication.getInstance();
                        boolean insured = myApplication.insuredVehicleIsSmartDrive();
                        unsentTripLayoutEnabled = false;
                        if (insured) {
                            unsentTripLayoutEnabled = true;
                        }
                        checkUnsentTrips();
                        break;

                    case 4:
                        // Only enables and shows the panel; its data is loaded after the next
                        // successful statistics response.
                        heritageLoyaltyLayoutEnabled = true;
                        mView.findViewById(R.id.layout_heritage_loyalty).setVisibility(View.VISIBLE);
                        break;

                    case 5:
                        mView.findViewById(R.id.layout_restrata_finance).setVisibility(View.VISIBLE);

                        // Loads the finance summary directly; the callback returns early once the
                        // fragment has no context. The date and amount fields are set only when
                        // present, and the amount's intValue drops any fraction, so 99.5 shows as
                        // 99. A failed call shows the shared server error.
                        PortalApiClient.getInstance().getRestrataFinance(new ServiceCallback<ServiceResponse<RestrataFinance>>() {
                            @Override
                            public void onResult(ServiceResponse<RestrataFinance> result) {
                                if(getContext() == null)
                                    return;

                                if (result.isSuccessful()) {
                                    if (result.getResult() != null) {
                                        RestrataFinance.Summary summary = result.getResult().getSummary();
                                        if (summary != null) {
                                            if (summary.getNextPaymentDateTime() != null) {
                                                String value = getString(R.string.restrata_finance_format_date);
                                                ScpDateTimeFormatter dateTimeFormatter = ScpDateTimeFormatter.forPattern(value);
                                                value = dateTimeFormatter.print(summary.getNextPaymentDateTime());

                                                ((TextView) mView.findViewById(R.id.tv_next_payment_date)).setText(value);
                                            }

                                            if (summary.getNextPaymentAmount() != null) {
                                                String nextPayment = getString(R.string.restrata_finance_amount_format, summary.getNextPaymentAmount().intValue());
                                                ((TextView) mView.findViewById(R.id.tv_next_payment)).setText(nextPayment);
                                            }
                                        }
                                    }
                                } else {
                                    NewUtilsKt.showServerError(result);
                                }
                            }
                        });
                        break;
                }
            }
        } catch (JSONException ex) {
            Timber.e("Error parsing layout: %s", ex.toString());
        }

    }
}
