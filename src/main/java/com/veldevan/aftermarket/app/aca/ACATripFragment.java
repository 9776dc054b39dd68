/*
 * Shows the selected insured vehicle's trips for one day in a list, and fetches them again
 * whenever the day or the vehicle changes. The day lives in the MyApplication singleton and can be
 * changed by the date picker, the previous and next arrows or a horizontal fling; each of these
 * goes through setDate. setDate clears the list, cancels the running TripsTask and starts a new
 * one. TripsTask asks PortalApi for a one-day window, and its callback compares trip ids before
 * posting view updates to the main thread. The shared mAsyncTask field lets only the current
 * task's response touch the views, and vehicle changes arrive as a local broadcast registered
 * between onResume and onPause.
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
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;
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
import com.veldevan.aftermarket.app.TripListAdapter;
import com.veldevan.aftermarket.app.dialogs.DatePickerFragment;
import com.veldevan.aftermarket.models.EntityList;
import com.veldevan.aftermarket.models.Trip;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Registered as the date picker's listener, so a picked day arrives in onDateSet.
 */
public class ACATripFragment extends ListFragment implements DatePickerFragment.Listener {
    /**
     * Row layout passed to each new TripListAdapter.
     */
    private final int mResId = R.layout.trip_list_item;
    private TripListAdapter mAdapter;
    /**
     * The fetch in flight, or null when none is running; refreshTrips starts a task only while
     * this is null, so any path that must fetch at once cancels and nulls it first.
     */
    private TripsTask mAsyncTask = null;
    /**
     * Trips currently shown. A response replaces this list rather than changing it, and its Ids
     * are compared in order against each new response.
     */
    private List<Trip> mTrips = new ArrayList<>();
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout, mEmptySwipeRefreshLayout, mBlockingSwipeRefreshLayout;
    private TextView blockingTextView;
    private LinearLayout blockingView;
    private View mView;
    private int mVehicleId;
    /**
     * A new instance is created on every resume and unregistered on pause, so each registration
     * has a matching unregister.
     */
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;

