/*
 * Runs the parking meter screen: the user picks a duration in hours and minutes and a reminder
 * lead time, and a toggle starts or stops a background ParkingMeterService. While the meter runs,
 * local broadcasts handled by ParkingMeterReceiver update the countdown text. Once a broadcast
 * reports the end, the screen switches to a red count-up of time since expiry, driven by a local
 * CountDownTimer. Shared preferences keep state between visits: the chosen reminder under
 * "ParkingMeterReminder", and under "ParkingMeterExpiredTimestamp" a nonzero value read as the
 * moment the meter expired. The receiver is registered in onStart and removed in onStop, so
 * updates arrive only while the screen is started.
 */
package com.veldevan.aftermarket.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.background.ParkingMeterService;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.NotificationHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.joda.time.DateTime;

public class ParkingMeterActivity extends CustomTransitionActionBarActivity {

    /**
     * 24 hours in milliseconds (86,400,000). It caps the time-since-expiry display and sets the
     * total length of the count-up timer.
     */
    private final static long MAX_TIME = 24 * 60 * 60 * 1000;

    /**
     * Reminder lead times in minutes, stored under "ParkingMeterReminder". Segments 1 to 4 map to
     * off, 5, 15 and 30, both when saving and when restoring.
     */
    private final static int REMINDER_OFF = 0;
    private final static int REMINDER_5_MIN = 5;
    private final static int REMINDER_15_MIN = 15;
    private final static int REMINDER_30_MIN = 30;

    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    private SegmentedGroup mSegmentedControl;

    private TextView mTimerText;
    private TextView mTimerTitle;
    private ViewGroup mTimerLayout;
    private ViewGroup mStartedLayout;

    private ParkingMeterReceiver parkingMeterReceiver;
    private NotificationHelper mNotificationHelper;

    /**
     * The four reminder segments in order. Segments 2 to 4 are removed from mSegmentedControl and
     * added back as the chosen duration changes, so they are kept in fields rather than looked up
     * from the group.
     */
    private RadioButton segmented1;
    private RadioButton segmented2;
    private RadioButton segmented3;
    private RadioButton segmented4;

    /**
     * Count-up timer used only in the expired state; null whenever no count-up is running.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_meter);
        // Must exist before clearNotification, which uses it.
        mNotificationHelper = new NotificationHelper(this);
        //clear all Parking meter notifications
        clearNotification();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mHourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        mMinutePicker = (NumberPicker) findViewById(R.id.minute_picker);
        mTimerText = (TextView) findViewById(R.id.timer_text);
        mTimerTitle = (TextView) findViewById(R.id.countdown_title);
        mSegmentedControl = (SegmentedGroup) findViewById(R.id.segmented_control);
        mStartedLayout = (ViewGroup) findViewById(R.id.layout_started);
        mTimerLayout = (ViewGroup) findViewById(R.id.layout_timer);
        segmented1 = (RadioButton) findViewById(R.id.segmented_1);
        segmented2 = (RadioButton) findViewById(R.id.segmented_2);
        segmented3 = (RadioButton) findViewById(R.id.segmented_3);
        segmented4 = (RadioButton) findViewById(R.id.segmented_4);

        // The pickers are filled and unsuitable reminders hidden before the saved reminder is
        // restored.
        setTimeFromPrefs();
        setupSegmentedControl();

        ToggleButton button = (ToggleButton) findViewById(R.id.button_timer);
        // The listener is attached after setup, so the initial layout state does not fire it; the
        // programmatic setChecked calls in onStart do fire it.
        button.setOnCheckedChangeListener(timerStartListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        parkingMeterReceiver = new ParkingMeterReceiver();
        // Registered before the expiry and running checks, so broadcasts that arrive while the
        // screen is visible are caught. Only intents with this exact action reach the receiver.
        LocalBroadcastManager.getInstance(ParkingMeterActivity.this).registerReceiver(parkingMeterReceiver, new IntentFilter("com.Scope.MZoneDriver.ACTION_PARKING_METER"));

        // When the meter has expired and the service no longer runs, this shows the count-up and
        // checks the toggle. The toggle listener then returns early because the expiry timestamp
        // is set.
        checkParkingMeterExpired();

        // A running service means a countdown is in progress. The toggle is set on, and the
        // listener returns early because the service runs. The countdown layout is shown, and the
        // receiver fills in its text.
        if (ParkingMeterService.isServiceRunning) {
            ToggleButton button = (ToggleButton) findViewById(R.id.button_timer);
            button.setChecked(true);
            showTime(true, false);
        }

        // Starts a timed Flurry event that onStop ends, so both places must use the same flag
        // check and event name.
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.logEvent("Parking Meter Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Parking Meter Screen");
        }

        // Null only if onStart never ran.
        if (parkingMeterReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(parkingMeterReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the count-up so its callbacks stop touching views after the screen is gone.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;

            case android.R.id.home:
                finish();
                slideOutTransition();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        slideOutTransition();
    }

    /**
     * Hides each reminder segment whose lead time is not shorter than the chosen duration.
     * Example: 0 h 10 min gives 10 minutes, so segment 2 (5 min) stays while segments 3 (15) and 4
     * (30) are removed. A removed segment that was checked hands the check to segment 1. The
     * thresholds rise and the checks run 2, 3, 4, so segments added back are appended in their
     * original order.
     */
    private void setSegmentedControlValues() {
        int currentTimeMinutes = (mHourPicker.getValue() * 60) + mMinutePicker.getValue();
        if (currentTimeMinutes <= 5) {
            disableSegmentedButton(segmented2, segmented1, segmented1);
        } else {
            enableSegmentButton(segmented2);
        }

        if (currentTimeMinutes <= 15) {
            disableSegmentedButton(segmented3, segmented2, segmented1);
        } else {
            enableSegmentButton(segmented3);
        }

        if (currentTimeMinutes <= 30) {
            disableSegmentedButton(segmented4, segmented3, segmented1);
        } else {
            enableSegmentButton(segmented4);
        }
        // Redraws the segment backgrounds to match the changed set of children.
        mSegmentedControl.updateBackground();
    }

