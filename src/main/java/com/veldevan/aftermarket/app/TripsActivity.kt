/*
 * Hosts the trips screen, with an up button that finishes the activity. At creation it places one
 * trip fragment in the main layout. It uses the switchable variant only when the configuration
 * enables SmartDrive and the insured vehicle is SmartDrive, and otherwise the plain trip fragment.
 */
package com.veldevan.aftermarket.app

import android.os.Bundle
import android.view.MenuItem
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.utils.ConfigurationHelper

class TripsActivity : CustomTransitionActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trips)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val tran = supportFragmentManager.beginTransaction()
        if(ConfigurationHelper.getInstance(this).isSmartDriveEnabled() && MyApplication.getInstance().insuredVehicleIsSmartDrive())
            tran.replace(com.veldevan.heritage.R.id.main_layout, TripSwitchFragment())
        else
            tran.replace(com.veldevan.heritage.R.id.main_layout, TripFragment())
        // Replacing rather than adding means a recreated activity ends up with one fragment in the
        // container, not two.
        tran.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> { finish(); return true }
        }
        return false
    }
}