    private GestureDetector gestureDetector;
    private View.OnTouchListener gestureListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_aca_trip, container, false);
        setHasOptionsMenu(true);
        blockingView = (LinearLayout) mView.findViewById(R.id.blocking_screen);
        blockingTextView = (TextView) mView.findViewById(R.id.blocking_textView);
        this.mVehicleId = MyApplication.getInstance().getInsuredVehicleId();

        mProgressBar = (ProgressBar) mView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mEmptySwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
        mBlockingSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout_blocking);
        // All three pull-to-refresh layouts share one listener, so pulling on the list, the empty
        // screen or the blocking screen forces the same fetch.
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);
        mEmptySwipeRefreshLayout.setOnRefreshListener(swipeUpListener);
        mBlockingSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);
        // Picks the starting layout; the host activity must be a MainActivity because
        // blockingScreenCheck casts to it.
        blockingScreenCheck(false);
        setDateText();

        mView.findViewById(R.id.date_text_view).setOnClickListener(onDateClickListener);
        mView.findViewById(R.id.previous_date).setOnClickListener(previousDateListener);
        mView.findViewById(R.id.next_date).setOnClickListener(nextDateListener);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Gesture detection
        gestureDetector = new GestureDetector(getActivity(), new MyGestureDetector());
        gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };

        getListView().setOnTouchListener(gestureListener);
        mView.setOnTouchListener(gestureListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen fetches again, using AUTO rather than
        // the FORCE_REFRESH used by pulls and vehicle changes.
        startRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the timed event that onResume begins under the same flag.
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Trip List Screen");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).
                registerReceiver(mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Trip List Screen", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).
                unregisterReceiver(mInsuredVehicleChangedReceiver);
    }

    /**
     * Reacts to the vehicle-picker broadcast by reloading the vehicle id, emptying the list and
     * forcing a fetch for the current day.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent receiverIntent) {

            mVehicleId = MyApplication.getInstance().getInsuredVehicleId();
            clearListView();
            // Without cancelling and nulling the task, refreshTrips would see a running task and
            // skip the fetch for the new vehicle.
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
                mAsyncTask = null;
            }
            refreshTrips(ResponseMode.FORCE_REFRESH);
        }
    }


    @Override
    public void onDestroyView() {
        if (mAsyncTask != null) mAsyncTask.cancel(true);
        super.onDestroyView();
    }


    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshTrips(ResponseMode.FORCE_REFRESH);
        }
    };

    @Override
    public void onDateSet(String dialogTag, int year, int monthOfYear, int dayOfMonth) {
        // The month is treated as zero-based and Joda expects 1 to 12, so 0 becomes January (1);
        // the day starts at midnight.
        setDate(new DateTime(year, monthOfYear+1, dayOfMonth, 0, 0));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }


    /**
     * The progress bar stays visible until the posted update in TripsTask hides it.
     */
    private void startRefresh() {
        mProgressBar.setVisibility(View.VISIBLE);
        refreshTrips(ResponseMode.AUTO);
    }

    /**
     * Shows the blocking screen when a selected vehicle has no unit activation date; otherwise
     * showEmptyScreen chooses between the empty-result layout and the trip list.
     */
    private void blockingScreenCheck(boolean showEmptyScreen) {

        InsuredVehicle selectedVehicle = ((MainActivity) getActivity()).selectedVehicle;

        if (selectedVehicle != null && selectedVehicle.getUnitActivationDate() == null) {
            mEmptySwipeRefreshLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mBlockingSwipeRefreshLayout.setVisibility(View.VISIBLE);
            blockingView.setVisibility(View.VISIBLE);
            String part1 = getResources().getString(R.string.blocking_screen_part1);
            String part2 = getResources().getString(R.string.blocking_screen_part2);
            // The two parts are joined with one space, so part2 starts at part1.length() + 1; with
            // a 10-character part1 the link, colour and underline cover index 11 to the end, while
            // bold covers the whole text.
            SpannableString ss = new SpannableString(part1 + " " + part2);
            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.url_text_color));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // Tapping the link opens the installation tutorial; this needs the host to be
                    // a CustomTransitionActionBarActivity.
                    Intent intent = new Intent(getActivity(), ACAInstallationTutorialActivity.class);
                    ((CustomTransitionActionBarActivity) getActivity()).startActivityWithAnimation(intent);
                }
            };
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            blockingTextView.setMovementMethod(LinkMovementMethod.getInstance());
            ss.setSpan(clickableSpan, part1.length() + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(fcs, part1.length() + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(underlineSpan, part1.length() + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(boldSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockingTextView.setText(ss, TextView.BufferType.SPANNABLE);
        } else {
            if (showEmptyScreen) {
                mEmptySwipeRefreshLayout.setVisibility(View.VISIBLE);
                mBlockingSwipeRefreshLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                blockingView.setVisibility(View.GONE);
            } else {
                blockingView.setVisibility(View.GONE);
                mEmptySwipeRefreshLayout.setVisibility(View.GONE);
                mBlockingSwipeRefreshLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showDatePopup() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.show(getChildFragmentManager(), "datePicker");
    }

    /**
     * A new adapter is built over mTrips each time instead of updating the old one.
     */
    private void refreshList() {
        mAdapter = new TripListAdapter(getActivity(), mResId, mTrips);

        mAdapter.notifyDataSetChanged();
        setListAdapter(mAdapter);
    }

    public View.OnClickListener previousDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DateTime date = MyApplication.getInstance().getSelectedDate();
            DateTime previousDate = date.minusDays(1);
            // Days earlier than six months before today's midnight are not reachable; a date
            // exactly six months back is still allowed.
            if (previousDate.isBefore(getCurrentDate().minusMonths(6).getMillis())) return;
            setDate(previousDate);
        }
    };

    public View.OnClickListener nextDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DateTime date = MyApplication.getInstance().getSelectedDate();
            DateTime nextDate = date.plusDays(1);
            // With today at midnight selected, the next day's millis are greater than today's, so
            // the tap is ignored and future days cannot be chosen.
            if (nextDate.getMillis() > getCurrentDate().getMillis()) return;
            setDate(nextDate);
        }
    };

    View.OnClickListener onDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showDatePopup();
        }
    };

    /**
     * Stores the day first so setDateText and doInBackground read it, then clears the list and
     * cancels the old task so startRefresh can launch a fetch for the new day.
     */
    private void setDate(DateTime date) {
        MyApplication.getInstance().setSelectedDate(date);
        clearListView();
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        startRefresh();
    }

    /**
     * The date label is updated even when a task is already running; in that case no second fetch
     * is queued, and the running task's result is used.
     */
    private void refreshTrips(ResponseMode responseMode) {
        setDateText();

        if (mAsyncTask == null) {
            mAsyncTask = new TripsTask();
            mAsyncTask.execute(responseMode);
        }
    }

    /**
     * Fetches one day's trips in the background and applies them through the ResponseListener
     * callback.
     */
    public class TripsTask extends AsyncTask<ResponseMode, Void, Void> implements ResponseListener {
        ResponseMode responseMode;

        @Override
        protected void onPreExecute(){
            // Hides the empty and blocking screens while the fetch runs; the callback decides
            // which layout to show afterwards.
            mEmptySwipeRefreshLayout.setVisibility(View.GONE);
            mBlockingSwipeRefreshLayout.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(ResponseMode... params) {
            // Stored in a field because the posted Runnable needs it to decide whether to rebuild
            // the list.
            responseMode = params[0];
            int vehicleId = MyApplication.getInstance().getInsuredVehicleId();
            DateTime fromDate = MyApplication.getInstance().getSelectedDate();
            // The window runs from the selected day's start to exactly one day later.
            DateTime toDate= fromDate.plusDays(1);
            PortalApi api = new PortalApi();
            // The trips do not come back from this call; they arrive through responseReceived, so
            // doInBackground itself returns nothing.
            api.getTripsWithEvents(vehicleId, fromDate, toDate, responseMode, this);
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
            // After the fragment is detached, getActivity is null and no views may be touched; the
            // field has already been cleared above.
            if(getActivity() == null) {
                return;
            }

            List<Trip> trips;
            if (response.isSuccess()) {
                EntityList tripList = (EntityList) response.result;
                // A missing result or a result without data is treated as a day with no trips.
                if(tripList == null || tripList.Data == null){
                    trips = new ArrayList<>();
                } else {
                    trips = Trip.filterTrips((Trip[]) tripList.Data);
                }
            } else {
                // Errors are passed to MainActivity on the UI thread, and the day is then shown as
                // empty.
                final Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) activity).handleServiceError(response.error);
                        }
                    });
                }

                trips = new ArrayList<>();
            }

            // The list is rebuilt when the count differs or any Id differs at the same position;
            // for example, old Ids 5,7 and new Ids 5,8 trigger a rebuild, while the same Ids in
            // the same order keep the current adapter.
            boolean refreshList = false;
            if (mTrips.size() != trips.size()) {
                refreshList = true;
            } else {
                for (int i = 0; i < trips.size(); i++) {
                    if (mTrips.get(i).Id != trips.get(i).Id) {
                        refreshList = true;
                        break;
                    }
                }
            }
            // Copies that the Runnable below can capture
            final boolean finalRefreshList = refreshList;
            final List<Trip> returnTrips = trips;

            // View changes are posted to the main looper because this callback may run off the UI
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run(){
                    // FORCE_REFRESH always replaces the list, even when the Ids match.
                    if (responseMode == ResponseMode.FORCE_REFRESH || finalRefreshList) {
                        mTrips = returnTrips;
                        refreshList();
                    }
                    // An empty result goes to blockingScreenCheck(true), which shows the blocking
                    // screen for an unactivated vehicle or the empty layout otherwise.
                    if (returnTrips.isEmpty()) {   // show unit activation screen on empty trip transfered from trip filter.
                        blockingScreenCheck(true);
                    } else {
                        mEmptySwipeRefreshLayout.setVisibility(View.GONE);
                        mBlockingSwipeRefreshLayout.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    // All three spinners are stopped, because the pull may have started on any of
                    // them.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mEmptySwipeRefreshLayout.setRefreshing(false);
                    mBlockingSwipeRefreshLayout.setRefreshing(false);
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
        @Override
        protected void onCancelled() {
            // setDate and the vehicle receiver may already have replaced the field with a newer
            // task, so it is cleared only while it still points to this one.
            if (mAsyncTask == this) {
                mAsyncTask = null;
            }
        }
    }



    private DateTime getCurrentDate() {
        // Today's midnight in the default time zone; both the date bounds and the next-arrow check
        // compare against it.
        return DateTime.now().withTime(0, 0, 0, 0);
    }

    /**
     * Hides the empty and blocking screens and, once an adapter exists, empties it and starts
     * mTrips over, so the next non-empty response differs in size and rebuilds the list.
     */
    private void clearListView() {
        mEmptySwipeRefreshLayout.setVisibility(View.GONE);
        mBlockingSwipeRefreshLayout.setVisibility(View.GONE);

        if (mAdapter != null) {
            mAdapter.clear();
            mTrips = new ArrayList<>();
        }
    }

    private void setDateText() {
        DateTime selectedDate = MyApplication.getInstance().getSelectedDate();
        // Writes the selected day as a long-format date into the label.
        TextView textView = (TextView) mView.findViewById(R.id.date_text_view);
        DateTimeFormatter fmt = DateTimeFormat.longDate();
        textView.setText(selectedDate.toString(fmt));

        // The next arrow is shown only while the selected day is before today's midnight, which
        // matches the limit in nextDateListener.
        if (selectedDate.isBefore(getCurrentDate())) {
            mView.findViewById(R.id.next_date).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.next_date).setVisibility(View.GONE);
        }
    }

    /**
     * Turns horizontal flings into day changes using the same bounds as the arrow buttons.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {
                DateTime date = MyApplication.getInstance().getSelectedDate();
                // A fling that drifts more than 250 pixels vertically is not treated as a
                // horizontal swipe.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                    return false;
                }
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A right-to-left fling of more than 120 pixels, faster than 200 pixels per
                    // second, moves to the next day unless that day is in the future.
                    DateTime nextDate = date.plusDays(1);
                    if (nextDate.getMillis() > getCurrentDate().getMillis()) return false;
                    setDate(nextDate);

                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A left-to-right fling moves back one day, but no further than six months
                    // before today.
                    DateTime previousDate = date.minusDays(1);
                    if (previousDate.isBefore(getCurrentDate().minusMonths(6).getMillis()))
                        return false;
                    setDate(previousDate);
                }
            } catch (Exception e) {
            }
            // Every path returns false, so a fling is never reported as consumed.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown makes the detector keep following the gesture, which it
            // needs in order to report the later fling.
            return true;
        }
    }

    /**
     * Fling thresholds in pixels, and in pixels per second for the velocity.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
}
