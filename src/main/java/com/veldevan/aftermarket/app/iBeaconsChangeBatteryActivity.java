package com.veldevan.aftermarket.app;

import android.os.Bundle;

import com.veldevan.aftermarket.R;

/**
 * How to change a beacon's battery; opened from the beacon low-battery dialog.
 */
public class iBeaconsChangeBatteryActivity extends CustomTransitionActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_beacons_change_battery);
    }
}
