/*
 * Shows one upcoming service job, passed in the launching Intent as a Parcelable, and offers three
 * actions on it: cancel the booking after a yes/no dialog, open the reschedule screen, or mark the
 * job finished. Cancel and finish each call the portal API behind a progress overlay, then close
 * the screen with the custom animation on success or show a server error on failure. Back and the
 * action bar home button close the screen the same way. Without a job in the Intent no view is
 * filled and no button gets a listener.
 */
package com.veldevan.aftermarket.app.after_market

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceJob
import java.text.SimpleDateFormat

class FutureServiceDetailsActivity : CustomTransitionActionBarActivity() {

    companion object {
        /**
         * Same string as the key in PastServiceDetailsActivity; senders must put the job under it.
         */
        const val KEY_SERVICE_JOB = "SERVICE_JOB"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_future_service_details)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A null intent or missing extra skips initViews entirely.
        intent?.getParcelableExtra<ServiceJob>(KEY_SERVICE_JOB)?.let { serviceJob ->
            initViews(serviceJob)
        }
    }

    private fun initViews(serviceJob: ServiceJob) {
        // Without a workshop the name, address and phone keep their layout text.
        serviceJob.workshop?.let {
            findViewById<TextView>(R.id.workshopName).text = it.name
            findViewById<TextView>(R.id.address).text = it.address
            findViewById<TextView>(R.id.phone).text = it.phone
        }

        // Formats as day.month.four-digit year in the device's default time zone.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy")
        findViewById<TextView>(R.id.date).text = dateFormat.format(serviceJob.dateCreated)
        findViewById<TextView>(R.id.type).text = serviceJob.type.name

        // Falls back in order: friendly name, then make and model joined by a space with blank
        // parts dropped (make "A", model blank gives "A"), then the VIN.
        serviceJob.vehicle?.let {
            findViewById<TextView>(R.id.vehicle).text = it.friendlyName
            if (findViewById<TextView>(R.id.vehicle).text.isNullOrEmpty()) {
                findViewById<TextView>(R.id.vehicle).text = listOf(it.make, it.model).filterNot { s -> s.isNullOrBlank() }.joinToString(" ")
            }
            if (findViewById<TextView>(R.id.vehicle).text.isNullOrEmpty()) {
                findViewById<TextView>(R.id.vehicle).text = it.vin
            }
        }

        // Appends one name per line and then cuts from the last newline: items a and b give
        // "a\nb\n", trimmed to "a\nb". No items leave an empty string, since lastIndexOf returns
        // -1.
        findViewById<TextView>(R.id.tasks).text = StringBuilder().apply {
            serviceJob.items.forEach { item ->
                append("${item.name}\n")
            }
            val index = lastIndexOf('\n')
            if (index >= 0) {
                delete(index, length)
            }
        }.toString()

        findViewById<Button>(R.id.cancelButton).setOnClickListener {
            AlertDialog.Builder(this@FutureServiceDetailsActivity)
                .setMessage(R.string.popup_cancel_booking)
                .setPositiveButton(R.string.button_yes) { _, _ ->
                    findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE

                    // The overlay is hidden before the result is checked, so it goes away in both
                    // outcomes.
                    PortalApiClient.getInstance().cancelServiceJobBooking(serviceJob.id) { response ->
                        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE

                        if (response.isSuccessful) {
                            closeActivityWithAnimation()
                        } else {
                            showServerError(response)
                        }
                    }
                }
                .setNegativeButton(R.string.button_no) { _, _ -> }
                .create()
                .show()
        }
        // This screen stays open under the reschedule screen, which receives the job and workshop
        // ids. A job without a workshop sends -1, as a missing extra would.
        findViewById<Button>(R.id.rescheduleButton).setOnClickListener {
            startActivity(
                Intent(this, ServiceDetailsActivity::class.java)
                    .putExtra("SERVICE_JOB_ID", serviceJob.id)
                    .putExtra("WORKSHOP_ID", serviceJob.workshop?.id ?: -1)
            )
            slideInTransition()
        }
        findViewById<Button>(R.id.completeButton).setOnClickListener {
            findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE

            // Unlike cancel, the overlay stays visible on success because the screen closes; it is
            // hidden only on failure.
            PortalApiClient.getInstance().finishServiceJob(serviceJob.id) { response ->
                if (response.isSuccessful) {
                    closeActivityWithAnimation()
                } else {
                    findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
                    showServerError(response)
                }
            }
        }

        // A hidden button keeps its listener, but a GONE view cannot be tapped.
        findViewById<Button>(R.id.completeButton)
            .visibility = if (ConfigurationHelper.getInstance(this).upcomingServicesHideCompleteButton()) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        closeActivityWithAnimation()
    }

    /**
     * Other menu items return false without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            closeActivityWithAnimation()
            return true
        }

        return false
    }
}
