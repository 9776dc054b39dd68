/*
 * Base activity that opens screens with a slide-in from the bottom and closes them with the
 * matching slide-out. The start helpers launch the target and then override the pending
 * transition, and the close helper finishes and then applies the reverse pair. A receiver field
 * shows a low-battery dialog only while the user is logged in. onPause detaches that receiver from
 * LocalBroadcastManager.
 */
package com.veldevan.aftermarket.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.Trip;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

public abstract class CustomTransitionActionBarActivity extends AbsBaseActivity {
    /**
     * setCancelable(false) means back or a tap outside cannot dismiss the dialog. Only one of its
     * two buttons can close it.
     */
    private BroadcastReceiver iBeaconLowBatteryBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MyApplication.getInstance().isLoggedIn()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomTransitionActionBarActivity.this);
                builder.setTitle(R.string.beacons_low_battery_dialog_title)
                        .setMessage(R.string.beacons_low_battery_dialog_description)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.button_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        .setNegativeButton(R.string.beacons_low_battery_dialog_tutorial_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The tutorial screen opens through startActivityWithAnimation, so
                                // it gets the same slide-in. The dialog is cancelled after the
                                // launch.
                                Intent intent = new Intent(CustomTransitionActionBarActivity.this, iBeaconsChangeBatteryActivity.class);
                                startActivityWithAnimation(intent);
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    };

    protected void slideInTransition() {
        // overridePendingTransition takes the incoming screen's animation first and the outgoing
        // one's second. It applies to the start or finish just called, so it must follow that
        // call.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.fade_back);
    }

    protected void slideOutTransition() {
        overridePendingTransition(R.anim.fade_forward, R.anim.slide_bottom_out);
    }

    protected void closeActivityWithAnimation() {
        // finish runs first so that the transition override then applies to this activity's exit.
        finish();
        slideOutTransition();
    }

    /** From a trip row, in MainActivity and in TripsActivity. */
    public void openTripDetailsActivity(Trip trip, int index) {
        // The trip and its index travel as the extras "trip" and "index", and the details screen
        // must read the same keys.
        startActivityWithAnimation(new Intent(this, TripDetailsActivity.class).putExtra("trip", trip).putExtra("index", index));
    }

    public void startActivityWithAnimation(Intent intent) {
        startActivity(intent);
        slideInTransition();
    }

    public void startActivityWithAnimationForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        slideInTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConfigurationHelper.getInstance(this).isSmartDriveEnabled()) {
            if (MyApplication.getInstance().isLoggedIn()) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once removed, broadcasts sent while this activity is paused no longer reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(iBeaconLowBatteryBroadcast);
    }
}
