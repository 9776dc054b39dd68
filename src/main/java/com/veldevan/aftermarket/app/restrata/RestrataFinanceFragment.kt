/*
 * Shows a finance summary fetched through PortalApiClient, filling total, paid, balance, next
 * payment and contract number fields from the reply. loadData shows a progress overlay, requests
 * the record, and on a reply hides the overlay and fills the fields. It runs on every onStart, and
 * again when a local broadcast with the vehicle-picker action arrives while the fragment is
 * started. The last successful record is kept so the history button can pass its items on.
 */
package com.veldevan.aftermarket.app.restrata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.utils.localizeDigits
import com.veldevan.aftermarket.utils.ScpDateTimeFormatter
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.restrata.RestrataFinance

class RestrataFinanceFragment : Fragment() {
    /**
     * The receiver is registered only between onStart and onStop, so loadData is called only while
     * the fragment has a view and requireView succeeds.
     */
    private val vehicleChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadData()
        }
    }

    /**
     * Set in onCreate from a string resource pattern, before any reply can need it.
     */
    private lateinit var dateFormat: ScpDateTimeFormatter
    /**
     * Null until the first successful reply with a result, then replaced on each such reply; a
     * failed reload leaves the earlier record in place.
     */
    private var finance: RestrataFinance? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dateFormat = ScpDateTimeFormatter.forPattern(getString(R.string.restrata_finance_format_date))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_restrata_finance, container, false)

        view.findViewById<Button>(R.id.historyButton).setOnClickListener {
            // Before the first reply this passes null items; the context check skips the launch
            // when the fragment is detached.
            context?.let { RestrataPaymentHistoryActivity.show(it, finance?.items) }
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                vehicleChangedReceiver, IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER")
            )
        }

        // Runs after registration and after onCreateView, so requireView inside loadData finds the
        // view.
        loadData()
    }

    override fun onStop() {
        super.onStop()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(vehicleChangedReceiver)
        }
    }

    private fun loadData() {
        // requireView throws without a view; both callers run only while the fragment is started.
        requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
        PortalApiClient.getInstance().getRestrataFinance {
            // The reply can arrive after the fragment is detached or its view is destroyed, when
            // requireView would throw.
            if (!isAdded || view == null) return@getRestrataFinance
            // The overlay is hidden for every handled reply, whether it succeeded or failed.
            requireView().findViewById<FrameLayout>(R.id.progress)?.visibility = View.GONE
            if (it.isSuccessful) {
                // A successful reply with a null result hides the overlay but changes neither the
                // fields nor finance.
                it.result?.apply {
                    finance = this
                    summary?.apply {
                        // toInt drops any fraction, so for a floating amount 1234.99 is shown as
                        // 1234.
                        requireView().findViewById<TextView>(R.id.totalAmount).text =
                            getString(R.string.restrata_finance_amount_format, fullAmount?.toInt())
                        requireView().findViewById<TextView>(R.id.paidAmount).text =
                            getString(R.string.restrata_finance_amount_format, paidAmount?.toInt())
                        requireView().findViewById<TextView>(R.id.balance).text =
                            getString(R.string.restrata_finance_amount_format, balance?.toInt())
                        // A null date leaves the field with whatever text it held before.
                        nextPaymentDateTime?.let { dateTime ->
                            requireView().findViewById<TextView>(R.id.nextPaymentDate).text = dateFormat.print(dateTime)
                        }
                        requireView().findViewById<TextView>(R.id.nextPayment).text =
                            getString(R.string.restrata_finance_amount_format, nextPaymentAmount?.toInt())
                    }
                    // Only the first item supplies the contract number; an empty or null list
                    // leaves the field unchanged.
                    items?.firstOrNull()?.let { item ->
                        requireView().findViewById<TextView>(R.id.contractNumber).text = item.agreementNo?.localizeDigits()
                    }
                }
            } else {
                // On failure every field keeps its earlier text.
                showServerError(it)
            }
        }
    }
}
