/*
 * Shows driving feedback items fetched from the portal API, either for one chosen day or for a
 * configured date range, depending on the feedback date picker type from ConfigurationHelper. Date
 * arrows, the date dialog, range buttons, swipe to refresh and a local vehicle-changed broadcast
 * all lead to refresh. Refresh cancels any running FeedbackTask and starts a new one. The task
 * calls PortalApi with itself as the listener, and its response is posted to the UI thread. There
 * the response is ignored unless the task is still mFeedbackTask; otherwise it rebuilds the item
 * list or shows the empty layout. The selected day is held in MyApplication and shared beyond this
 * fragment, while the selected range index is kept locally in selectedSegment.
 */
package com.veldevan.aftermarket.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.dialogs.DatePickerFragment;
import com.veldevan.aftermarket.models.DrivingFeedback;
import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.models.ResultList;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.heritage.R;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

/**
 * Implements DatePickerFragment.Listener so that a day picked in the date dialog can come back
 * through onDateSet.
 */
public class FeedbackFragment extends Fragment implements DatePickerFragment.Listener {
    /**
     * Root of the inflated layout. It is null until onCreateView runs, which is why
     * setUserVisibleHint checks it before refreshing.
     */
    private View mView;
    /**
     * The one fetch whose response will be shown. Each refresh replaces it, and it is set to null
     * once its response is handled or the view is destroyed.
     */
    private FeedbackTask mFeedbackTask;
    private ProgressBar mProgressBar;
    /**
     * Read once in onCreateView. "DateRanges" selects range mode in both refresh and FeedbackTask,
     * and any other value is treated as single-day mode.
     */
    private String datePickerType;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shown instead of mSwipeRefreshLayout when there are no items or the request fails. Both
     * layouts share swipeUpListener.
     */
    private SwipeRefreshLayout mSwipeRefreshEmptyLayout;
    /**
     * Index into the configured ranges list, taken from the checked button id. It stays 0, the
     * first range, until a button is checked.
     */
    private int selectedSegment = 0;

    public FeedbackFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(com.veldevan.aftermarket.R.layout.fragment_feedback, container, false);

        mProgressBar = (ProgressBar) mView.findViewById(R.id.ProgressBar);

        datePickerType = ConfigurationHelper.getInstance(getActivity()).getFeedbackDatePickerType();