    /**
     * Recomputes the allowed reminders on each user change to a picker. Programmatic setValue
     * calls do not fire it, so setTimeFromPrefs calls setSegmentedControlValues itself.
     */
    NumberPicker.OnValueChangeListener timePickerListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
            setSegmentedControlValues();
        }
    };

    CompoundButton.OnCheckedChangeListener timerStartListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            if (isChecked) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
                // Returns early when a meter already exists. onStart and checkParkingMeterExpired
                // check the toggle programmatically, and without this guard that would overwrite
                // the reminder and start the service again.
                if (sharedPreferences.getLong("ParkingMeterExpiredTimestamp", 0L) != 0L || ParkingMeterService.isServiceRunning) {
                    return;
                }
                // Saved before the service starts. An unmatched id leaves the previously stored
                // reminder in place.
                switch (mSegmentedControl.getCheckedRadioButtonId()) {
                    case R.id.segmented_1:
                        sharedPreferences.edit().putInt("ParkingMeterReminder", REMINDER_OFF).commit();
                        break;
                    case R.id.segmented_2:
                        sharedPreferences.edit().putInt("ParkingMeterReminder", REMINDER_5_MIN).commit();
                        break;
                    case R.id.segmented_3:
                        sharedPreferences.edit().putInt("ParkingMeterReminder", REMINDER_15_MIN).commit();
                        break;
                    case R.id.segmented_4:
                        sharedPreferences.edit().putInt("ParkingMeterReminder", REMINDER_30_MIN).commit();
                        break;
                }

                // The duration is stored before startService is called.
                MyApplication.getInstance().setParkingMeterDuration(mHourPicker.getValue(), mMinutePicker.getValue());
                showTime(true, false);
                Intent intent = new Intent(ParkingMeterActivity.this, ParkingMeterService.class);
                ParkingMeterActivity.this.startService(intent);
            } else {
                // Stopping sends a broadcast asking the service to stop and cancels the local
                // count-up. It also resets the expiry timestamp to 0, so the next time the toggle
                // is checked a new meter starts instead of returning early.
                Intent intent = new Intent("com.Scope.MZoneDriver.ACTION_STOP_PARKING_METER");
                LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
                stopTimer();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit();
                editor.putLong("ParkingMeterExpiredTimestamp", 0L).commit();
                showTime(false, false);
            }
        }
    };

    /**
     * Takes a reminder segment out of the group. If it was checked, the check moves to
     * defaultButton, which every caller passes as segment 1. previousButton, now the last visible
     * segment, gets fresh zero-margin layout params.
     */
    private void disableSegmentedButton(RadioButton button, RadioButton previousButton, RadioButton defaultButton) {
        button.setEnabled(false);
        button.setVisibility(View.GONE);
        mSegmentedControl.removeView(button);

        // The removed view still holds its checked state, so the check is moved to keep one
        // reminder selected.
        if (button.isChecked()) {
            button.setChecked(false);
            defaultButton.setChecked(true);
        }

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        previousButton.setLayoutParams(params);
    }

    /**
     * Acts only on a hidden segment, so repeated calls while it is visible do not add the view
     * twice. addView appends it at the end of the group.
     */
    private void enableSegmentButton(RadioButton button) {
        if (button.getVisibility() != View.VISIBLE) {
            button.setEnabled(true);
            button.setVisibility(View.VISIBLE);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            button.setLayoutParams(params);
            mSegmentedControl.addView(button);
        }
    }

    /**
     * Hours range 0 to 24 and minutes 0 to 59, both starting from the stored duration.
     */
    private void setTimeFromPrefs() {
        setupNumberPicker(mHourPicker, 24, MyApplication.getInstance().getParkingTimerHours());
        setupNumberPicker(mMinutePicker, 59, MyApplication.getInstance().getParkingTimerMinutes());
        setSegmentedControlValues();
    }

    private void setupSegmentedControl() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        // A missing key reads as 0 (off), and unknown stored values also fall back to off.
        int meterReminder = sharedPreferences.getInt("ParkingMeterReminder", 0);
        switch (meterReminder) {
            case REMINDER_OFF:
                segmented1.setChecked(true);
                break;
            case REMINDER_5_MIN:
                segmented2.setChecked(true);
                break;
            case REMINDER_15_MIN:
                segmented3.setChecked(true);
                break;
            case REMINDER_30_MIN:
                segmented4.setChecked(true);
                break;
            default:
                segmented1.setChecked(true);
                break;
        }
    }

    /**
     * The range is set before setValue, so the stored value is not clamped by the picker's earlier
     * range.
     */
    private void setupNumberPicker(NumberPicker numberPicker, int maxValue, int currentValue) {
        numberPicker.setOnValueChangedListener(timePickerListener);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(0);
        numberPicker.setValue(currentValue);
        numberPicker.setFocusable(true);
        numberPicker.setFocusableInTouchMode(true);
        // Passes a color resource id, which setDividerColor resolves through the resources.
        setDividerColor(numberPicker, R.color.primary_text_color);
    }

    // Sets the private selection divider drawable of the picker via reflection
    private void setDividerColor(NumberPicker picker, int color) {
        // Finds the field by name among NumberPicker's declared fields. If none matches, the loop
        // ends with nothing changed. Reflection or resource errors are printed, not thrown.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(color));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * A nonzero expiry timestamp with no running service means the meter expired earlier. It shows
     * the count-up and marks the toggle on, so a tap turns it off and clears the timestamp.
     */
    private void checkParkingMeterExpired() {
        long timestamp = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getLong("ParkingMeterExpiredTimestamp", 0L);
        if (timestamp != 0L && !ParkingMeterService.isServiceRunning) {
            showParkingMeterExpired(timestamp);
            ToggleButton button = (ToggleButton) findViewById(R.id.button_timer);
            button.setChecked(true);
        }
    }

    /**
     * Shows the time elapsed since expiry. Past 24 hours the display freezes at MAX_TIME - 1,
     * which formats as 23:59:59, and no timer runs. Otherwise the count-up starts from the current
     * elapsed time.
     */
    private void showParkingMeterExpired(long expiredSinceTimestamp) {
        long timeSinceExpired = DateTime.now().getMillis() - expiredSinceTimestamp;
        if (timeSinceExpired > MAX_TIME) {
            showTimerText(MAX_TIME - 1);
        } else {
            showTimerText(timeSinceExpired);
            startTimer(timeSinceExpired);
        }
        showTime(true, true);
    }

    private void startTimer(long timeSinceExpired) {
        stopTimer();
        // Counts down what is left of the 24 hours and displays the complement, so the text counts
        // up. Example: 10 minutes elapsed gives an 85,800,000 ms timer. A tick with 85,799,000 ms
        // left shows 601,000 ms, "10:01".
        mTimer = new CountDownTimer(MAX_TIME - timeSinceExpired, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTimerText(MAX_TIME - millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // At the 24-hour limit the display stops at 23:59:59, matching the frozen case in
                // showParkingMeterExpired.
                showTimerText(MAX_TIME - 1);
            }
        }.start();
    }

    /**
     * Works when no timer exists. startTimer calls it first, so at most one count-up runs.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    /**
     * showTimer swaps the picker layout for the running layout. Only then does showExpired choose
     * between red text with the since-expired title and the normal color with the time-left title.
     */
    private void showTime(boolean showTimer, boolean showExpired) {
        if (showTimer) {
            mTimerLayout.setVisibility(View.GONE);
            mStartedLayout.setVisibility(View.VISIBLE);

            if (showExpired) {
                mTimerText.setTextColor(getResources().getColor(R.color.gauge_red));
                mTimerTitle.setTextColor(getResources().getColor(R.color.gauge_red));
                mTimerTitle.setText(getResources().getString(R.string.time_since_parking_meter_expired));
            } else {
                mTimerTitle.setTextColor(getResources().getColor(R.color.primary_text_color));
                mTimerText.setTextColor(getResources().getColor(R.color.primary_text_color));
                mTimerTitle.setText(getResources().getString(R.string.parking_meter_time_left));
            }
        } else {
            mTimerLayout.setVisibility(View.VISIBLE);
            mStartedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception while getting or playing the ringtone is printed and ignored, so the receiver
     * goes on to show the expired state.
     */
    private void playNotificationSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the screen is created and when a broadcast reports that a notification is shown.
     */
    private void clearNotification() {
        mNotificationHelper.clearNotifications(2);
    }

    /**
     * Splits milliseconds into h:m:s. Example: 3,725,000 ms gives totalSeconds = 3725,
     * totalMinutes = 62, hours = 1, shown as "01:02:05". Values under an hour show as "MM:SS".
     */
    private void showTimerText(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);
        int totalMinutes = totalSeconds / 60;
        int hours = totalMinutes / 60;

        final int minutes = totalMinutes - hours * 60;
        final int seconds = totalSeconds - totalMinutes * 60;

        mTimerText.setText(formatTime(hours, minutes, seconds));
    }

    private String formatTime(int hours, int minutes, int seconds) {
        StringBuilder time = new StringBuilder();

        if (hours > 0) {
            time.append(getFormattedTimeString(hours)).append(":");
        }

        time.append(getFormattedTimeString(minutes)).append(":").append(getFormattedTimeString(seconds));

        return time.toString();
    }

    /**
     * Pads 0 to 9 with a leading zero: 5 gives "05", while 12 stays "12".
     */
    private String getFormattedTimeString(int integer) {
        String string = String.valueOf(integer);
        if (integer <= 9) {
            string = "0" + string;
        }
        return string;
    }

    /**
     * An inner class, so it can update this activity's views directly. A new instance is created
     * and registered in each onStart.
     */
    public class ParkingMeterReceiver extends BroadcastReceiver {
        public ParkingMeterReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {

            // Clears the notification when the intent reports one is shown.
            if (intent.getBooleanExtra("isNotificationShown", false)) {
                clearNotification();
            }

            // "time" has two meanings. When "isFinished" is true it is the expiry moment in epoch
            // milliseconds, passed to showParkingMeterExpired. Otherwise it is a duration shown
            // directly as the countdown text.
            long time = intent.getLongExtra("time", 0);
            if (intent.getBooleanExtra("isFinished", false)) {
                playNotificationSound();
                showParkingMeterExpired(time);
            } else {
                showTimerText(time);
            }
        }
    }
}
