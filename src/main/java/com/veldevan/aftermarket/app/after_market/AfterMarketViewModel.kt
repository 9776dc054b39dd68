/*
 * Merges two server lists of service jobs, finished ones and upcoming ones, into one LiveData list
 * sorted newest first, and reports through an optional listener when network work begins and ends.
 * The first read of serviceJobs creates the LiveData and starts both loads; each load replaces
 * only its own half and then rebuilds the merged list. Two in-progress flags, shared by both
 * loads, make onStartRequest fire only on the step from idle to busy and onStopRequest only once
 * both requests have ended.
 */
package com.veldevan.aftermarket.app.after_market

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceJob

/**
 * View model which loads [ServiceJob]s from server and provides them to activities.
 */
class AfterMarketViewModel : ViewModel() {

    /**
     * Each list keeps the last successful result of its own request, so a failed or null-result
     * reload leaves the previous merged list in place.
     */
    private val historyServiceJobs = mutableListOf<ServiceJob>()
    private val upcomingServiceJobs = mutableListOf<ServiceJob>()
    /**
     * Null until serviceJobs is first read; updateJobs dereferences it with !!, so callers of the
     * public loadUpcomingServiceJobs must read serviceJobs first.
     */
    private var mutableServiceJobs: MutableLiveData<List<ServiceJob>>? = null

    private var historyRequestInProgress = false
    private var upcomingRequestInProgress = false

    /**
     * Must be assigned before serviceJobs is first read, or the initial loads report no
     * onStartRequest.
     */
    var listener: Listener? = null

    val serviceJobs: LiveData<List<ServiceJob>>
        get() {
            // Later reads return the same LiveData and start no new loads.
            if (mutableServiceJobs == null) {
                mutableServiceJobs = MutableLiveData()
                loadHistoryServiceJobs()
                loadUpcomingServiceJobs()
            }

            return mutableServiceJobs!!
        }

    private val isRequestInProgress get() = historyRequestInProgress || upcomingRequestInProgress

    private fun loadHistoryServiceJobs() {
        if (!isRequestInProgress) {
            listener?.onStartRequest()
        }

        // Set after the idle check, so a second overlapping request does not repeat
        // onStartRequest: the history load starts from idle and fires it, then the upcoming load
        // sees history busy and does not.
        historyRequestInProgress = true

        PortalApiClient.getInstance().getServiceJobsByStatus(ServiceJob.Status.Finished) { response ->
            if (response.isSuccessful) {
                response.result?.let {
                    historyServiceJobs.clear()
                    historyServiceJobs.addAll(it)

                    updateJobs()
                }
            }

            // Cleared on success and on failure alike, so onStopRequest still fires after an
            // error, but only if the upcoming request has also finished.
            historyRequestInProgress = false
            if (!isRequestInProgress) {
                listener?.onStopRequest()
            }
        }
    }

    fun loadUpcomingServiceJobs() {
        if (!isRequestInProgress) {
            listener?.onStartRequest()
        }

        upcomingRequestInProgress = true

        PortalApiClient.getInstance().getUpcomingServiceJobsForVehicle { response ->
            if (response.isSuccessful) {
                response.result?.let {
                    upcomingServiceJobs.clear()
                    upcomingServiceJobs.addAll(it)

                    updateJobs()
                }
            }

            upcomingRequestInProgress = false
            if (!isRequestInProgress) {
                listener?.onStopRequest()
            }
        }
    }

    private fun updateJobs() {
        mutableServiceJobs!!.value = ArrayList<ServiceJob>().apply {
            addAll(historyServiceJobs)
            addAll(upcomingServiceJobs)

            // Negated millis sort descending: times 100 and 300 give keys -100 and -300, so 300
            // comes first. sortBy is stable, so equal dates keep history before upcoming.
            if (size > 1) {
                sortBy { -it.dateCreated.time }
            }
        }
    }

    interface Listener {
        fun onStartRequest()
        fun onStopRequest()
    }
}
