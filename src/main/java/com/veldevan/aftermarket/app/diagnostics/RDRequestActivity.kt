/*
 * Collects a free-text description and sends a remote-diagnostics request for the workshop passed
 * in the intent and the vehicle currently selected in PortalApiClient. The send button first asks
 * for confirmation, and sendRequest runs only on the positive answer. On success the request id,
 * workshop and vehicle are stored in RDManager and the caller gets RESULT_OK. On failure a toast
 * shows the error and the activity stays open. Leaving through the up arrow or back reports
 * RESULT_CANCELED.
 */
package com.veldevan.aftermarket.app.diagnostics

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.diagnostics.RDRestClient
import com.veldevan.diagnostics.models.RDWorkshop
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.InsuredVehicle
import timber.log.Timber

/**
 * Activity which is used to input the RD request description and send the RD request.
 */
class RDRequestActivity: CustomTransitionActionBarActivity() {

    /**
     * This is read once in onCreate from WORKSHOP_EXTRA. Its id goes into the request, and the
     * same object is stored in RDManager after a successful response.
     */
    private var workshop : RDWorkshop? = null

    companion object {
        const val WORKSHOP_EXTRA = "com.veldevan.WORKSHOP_EXTRA"
        const val REQUEST_CODE = 231
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rd_request)

        window.setBackgroundDrawableResource(R.drawable.background_selector)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        workshop = intent?.getParcelableExtra(WORKSHOP_EXTRA)

        title = getString(R.string.rd_request_title)

        val infoTextView: TextView = findViewById(R.id.info_textView)
        infoTextView.text = getString(R.string.rd_request_info)

        val sendButton: FloatingActionButton = findViewById(R.id.send_button)
        // The negative button only closes the dialog, so nothing is sent unless the user confirms.
        sendButton.setOnClickListener {
            val alertDialog = AlertDialog.Builder(this)
                .setMessage(R.string.rd_keep_stationary_info)
                .setTitle(R.string.rd_request_alert_title)
                .setNegativeButton(R.string.button_cancel) { dialog: DialogInterface?, which: Int -> }
                .setPositiveButton(R.string.button_yes) { dialog: DialogInterface?, which: Int ->
                    sendRequest()
                }
                .create()
            alertDialog.show()
        }

        val mainLayout: RelativeLayout = findViewById(R.id.main_layout)
        // Tapping empty space in the layout hides the soft keyboard, but only while some view
        // holds focus.
        mainLayout.setOnClickListener(View.OnClickListener {
            val view: View? = currentFocus
            if (view != null) {
                val inputManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId

        // The up arrow behaves like back and reports RESULT_CANCELED to the caller.
        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED)
            closeActivityWithAnimation()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
        closeActivityWithAnimation()
    }

    /**
     * Prepares data and calls REST method to start the RD Request.
     */
    private  fun sendRequest() {
        // The progress bar is shown before the vehicle check, so the early return below has to
        // hide it again.
        showProgress(true)

        // The vehicle comes from the portal client's current selection, not from RDManager.
        val insuredVehicle : InsuredVehicle? = PortalApiClient.getInstance().selectedVehicle

        if (insuredVehicle == null) {
            Timber.i("Cannot send RD API Request, insuredVehicle is null")
            showProgress(false)
            return
        }

        // The call sends the workshop id, which may be null, the unit serial number, and the
        // description exactly as typed, which may be empty.
        RDRestClient.getInstance().sendRDRequest(
            workshop?.id,
            insuredVehicle.unitSerialNumber,
            findViewById<EditText>(R.id.description_editText).text.toString()
        ) { response ->
            if (response.isSuccessful) {
                // The result is taken as the new request id. Once it is stored, RDMainFragment
                // chooses the progress view over the workshop list.
                RDManager.setRDRequestId(response.result as String?)
                RDManager.setRDWorkshop(workshop!!)
                RDManager.setInsuredVehicle(insuredVehicle)
                setResult(RESULT_OK)
                closeActivityWithAnimation()
            } else {
                val errorMessage = response.errorMessage
                Toast.makeText(this@RDRequestActivity, errorMessage, Toast.LENGTH_SHORT)
                    .show()
            }

            // This runs for both outcomes, so the progress bar is cleared after an error as well
            // as after success.
            showProgress(false)
        }
    }

    /**
     * Show and hide activity progress bar
     */
    private fun showProgress(show: Boolean) {
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)

        val progressBar: ProgressBar = findViewById(R.id.progressBar)

        // Visibility is set at once and again when the fade ends, with the alpha going to 1 when
        // showing or 0 when hiding.
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        progressBar.animate().setDuration(shortAnimTime.toLong()).alpha(
            (if (show) 1 else 0).toFloat()
        ).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                progressBar.visibility = if (show) View.VISIBLE else View.GONE
            }
        })

        // The keyboard is hidden only when the progress bar is being shown, that is, when sending
        // starts.
        if (show) {
            // hide keyboard when sending request
            val view = currentFocus
            if (view != null) {
                val inputManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
