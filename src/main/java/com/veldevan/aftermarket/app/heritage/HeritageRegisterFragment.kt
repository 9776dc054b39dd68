/*
 * Collects a new user's registration details, checks the required fields and sends them to the
 * portal client's heritage registration call. On success it stores the client's selected vehicle
 * as the insured vehicle. If the configuration enables after-trial shutdown, it also fetches the
 * trial status to save the trial end date. It then hands off to the intro screen or MainActivity
 * and finishes the host activity. A failed call shows the server's message, or a text looked up
 * from the error code, in a dialog. While the request runs, showProgress shows the progress bar,
 * hides the keyboard and disables the register button, and the response handler undoes this.
 */
package com.veldevan.aftermarket.app.heritage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.flurry.android.FlurryAgent
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MainActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.intro.IntroActivity
import com.veldevan.aftermarket.app.login2.Login2Interface
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.SmartDriveHelper
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceError
import com.veldevan.portalapiclient.models.TrialStatus
import com.veldevan.portalapiclient.models.post_body.RegistrationBody
import kotlinx.android.synthetic.main.fragment_heritage_register.*
import kotlinx.android.synthetic.main.fragment_heritage_register.view.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class HeritageRegisterFragment : Fragment() {

    /**
     * Set through setCallbackListener and cleared in onDestroy, so the fragment holds no reference
     * to the listener after it is destroyed.
     */
    private var callback: Login2Interface? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {

        val rootView = inflater.inflate(R.layout.fragment_heritage_register, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set register button listener
        register_button.setOnClickListener({
            // Validate EditTexts and attempt registration
            if (validateEditTexts()) {
                // Runs only when every required field and the terms checkbox pass; by then
                // validateEditTexts has already marked each failing field.
                attemptRegistration()
            }
        })

        // Set the password EditText listener
        password_editText.setOnEditorActionListener({v: TextView, actionId: Int, event: KeyEvent? ->
            // Hide the keyboard when the done button is pressed
            hideKeyboard()
            // Returning true consumes the editor action, so the keyboard's done key gets no
            // default handling beyond hiding the keyboard.
            true
        })

        // Set idNumber EditText listener
        idNumber_editText.addTextChangedListener(object : TextWatcher {
            // Copies the ID number into the username field on every edit, so the username sent in
            // attemptRegistration matches the ID number unless the username is changed afterwards.
            override fun afterTextChanged(editable: Editable?) {
                // Update username field with idNumber
                username_editText.setText(editable)
            }
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Set terms checkbox listener
        terms_checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (terms_checkbox.isChecked()) {
                // Set drawable to normal colors
                terms_checkbox.setButtonDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.checkbox_heritage_normal))
            }
        }

        // Set terms and conditions listener
        terms_textView.setOnClickListener { view: View? ->
            // Open terms and conditions as external URL
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_AND_CONDITIONS_URL)))
        }
    }

    override fun onResume() {
        super.onResume()

        // The timed event started here is ended in onPause, so its duration covers the time the
        // screen is in the foreground.
        if (ConfigurationHelper.getInstance(activity)!!.isFlurryEnabled()) {
            FlurryAgent.logEvent("Registration Screen", true)
        }
    }

    override fun onPause() {
        super.onPause()

        if (ConfigurationHelper.getInstance(activity)!!.isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Registration Screen")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clear the listener
        callback = null
    }

    fun setCallbackListener(callbackListener: Login2Interface) {
        this.callback = callbackListener
    }

    /**
     * Checks every listed field rather than stopping at the first empty one. In one pass, every
     * empty field gets the error background, and fields flagged on an earlier attempt that are now
     * filled get the default background back. County, broker and username are not in the list, so
     * they may be sent empty.
     */
    private fun validateEditTexts() : Boolean {

        // Get child views
        val requiredEditTextList = arrayOf<EditText>(
            view!!.firstName_editText,
            view!!.surname_editText,
            view!!.idNumber_editText,
            view!!.email_editText,
            view!!.password_editText,
            view!!.code_editText,
            view!!.cellNumber_editText
        )

        var validated = true

        // Check for required EditText validation errors
        for (editText in requiredEditTextList) {
            // Only emptiness is tested, so a field holding a single space counts as filled.
            if (editText.text.length == 0) {
                editText.setBackgroundResource(R.drawable.edittext_error_bg)
                validated = false
            } else {
                editText.setBackgroundResource(R.drawable.edittext_default_bg)
            }
        }

        // Check for terms checkbox error
        if (!terms_checkbox.isChecked) {
            // The error drawable stays until the user ticks the box; the checked listener in
            // onViewCreated then restores the normal drawable.
            terms_checkbox.setButtonDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.checkbox_heritage_error))
            validated = false
        } else {
            terms_checkbox.setButtonDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.checkbox_heritage_normal))
        }

        return validated
    }

    /**
     * Shows progress, builds the request from the current field values and sends it. The response
     * handler either continues to the app, possibly after a trial status fetch, or shows an error
     * dialog. It must only be called after validateEditTexts has returned true.
     */
    private fun attemptRegistration() {
        // Show progress bar
        showProgress(true)

        // Populate the request body
        val registrationRequest = RegistrationBody()
        registrationRequest.firstName = view!!.firstName_editText.text.toString()
        registrationRequest.surname = view!!.surname_editText.text.toString()
        registrationRequest.idNumber = view!!.idNumber_editText.text.toString()
        registrationRequest.email = view!!.email_editText.text.toString()
        // Joins the country code and the cell number with one space, e.g. "+1" and "5550100" give
        // "+1 5550100".
        registrationRequest.phone = view!!.code_editText.text.toString() + " " + view!!.cellNumber_editText.text.toString()
        registrationRequest.county = view!!.county_editText.text.toString()
        registrationRequest.broker = view!!.broker_editText.text.toString()
        registrationRequest.username = view!!.username_editText.text.toString()
        registrationRequest.password = view!!.password_editText.text.toString()
        // Always true, because this method only runs after validation has required the terms box
        // to be checked.
        registrationRequest.termsAndConditions = true
        registrationRequest.deviceId = SmartDriveHelper.getDeviceId(MyApplication.getInstance().applicationContext)

        // Attempt Registration
        PortalApiClient.getInstance().heritageRegistration(registrationRequest, {
            // The screen's views are gone once the user has left it, so there is nothing to update
            if (view == null) return@heritageRegistration

            // Dismiss progress bar
            showProgress(false)

            // Progress is already hidden at this point, so both branches leave the register button
            // enabled again.
            if (it.isSuccessful) {
                // Set default vehicle
                val vehicle = PortalApiClient.getInstance().selectedVehicle
                // When the client has no selected vehicle, the insured vehicle is left unchanged.
                if (vehicle != null) {
                    MyApplication.getInstance().setInsuredVehicle(vehicle)
                }

                // Fetch the trial status (to get trialEndDate) if after-trial-period shutdown is enabled
                if (ConfigurationHelper.getInstance(activity)!!.afterTrialPeriodShutdownEnabled()) {
                    // Each level of the response (result, trial flow, end date string) may be
                    // null. Any missing level means no end date is saved, but the flow still
                    // reaches goToApp below.
                    PortalApiClient.getInstance().getTrialStatus(true, {
                        if (it.isSuccessful) {
                            val trialStatus = it.result as TrialStatus?
                            if (trialStatus != null) {
                                val trialFlow = trialStatus.trialFlow
                                if (trialFlow != null) {
                                    val trialEndDateString = trialFlow.trialEndDate
                                    if (trialEndDateString != null) {
                                        // A string that does not match this pattern throws
                                        // ParseException, which is only printed; no end date is
                                        // stored in that case.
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
                        }
                        // Regardless of a getTrialStatus response success/fail, continue to app
                        goToApp()
                    })
                } else {
                    // Continue to app
                    goToApp()
                }

            } else {
                // Get an error message
                val errorMessage = it.errorMessage ?: ServiceError.getErrorText(requireActivity(), it.errorCode)

                // Show error message
                AlertDialog.Builder(requireActivity())
                    .setMessage(errorMessage)
                    .setTitle(getString(R.string.error))
                    .setNeutralButton(R.string.button_ok, { dialog, which ->
                    })
                    .create()
                    .show()
            }
        })
    }

    /**
     * Displays or hides the register progress bar.
     * The register button is disabled while the progress bar is shown.
     */
    private fun showProgress(visible: Boolean) {

        // Get animation time from system
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)

        // Show progress bar
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        // Visibility is set before the fade starts so the bar can fade in. The end listener sets
        // it again once the animation finishes.
        progressBar.animate()
            .setDuration(shortAnimTime.toLong())
            .alpha((if (visible) 1 else 0).toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Looks the bar up through the nullable view, so nothing happens if the
                    // fragment's view is gone when the animation ends.
                    view?.findViewById<View>(R.id.progressBar)?.visibility = if (visible) View.VISIBLE else View.GONE
                }
            })

        // Hide the keyboard while progress is shown
        if (visible) {
            hideKeyboard()
        }

        // Disable register button
        register_button.isEnabled = (!visible)
    }

    /**
     * Hides the keyboard
     */
    private fun hideKeyboard() {
        // When no view in the activity has focus there is no window token to use, so the keyboard
        // is left as it is.
        val view = activity!!.currentFocus
        if (view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Decides where the user lands after a successful registration and always finishes the host
     * activity, so back navigation does not return to this screen.
     */
    private fun goToApp() {
        // Log in event to Flurry
        if (ConfigurationHelper.getInstance(activity)!!.isFlurryEnabled()) {
            FlurryAgent.logEvent("Login Event")
        }

        // Get the stored intro screen completed version number
        val introScreenCompletedVersionCode = MyApplication.getInstance().getIntPreference("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION",0)

        // Bring up the intro screen if enabled
        if (ConfigurationHelper.getInstance(activity!!)!!.isIntroScreenEnabled()
            && introScreenCompletedVersionCode <= 0) {
            // Reached when the intro screen is enabled and the stored completed version is 0 or
            // less; a user who never completed the intro gets the default 0 and comes here.
            val intent = Intent(activity, IntroActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)

            // Finish the host activity
            requireActivity().finish()
        } else {
            // Check if SmartDrive is enabled
            if (ConfigurationHelper.getInstance(activity)!!.isSmartDriveEnabled()) {
                // Enable trip auto start
                SmartDriveHelper.enableTripAutoStart(MyApplication.getInstance().applicationContext)
            }

            // Transition to MainActivity
            val intent = Intent(activity, MainActivity::class.java)
            // Assigning flags replaces any set earlier; only CLEAR_TOP is used here, while the
            // intro path also adds NO_ANIMATION.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

            // Finish the host activity
            requireActivity().finish()
        }
    }

    companion object {

        private const val TERMS_AND_CONDITIONS_URL = "https://terms.insurer.example"
    }
}
