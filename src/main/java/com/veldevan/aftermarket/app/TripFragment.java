/*
 * Shows the insured vehicle's trips for one selected day in a pull-to-refresh list, and lets the
 * user change the day with arrow buttons, a date picker or horizontal flings. The selected date
 * lives in the application object, so every reader (the date label, the bounds checks and the
 * fetch task) sees the same value. Each date or vehicle change empties the list, cancels the
 * current TripsTask and starts a new one. Because refreshTrips starts a task only when mAsyncTask
 * is null, at most one fetch is current. Its callback compares the result with mTrips and posts
 * the list, empty-view and spinner updates to the main thread.
 */
package com.veldevan.aftermarket.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.dialogs.DatePickerFragment;
import com.veldevan.aftermarket.models.EntityList;
import com.veldevan.aftermarket.models.Trip;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class TripFragment extends ListFragment implements DatePickerFragment.Listener{

    private ProgressBar mProgressBar;
    /**
     * List backing the adapter; it is replaced rather than appended to when a result arrives or
     * the list is cleared.
     */
    private List<Trip> mTrips = new ArrayList<>();
    private TripListAdapter mAdapter;
    private GestureDetector gestureDetector;
    private View.OnTouchListener gestureListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout mEmptySwipeRefreshLayout;
    /**
     * The single current fetch. Null means a new refresh may start, and a response from any other
     * task is ignored.
     */
    private TripsTask mAsyncTask = null;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;
    private int mVehicleId;
    private View mView;
    private final int mResId = R.layout.trip_list_item;
    /**
     * Fling thresholds in pixels (velocity in pixels per second). A fling changes the day only if
     * X travel exceeds 120, vertical drift stays within 250 and X velocity exceeds 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    /**
     * Shared by the list and the empty view. If a task is already running, refreshTrips starts
     * nothing, and the spinner stops when that task's response arrives.
     */
    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshTrips(ResponseMode.FORCE_REFRESH);
        }
    };

    public View.OnClickListener previousDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DateTime previousDate = MyApplication.getInstance().getSelectedDate();
            previousDate = previousDate.minusDays(1);
            // Going back stops six months before today's midnight; if today is the 10th, the
            // earliest reachable day is the 10th six months earlier.
            if(!previousDate.isBefore(getCurrentDate().minusMonths(6).getMillis())) {
                setDate(previousDate);
            }
        }
    };

    public View.OnClickListener nextDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DateTime nextDate = MyApplication.getInstance().getSelectedDate();
            nextDate = nextDate.plusDays(1);
            // A step forward is allowed only up to today's midnight, so the next day from
            // yesterday is accepted and the next day from today is rejected.
            if(nextDate.getMillis() <= getCurrentDate().getMillis()) {
                setDate(nextDate);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_trips, container, false);
        setHasOptionsMenu(true);
        mVehicleId = MyApplication.getInstance().getInsuredVehicleId();
        mProgressBar = (ProgressBar) mView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mEmptySwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);
        mEmptySwipeRefreshLayout.setOnRefreshListener(swipeUpListener);
        // Needs mView, so it must follow the inflate above.
        setDateText();
        mView.findViewById(R.id.date_text_view).setOnClickListener(onDateClickListener);
        mView.findViewById(R.id.previous_date).setOnClickListener(previousDateListener);
        mView.findViewById(R.id.next_date).setOnClickListener(nextDateListener);

        return mView;

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gestureDetector = new GestureDetector(getActivity(), new MyGestureDetector());
        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts. If a fetch is still running, only the progress bar
        // is shown and that fetch's response hides it.
        startRefresh();

        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled())
            FlurryAgent.logEvent("Trip List Screen", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled())
            FlurryAgent.endTimedEvent("Trip List Screen");
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so vehicle-change
        // broadcasts sent while paused are not received.
        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();

        // Listen for VEHICLE changed events
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext())
                .registerReceiver(mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext())
                .unregisterReceiver(mInsuredVehicleChangedReceiver);
    }


    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent receiverIntent) {
            mVehicleId = MyApplication.getInstance().getInsuredVehicleId();
            // The cancelled task's callback can still arrive later; responseReceived drops it
            // because mAsyncTask no longer points to it.
            clearListView();
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
                mAsyncTask = null;
            }
            refreshTrips(ResponseMode.FORCE_REFRESH);
        }
    }

    @Override
    public void onDestroyView() {
        // The field is not cleared here; onCancelled clears it if this task is still the current
        // one.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        super.onDestroyView();
    }

    public void onDateSet (String tag,
              int  year, int month, int day) {
        // The picker's month is treated as zero-based, so month 0 becomes January. Midnight
        // matches the getCurrentDate comparisons.
        setDate(new DateTime(year, month+1, day, 0, 0));
    }

    private void startRefresh() {
        mProgressBar.setVisibility(View.VISIBLE);
        refreshTrips(ResponseMode.AUTO);
    }

    View.OnClickListener onDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDatePopup();
        }
    };

    private void showDatePopup() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.show(getChildFragmentManager(), "datePicker");
    }

    private void refreshList() {
        // A new adapter wraps the same mTrips object, so clearing the adapter also empties mTrips.
        mAdapter = new TripListAdapter(getActivity(), mResId, mTrips);
        mAdapter.notifyDataSetChanged();
        setListAdapter(mAdapter);
    }

    private void setDate(DateTime date) {
        // Stored first so that setDateText and the new task read the new date. The old task is
        // nulled so that refreshTrips will start a fresh one.
        MyApplication.getInstance().setSelectedDate(date);
        clearListView();
        if(mAsyncTask != null) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        startRefresh();
    }

    private void refreshTrips(ResponseMode responseMode) {
        // The label is always updated, but while a task is running this call starts nothing and
        // its response mode is lost.
        setDateText();
        if(mAsyncTask == null) {
            mAsyncTask = new TripsTask();
            mAsyncTask.execute(responseMode);
        }
    }

    private DateTime getCurrentDate() {
        // Midnight today in the default time zone. It is the upper bound for forward steps and the
        // anchor for the six-month lower bound.
        return DateTime.now().withTime(0, 0, 0, 0);
    }

    private void clearListView() {
        mEmptySwipeRefreshLayout.setVisibility(View.GONE);
        if(mAdapter != null) {
            // ArrayAdapter.clear empties the wrapped list, which is mTrips; a fresh list is then
            // assigned. With no adapter yet, mTrips is kept as is.
            mAdapter.clear();
            mTrips = new ArrayList<>();
        }

    }

    private void setDateText() {

        DateTime selectedDate = MyApplication.getInstance().getSelectedDate();
        ((TextView) mView.findViewById(R.id.date_text_view)).setText(selectedDate.toString(DateTimeFormat.longDate()));
        // The next arrow is shown only when the selected date is strictly before today's midnight,
        // so it is hidden on today.
        if(selectedDate.isBefore(getCurrentDate())) {
            mView.findViewById(R.id.next_date).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.next_date).setVisibility(View.GONE);
        }
    }


    /**
     * Applies the same date bounds as the arrow buttons. It always returns false and swallows any
     * exception, for example when the first event is null.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            DateTime selectedDate;
            try {
                selectedDate = MyApplication.getInstance().getSelectedDate();

                // Rejects flings that drift too far vertically, so a mostly vertical scroll does
                // not change the day.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                    return false;
                }

                // right to left swipe
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    DateTime nextDate = selectedDate.plusDays(1);
                    if (nextDate.getMillis() > getCurrentDate().getMillis()) {
                        return false;
                    }
                    setDate(nextDate);
                }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    DateTime previousDate = selectedDate.minusDays(1);
                    if (previousDate.isBefore(getCurrentDate().minusMonths(6).getMillis())) {
                        return false;
                    }
                    setDate(previousDate);

                }
            } catch (Exception e) {

            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes the touch listener consume ACTION_DOWN, so it keeps receiving
            // the move and up events needed to detect a fling.
            return true;
        }

    }


    /**
     * Fetches one day of trips and delivers them through its own responseReceived callback rather
     * than onPostExecute.
     */
    public class TripsTask extends AsyncTask<ResponseMode, Void, Void> implements ResponseListener {

        /**
         * Written on the background thread and read later in the runnable posted to the main
         * thread.
         */
        ResponseMode responseMode;

        @Override
        protected void onPreExecute() {
            mEmptySwipeRefreshLayout.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(ResponseMode... responseModes) {
            responseMode = responseModes[0];
            // The vehicle and the date are read when the task runs, not from the fragment's
            // fields. The range runs from the selected day to the same time the next day.
            int vehicleId = MyApplication.getInstance().getInsuredVehicleId();
            DateTime date = MyApplication.getInstance().getSelectedDate();
            DateTime nextDay = date.plusDays(1);
            new PortalApi().getTripsWithEvents(vehicleId, date, nextDay, responseModes[0], this);

            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            // A task that is no longer the current one is ignored; otherwise the field is cleared
            // so a later refresh can start a new task, even when the fragment has already been
            // detached.
            if (mAsyncTask != this) {
                return;
            }
            mAsyncTask = null;

            // After the current-task check, a detached fragment drops the result.
            if (getActivity() == null) {
                return;
            }
            List<Trip> returnTrips;
            if(response.isSuccess()) {
                EntityList entityList = (EntityList) response.result;
                if(entityList == null || entityList.Data == null) {
                    returnTrips = new ArrayList<Trip>();
                } else {
                    returnTrips = Trip.filterTrips((Trip[]) entityList.Data);
                }
            } else {
                // On failure the error goes to MainActivity's handler or to a toast on the UI
                // thread, and the list is treated as empty.
                Activity activity = getActivity();
                if(activity != null && !activity.isFinishing())
                {
                    // On the main thread...
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    FragmentActivity currentActivity = getActivity();
                    if(currentActivity != null) {
                        if (currentActivity instanceof MainActivity) {
                            ((MainActivity) getActivity()).handleServiceError(response.error);
                        } else {
                                Toast.makeText(currentActivity, ServiceError.getErrorMessage(response.error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                    });
                }

                returnTrips = new ArrayList<Trip>();
            }

            // The lists differ if their sizes differ or if any position holds a different Id; for
            // example, ids [4,7] against [4,9] count as changed.
            boolean tripsChanged = mTrips.size() != returnTrips.size();
            for(int i = 0; i < returnTrips.size() && !tripsChanged; ++i) {
                if(mTrips.get(i).Id != returnTrips.get(i).Id) {
                    tripsChanged = true;
                }
            }

            final boolean finalTripsChanged = tripsChanged;
            final List returnTrips1 = returnTrips;
            // Posted to the main looper so that views are touched on the UI thread, whichever
            // thread delivers the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(getActivity() != null) {
                        // An AUTO refresh with unchanged ids keeps the existing adapter. A forced
                        // refresh always rebuilds it.
                        if(responseMode == ResponseMode.FORCE_REFRESH || finalTripsChanged) {
                            mTrips = returnTrips1;
                            refreshList();
                        }
                        // The empty view follows the new result even when the list itself was not
                        // replaced.
                        if(returnTrips1.isEmpty()) {
                            mEmptySwipeRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptySwipeRefreshLayout.setVisibility(View.GONE);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mEmptySwipeRefreshLayout.setRefreshing(false);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });

        }

        @Override
        protected void onCancelled() {
            // Only the current task clears the field, so cancelling an old task cannot discard a
            // newer one.
            if (mAsyncTask == this) {
                mAsyncTask = null;
            }
        }
    }
}
