/*
 * Runs one countdown of the parking time held by MyApplication and broadcasts the time left each
 * second over LocalBroadcastManager. A reminder notification is posted once the time left drops to
 * the user's reminder setting. On expiry it stores the expiry timestamp, posts a second
 * notification and stops itself. A local ACTION_STOP_PARKING_METER broadcast cancels the countdown
 * and clears the notification.
 */
package com.veldevan.aftermarket.background;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.Constants;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.app.ParkingMeterActivity;
import com.veldevan.aftermarket.utils.NotificationHelper;

import org.joda.time.DateTime;

/**
 * Counts down the parking time that ParkingMeterActivity stored, sends the time left to the screen
 * each second, posts the reminder and the expiry notification, and stores the expiry time.
 */
public class ParkingMeterService extends Service {

    /** The notification id that ParkingMeterActivity clears. */
    private static final int NOTIFICATION_ID = 2;

    /**
     * Set when a countdown starts and cleared when it finishes or is stopped; it is static, so it
     * can be read without a bound instance.
     */
    public static boolean isServiceRunning = false;

    private CountDownTimer mTimer;
    private NotificationHelper mNotificationHelper;
    /**
     * Limits the reminder to a single post and is sent with each update.
     */
    private boolean mNotificationShown;

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopTimer();
            mNotificationHelper.clearNotifications(NOTIFICATION_ID);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationHelper = new NotificationHelper(this);
        // Registered for the whole service lifetime and removed in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter(Constants.ACTION_STOP_PARKING_METER));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start request while a countdown is running is ignored, so the countdown is not
        // restarted.
        if (mTimer != null) {
            return START_NOT_STICKY;
        }
        isServiceRunning = true;
        mNotificationShown = false;
        // The reminder and the duration are stored in minutes, so a reminder of 5 becomes 300000
        // ms and a 60-minute duration 3600000 ms; a reminder of 0 turns the reminder off.
        final long reminder = PreferenceManager.getDefaultSharedPreferences(this).getInt(Constants.PREF_PARKING_METER_REMINDER, 0) * 60 * 1000L;
        long duration = MyApplication.getInstance().getParkingTimerDuration() * 60 * 1000L;
        mTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Fires on the first tick at or under the reminder; with a 5-minute reminder the
                // text ends in "5 min", since reminder / 60000 is 5.
                if (reminder > 0 && !mNotificationShown && millisUntilFinished <= reminder) {
                    showNotification(getString(R.string.parking_meter_time_left) + ": " + reminder / 60000 + " min");
                }
                sendUpdate(millisUntilFinished, false);
            }

            @Override
            public void onFinish() {
                long expired = DateTime.now().getMillis();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ParkingMeterService.this).edit();
                // commit writes synchronously, so the timestamp is stored before the finished
                // broadcast goes out.
                editor.putLong(Constants.PREF_PARKING_METER_EXPIRED_TIMESTAMP, expired).commit();
                // Cleared first so that a later start command can begin a new countdown.
                mTimer = null;
                isServiceRunning = false;
                showNotification(getString(R.string.time_since_parking_meter_expired));
                // With finished set to true, the time extra carries the expiry timestamp instead
                // of the time left.
                sendUpdate(expired, true);
                stopSelf();
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopTimer();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Works with or without a running timer, and in both cases resets the state and stops the
     * service.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        isServiceRunning = false;
        stopSelf();
    }

    /** Tapping the notification opens the parking meter screen. */
    private void showNotification(String body) {
        Intent intent = new Intent(this, ParkingMeterActivity.class);
        // Request code NOTIFICATION_ID with FLAG_UPDATE_CURRENT gives both notifications one
        // PendingIntent, and because they share an id, the expiry notification replaces the
        // reminder.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotificationHelper.notify(NOTIFICATION_ID, mNotificationHelper
                .getParkingMeterNotification(getString(R.string.app_name), body, R.drawable.ic_launcher)
                .setContentIntent(pendingIntent));
        mNotificationShown = true;
    }

    /** time is the time left, or the expiry timestamp when finished (see ParkingMeterActivity.ParkingMeterReceiver). */
    private void sendUpdate(long time, boolean finished) {
        Intent intent = new Intent(Constants.ACTION_PARKING_METER);
        intent.putExtra("time", time);
        intent.putExtra("isFinished", finished);
        intent.putExtra("isNotificationShown", mNotificationShown);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
