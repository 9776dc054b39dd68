/*
 * Shows a list of area notifications fetched from the portal, reloaded on every resume and
 * whenever the user swipes either of two refresh layouts: one wraps the list, the other is shown
 * only when the list is empty. refresh starts a NotificationTask only when none is pending. The
 * task's background step asks PortalApi for notifications with FORCE_REFRESH and gets the answer
 * through responseReceived. That callback moves to the UI thread, clears mAsyncTask, builds a new
 * adapter from the filtered notifications and switches the empty layout and progress bar. A Flurry
 * timed event is opened in onStart and closed in onStop when Flurry is enabled.
 */
package com.veldevan.aftermarket.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.Notification;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * | Name: AreaNotificationFragment <br>
 *
 * This class implements Area Notification controller/fragment functionality
 */
public class AreaNotificationFragment extends ListFragment {
    /**
     * Row layout handed to the adapter's superclass; each row view also inflates this same layout
     * itself.
     */
    private final int mResId = R.layout.notification_list_item;
    /**
     * Non-null while a fetch is pending; refresh uses it as the guard that keeps requests from
     * overlapping.
     */
    private NotificationTask mAsyncTask = null;
    /**
     * Replaced with a new list on every response rather than updated in place.
     */
    private List<Notification> mNotifications = new ArrayList<>();
    private AreaNotificationListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shown only when the fetched list is empty, so the user can still swipe to reload when there
     * are no rows.
     */
    private SwipeRefreshLayout mSwipeRefreshLayoutEmpty;
    private ProgressBar mProgressBar;

    /**
     * Shared by both refresh layouts; it passes true so the layout's own spinner is used instead
     * of the central progress bar.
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

        // Bind view
        ListView list = (ListView) v.findViewById(android.R.id.list);
        // The divider header is added as not selectable, so tapping it does nothing.
        list.addHeaderView(inflater.inflate(R.layout.horizontal_divider, list, false), null, false);
        mProgressBar = (ProgressBar) v.findViewById(com.veldevan.heritage.R.id.ProgressBar);

        //Title. The page is the same as the Teen Saftey Fragment
        TextView title = (TextView) v.findViewById(com.veldevan.heritage.R.id.title_textView);
        // The title view shows the empty-area text for this screen.
        title.setText(getText(R.string.area_empty));

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);

        mSwipeRefreshLayoutEmpty = (SwipeRefreshLayout) v.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout_empty);
        mSwipeRefreshLayoutEmpty.setOnRefreshListener(swipeUpListener);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start Flurry event
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Area Notifications Screen", true);
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop Flurry event
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Area Notifications Screen");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads with the central progress bar visible; if a fetch is still pending,
        // nothing new starts.
        refresh(false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling routes the task to onCancelled, which clears mAsyncTask so a later refresh is
        // not blocked.
        if (mAsyncTask != null)
            mAsyncTask.cancel(true);
        super.onDestroyView();
    }

    /**
     * Ignores calls while mAsyncTask is set. For example, a swipe during the resume load starts
     * nothing, and its spinner is stopped when that load's response arrives.
     */
    private void refresh(boolean swipeToRefresh) {
        if (mAsyncTask == null) {
            // Display progress bar
            if (!swipeToRefresh) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // Execute task
            mAsyncTask = new NotificationTask();
            mAsyncTask.execute();
        }
    }

    /**
     * Empties the current adapter's rows; it does nothing before the first response has created an
     * adapter.
     */
    private void clearListView() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    /* ********************************************************** */
    /* *** Task class for fetching notifications *** */
    /* ********************************************************** */
    public class NotificationTask extends AsyncTask<Void, Void, Void> implements ResponseListener {
        /**
         * Hides the empty-state layout before each fetch, so it reappears only if the new result
         * is empty.
         */
        protected void onPreExecute() {
            // Hide swipe to refresh layout
            mSwipeRefreshLayoutEmpty.setVisibility(View.GONE);
        }

        /**
         * Only starts the request; the result arrives through responseReceived, so this step
         * returns null and no onPostExecute is needed.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Create the portal api
            PortalApi api = new PortalApi();
            // Get all notifications from api
            api.getNotifications(ResponseMode.FORCE_REFRESH, this);

            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            // Run on UI thread
            final Activity a = getActivity();

            // With no activity, or one that is finishing, no UI work is posted.
            if ((a != null) && !a.isFinishing()) {
                a.runOnUiThread(new Runnable() {
                    public void run() {
                        // Cleared first, so the next refresh can start a new task.
                        mAsyncTask = null;

                        // Return list to initial state
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayoutEmpty.setRefreshing(false);

                        // Checked again because the fragment may have detached between posting
                        // this Runnable and running it.
                        if (getActivity() == null) {
                            return;
                        }

                        // Did a valid response get returned?
                        if (response.isSuccess()) {
                            // Filter notifications
                            Notification[] notifications = (Notification[]) response.result;
                            // The filtered list, not the raw array, becomes the data set shown and
                            // tested for emptiness below.
                            mNotifications = Notification.filterNotifications(notifications);

                        } else {
                            // Display error dialog
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).handleServiceError(response.error);
                            // On failure, an empty list makes the empty-state layout appear after
                            // the error is handled.
                            mNotifications = new ArrayList<>();
                        }

                        // Populate the adapter
                        mAdapter = new AreaNotificationListAdapter(getActivity(), mResId, mNotifications);

                        // Set the list adapter
                        setListAdapter(mAdapter);

                        // Notify adapter of updated data set
                        mAdapter.notifyDataSetChanged();

                        // Switches between the list and the swipeable empty layout depending on
                        // whether any notifications came back.
                        if (mNotifications.isEmpty()){
                            mSwipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                        }
                        else
                            mSwipeRefreshLayoutEmpty.setVisibility(View.GONE);

                        // No longer display progress bar
                        mProgressBar.setVisibility(View.GONE);

                    }
                });
            }
        }

        @Override
        protected void onCancelled() {
            // Clearing here lets a later refresh start after onDestroyView cancels the task.
            mAsyncTask = null;
        }
    }

}
