/*
 * Hosts the trial summary screen by inflating its layout and putting a
 * HeritageTrialSummaryFragment, with the trips button shown, into main_layout, replacing any
 * fragment already there.
 */
package com.veldevan.aftermarket.app.heritage

import android.os.Bundle

import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity

class HeritageTrialSummaryActivity : AbsBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trial_summary)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(com.veldevan.heritage.R.id.main_layout, HeritageTrialSummaryFragment.newInstance(true))
        transaction.commit()
    }
}
