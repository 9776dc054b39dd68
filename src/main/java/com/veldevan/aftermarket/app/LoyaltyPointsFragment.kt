/*
 * Displays the insured vehicle's loyalty points balance, date and score. A background task fetches
 * them whenever the fragment resumes with no fetch outstanding. The task shows a progress bar and
 * asks the portal API for a forced refresh. The answer comes back through the task's own listener
 * callback, which switches to the UI thread to fill the text views or to pass the error to
 * MainActivity. The task field doubles as an in-flight flag: it is cleared when a response is
 * handled or the task is cancelled.
 */
package com.veldevan.aftermarket.app

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.apiclient.PortalApi
import com.veldevan.aftermarket.apiclient.ResponseListener
import com.veldevan.aftermarket.apiclient.ResponseMode
import com.veldevan.aftermarket.apiclient.ServiceResponse
import com.veldevan.aftermarket.models.HeritageLoyalty

class LoyaltyPointsFragment : Fragment() {
    private var loadDataTask: LoadDataTask? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_loyalty_points, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button: Button = requireView().findViewById(R.id.more_info_button)
        button.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://rewards.insurer.example"))) }
    }

    override fun onDestroyView() {
        if (loadDataTask != null) {
            // Interrupts a running task when the view is torn down; a cancelled task's onCancelled
            // clears the field so a later onResume reloads.
            loadDataTask!!.cancel(true)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Skips loading while an earlier request is still pending.
        if(loadDataTask == null) {
            loadData()
        }
    }

    private fun loadData() {
        loadDataTask =  LoadDataTask()
        loadDataTask?.execute()
    }

    @SuppressLint("StaticFieldLeak")
    private inner class LoadDataTask: AsyncTask<Void?, Void?, Void?>(), ResponseListener {

        override fun onPreExecute() {
            requireView().findViewById<ProgressBar>(R.id.ProgressBar).visibility = View.VISIBLE
        }

        override fun doInBackground(vararg voids: Void?): Void? {
            val api = PortalApi()
            // The result arrives through responseReceived on this listener, not through the return
            // value, which is always null.
            api.getHeritageLoyalty(MyApplication.getInstance().insuredVehicleId, ResponseMode.FORCE_REFRESH, this)
            return null
        }

        override fun onCancelled() { loadDataTask = null }

        override fun responseReceived(response: ServiceResponse) {
            val activity: FragmentActivity? = activity
            // Responses that arrive after the activity has gone or while it is finishing are
            // ignored.
            if (activity != null && !activity.isFinishing ) {
                activity.runOnUiThread {
                    loadDataTask = null
                    // The field is cleared before this check, so even when the view was destroyed
                    // mid-request the next onResume starts a new fetch.
                    if (view == null) return@runOnUiThread

                    if(response.isSuccess()) {
                        val result = response.result as HeritageLoyalty
                        // The balance is truncated to a whole number, e.g. 152.8 shows as 152.
                        requireView().findViewById<TextView>(R.id.loyalty_points_count).text = result.pointsBalance.toInt().toString()
                        requireView().findViewById<TextView>(R.id.loyalty_stat_1).text = getString(R.string.loyalty_points_score_as, result.dateValue)
                        requireView().findViewById<TextView>(R.id.loyalty_stat_2).text = result.score.toString()
                    }
                    else {
                        // Errors go to the host activity, which must be MainActivity for this cast
                        // to succeed.
                        val mainActivity = activity as MainActivity
                        mainActivity.handleServiceError(response.error)
                    }

                    requireView().findViewById<ProgressBar>(R.id.ProgressBar).visibility  = View.GONE
                }
            }
        }
    }
}
