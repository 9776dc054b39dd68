/*
 * Shows a pull-to-refresh list of driving events for the currently selected insured vehicle over a
 * configured date window. Each resume starts a TeenSafetyTask, which works out the date window in
 * the background and asks PortalApi for the events. The result is handed to the UI thread, where a
 * fresh TeenSafetyListAdapter is built over the new list and the empty-state layout is shown or
 * hidden. mAsyncTask is the single in-flight task: refresh does nothing while it is set, and
 * responses from any other task are dropped. A local broadcast of the vehicle-picker action clears
 * the list and restarts the load, and tapping a row with a location opens a details screen.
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
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.EntityList;
import com.veldevan.portalapiclient.models.Event;
import com.veldevan.aftermarket.utils.BaiduHelper;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class TeenSafetyFragment extends ListFragment {
    /**
     * The current load, or null when none is running; refresh starts a task only when this is
     * null, and the UI callback ignores results from any task that no longer matches it.
     */
    private TeenSafetyTask mAsyncTask = null;
    private final int mResId = R.layout.teen_safety_list_item;
    /**
     * Also the backing list of mAdapter, replaced with a new list on each response; row clicks
     * index into it.
     */
    private List<Event> mEvents = new ArrayList<Event>();
    private TeenSafetyListAdapter mAdapter;

    private ProgressBar mProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout mSwipeRefreshLayoutEmpty;
    /**
     * Read from configuration in onCreateView; when false, row taps are ignored entirely.
     */
    private boolean clickableItems = true;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;

    /**
     * Both refresh layouts share this listener, so pulling on either the list or the empty view
     * reloads without showing the central progress bar.
     */
    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_teen_safety, container, false);

        ListView lv = (ListView) v.findViewById(android.R.id.list);
        // The non-selectable divider header takes list position 0, so list positions are one ahead
        // of event indices.
        lv.addHeaderView(inflater.inflate(R.layout.horizontal_divider, lv, false), null, false);

        mProgressBar = (ProgressBar) v.findViewById(com.veldevan.heritage.R.id.ProgressBar);
        TextView emptyTextView = (TextView) v.findViewById(com.veldevan.heritage.R.id.title_textView);
        emptyTextView.setText(getText(R.string.notifications_empty));

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);

        // This second refresh layout wraps the empty-state view and is shown only when the last
        // load returned no events.
        mSwipeRefreshLayoutEmpty = (SwipeRefreshLayout) v.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
        mSwipeRefreshLayoutEmpty.setOnRefreshListener(swipeUpListener);

        Context context = getContext();
        ConfigurationHelper instance = ConfigurationHelper.getInstance(context);
        clickableItems = instance.driverExceptionsClickable();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the initial or returning load; it is ignored if an earlier task is still pending.
        refresh(false);

        // Registered here and unregistered in onPause, so vehicle changes are acted on only while
        // the fragment is resumed.
        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext())
                .registerReceiver(mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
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
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            // The true flag makes this a timed event, which onStop closes.
            FlurryAgent.logEvent("Driving Exceptions Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Driving Exceptions Screen");
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling lets onCancelled clear mAsyncTask, and any late response from this task then
        // fails the identity check in the UI callback.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (clickableItems) {
            super.onListItemClick(l, v, position, id);
            // Uses id rather than position: with a header present, id is the wrapped
            // ArrayAdapter's item id, which is the row's index in mEvents, while position also
            // counts the divider. For example, the first event has position 1 and id 0.
            Event event = mEvents.get((int) id);
            if(event.getPosition()[0] == 0 && event.getPosition()[1] == 0) {
                //No location for this event, so no details are opened
            } else {
                openDetailsActivity(event);
            }
        }
    }

    private void refresh(boolean swipeToRefresh) {
        // Calls made while a task is pending are dropped, so a pull during a load just waits for
        // the current response.
        if (mAsyncTask == null) {
            // A swipe shows its own spinner, so the centered progress bar is used only for
            // non-swipe loads.
            if (!swipeToRefresh) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mAsyncTask = new TeenSafetyTask();
            mAsyncTask.execute();
        }
    }

    private void clearListView() {
        if (mAdapter != null) {
            // The adapter wraps mEvents, so this empties the displayed rows before the new
            // vehicle's events arrive.
            mAdapter.clear();
        }
    }

    private void openDetailsActivity(Event event) {
        // The helper picks which details activity to open, and the event travels as a serializable
        // extra named event.
        Intent i = BaiduHelper.getTeenSafetyDetailsIntent(getActivity());
        i.putExtra("event", (java.io.Serializable) event);
        if (getActivity() != null) {
            getActivity().startActivity(i);
        }
    }

    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearListView();
            // The old task is cancelled and forgotten before refresh, because refresh would
            // otherwise see it as pending and do nothing; its late response then fails the
            // identity check in the UI callback.
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
                mAsyncTask = null;
            }
            refresh(false);
        }
    }

    public class TeenSafetyTask extends AsyncTask<Void, Void, Void> implements ResponseListener {

        @Override
        protected void onPreExecute() {
            // Hides the empty-state layout during loading so it does not linger from a previous
            // empty result.
            mSwipeRefreshLayoutEmpty.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            int insuredVehicleId = MyApplication.getInstance().getInsuredVehicleId();
            ConfigurationHelper config = ConfigurationHelper.getInstance(getActivity());
            DateTime endDate = DateTime.now();

            // The window ends now when this setting is 0 or less; otherwise it ends at midnight of
            // (daysFromToday - 1) days ago. For example, 1 gives the start of today and 3 gives
            // the start of two days ago. With a range of 7 and an end on day D, the start is
            // midnight of day D-7.
            int daysFromToday = config.getDrivingExceptionsEndDaysInPast();
            if(daysFromToday > 0) {
                endDate = endDate.withTimeAtStartOfDay().minusDays(daysFromToday - 1);
            }
            DateTime startDate = endDate.minusDays(config.getDrivingExceptionsDateRange()).withTimeAtStartOfDay();

            PortalApi portalApi = new PortalApi();
            // FORCE_REFRESH is passed on every load, including swipe refreshes; the response
            // arrives through responseReceived on this task.
            portalApi.getEvents(insuredVehicleId, startDate, endDate, ResponseMode.FORCE_REFRESH, this);
            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            // All UI work is posted with runOnUiThread below; nothing happens if the host activity
            // is gone or finishing.
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.runOnUiThread(new Runnable() {

                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // A cancelled or replaced task must not overwrite the list, so only the task
                    // still stored in mAsyncTask applies its result.
                    if (mAsyncTask != TeenSafetyTask.this) {
                        return;
                    }
                    // Cleared before the early return below, so a new refresh can start even if
                    // the activity has gone.
                    mAsyncTask = null;
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayoutEmpty.setRefreshing(false);
                    if (getActivity() == null) {
                        return;
                    }

                    if (response.isSuccess()) {
                        EntityList<Event> events = (EntityList<Event>) response.result;
                        if (events == null || events.Data == null) {
                            mEvents = new ArrayList<Event>();
                        } else {
                            // Copies the returned array into a resizable list, which the adapter's
                            // clear needs, then reverses the order the API returned it in.
                            mEvents = new ArrayList<Event>(Arrays.asList(events.Data));
                            Collections.reverse(mEvents);
                        }
                    } else {
                        // On failure the host is cast to MainActivity to report the error, and the
                        // list is shown empty.
                        if (getActivity() != null) {
                            ((MainActivity)getActivity()).handleServiceError(response.error);
                        }
                        mEvents = new ArrayList<Event>();
                    }

                    //create new adapter
                    mAdapter = new TeenSafetyListAdapter(getActivity(), mResId, mEvents);
                    // A new adapter is set on each response and bound to the new mEvents list,
                    // which clicks and clearListView also use.
                    setListAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // Empty results show the empty-state layout, whose own refresh layout still
                    // allows pulling to reload.
                    if(mEvents.isEmpty()) {
                        mSwipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mSwipeRefreshLayoutEmpty.setVisibility(View.GONE);
                    }

                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }

        @Override
        protected void onCancelled() {
            // Clears the field only if no newer task has replaced this one, as happens after a
            // vehicle change.
            if (mAsyncTask == this) {
                mAsyncTask = null;
            }
        }
    }
}
