/*
 * Lets a user request a password reset by entering a username. A click on the reset button, or an
 * editor action from the keyboard, validates the field and then calls attemptReset. attemptReset
 * shows progress, disables the button and calls the portal client. Its asynchronous response
 * re-enables the button. On success it shows a toast and notifies the host through the
 * Login2Interface callback; otherwise it shows an error dialog. The host must call
 * setCallbackListener for that notice to arrive. onResume and onPause open and close a timed
 * analytics event when analytics is enabled in configuration.
 */
package com.veldevan.aftermarket.app.heritage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.flurry.android.FlurryAgent
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.login2.Login2Interface
import com.veldevan.aftermarket.utils.ColorHelper
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceError

import kotlinx.android.synthetic.main.fragment_heritage_reset_password.*

class HeritageResetPasswordFragment : Fragment() {
    // Set by the host via setCallbackListener and cleared in onDestroy; while it is null, a
    // successful reset finishes without telling anyone.
    private var callback: Login2Interface? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_heritage_reset_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Places a user icon, tinted to the hint colour, at the left of the username field;
        // activity is force-unwrapped, so the fragment must be attached here.
        username_editText.setCompoundDrawablesWithIntrinsicBounds(
            ColorHelper.tintedDrawable(
                this@HeritageResetPasswordFragment.activity!!,
                R.drawable.ic_user,
                R.color.hint_color
            ), null, null, null
        )

        reset_button.setOnClickListener {
            if (validateEditText()) {
                attemptReset()
            }
        }

        // Any editor action, such as Done, is consumed by returning true. Checking isEnabled
        // prevents a second request while one is in flight, because attemptReset disables the
        // button until the response arrives.
        username_editText.setOnEditorActionListener { _, _, _ ->
            hideKeyboard()
            if (reset_button.isEnabled && validateEditText()) {
                attemptReset()
            }
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    override fun onResume() {
        super.onResume()
        // The timed event started here is ended in onPause, so each visible stretch of the screen
        // is logged as one timed event.
        if (ConfigurationHelper.getInstance(activity).isFlurryEnabled) {
            FlurryAgent.logEvent(FLURRY_SCREEN_RESET_PASSWORD, true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (ConfigurationHelper.getInstance(activity).isFlurryEnabled) {
            FlurryAgent.endTimedEvent(FLURRY_SCREEN_RESET_PASSWORD)
        }
    }

    fun setCallbackListener(callbackListener: Login2Interface) {
        callback = callbackListener
    }

    // An empty field gets the error background and blocks the request. Any non-empty text,
    // including whitespace only, passes and restores the default background.
    private fun validateEditText(): Boolean {
        return if (username_editText.text.isEmpty()) {
            username_editText.setBackgroundResource(R.drawable.edittext_error_bg)
            false
        } else {
            username_editText.setBackgroundResource(R.drawable.edittext_default_bg)
            true
        }
    }

    private fun attemptReset() {
        showProgress(true)
        reset_button.isEnabled = false
        PortalApiClient.getInstance().resetPassword(username_editText.text.toString()) { response ->
            if (!isAdded || view == null) return@resetPassword
            progressBar.visibility = View.GONE
            reset_button.isEnabled = true
            // A NO_DATA error code is treated the same as a successful response: the event is
            // logged, a toast is shown and the host is told the fragment is finished.
            if (response.isSuccessful || response.errorCode == ServiceError.NO_DATA) {
                if (ConfigurationHelper.getInstance(activity).isFlurryEnabled) {
                    FlurryAgent.logEvent(FLURRY_EVENT_PASSWORD_RESET)
                }
                Toast.makeText(this.activity!!, resources.getString(R.string.password_reset_successful), Toast.LENGTH_SHORT).show()
                callback?.fragmentFinished()
            } else {
                // The server's error message text must equal USER_NOT_FOUND_ERROR exactly to get
                // the specific message; any other text falls back to a message chosen by error
                // code.
                when (response.errorMessage) {
                    USER_NOT_FOUND_ERROR -> showAlertDialog(R.string.error, R.string.user_not_found_error)
                    else -> showAlertDialog(R.string.error, ServiceError.getErrorMessage(response.errorCode))
                }
            }
        }
    }

    // Both parameters are string resource ids. The OK button has an empty handler, so it only
    // dismisses the dialog.
    private fun showAlertDialog(title: Int, description: Int) {
        val builder = AlertDialog.Builder(this.activity!!)
        builder.setMessage(getString(description))
            .setTitle(getString(title))
            .setNeutralButton(R.string.button_ok) { _, _ -> }

        val dialog = builder.create()
        dialog.show()
    }

    // Visibility is set at once, then alpha fades over the system short animation time, and the
    // end listener applies the same visibility again after the fade. Showing the spinner also
    // hides the keyboard.
    private fun showProgress(show: Boolean) {
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        progressBar.animate().setDuration(shortAnimTime.toLong()).alpha(
            (if (show) 1 else 0).toFloat()
        ).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                progressBar.visibility = if (show) View.VISIBLE else View.GONE
            }
        })
        if (show) hideKeyboard()
    }

    // The window token comes from the activity's focused view; when nothing has focus, the
    // keyboard is left as it is.
    private fun hideKeyboard() {
        val view = this.activity!!.currentFocus
        if (view != null) {
            val imm = (this.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    companion object {
        private const val USER_NOT_FOUND_ERROR = "User not found!"
        private const val FLURRY_SCREEN_RESET_PASSWORD = "Reset Password Screen"
        private const val FLURRY_EVENT_PASSWORD_RESET = "Password Reset Event"
    }
}
