/*
 * Runs the login form. It checks that both fields are filled, calls PortalApiClient.standardAuth,
 * and shows a progress bar while the request is pending. On success it stores the selected
 * vehicle, optionally fetches the trial status to save the trial end date, then opens either the
 * intro screen or the main screen and finishes the host activity. On failure it shows an error
 * dialog whose text comes from ServiceError. When Flurry is enabled, a timed event covers the span
 * from onResume to onPause.
 */
package com.veldevan.aftermarket.app.login2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.flurry.android.FlurryAgent
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MainActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.intro.IntroActivity
import com.veldevan.aftermarket.utils.ColorHelper
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.SmartDriveHelper
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceError
import com.veldevan.portalapiclient.models.TrialStatus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class Login2Fragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.login_button).setOnClickListener {
            if (validateEditTexts()) {
                attemptLogin()
            }
        }

        // Any editor action on the password field triggers a login attempt. Returning true
        // consumes the action.
        requireView().findViewById<AppCompatEditText>(R.id.password_editText).setOnEditorActionListener { _, _, _ ->
            hideKeyboard()
            if (validateEditTexts()) {
                attemptLogin()
            }

            true
        }

        // Only the "Email" setting changes the username input type; otherwise the type from the
        // layout is kept.
        if (ConfigurationHelper.getInstance(requireActivity()).login2UsernameInputType() == "Email") {
            requireView().findViewById<AppCompatEditText>(R.id.username_editText).inputType = InputType.TYPE_CLASS_TEXT
        }

        requireView().findViewById<AppCompatEditText>(R.id.username_editText).setCompoundDrawablesWithIntrinsicBounds(
            ColorHelper.tintedDrawable(requireActivity(), R.drawable.ic_user, R.color.hint_color),
            null,
            null,
            null
        )

        requireView().findViewById<AppCompatEditText>(R.id.password_editText).setCompoundDrawablesWithIntrinsicBounds(
            ColorHelper.tintedDrawable(requireActivity(), R.drawable.ic_password, R.color.hint_color),
            null,
            null,
            null
        )
    }

    override fun onResume() {
        super.onResume()

        // This timed event is closed in onPause, so its duration covers the time the screen was in
        // the foreground.
        if (ConfigurationHelper.getInstance(activity).isFlurryEnabled) {
            FlurryAgent.logEvent("Login Screen", true)
        }
    }

    override fun onPause() {
        super.onPause()

        if (ConfigurationHelper.getInstance(activity).isFlurryEnabled) {
            FlurryAgent.endTimedEvent("Login Screen")
        }
    }

    /**
     * Both fields are checked without stopping at the first failure, so each empty field gets the
     * error background in one pass. The result is true only when both are non-empty.
     */
    private fun validateEditTexts(): Boolean {
        var valid = true

        if (requireView().findViewById<AppCompatEditText>(R.id.username_editText).text!!.isEmpty()) {
            requireView().findViewById<AppCompatEditText>(R.id.username_editText).setBackgroundResource(R.drawable.edittext_error_bg)
            valid = false
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.username_editText).setBackgroundResource(R.drawable.edittext_default_bg)
        }

        if (requireView().findViewById<AppCompatEditText>(R.id.password_editText).text!!.isEmpty()) {
            requireView().findViewById<AppCompatEditText>(R.id.password_editText).setBackgroundResource(R.drawable.edittext_error_bg)
            valid = false
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.password_editText).setBackgroundResource(R.drawable.edittext_default_bg)
        }

        return valid
    }

    /**
     * The callback checks context first because the fragment may have been detached by the time
     * the response arrives. In that case requireView and requireActivity would throw.
     */
    private fun attemptLogin() {
        showProgress(true)

        PortalApiClient.getInstance().standardAuth("${requireView().findViewById<AppCompatEditText>(R.id.username_editText).text}",
            "${requireView().findViewById<AppCompatEditText>(R.id.password_editText).text}") {
            if (context != null) {
                showProgress(false)

                if (it.isSuccessful) {
                    // The vehicle is passed to the application only when the client has one
                    // selected.
                    PortalApiClient.getInstance().selectedVehicle?.let {
                        MyApplication.getInstance().setInsuredVehicle(it)
                    }

                    // With trial shutdown enabled, navigation waits for the trial status request.
                    // goToApp still runs whether that request fails, returns no end date, or the
                    // date fails to parse.
                    if (ConfigurationHelper.getInstance(activity).afterTrialPeriodShutdownEnabled()) {
                        PortalApiClient.getInstance().getTrialStatus(true) {
                            if (activity != null) {
                                if (it.isSuccessful) {
                                    (it.result as TrialStatus?)?.let {
                                        it.trialFlow?.let {
                                            it.trialEndDate?.let {
                                                // The end date's string form is parsed with this
                                                // pattern. On a ParseException no date is stored and
                                                // the stack trace is only printed.
                                                var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ", Locale.getDefault())
                                                try {
                                                    val date = simpleDateFormat.parse(it.toString())
                                                    SmartDriveHelper.setSmartDriveTrialEndDate(requireActivity().applicationContext, date)
                                                } catch (e: ParseException) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        }
                                    }
                                }

                                goToApp()
                            }
                        }
                    } else {
                        goToApp()
                    }
                } else {
                    // The OK button has an empty handler, so the dialog only closes and the user
                    // stays on the form to retry.
                    val alertDialogBuilder = AlertDialog.Builder(requireActivity())
                    val alertDialog: AlertDialog = alertDialogBuilder
                        .setMessage(ServiceError.getErrorText(requireActivity(), it.errorCode))
                        .setTitle(getString(R.string.error))
                        .setNeutralButton(R.string.button_ok) { _, _ -> }
                        .create()
                    alertDialog.show()
                }
            }
        }
    }

    /**
     * Visibility is set at once, and then the alpha fades over the system's short animation time.
     * The end listener sets visibility again through the nullable view, because the fragment's
     * view may be gone when the fade finishes.
     */
    private fun showProgress(show: Boolean) {
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)

        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressBar).animate().setDuration(shortAnimTime.toLong()).alpha(
            (if (show) 1 else 0).toFloat()
        ).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view?.findViewById<ProgressBar>(R.id.progressBar)?.let {
                    it.visibility =
                        if (show) View.VISIBLE else View.GONE
                }
            }
        })

        if (show) {
            hideKeyboard()
        }
    }

    /**
     * The soft keyboard is hidden through the focused view's window token. Nothing happens when no
     * view has focus.
     */
    private fun hideKeyboard() {
        val activity: Activity = requireActivity()

        val view = activity.currentFocus
        if (view != null) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The FCM token is sent to the portal only when it is non-empty, and the response is ignored.
     * The intro screen opens when it is enabled and the stored preference is at most 0; the
     * default of 0 covers a preference that was never set. Either branch finishes the host
     * activity so back does not return to login.
     */
    private fun goToApp() {
        MyApplication.getInstance().fcmToken.let {
            if (!it.isNullOrEmpty() ) {
                PortalApiClient.getInstance().pushNotificationConfig(it) {

                }
            }
        }

        if (ConfigurationHelper.getInstance(activity).isFlurryEnabled) {
            FlurryAgent.logEvent("Login Event")
        }

        val introScreensCompleted: Int = MyApplication.getInstance().getIntPreference("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 0)
        if (ConfigurationHelper.getInstance(requireActivity()).isIntroScreenEnabled && introScreensCompleted <= 0) {
            val intent = Intent(activity, IntroActivity::class.java)

            // CLEAR_TOP removes activities above an existing IntroActivity instance, and
            // NO_ANIMATION skips the transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            startActivity(intent)

            requireActivity().finish()
        } else {
            // Trip auto-start is enabled only on the path that goes straight to the main screen,
            // not on the intro path.
            if (ConfigurationHelper.getInstance(activity).isSmartDriveEnabled) {
                SmartDriveHelper.enableTripAutoStart(MyApplication.getInstance().applicationContext)
            }

            val intent = Intent(activity, MainActivity::class.java)

            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

            requireActivity().finish()
        }
    }
}
