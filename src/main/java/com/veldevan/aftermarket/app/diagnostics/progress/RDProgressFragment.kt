/*
 * Shows the live progress of a diagnostics request as a list and turns each status the presenter
 * delivers into targeted adapter updates. onViewCreated builds the list and the presenter,
 * onResume subscribes the presenter and registers a cancellation-finished receiver, and onPause
 * undoes both, so polling runs only while the fragment is resumed. Incoming status and result are
 * compared with the copies kept in RDManager to choose between adding, refreshing or leaving
 * items. Starting a new request clears RDManager and hands control back to the parent fragment.
 */
package com.veldevan.aftermarket.app.diagnostics.progress

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.diagnostics.RDFragmentUpdateListener
import com.veldevan.aftermarket.app.diagnostics.RDManager
import com.veldevan.aftermarket.app.diagnostics.RDStatus
import com.veldevan.diagnostics.models.RDRequestStatus
import com.veldevan.portalapiclient.ServiceError

class RDProgressFragment : Fragment(), RDProgressContract.View, RDProgressListListener {
    private lateinit var listAdapter: RDProgressAdapter
    private lateinit var presenter: RDProgressPresenter
    private lateinit var updateListener: RDFragmentUpdateListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rd_progress, container, false)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment must implement RDFragmentUpdateListener; with no parent or another
        // type this cast throws.
        updateListener = parentFragment as RDFragmentUpdateListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.progress_list)?.layoutManager = LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL,false)
        listAdapter = RDProgressAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.progress_list).adapter = listAdapter
        (requireView().findViewById<RecyclerView>(R.id.progress_list).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // onResume uses this presenter, so it relies on onViewCreated having run first.
        presenter = RDProgressPresenter()
    }


    override fun onResume() {
        super.onResume()
        // Subscribing starts polling unless a cancellation is still pending.
        presenter.subscribe(this)
        listAdapter.updateList()
        LocalBroadcastManager.getInstance(MyApplication.getInstance().applicationContext)
            .registerReceiver(mRDRequestCancellationFinishedBroadcast,IntentFilter("com.veldevan.RD_CANCELLATION_FINISHED_BROADCAST"));
    }

    override fun onPause() {
        super.onPause()
        presenter.unSubscribe()
        LocalBroadcastManager.getInstance(MyApplication.getInstance().applicationContext)
            .unregisterReceiver(mRDRequestCancellationFinishedBroadcast);
    }



    override fun onNetworkError(error: ServiceError, errorMessage: String?) {
        TODO("not implemented")
    }

    override fun dataLoadingStatusChanged(loading: Boolean) {
        TODO("not implemented")
    }
    override fun isClosing(): Boolean {
        // True once detached from the activity or while that activity is finishing.
        return activity == null || activity?.isFinishing == true
    }

    /**
     * A null lastStatus leaves the stored status untouched, and the comparison ignores case, so
     * "running" after "RUNNING" causes no redraw.
     */
    override fun onStatusUpdate(requestStatus: RDRequestStatus) {
        // update state
        val oldStatus = RDManager.rdCurrentStatus
        requestStatus.lastStatus?.let{ newStatus ->
            if (!oldStatus.equals(newStatus,true)) {
                RDManager.rdCurrentStatus = newStatus
                if (RDStatus.isEndState(newStatus)) listAdapter.removeWarnings()
                listAdapter.updateStatus()
                listAdapter.updateInfo()

            }
        }
        // request result is updated
        val oldResult = RDManager.rdResult
        // The first result adds a list item; later results replace the stored one but refresh the
        // item only when either description text differs.
        requestStatus.result?.let{ newResult ->
            RDManager.rdResult = newResult
            if (oldResult == null) listAdapter.addResultItem()
            else if (!oldResult.technicalDescription.equals(newResult.technicalDescription) || !oldResult.userFriendlyDescription.equals(newResult.userFriendlyDescription)){
                listAdapter.updateResultItem()
            }
        }
        // show warnings
        listAdapter.showWarnings(requestStatus.activeWarnings)
    }

    override fun onCancelClicked() {
        presenter.cancelRequest()
    }
    override fun onNewRequestClicked() {
        // Detaching first means a status response still in flight reaches no view and cannot
        // repopulate the cleared data.
        presenter.unSubscribe()
        RDManager.clearData()
        updateListener.updateFragment()
    }
    /**
     * When cancellation completes, polling restarts so the request's final status is fetched and
     * shown.
     */
    private val mRDRequestCancellationFinishedBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            RDManager.isCancellationInProgress = false
            presenter.startStatusUpdates()
            listAdapter.updateStatus()
        }
    }






}
