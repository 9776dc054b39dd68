/*
 * Reads a service job, a booking date and notes from the launching intent, displays them, and
 * books the job when the button is pressed. The local nextAction shows a progress overlay and
 * sends the job id, workshop id, the date as a UTC string and the notes to the portal client. Its
 * callback hides the overlay and then either sets RESULT_OK and closes, or shows the server error.
 * A caller that used startActivityForResult therefore learns of a successful booking from the
 * result code alone.
 */
package com.veldevan.aftermarket.app.after_market

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.utils.DateHelper
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceJob
import com.veldevan.portalapiclient.models.Vehicle
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class ServiceBookingActivity : CustomTransitionActionBarActivity() {

    companion object {
        const val KEY_SERVICE_JOB = "SERVICE_JOB"
        const val KEY_DATE = "DATE"
        const val KEY_NOTES = "NOTES"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_booking)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Any extra may be absent: serviceJob and date then become null, and a null notes string
        // leaves its label empty.
        val serviceJob = intent.getParcelableExtra<ServiceJob>(ServiceBookingActivity.KEY_SERVICE_JOB)
        val date = intent.getSerializableExtra(KEY_DATE) as? DateTime
        val notes = intent.getStringExtra(ServiceBookingActivity.KEY_NOTES)
        // Declared as a local function so it captures serviceJob, date and notes from onCreate
        // instead of reading the intent again.
        fun nextAction() {
            findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
            if (serviceJob != null) {
                PortalApiClient.getInstance().bookServiceJob(
                        serviceJob.id,
                        serviceJob.workshop.id,
                        findViewById<TextView>(R.id.date)?.let { DateHelper.dateTimeToUtcString(date) },
                        notes
                ) {
                    // The overlay is hidden before branching, so it disappears on both success and
                    // failure.
                    findViewById<FrameLayout>(R.id.progress).visibility = View.GONE

                    if (it.isSuccessful) {
                        setResult(Activity.RESULT_OK)
                        closeActivityWithAnimation()
                    } else {
                        showServerError(it)
                    }
                }
            }
        }

        serviceJob?.let {
            // with puts the vehicle in receiver scope so the private getNameString extension can
            // be called on it.
            with(it.vehicle) {
                findViewById<TextView>(R.id.vehicle).text = getNameString()
            }

            findViewById<TextView>(R.id.workshop).text = serviceJob.workshop.name
            findViewById<TextView>(R.id.type).text = serviceJob.typeText
        }

        // The pattern gives a two-digit day, the short month name in the default locale and a
        // four-digit year; a null date leaves the label empty.
        findViewById<TextView>(R.id.date).text = date?.toString(DateTimeFormat.forPattern("dd MMM yyyy"))
        findViewById<TextView>(R.id.notes).text = notes

        findViewById<Button>(R.id.bookButton).apply {
            setOnClickListener {
                nextAction()
            }
        }
    }

    override fun onBackPressed() {
        closeActivityWithAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                closeActivityWithAnimation()
                return true
            }
        }

        return false
    }

    /**
     * Picks a display name in three steps. It uses friendlyName when non-empty; otherwise make and
     * model, dropping blank parts and joining with a space. If that is also empty it falls back to
     * vin. Example: make "X" with a blank model gives "X", and both blank give "", which falls
     * through to vin.
     */
    private fun Vehicle.getNameString(): String = if (!this.friendlyName.isNullOrEmpty()) {
        this.friendlyName
    } else {
        listOf(this.make, this.model).filterNot { it.isNullOrBlank() }.joinToString(" ")
    }.let {
        if (it.isNullOrEmpty()) {
            this.vin
        } else {
            it
        }
    }
}
