/*
 * Hosts a RulesDefinitionFragment as the new-rule wizard, preselecting the vehicle id from the
 * intent and listening for the fragment's events. When the fragment reports its rules created, the
 * activity returns RESULT_OK and finishes. The all-rules-deleted event is ignored here. Callers
 * build the intent with getActivityIntent so the extra key matches.
 */
package com.veldevan.aftermarket.app.poi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.databinding.ActivityAddNewPoiBinding

/** The new-rule wizard for one vehicle of the places list; answers RESULT_OK once its rules are created. */
class NewPoiActivity : AbsBaseActivity(), IPlaceNotificationFragmentEvents {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAddNewPoiBinding.inflate(layoutInflater).root)
        // The fragment is added only on first creation, so a recreated activity does not stack a
        // second wizard over the one the fragment manager restores.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_content, RulesDefinitionFragment().apply {
                    // The vehicle id is -1 when the intent carries no extra.
                    preselectedVehicleId = intent.getIntExtra(VEHICLE_ID_EXTRA, -1)
                    fragmentEventsListener = this@NewPoiActivity
                })
                .commit()
        }
    }

    override fun onRulesCreated() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onAllRulesDeleted() {
    }

    companion object {
        private const val VEHICLE_ID_EXTRA = "VEHICLE_ID_EXTRA"

        fun getActivityIntent(context: Context, vehicleId: Int): Intent =
            Intent(context, NewPoiActivity::class.java).putExtra(VEHICLE_ID_EXTRA, vehicleId)
    }
}
