/*
 * Fetches a quote for a service job at a workshop, lets the user pick a booking day from a
 * calendar, and forwards the job, day and typed notes to ServiceBookingActivity. Bookable days are
 * minimumBookingDate plus the day offsets in availableDatesSinceMinimum. The earliest offset is
 * preselected, and the picker disables each gap before the last offset. Request code 1 carries the
 * booking screen's RESULT_OK back here, and this screen then passes RESULT_OK up and closes as
 * well.
 */
package com.veldevan.aftermarket.app.after_market

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import com.roomorama.caldroid.CaldroidFragment
import com.roomorama.caldroid.CaldroidListener
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.QuoteDetails
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.util.Arrays
import java.util.ArrayList
import java.util.Date

class ServiceDetailsActivity : CustomTransitionActionBarActivity() {
    private val dateFormatter = DateTimeFormat.forPattern("dd MMM yyyy")

    /**
     * The setter keeps the date button's label in step with the value; assigning null clears the
     * label.
     */
    private var selectedDate: DateTime? = null
        set(value) {
            field = value
            findViewById<Button>(R.id.dateButton).text = value?.toString(dateFormatter)
        }

    companion object {
        const val KEY_SERVICE_JOB_ID = "SERVICE_JOB_ID"
        const val KEY_WORKSHOP_ID = "WORKSHOP_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_details)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra arrives as -1 and is passed to getQuote unchanged.
        loadData(intent.getIntExtra(KEY_SERVICE_JOB_ID, -1), intent.getIntExtra(KEY_WORKSHOP_ID, -1))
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful booking from request 1 closes this screen; a cancelled booking leaves
        // the user here to choose again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            closeActivityWithAnimation()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun loadData(serviceJobId: Int, workshopId: Int) {
        findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
        PortalApiClient.getInstance().getQuote(serviceJobId, workshopId) {
            findViewById<FrameLayout>(R.id.progress).visibility = View.GONE

            if (it.isSuccessful) {
                // If the result or its minimumBookingDate is null, the date and next buttons get
                // no click listeners from this code.
                it.result?.run {
                    if (this.minimumBookingDate != null) {
                        // Example: minimum day D with offsets [2, 3, 7] preselects D+2, and with
                        // no offsets D itself is chosen.
                        selectedDate = if (this.availableDatesSinceMinimum?.isNotEmpty() == true) {
                            this.minimumBookingDate.plusDays(this.availableDatesSinceMinimum.first())
                        } else {
                            this.minimumBookingDate
                        }

                        findViewById<Button>(R.id.dateButton).setOnClickListener {
                            showTimePicker(this)
                        }

                        findViewById<Button>(R.id.nextButton).setOnClickListener {
                            // The listener reads selectedDate at click time, so a later pick from
                            // the calendar is what gets sent.
                            startActivityForResult(Intent(this@ServiceDetailsActivity, ServiceBookingActivity::class.java).apply {
                                // this@run is the QuoteDetails, because inside apply the plain
                                // this refers to the Intent.
                                putExtra(ServiceBookingActivity.KEY_SERVICE_JOB, this@run.serviceJob)
                                putExtra(ServiceBookingActivity.KEY_DATE, selectedDate)
                                putExtra(ServiceBookingActivity.KEY_NOTES, findViewById<EditText>(R.id.notes).text.toString())
                            }, 1)
                            slideInTransition()
                        }
                    }
                }
            } else {
                showServerError(it)
            }
        }
    }

    /**
     * The calendar opens on the minimum date's month and year and ranges from minimumBookingDate
     * to minimumBookingDate plus the last offset; without offsets only the minimum day can be
     * picked.
     */
    private fun showTimePicker(quote: QuoteDetails) {
        if (quote.minimumBookingDate != null) {
            val dialogFragment = CaldroidFragment.newInstance(
                    resources.getString(R.string.date_dialog_title),
                    quote.minimumBookingDate.monthOfYear,
                    quote.minimumBookingDate.year)

            dialogFragment.setMinDate(quote.minimumBookingDate.toDate())

            if (quote.availableDatesSinceMinimum?.isNotEmpty() == true) {
                dialogFragment.setMaxDate(quote.minimumBookingDate.plusDays(quote.availableDatesSinceMinimum.last()).toDate())
                dialogFragment.setDisableDates(getDisabledDateArray(quote.minimumBookingDate, quote.availableDatesSinceMinimum))
            } else {
                dialogFragment.setMaxDate(quote.minimumBookingDate.toDate())
            }

            dialogFragment.caldroidListener = object : CaldroidListener() {
                override fun onSelectDate(date: Date, view: View) {
                    // The picked Date is wrapped in a DateTime in the default time zone, and
                    // assigning it updates the button label through the setter.
                    selectedDate = DateTime(date)
                    dialogFragment.dialog?.dismiss()
                }
            }

            dialogFragment.show(supportFragmentManager, "CaldroidFragment")
        }
    }

    // Days before the last available day that are missing from the sorted availbableDates
    private fun getDisabledDateArray(beginDate: DateTime, availbableDates: IntArray): ArrayList<Date> {
        val result = ArrayList<Date>()

        // The last offset bounds the loop, so that day itself is never tested and stays
        // selectable.
        val numDay = availbableDates.last()
        for (day in 0..numDay - 1) {
            // binarySearch is only reliable on an ascending array; a negative result means the
            // offset is absent. With offsets [2, 3, 7], days 0, 1, 4, 5 and 6 are disabled.
            if (Arrays.binarySearch(availbableDates, day) < 0) {
                result.add(beginDate.plusDays(day).toDate())
            }
        }

        return result
    }
}
