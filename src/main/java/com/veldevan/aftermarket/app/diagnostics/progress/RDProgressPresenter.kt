/*
 * Polls the diagnostics request status through RDRestClient every 2 seconds and forwards each
 * result to the attached view. Each stop increments a generation counter, and a response only
 * schedules the next poll if the counter is unchanged, so a call started before a stop cannot
 * revive the loop. Polling ends on an end-state status, on detach or on cancellation.
 */
package com.veldevan.aftermarket.app.diagnostics.progress

import android.os.Handler

import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.diagnostics.RDManager
import com.veldevan.aftermarket.app.diagnostics.RDStatus
import com.veldevan.diagnostics.RDRestClient

class RDProgressPresenter() : RDProgressContract.Presenter {
    private val handler: Handler = Handler()
    private var view: RDProgressContract.View? = null
    private var pollGeneration = 0
    override fun subscribe(view: RDProgressContract.View) {
        this.view = view
        if (!RDManager.isCancellationInProgress) {
            startStatusUpdates()
        }
    }

    override fun unSubscribe() {
        this.view = null
        stopStatusUpdates()
    }

    override fun cancelRequest(){
        val workshopId = RDManager.rdWorkshop?.id
        val requestId = RDManager.rdRequestId
        if (workshopId != null && requestId != null) {
            RDManager.isCancellationInProgress = true
            stopStatusUpdates()
            RDRestClient.getInstance().cancelRDRequest(workshopId,requestId,MyApplication.getInstance().applicationContext)
        }
    }

    fun startStatusUpdates(){
        getRequestStatus()
    }
    private fun stopStatusUpdates(){
        // Invalidates every request already in flight; removing callbacks alone only cancels polls
        // not yet started.
        pollGeneration++
        handler.removeCallbacks(periodicRunnable)
    }

    private fun getRequestStatus(){
        val generation = pollGeneration
        RDRestClient.getInstance().getRDRequestStatus(RDManager.rdWorkshop?.id, RDManager.rdRequestId) { response ->
            if (response.isSuccessful) {
                response.result?.let {
                    view?.onStatusUpdate(it)
                    // A successful response without a result schedules nothing, ending the loop.
                    if (!RDStatus.isEndState(it.lastStatus) && generation == pollGeneration) view?.let { handler.postDelayed(periodicRunnable,2000L) }
                }
            }
            else if (generation == pollGeneration) view?.let{ handler.postDelayed(periodicRunnable,2000L) }
        }
    } // end of getRequestStatus

    private val periodicRunnable = Runnable { getRequestStatus() }


}
