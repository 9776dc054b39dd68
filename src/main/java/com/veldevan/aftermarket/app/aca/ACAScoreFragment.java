/*
 * Shows the driving score screen for the selected vehicle: a gauge, distance, rating bars, a
 * driving-period label and a list of feedback rows for the current month. A blocking message
 * covers the screen when the vehicle's unit has no activation date, or when the returned score is
 * negative. onResume calls refreshScore, and it also registers a local broadcast receiver that
 * reloads the screen when another vehicle is picked. refreshScore sets the period dates and starts
 * a ScoreTask, which issues a summary request and a feedback request. The shared field mScoreTask
 * blocks a second concurrent load and lets each UI-thread callback drop replies from a task that
 * has been replaced. onStop cancels the task and unregisters the receiver.
 */
package com.veldevan.aftermarket.app.aca;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.veldevan.aftermarket.models.DrivingFeedback;
import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.models.ResultList;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ACAScoreFragment extends Fragment {
    private static final String TAG = "ACAScoreFragment";
    /**
     * Page opened in ACAWebViewActivity when the score button is tapped.
     */
    private static final String ACA_WEB_URL = "https://www.insurer.example/pourquoi-nous/assurances/auto-connectee/comprendre-mon-score/";
    private ACAGaugeView mGaugeView;
    private LinearLayout blockingView;
    private TextView blockingTextView;
    private LinearLayout feedbackLayout;

    /**
     * Period bounds used by both portal requests; setStartEndDates sets them again on every
     * refresh.
     */
    private DateTime startDate;
    private DateTime endDate;
    private TextView dateTextView;
    private TextView dateEndTextView;
    /**
     * Non-null while a load is in progress, so refreshScore starts no second task; callbacks
     * compare against it to ignore results from a task that has since been dropped.
     */
    private ScoreTask mScoreTask = null;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;
    /**
     * Copied from MainActivity by blockingScreenCheck; onResume reads it to decide whether to load
     * anything.
     */
    private InsuredVehicle selectedVehicle;

    private RatingBar drivingStyleRatingBar;
    private RatingBar vehicleUsageRatingBar;

    private TextView drivingDistanceTextView;
    private TextView drivingPeriodTextView;
    private TextView drivingPeriodDescTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aca_score, container, false);
        blockingView = view.findViewById(R.id.blocking_screen);
        blockingTextView = view.findViewById(R.id.blocking_textView);
        // Besides showing or hiding the overlay, this call fills selectedVehicle before onResume
        // reads it; it casts the host to MainActivity, so the fragment must live in that activity.
        blockingScreenCheck(false);

        mGaugeView = view.findViewById(R.id.gauge_view);
        dateTextView = view.findViewById(R.id.date_textView);
        dateEndTextView = view.findViewById(R.id.dateEnd_textView);
        mProgressBar = view.findViewById(com.veldevan.heritage.R.id.ProgressBar);

        mSwipeRefreshLayout = view.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        // A pull-to-refresh forces a refresh instead of letting the API use its default response
        // mode.
        mSwipeRefreshLayout.setOnRefreshListener(swipeUpListener);

        feedbackLayout = view.findViewById(R.id.feedback_layout);

        drivingDistanceTextView = view.findViewById(R.id.distance_value_textView);
        drivingPeriodTextView = view.findViewById(R.id.main_driving_period_value_textView);
        drivingPeriodDescTextView = view.findViewById(R.id.driving_feedback_value_textView);
        drivingStyleRatingBar = view.findViewById(R.id.driving_style_ratingBar);
        vehicleUsageRatingBar = view.findViewById(R.id.vehicle_usage_ratingBar);

        Button scoreButton = view.findViewById(R.id.score_button);
        scoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Assumes the host activity extends CustomTransitionActionBarActivity; the cast
                // fails otherwise.
                ACAWebViewActivity.open((CustomTransitionActionBarActivity) getActivity(),
                        getString(R.string.score_button_title), ACA_WEB_URL);
            }
        });
        return view;

    }

    /**
     * A swipe calls refreshScore(true): the request uses FORCE_REFRESH and hides the progress bar,
     * since the swipe spinner already shows. If a task is still running, no new one starts, and
     * the spinner clears when that task finishes.
     */
    public SwipeRefreshLayout.OnRefreshListener swipeUpListener = new SwipeRefreshLayout.OnRefreshListener() {
        public void onRefresh() {
            refreshScore(true);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A score is loaded, and vehicle changes are listened for, only when the unit has an
        // activation date; otherwise the blocking message set in onCreateView stays.
        if (selectedVehicle != null
                && selectedVehicle.getUnitActivationDate() != null) {

            refreshScore(false);

            // onStop nulls the receiver after unregistering it, so this check stops a second
            // registration when onResume runs again before onStop.
            if (mInsuredVehicleChangedReceiver == null) {
                mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
                // The action string must match the one used by whoever broadcasts the vehicle
                // selection.
                LocalBroadcastManager.getInstance(MyApplication.getInstance()
                        .getApplicationContext())
                        .registerReceiver(
                                mInsuredVehicleChangedReceiver,
                                new IntentFilter(
                                        "com.Scope.Driver.ACTION_VEHICLE_PICKER"));
            }
        }
        // Starts a timed analytics event that onStop ends.
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Score Screen", true);
        }
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so this can touch views directly. Running
     * blockingScreenCheck again shows or hides the overlay and picks up the newly selected vehicle
     * from MainActivity.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            blockingScreenCheck(false);
            // Drop the running task so the score reloads for the new vehicle.
            mScoreTask = null;
            // With mScoreTask cleared, this starts a fresh task; replies from the old task fail
            // the identity check in their callbacks.
            refreshScore(false);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The receiver is only unregistered when it was registered in onResume.
        if (mInsuredVehicleChangedReceiver != null) {
            if (mScoreTask != null) {
                // If doInBackground has already returned, AsyncTask ignores the cancel and
                // onCancelled is not called; the task then stays in mScoreTask until its callbacks
                // run stopRefreshing.
                mScoreTask.cancel(true);
            }

            LocalBroadcastManager.getInstance(
                    MyApplication.getInstance().getApplicationContext())
                    .unregisterReceiver(mInsuredVehicleChangedReceiver);
            mInsuredVehicleChangedReceiver = null;
        }
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Score Screen");
        }
    }

    /**
     * Loads the driving summary and the feedback for the current period.
     */
    private class ScoreTask extends AsyncTask<Void, Void, Void> {
        /**
         * Chooses FORCE_REFRESH over AUTO for both requests, and skips the progress bar because
         * the swipe spinner is already visible.
         */
        private final boolean forceRefresh;
        /**
         * Each callback sets its own flag and checks the other one, so stopRefreshing runs once,
         * after whichever reply arrives second. Both flags are only touched on the UI thread.
         */
        private boolean scoreRequestFinished = false;
        private boolean feedbackRequestFinished = false;

        private ScoreTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        @Override
        protected void onPreExecute() {

            if (!forceRefresh) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The vehicle id comes from the application object, not from selectedVehicle.
            int insuredVehicleId = MyApplication.getInstance()
                    .getInsuredVehicleId();

            // startDate and endDate are read here, after refreshScore has set them on the UI
            // thread before execute.
            new PortalApi().getDrivingSummary(insuredVehicleId, startDate, endDate,
                    forceRefresh ? ResponseMode.FORCE_REFRESH : ResponseMode.AUTO, new ResponseListener() {

                        public void responseReceived(final ServiceResponse response) {
                            final Activity activity;
                            // Returning here skips setting the finished flag, so this reply never
                            // triggers stopRefreshing and mScoreTask stays set.
                            if ((activity = getActivity()) == null || activity.isFinishing()) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops the reply if the receiver replaced the task or
                                    // stopRefreshing already cleared it; the finished flags are
                                    // then left alone.
                                    if (mScoreTask != ScoreTask.this) {
                                        return;
                                    }
                                    if (getActivity() != null) {
                                        if (response.isSuccess()) {
                                            // A null summary still makes the gauge visible but
                                            // leaves its values and the distance unchanged.
                                            DrivingSummary drivingSummary = (DrivingSummary) response.result;
                                            setGaugeValue(drivingSummary);
                                            if (drivingSummary != null) {
                                                drivingDistanceTextView.setText(drivingSummary.formatedDistance());
                                            }
                                        } else {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            ((MainActivity) getActivity())
                                                    .handleServiceError(response.error);
                                        }

                                    }
                                    // Set on success and on error alike, so the spinners stop even
                                    // when a request fails.
                                    scoreRequestFinished = true;
                                    if (feedbackRequestFinished) {
                                        stopRefreshing();
                                    }
                                }
                            });
                        }
                    }

            );

            // Same vehicle and period as the summary request, with a Custom span.
            new PortalApi().getFeedback(insuredVehicleId, DrivingSummary.Span.Custom, startDate,
                    endDate, forceRefresh ? ResponseMode.FORCE_REFRESH : ResponseMode.AUTO, new ResponseListener() {

                        public void responseReceived(final ServiceResponse response) {
                            final Activity activity;
                            if ((activity = getActivity()) == null || activity.isFinishing()) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mScoreTask != ScoreTask.this) {
                                        return;
                                    }
                                    if (getActivity() != null) {
                                        if (response.isSuccess()) {
                                            ResultList feedbackList = (ResultList) response.result;
                                            // Copies the Items array into a list; this assumes
                                            // Items holds a DrivingFeedback array.
                                            ArrayList<DrivingFeedback> feedbackListItems = new ArrayList<DrivingFeedback>(
                                                    Arrays.asList((DrivingFeedback[]) feedbackList.Items));
                                            updateFeedback(feedbackListItems);
                                        } else {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            ((MainActivity) getActivity())
                                                    .handleServiceError(response.error);
                                        }
                                    }
                                    // Mirror of the summary callback: the second reply to finish
                                    // stops the spinners.
                                    feedbackRequestFinished = true;
                                    if (scoreRequestFinished) {
                                        stopRefreshing();
                                    }
                                }
                            });
                        }
                    }
            );

            return null;
        }

        @Override
        protected void onCancelled() {
            // Clears the task and the spinners when cancellation takes effect, since neither reply
            // callback will set the flags.
            stopRefreshing();
        }

        /**
         * Clearing mScoreTask here is what lets the next refreshScore start a new task.
         */
        private void stopRefreshing() {
            mScoreTask = null;
            mProgressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void blockingScreenCheck(boolean showAlways) {
        selectedVehicle = ((MainActivity) getActivity()).selectedVehicle;
        // Three outcomes: a vehicle with no activation date gets the installation message with a
        // tappable guide link; otherwise showAlways shows the score-unavailable message; otherwise
        // the overlay is hidden. A null vehicle never gets the installation message.
        if (selectedVehicle != null
                && selectedVehicle.getUnitActivationDate() == null) {
            blockingView.setVisibility(View.VISIBLE);
            String blockingMsg = getResources().getString(
                    R.string.blocking_screen_part1);
            String installationGuide = getResources().getString(
                    R.string.blocking_screen_part2);

            // The two parts are joined by one space, so the guide text starts at
            // blockingMsg.length() + 1; for parts "Abc" and "Guide" the text is "Abc Guide" and
            // the link spans indices 4 to 9.
            SpannableString blockingString = new SpannableString(blockingMsg
                    + " ".concat(installationGuide));

            ForegroundColorSpan fcs = new ForegroundColorSpan(
                    ContextCompat.getColor(getActivity(), R.color.url_text_color));
            UnderlineSpan us = new UnderlineSpan();
            StyleSpan boldSt = new StyleSpan(Typeface.BOLD);

            ClickableSpan clickInstallationGuide = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getActivity(),
                            ACAInstallationTutorialActivity.class);
                    ((CustomTransitionActionBarActivity) getActivity())
                            .startActivityWithAnimation(intent);

                }
            };
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            blockingTextView
                    .setMovementMethod(LinkMovementMethod.getInstance());
            blockingString.setSpan(clickInstallationGuide,
                    blockingMsg.length() + 1, blockingString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockingString.setSpan(fcs, blockingMsg.length() + 1,
                    blockingString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockingString.setSpan(us, blockingMsg.length() + 1,
                    blockingString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The bold span covers the whole message, while the colour, underline and click spans
            // cover only the guide part.
            blockingString.setSpan(boldSt, 0, blockingString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            blockingTextView.setText(blockingString,
                    TextView.BufferType.SPANNABLE);

        } else if (showAlways) {
            blockingView.setVisibility(View.VISIBLE);
            String blockingMsg = getResources().getString(
                    R.string.blocking_screen_score);
            SpannableString blockingString = new SpannableString(blockingMsg);
            StyleSpan boldSt = new StyleSpan(Typeface.BOLD);
            blockingString.setSpan(boldSt, 0, blockingString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockingTextView.setText(blockingString,
                    TextView.BufferType.SPANNABLE);
        } else {
            blockingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the gauge and sets its colours, range and target score, then decides the overlay from
     * the score's sign. Math.round rounds halves up, so a score of 72.5 targets 73.
     */
    private void setGaugeValue(DrivingSummary drivingSummary) {
        mGaugeView.setVisibility(View.VISIBLE);
        if (drivingSummary == null) {
            return;
        }
        mGaugeView.setArcColor(ContextCompat.getColor(getActivity(), drivingSummary.getArcColor()));
        mGaugeView.setCircleColor(ContextCompat.getColor(getActivity(), drivingSummary.getCircleColor()));
        mGaugeView.setMinValue(drivingSummary.MinScore);
        mGaugeView.setMaxValue(drivingSummary.MaxScore);

        mGaugeView.setTargetValue(Math.round(drivingSummary.Score));

        // A negative score shows the score-unavailable overlay; any other score runs the normal
        // check again, which hides the overlay for an activated vehicle.
        if (drivingSummary.Score < 0) {
            blockingScreenCheck(true);
        } else {
            blockingScreenCheck(false);
        }

    }

    private void setDateLabel() {
        setStartEndDates();
        // The pattern puts day and month on one line and the year on the next.
        dateTextView.setText(startDate.toString(DateTimeFormat.forPattern("dd MMM\n yyyy")));
        dateEndTextView.setText("    " + endDate.toString(DateTimeFormat.forPattern("dd MMM\n yyyy")));
    }

    /**
     * The period runs from the first of the month to the end of yesterday. On the 15th of a month,
     * endDate is the 14th at 23:59:59 and startDate is the 1st at 00:00. On the 1st, subtracting
     * the day of month moves to the last day of the previous month, so the whole previous month is
     * used.
     */
    private void setStartEndDates() {
        endDate = DateTime.now();
        if (endDate.getDayOfMonth() < 2) {
            endDate = endDate.minusDays(endDate.getDayOfMonth()).withTime(23, 59, 59, 0);
        } else {
            endDate = endDate.minusDays(1).withTime(23, 59, 59, 0);
        }
        // Taken from endDate, so the start always falls in the same month as the end.
        startDate = endDate.withDayOfMonth(1).withTime(0, 0, 0, 0);
    }

    /**
     * The dates and labels are refreshed on every call, even when a task is already running and no
     * new request is made.
     */
    private void refreshScore(boolean forceRefresh) {
        setDateLabel();
        if (mScoreTask == null) {
            mScoreTask = new ScoreTask(forceRefresh);
            mScoreTask.execute(new Void[0]);
        } else {
            if (forceRefresh) {
                // A swipe during a running task starts nothing new; the swipe spinner stays until
                // that task stops.
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Rebuilds the feedback area from keys of the form Prefix_Number. For example,
     * "DrivingStyle_4" sets the style rating to 4. Keys with a null value, no underscore, or a
     * non-digit second part are skipped. Prefixes not handled below each get their own row.
     */
    void updateFeedback(ArrayList<DrivingFeedback> drivingFeeds) {
        try {
            feedbackLayout.removeAllViews();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        // Depends on a non-null activity, which the callers check just before calling this.
        LayoutInflater inflator = getActivity().getLayoutInflater();

        int feedSize = drivingFeeds.size();
        for (int i = 0; i < feedSize; i++) {

            DrivingFeedback feedback = drivingFeeds.get(i);
            if (feedback.Key == null) {
                continue;
            }
            String[] keyStr = feedback.Key.split("_");

            if (keyStr.length <= 1 || !TextUtils.isDigitsOnly(keyStr[1])) {
                continue;
            }
            String prefix = keyStr[0];
            int scoreVal = Integer.parseInt(keyStr[1]);

            if (prefix.equals("DrivingStyle")) {
                drivingStyleRatingBar.setRating(scoreVal);

            } else if (prefix.equals("VehicleUsage")) {
                vehicleUsageRatingBar.setRating(scoreVal);

            } else if (prefix.equals("DrivingTime")) {
                // Values 0, 1 and 2 map to off-peak, peak and night; any other value leaves the
                // label as it was.
                if (scoreVal == 0) {
                    drivingPeriodTextView.setText(getString(R.string.off_peak));
                } else if (scoreVal == 1) {
                    drivingPeriodTextView.setText(getString(R.string.peak));
                } else if (scoreVal == 2) {
                    drivingPeriodTextView.setText(getString(R.string.night));
                }

            } else if (prefix.equals("Vusage")) {
                // For this prefix the number is only validated; the row shows the description text
                // instead.
                drivingPeriodDescTextView.setText(feedback.Description);

            } else {
                // Any other prefix becomes a row with its title and a seek bar showing the score.
                View myLayout = inflator.inflate(R.layout.list_row_score_data, feedbackLayout, false);
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                myLayout.setLayoutParams(layoutParams);
                TextView titleTv = myLayout.findViewById(com.veldevan.heritage.R.id.title_textView);
                titleTv.setText(feedback.Title);
                final SeekBar seekBar = myLayout.findViewById(R.id.seekBar);

                // The feedback object is attached to the row only when it has a description.
                if (!TextUtils.isEmpty(feedback.Description)) {
                    myLayout.setTag(feedback);
                }

                // The seek bar only displays the score, so touches are consumed
                seekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                // The bar fills from 0 to the score over one second; for "Braking_80" progress
                // climbs to 80, capped by the seek bar's maximum.
                ValueAnimator animator = ValueAnimator.ofInt(0, scoreVal);
                animator.setDuration(1000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int progress = (int) animation.getAnimatedValue();
                        seekBar.setProgress(progress);
                    }
                });
                animator.start();
                feedbackLayout.addView(myLayout);

            }
        }
    }
}
