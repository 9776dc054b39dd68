/*
 * Shows the workshop list in a swipe-to-refresh RecyclerView and opens a request screen when a
 * workshop is tapped. onViewCreated builds the adapter and starts the first load. loadWorkshops
 * shows the spinner, fetches through RDRestClient, and passes the result, or an empty list on
 * failure, to the adapter. While the fragment is resumed, a local broadcast receiver listens for
 * the vehicle-picker action, rebinds the vehicle row and reloads the list. When the request
 * activity returns RESULT_OK, the parent fragment is asked to update.
 */
package com.veldevan.aftermarket.app.diagnostics.workshops

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.diagnostics.RDFragmentUpdateListener
import com.veldevan.aftermarket.app.diagnostics.RDRequestActivity
import com.veldevan.diagnostics.RDRestClient
import com.veldevan.diagnostics.models.RDWorkshop

class RDWorkshopsFragment : Fragment(), RDWorkshopsListListener {

    /**
     * Created in onViewCreated, which runs before onResume registers it.
     */
    private lateinit var insuredVehicleChangedReceiver: InsuredVehicleChangedReceiver

    private lateinit var listAdapter: RDWorkshopsAdapter

    private var updateListener: RDFragmentUpdateListener? = null

    private inner class InsuredVehicleChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, receiverIntent: Intent) {
            listAdapter.updateVehicleData()
            // Rebinds the vehicle row and fetches the workshop list again.
            loadWorkshops()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rd_workshops, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        insuredVehicleChangedReceiver = InsuredVehicleChangedReceiver()

        (requireView().findViewById<View>(R.id.workshops_list) as RecyclerView?)?.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        // This fragment receives the adapter's row clicks through onWorkshopItemClicked.
        listAdapter = RDWorkshopsAdapter(this)
        (requireView().findViewById<View>(R.id.workshops_list) as RecyclerView).adapter = listAdapter

        (requireView().findViewById<View>(R.id.workshops_list_swipe_refresh) as SwipeRefreshLayout?)?.setOnRefreshListener { loadWorkshops() }

        // Initial load; swiping down later repeats the same call.
        loadWorkshops()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment must implement RDFragmentUpdateListener. This non-null cast throws
        // if there is no parent or if the parent has another type.
        updateListener = parentFragment as RDFragmentUpdateListener
    }

    override fun onResume() {
        super.onResume()

        val lbManager = LocalBroadcastManager.getInstance(MyApplication.getInstance().applicationContext)
        // Registered in onResume and unregistered in onPause, so vehicle changes broadcast while
        // the fragment is paused are not received.
        lbManager.registerReceiver(insuredVehicleChangedReceiver, IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"))
    }

    override fun onPause() {
        super.onPause()

        val lbManager = LocalBroadcastManager.getInstance(MyApplication.getInstance().applicationContext)
        lbManager.unregisterReceiver(insuredVehicleChangedReceiver)
    }

    override fun onWorkshopItemClicked(workshop: RDWorkshop, itemIndex: Int) {
        workshop.description?.let { Log.i("TAG", it) }
        val requestIntent = Intent(activity as CustomTransitionActionBarActivity, RDRequestActivity::class.java)
        // Passed as a Parcelable extra, which requires RDWorkshop to implement Parcelable at
        // runtime.
        requestIntent.putExtra("com.veldevan.WORKSHOP_EXTRA", workshop as Parcelable)
        // The request code lets onActivityResult tell this screen's result apart from others.
        startActivityForResult(requestIntent, RC_START_REQUEST_ACTIVITY)
        requireActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.fade_back)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or other results leave the parent untouched.
        if (requestCode == RC_START_REQUEST_ACTIVITY && resultCode == Activity.RESULT_OK) {
            if (updateListener != null) {
                updateListener!!.updateFragment()
            }
        }
    }

    /**
     * Turns the spinner on before the request, and the response callback turns it off again.
     */
    private fun loadWorkshops() {
        (requireView().findViewById<View>(R.id.workshops_list_swipe_refresh) as SwipeRefreshLayout).isRefreshing = true
        // The callback uses view? rather than requireView(), so a response that arrives after the
        // view is gone skips the spinner update instead of throwing.
        RDRestClient.getInstance().getRDWorkshops { response ->
            if (response.isSuccessful) {
                listAdapter.setWorkshops(response.result)
            } else {
                // Over an empty list this inserts nothing; over shown rows it clears them down to
                // the two fixed rows.
                listAdapter.setWorkshops(emptyList())
                Log.i("TAG", "failed")
            }
            (view?.findViewById<View>(R.id.workshops_list_swipe_refresh) as SwipeRefreshLayout?)?.isRefreshing = false
        }
    }

    companion object {
        /**
         * Matched against requestCode in onActivityResult.
         */
        private const val RC_START_REQUEST_ACTIVITY = 231
    }

}
