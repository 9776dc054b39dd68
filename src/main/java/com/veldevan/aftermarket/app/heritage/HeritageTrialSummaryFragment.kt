/*
 * Shows a driving trial's status: distance, trip count, score, one feedback line, and a title
 * saying whether the trial is running or has ended. loadData fetches a TrialStatus from the portal
 * client when the view is created and again on swipe-to-refresh. It hands the status to
 * displayData and stores the parsed trial end date through SmartDriveHelper. newInstance stores a
 * flag in the arguments that decides whether a button to the trips screen appears. Tapping the
 * support address opens an email chooser. onResume and onPause bracket a timed analytics event.
 */
package com.veldevan.aftermarket.app.heritage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.flurry.android.FlurryAgent
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.TripsActivity
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.SmartDriveHelper
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.TrialStatus

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_trial_summary.*

class HeritageTrialSummaryFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trial_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load passes false so a cached status may be used; pull-to-refresh passes true
        // to force a new fetch.
        loadData(false)
        swipe_refresh_layout.setOnRefreshListener { loadData(true) }

        email_textView.text = INFO_EMAIL
        email_textView.setOnClickListener { sendEmail() }

        // With no arguments, as when the fragment is not built by newInstance, the trips button
        // keeps its layout visibility and gets no click listener.
        arguments?.let {
            if (it.getBoolean(KEY_SHOW_TRIPS_BTN, false)) {
                tripsButton.visibility = View.VISIBLE
                tripsButton.setOnClickListener {
                    startActivity(Intent(context, TripsActivity::class.java))
                }
            } else {
                tripsButton.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (ConfigurationHelper.getInstance(activity).isFlurryEnabled) {
            FlurryAgent.logEvent(FLURRY_SCREEN_TRIAL_SUMMARY, true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (ConfigurationHelper.getInstance(activity).isFlurryEnabled) {
            FlurryAgent.endTimedEvent(FLURRY_SCREEN_TRIAL_SUMMARY)
        }
    }

    private fun loadData(forceRefresh: Boolean) {
        // The spinner shows for every load and stops when any response arrives. A failed response
        // leaves the previous values on screen.
        swipe_refresh_layout.isRefreshing = true
        PortalApiClient.getInstance().getTrialStatus(forceRefresh) {
            swipe_refresh_layout.isRefreshing = false
            if (it.isSuccessful) {
                val trialStatus = it.result as TrialStatus
                displayData(trialStatus)

                val trialFlow = trialStatus.trialFlow
                if (trialFlow != null) {
                    val endDateStr = trialFlow.trialEndDate
                    if (endDateStr != null) {
                        // If the end date text cannot be parsed with this pattern, the
                        // ParseException is caught and only its stack trace is printed, so no end
                        // date is stored on that load.
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ", Locale.getDefault())
                        try {
                            val endDate = sdf.parse(endDateStr)
                            SmartDriveHelper.setSmartDriveTrialEndDate(this@HeritageTrialSummaryFragment.activity!!.applicationContext, endDate)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private fun displayData(trialStatus: TrialStatus) {
        // Distance
        distanceValue_textView.text = trialStatus.drivingData?.totalDistance.toString()

        // Number of trips
        tripsValue_textView.text = trialStatus.drivingData?.tripCount.toString()

        // Driver score
        trialStatus.drivingData?.score?.toDouble()?.let { score ->
            scoreValue_textView.text = Math.floor(score).toInt().toString()
        }

        // Feedback: description of the first item with a known stage key
        var description: String? = null
        // Items are scanned in list order, not FEEDBACK_KEYS order. With keys ["Other",
        // "SecondStage", "FirstStage"], the SecondStage description is shown.
        trialStatus.drivingData?.feedback?.itemsList?.let { feedbackItemList ->
            for (feedbackItem in feedbackItemList) {
                if (FEEDBACK_KEYS.contains(feedbackItem.key)) {
                    description = feedbackItem.description
                    break
                }
            }
        }

        // With no matching item, or no feedback at all, the view is hidden and its text cleared,
        // so a value from an earlier load does not remain.
        if (description == null) {
            feedback_textView.visibility = View.GONE
            feedback_textView.text = ""
        } else {
            feedback_textView.text = description
            feedback_textView.visibility = View.VISIBLE
        }

        // Title
        trialStatus.trialFlow?.let {
            // When trialFlow is null, the title keeps its earlier text.
            if (it.isFinished) {
                title_textView.text = getString(R.string.trial_ended_title)
            } else {
                title_textView.text = getString(R.string.trial_in_progress_title)
            }
        }
    }

    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The recipient goes
    // in EXTRA_EMAIL as a one-element array, as that extra requires.
    private fun sendEmail() {
        val email = Intent(Intent.ACTION_SENDTO)
        email.data = Uri.parse("mailto:")
        email.putExtra(Intent.EXTRA_EMAIL, Array<String>(1) { INFO_EMAIL })
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.advisor_email_subject))
        startActivity(Intent.createChooser(email, getString(R.string.choose_email_client)))
    }

    companion object {
        /**
         * Keys are matched with contains, so an item's key must equal one of these strings
         * exactly, including case.
         */
        private val FEEDBACK_KEYS = arrayListOf("FirstStage", "SecondStage", "ThirdStage")
        private const val INFO_EMAIL = "support@insurer.example"
        private const val KEY_SHOW_TRIPS_BTN = "KEY_SHOW_TRIPS_BTN"
        private const val FLURRY_SCREEN_TRIAL_SUMMARY = "Trial Summary Screen"

        /**
         * Stores the trips-button flag in the arguments Bundle, where onViewCreated reads it back.
         */
        fun newInstance(showTripsButton: Boolean): HeritageTrialSummaryFragment {
            val fragment = HeritageTrialSummaryFragment()

            val args = Bundle()
            args.putBoolean(KEY_SHOW_TRIPS_BTN, showTripsButton)
            fragment.arguments = args

            return fragment
        }
    }
}