        // Only the two known types set up the header or the segmented control. For any other value
        // both keep their layout visibility, yet refresh still fetches a single day.
        if (datePickerType.equals("DatePicker")) {
            mView.findViewById(com.veldevan.aftermarket.R.id.date_header).setVisibility(View.VISIBLE);
            mView.findViewById(com.veldevan.aftermarket.R.id.segmented_control).setVisibility(View.GONE);
            // Fills the date label from MyApplication's selected day and sets the next arrow's
            // visibility before any fetch runs.
            setDateText();
            mView.findViewById(com.veldevan.aftermarket.R.id.date_text_view).setOnClickListener(onDateClickListener);
            mView.findViewById(com.veldevan.aftermarket.R.id.previous_date).setOnClickListener(previousDateListener);
            mView.findViewById(com.veldevan.aftermarket.R.id.next_date).setOnClickListener(nextDateListener);
        } else if (datePickerType.equals("DateRanges")) {
            mView.findViewById(com.veldevan.aftermarket.R.id.date_header).setVisibility(View.GONE);
            mView.findViewById(com.veldevan.aftermarket.R.id.segmented_control).setVisibility(View.VISIBLE);

            // Builds one radio button per configured range and checks one of them.
            setupRanges();
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshEmptyLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout_empty);
        // Both the list layout and the empty layout respond to a swipe, so a refresh is possible
        // whichever one is visible.
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);
        mSwipeRefreshEmptyLayout.setOnRefreshListener(swipeUpListener);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on every start, so returning to the screen reloads the feedback for the current
        // day or range.
        refresh(false);

        // Starts a timed Flurry event that onStop ends under the same name, so the two names must
        // stay in step.
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled())
            FlurryAgent.logEvent("Feedback Screen", true);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled())
            FlurryAgent.endTimedEvent("Feedback Screen");
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is created on each resume and the same instance is unregistered in
        // onPause. It therefore listens only while the fragment is resumed.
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
    public void onDestroyView() {
        // Cancelling and clearing the field makes the identity check in responseReceived drop any
        // response that still arrives for this view.
        if (mFeedbackTask != null) mFeedbackTask.cancel(true);
        mFeedbackTask = null;

        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refresh needs the inflated views, so visibility hints that arrive before onCreateView
        // are ignored.
        if (isVisibleToUser && mView != null)
            refresh(false);
    }

    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // No progress bar here because the swipe spinner is already showing. A task in
            // flight is replaced, and the new task's response stops the spinner.
            refresh(true);
        }
    };

    public View.OnClickListener previousDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DateTime currentDate = MyApplication.getInstance().getSelectedDate();
            DateTime previousDate = currentDate.minusDays(1);

            // The earliest allowed day is six months before today's midnight, and reaching it
            // exactly is allowed. Example: if today is the 15th, the limit is the 15th six months
            // earlier at 00:00. Stepping back from the 16th of that month lands on the limit and
            // is accepted, while stepping back from the 15th is ignored.
            DateTime minDate = DateTime.now().withTime(0, 0, 0, 0).minusMonths(6);

            if (!previousDate.isBefore(minDate.getMillis()))
                setDate(previousDate);
        }
    };

    public View.OnClickListener nextDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DateTime currentDate = MyApplication.getInstance().getSelectedDate();
            DateTime nextDate = currentDate.plusDays(1);

            DateTime maxDate = DateTime.now().withTime(0, 0, 0, 0);
            // The latest allowed day is today at midnight, so a tap while today is selected does
            // nothing. setDateText also hides the arrow in that case.
            if (nextDate.getMillis() <= maxDate.getMillis())
                setDate(nextDate);
        }
    };

    View.OnClickListener onDateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDatePopup();
        }
    };

    RadioGroup.OnCheckedChangeListener segmentedCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int newSelectedSegment) {
            // The checked id equals the range's index because setupRanges gives each button the id
            // of its position.
            selectedSegment = newSelectedSegment;

            refresh(false);
        }
    };

    private void showDatePopup() {
        (new DatePickerFragment()).show(getChildFragmentManager(), "datePicker");
    }

    /**
     * Midnight of the picked day, in the default zone, is passed to setDate, which stores it and
     * starts a fetch.
     */
    @Override
    public void onDateSet(String tag, int year, int monthOfYear, int dayOfMonth) {
        //months are offset by 1 (0 indexing...)
        setDate(new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0));
    }

    /**
     * Stores the day in MyApplication, where FeedbackTask reads it. Refresh then redraws the date
     * label and fetches that day.
     */
    private void setDate(DateTime selectedDate) {
        MyApplication.getInstance().setSelectedDate(selectedDate);
        refresh(false);
    }

    private void setDateText() {
        DateTime selectedDate = MyApplication.getInstance().getSelectedDate();

        ((TextView) mView.findViewById(com.veldevan.aftermarket.R.id.date_text_view)).setText(
                selectedDate.toString(DateTimeFormat.longDate()));

        // The next arrow shows only while the selected day is before today's midnight, which
        // matches the bound in nextDateListener.
        if (selectedDate.isBefore(DateTime.now().withTime(0, 0, 0, 0)))
            mView.findViewById(com.veldevan.aftermarket.R.id.next_date).setVisibility(View.VISIBLE);
        else
            mView.findViewById(com.veldevan.aftermarket.R.id.next_date).setVisibility(View.GONE);
    }

    /**
     * Fills the segmented control from the configured range names, in list order.
     */
    private void setupRanges() {
        ArrayList<String> ranges = ConfigurationHelper.getInstance(getActivity()).getFeedbackDateRanges();
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        RadioGroup segmentedControl = ((RadioGroup) mView.findViewById(com.veldevan.aftermarket.R.id.segmented_control));
        segmentedControl.setOnCheckedChangeListener(segmentedCheckedListener);

        // With a single range there is nothing to choose, so the control is hidden. Its button is
        // still built so that refresh can use index 0.
        if (ranges.size() == 1)
            mView.findViewById(com.veldevan.aftermarket.R.id.segmented_control).setVisibility(View.GONE);

        String feedbackDateRangeSelected = ConfigurationHelper.getInstance(getActivity()).getFeedbackDateRangeSelected();
        for (int i = 0; i < ranges.size(); i++) {
            final String range = ranges.get(i);
            RadioButton segment = (RadioButton) layoutInflater.inflate(com.veldevan.aftermarket.R.layout.tab_switch, segmentedControl, false);

            // Known names get localized labels. Any other name is shown as it is, and refresh maps
            // it to Span.Day.
            switch (range) {
                case "Week":
                    segment.setText(getResources().getString(com.veldevan.aftermarket.R.string.this_week));
                    break;
                case "Month":
                    segment.setText(getResources().getString(com.veldevan.aftermarket.R.string.this_month));
                    break;
                case "Quarter":
                    segment.setText(getResources().getString(com.veldevan.aftermarket.R.string.quarter));
                    break;
                case "HalfYear":
                    segment.setText(getResources().getString(com.veldevan.aftermarket.R.string.half_year));
                    break;
                case "Year":
                    segment.setText(getResources().getString(com.veldevan.aftermarket.R.string.twelve_months));
                    break;
                default:
                    segment.setText(range);
                    break;
            }
            // The id matches the index, so the checked-change listener can hand the id to refresh
            // as an index into the same ranges list.
            segment.setId(i);
            segment.setTag(range);
            // Pre-checks the range named as the configured default.
            if (range.equals(feedbackDateRangeSelected))
                segment.setChecked(true);
            segmentedControl.addView(segment);
        }

        // When no button matched the configured default, the first range (id 0) is checked
        // instead.
        if (segmentedControl.getCheckedRadioButtonId() == -1)
            segmentedControl.check(0);
    }

    /**
     * Appends one row per item to feedback_layout; the response handler clears that layout first
     * with resetFeedback. A null or empty array shows the empty layout instead.
     */
    private void addFeedbackItems(DrivingFeedback[] feedback) {
        LinearLayout feedbackItemsLayout = (LinearLayout) mView.findViewById(com.veldevan.aftermarket.R.id.feedback_layout);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        if (feedback != null && feedback.length > 0) {
            for (DrivingFeedback feedbackItem : feedback) {
                LinearLayout feedbackLayout = (LinearLayout) layoutInflater.inflate(com.veldevan.aftermarket.R.layout.feedback_item, feedbackItemsLayout, false);
                feedbackLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                ((TextView) feedbackLayout.findViewById(com.veldevan.aftermarket.R.id.title)).setText(feedbackItem.Title);
                ((TextView) feedbackLayout.findViewById(com.veldevan.aftermarket.R.id.body)).setText(feedbackItem.Description);

                // An item without a key keeps the layout's image. A key that is not listed yields
                // null, which clears the image.
                if (feedbackItem.Key != null)
                    ((ImageView) feedbackLayout.findViewById(com.veldevan.aftermarket.R.id.image)).setImageDrawable(getDrawableFromKey(feedbackItem.Key));

                // The link is shown only for a non-empty string that URLUtil accepts as a URL.
                // Otherwise it keeps its layout visibility.
                if (!TextUtils.isEmpty(feedbackItem.References) && URLUtil.isValidUrl(feedbackItem.References)) {
                    TextView link = (TextView) feedbackLayout.findViewById(com.veldevan.aftermarket.R.id.link);
                    link.setVisibility(View.VISIBLE);
                    // The URL is stored on the view's tag, so the click handler reads it back from
                    // the clicked view.
                    link.setTag(feedbackItem.References);
                    link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = (String) v.getTag();

                            try {
                                // ACTION_VIEW fails when no app can handle the URL. That case
                                // shows a toast and logs the URL instead of crashing.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(browserIntent);
                            } catch (ActivityNotFoundException anf) {
                                Toast.makeText(getActivity(), getString(com.veldevan.aftermarket.R.string.toast_link_open_failed), Toast.LENGTH_LONG).show();
                                Timber.e("Could not open link " + url);
                            }
                        }
                    });
                }

                feedbackItemsLayout.addView(feedbackLayout);
            }
            // The list layout replaces the empty layout once all rows have been added.
            mSwipeRefreshEmptyLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshEmptyLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an exact, case-sensitive image file name from a feedback item to a bundled drawable.
     * Returns null when the fragment is not attached or the name is not listed. The key must be
     * non-null, since a switch on a null String throws; the caller checks for this.
     */
    private Drawable getDrawableFromKey(String key) {
        if (getActivity() != null) {
            switch (key) {
                case "ThumbsDown.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.thumbsdown);
                case "ThumbsUp.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.thumbsup);
                case "Advice.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.advice);
                case "Bulb_Blue.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.bulb_blue);
                case "Exclamation_Blue.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.exclamation_blue);
                case "Calculation.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.calculation);
                case "time.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.time);
                case "signed.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.signed);
                case "distance.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.distance);
                case "Hand_Gray.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.hand_gray);
                case "Hand_Yellow.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.hand_yellow);
                case "events.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.events);
                case "drive.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.drive);
                case "registered.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.registered);

                case "Warn1_Green.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.warn1_green);
                case "Warn1_Red.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.warn1_red);
                case "Warn1_Yellow.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.warn1_yellow);
                case "Warn1_Gray.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.warn1_gray);
                case "Warn2_Green.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.warn2_green);
                case "Warn2_Red.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.warn2_red);
                case "Warn2_Yellow.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.warn2_yellow);
                case "Warn2_Gray.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.warn2_gray);


                case "GaugeLow_Green.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.gaugelow_green);
                case "GaugeLow_Orange.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.gaugelow_orange);
                case "GaugeLow_Red.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.gaugelow_red);
                case "GaugeMedium_Gray.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.gaugemedium_gray);
                case "GaugeMedium_Orange.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.gaugemedium_orange);
                case "GaugeMedium_Yellow.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.gaugemedium_yellow);
                case "GaugeHigh_Green.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.gaugehigh_green);
                case "GaugeHigh_Orange.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.gaugehigh_orange);
                case "GaugeHigh_Red.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.gaugehigh_red);
                case "TrafficGray.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.trafficgray);
                case "TrafficGreen.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.trafficgreen);
                case "TrafficRed.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.trafficred);
                case "TrafficYellow.png":
                    return ContextCompat.getDrawable(getActivity(), com.veldevan.aftermarket.R.drawable.trafficyellow);
            }
        }
        return null;
    }

    /**
     * Wraps the view's whole current text in one URLSpan that targets "#", which gives it link
     * styling.
     */
    public void makeTextViewHyperlink(TextView tv) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(tv.getText());
        ssb.setSpan(new URLSpan("#"), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Removes every row added by addFeedbackItems, so each response replaces the list rather than
     * appending to it.
     */
    private void resetFeedback() {
        LinearLayout feedbackItemsLayout = (LinearLayout) mView.findViewById(com.veldevan.aftermarket.R.id.feedback_layout);
        feedbackItemsLayout.removeAllViews();
    }

    /*
    Tasks
     */

    private void refresh(boolean swipeToRefresh) {
        // Range mode maps the checked range name to a span and leaves the dates to the server.
        // Example: with ranges Week and Month and selectedSegment 1, this gives Span.Month.
        if (datePickerType.equals("DateRanges")) {
            ArrayList<String> ranges = ConfigurationHelper.getInstance(getActivity()).getFeedbackDateRanges();
            String selectedDateRange = ranges.get(selectedSegment);
            DrivingSummary.Span span;
            switch (selectedDateRange) {
                case "Week":
                    span = DrivingSummary.Span.Week;
                    break;
                case "Month":
                    span = DrivingSummary.Span.Month;
                    break;
                case "Quarter":
                    span = DrivingSummary.Span.Quarter;
                    break;
                case "HalfYear":
                    span = DrivingSummary.Span.HalfYear;
                    break;
                case "Year":
                    span = DrivingSummary.Span.Year;
                    break;
                default:
                    span = DrivingSummary.Span.Day;
                    break;
            }

            // Only the latest request counts. A refresh asked for while a task is in flight
            // cancels it and starts a new one, and the older response is ignored.
            if (mFeedbackTask != null) mFeedbackTask.cancel(true);
            // A swipe already shows its own spinner, so the progress bar is shown only for other
            // refreshes. The response hides it in either case.
            if (!swipeToRefresh) mProgressBar.setVisibility(View.VISIBLE);
            mFeedbackTask = new FeedbackTask(span);
            mFeedbackTask.execute();
        } else {
            // Single-day mode redraws the date label first, so the text and arrows match the day
            // being fetched.
            setDateText();
            if (mFeedbackTask != null) mFeedbackTask.cancel(true);
            if (!swipeToRefresh) mProgressBar.setVisibility(View.VISIBLE);
            mFeedbackTask = new FeedbackTask();
            mFeedbackTask.execute();
        }
    }

    /**
     * Runs the portal request off the UI thread and receives the result as the ResponseListener.
     * Nothing is done in onPostExecute.
     */
    public class FeedbackTask extends AsyncTask<Void, Void, Void> implements ResponseListener {
        /**
         * Set only by the range constructor. It is null in single-day mode, where it is not read.
         */
        DrivingSummary.Span mSpan;

        private FeedbackTask() {
        }

        private FeedbackTask(DrivingSummary.Span span) {
            this.mSpan = span;
        }

        @Override
        protected Void doInBackground(Void... params) {
            int insuredVehicleId = MyApplication.getInstance().getInsuredVehicleId();
            // The mode is read again from the fragment. Single-day mode sends a Custom span from
            // the selected DateTime to one day later. Range mode sends mSpan with null dates.
            if (!datePickerType.equals("DateRanges")) {
                DateTime selectedDate = MyApplication.getInstance().getSelectedDate();
                DateTime nextDate = selectedDate.plusDays(1);

                new PortalApi().getFeedback(insuredVehicleId, DrivingSummary.Span.Custom,
                        selectedDate, nextDate, ResponseMode.AUTO, this);
            } else
                new PortalApi().getFeedback(insuredVehicleId, mSpan, null, null, ResponseMode.AUTO, this);

            // Always null, because the result arrives through responseReceived instead.
            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            final Activity activity = getActivity();
            // Dropped when the host is gone or finishing, since there is no screen left to update.
            if (activity == null || activity.isFinishing()) return;

            activity.runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           // A response from a task that has been replaced is
                                           // ignored.
                                           if (mFeedbackTask != FeedbackTask.this) return;
                                           // Cleared before the detach check below, so no task
                                           // counts as running once this response is handled.
                                           mFeedbackTask = null;
                                           // Both spinners are stopped, whichever of the two
                                           // layouts was swiped.
                                           mSwipeRefreshLayout.setRefreshing(false);
                                           mSwipeRefreshEmptyLayout.setRefreshing(false);

                                           // Once the spinners are stopped, the views are left
                                           // alone if the fragment has detached in the meantime.
                                           if (getActivity() == null) return;

                                           resetFeedback();

                                           if (response.isSuccess()) {
                                               // On success the result must be a ResultList whose
                                               // Items is a DrivingFeedback array, or these casts
                                               // throw.
                                               ResultList result = (ResultList) response.result;
                                               addFeedbackItems((DrivingFeedback[]) result.Items);
                                           } else {
                                               // The host must be MainActivity for this cast to
                                               // hold; it handles the service error, and then the
                                               // empty layout is shown.
                                               if (getActivity() != null)
                                                   ((MainActivity) getActivity()).handleServiceError(response.error);

                                               mSwipeRefreshLayout.setVisibility(View.GONE);
                                               mSwipeRefreshEmptyLayout.setVisibility(View.VISIBLE);
                                           }

                                           // Hidden on both success and error, which ends the wait
                                           // that refresh started.
                                           mProgressBar.setVisibility(View.GONE);
                                       }
                                   }
            );
        }
    }

    /**
     * Any matching local broadcast refetches for the current day or range. FeedbackTask reads the
     * vehicle id fresh from MyApplication on each run.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(false);
        }
    }
}
