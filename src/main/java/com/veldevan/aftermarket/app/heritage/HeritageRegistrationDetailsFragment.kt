/*
 * Loads the trial status from the portal client and shows the registration held in it as read-only
 * text. From the same response, it saves the trial end date through the SmartDrive helper.
 * onViewCreated starts the load, and the progress bar stays visible until the response arrives.
 * Fields whose values are null keep whatever the layout already shows. A failed response only
 * hides the progress bar.
 */
package com.veldevan.aftermarket.app.heritage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.flurry.android.FlurryAgent
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.SmartDriveHelper
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.TrialStatus
import kotlinx.android.synthetic.main.fragment_registration_details.*
import kotlinx.android.synthetic.main.fragment_registration_details.view.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class HeritageRegistrationDetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()
    }

    override fun onResume() {
        super.onResume()

        // Starts a timed event that onPause ends, so its duration covers the time the screen is
        // visible.
        if (ConfigurationHelper.getInstance(activity)!!.isFlurryEnabled()) {
            FlurryAgent.logEvent("Registration Details Screen", true)
        }
    }

    override fun onPause() {
        super.onPause()

        if (ConfigurationHelper.getInstance(activity)!!.isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Registration Details Screen")
        }
    }

    /**
     * Sends the request in the same step that shows progress. The handler hides progress first, so
     * the bar is cleared whether or not the call succeeds.
     */
    private fun loadData() {
        // Show progress
        showProgress(true)

        PortalApiClient.getInstance().getTrialStatus(false, {
            showProgress(false)

            // Only a successful response is used; on failure the screen keeps the layout's default
            // text and nothing is saved.
            if (it.isSuccessful) {
                // Get the trial status
                val trialStatus = it.result as TrialStatus

                // Fill display with registration data
                displayData(trialStatus)

                // Parse trialEndDate for SmartDrive
                val trialFlow = trialStatus.trialFlow
                if (trialFlow != null) {
                    val trialEndDateString = trialFlow.trialEndDate
                    if (trialEndDateString != null) {
                        // A mismatched date string throws ParseException, which is only printed,
                        // so no end date is saved and the displayed details are unaffected.
                        val trialEndDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ", Locale.getDefault())
                        try {
                            val trialEndDate = trialEndDateFormat.parse(trialEndDateString)
                            // Save trial end date
                            SmartDriveHelper.setSmartDriveTrialEndDate(requireActivity().applicationContext, trialEndDate)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * Each field is written only when both the registration and that value are present. If the
     * registration is null, every text view keeps its layout text.
     */
    private fun displayData(trialStatus: TrialStatus) {
        // Display registration details
        val registration = trialStatus.registration
        val firstName = registration?.firstName
        if (firstName != null) {
            view!!.firstName_textView.text = firstName
        }

        val surname = registration?.surname
        if (surname != null) {
            view!!.surname_textView.text = surname
        }

        val idNumber = registration?.idNumber
        if (idNumber != null) {
            view!!.idNumber_textView.text = idNumber
        }

        val email = registration?.email
        if (email != null) {
            view!!.email_textView.text = email
        }

        val phone = registration?.phone
        if (phone != null) {
            view!!.phone_textView.text = phone
        }

        val county = registration?.county
        if (county != null) {
            view!!.county_textView.text = county
        }

        val broker = registration?.broker
        if (broker != null) {
            view!!.broker_textView.text = broker
        }
    }

    /**
     * Displays or hides the progress bar.
     */
    private fun showProgress(visible: Boolean) {

        // Get animation time from system
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)

        // Show progress bar
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        // Visibility is set before the fade starts so the bar can fade in, and the end listener
        // sets it again once the fade finishes.
        progressBar.animate()
            .setDuration(shortAnimTime.toLong())
            .alpha((if (visible) 1 else 0).toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    progressBar.visibility = if (visible) View.VISIBLE else View.GONE
                }
            })
    }
}
