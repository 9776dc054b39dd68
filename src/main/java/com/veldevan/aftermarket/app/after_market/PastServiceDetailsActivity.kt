/*
 * Shows a finished service job from the Intent and lets the user edit its cost and rating, then
 * save them. Save sends the actuals first and sends the rating only after that call succeeds. The
 * progress overlay stays up across both calls, and the screen closes only when both succeed;
 * either failure hides the overlay and shows a server error. An attachment button opens
 * AttachmentActivity for the job. Back and the action bar home button close the screen with the
 * custom animation.
 */
package com.veldevan.aftermarket.app.after_market

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AttachmentActivity
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.utils.DateHelper
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceJob
import java.text.SimpleDateFormat
import org.joda.time.DateTime

class PastServiceDetailsActivity : CustomTransitionActionBarActivity() {

    companion object {
        const val KEY_SERVICE_JOB = "SERVICE_JOB"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_past_service_details)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // getParcelableExtra gives null when the extra is missing; initViews then fills nothing
        // and attaches no listeners.
        initViews(intent.getParcelableExtra(KEY_SERVICE_JOB))
    }

    private fun initViews(serviceJob: ServiceJob?) {
        if (serviceJob != null) {
            // Missing workshop, currency or rating leave those views at their layout values.
            serviceJob.workshop?.let {
                findViewById<TextView>(R.id.workshopName).text = it.name
                findViewById<TextView>(R.id.address).text = it.address
            }

            val dateFormat = SimpleDateFormat("dd.MM.yyyy")
            findViewById<TextView>(R.id.date).text = dateFormat.format(serviceJob.dateCreated)
            findViewById<TextView>(R.id.type).text = serviceJob.type.name

            // Same fallback as the future screen: friendly name, then non-blank make and model
            // joined by a space, then the VIN.
            serviceJob.vehicle?.let {
                findViewById<TextView>(R.id.vehicle).text = it.friendlyName
                if (findViewById<TextView>(R.id.vehicle).text.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.vehicle).text = listOf(it.make, it.model).filterNot { s -> s.isNullOrBlank() }.joinToString(" ")
                }
                if (findViewById<TextView>(R.id.vehicle).text.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.vehicle).text = it.vin
                }
            }

            // One item name per line with the trailing newline removed; an empty item list yields
            // an empty string.
            findViewById<TextView>(R.id.tasks).text = StringBuilder().apply {
                serviceJob.items.forEach { item ->
                    append("${item.name}\n")
                }
                val index = lastIndexOf('\n')
                if (index >= 0) {
                    delete(index, length)
                }
            }.toString()

            findViewById<TextView>(R.id.odometer).text = serviceJob.actualOdometer
            // The editable cost starts as the price's toString and is parsed back with
            // toFloatOrNull on save: "12.5" gives 12.5, while "12,5" or an empty field gives null.
            findViewById<EditText>(R.id.cost).setText(serviceJob.price.toString())
            serviceJob.currency?.let {
                findViewById<TextView>(R.id.currency).text = it
            }
            serviceJob.rating?.let {
                findViewById<RatingBar>(R.id.rating).rating = it.rating
            }

            findViewById<Button>(R.id.attachmentButton).setOnClickListener {
                val intent = Intent(this, AttachmentActivity::class.java)
                // AttachmentActivity reads these extras under the keys "id" and
                // "attachment_exists".
                intent.putExtra("id", serviceJob.id)
                intent.putExtra("attachment_exists", serviceJob.isAttachmentExists)
                startActivityWithAnimation(intent)
            }

            findViewById<Button>(R.id.saveButton).setOnClickListener {
                findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE

                val client = PortalApiClient.getInstance()
                // The date sent is the job's stored actualDate, converted through a Joda DateTime
                // by DateHelper; only the odometer and cost come from the views, and non-numeric
                // odometer text becomes null through toIntOrNull.
                client.updateServiceJobActuals(
                    serviceJob.id,
                    DateHelper.dateTimeToUtcString(DateTime(serviceJob.actualDate)),
                    findViewById<TextView>(R.id.odometer).text.toString().toIntOrNull(),
                    findViewById<EditText>(R.id.cost).text.toString().toFloatOrNull()
                ) { response ->
                    if (response.isSuccessful) {
                        // Runs only after the actuals succeed, so a rating failure comes after the
                        // actuals were accepted, and tapping Save again sends both calls again.
                        client.updateServiceJobRating(
                            serviceJob.id,
                            findViewById<RatingBar>(R.id.rating).rating
                        ) { response ->
                            findViewById<FrameLayout>(R.id.progress).visibility = View.GONE

                            if (response.isSuccessful) {
                                closeActivityWithAnimation()
                            } else {
                                showServerError(response)
                            }
                        }
                    } else {
                        // The actuals failed, so the rating is never sent.
                        findViewById<FrameLayout>(R.id.progress).visibility = View.GONE

                        showServerError(response)
                    }
                }
            }
        }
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
