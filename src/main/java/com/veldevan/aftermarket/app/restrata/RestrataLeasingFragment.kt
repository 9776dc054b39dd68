/*
 * Base for the leasing service list screens: subclasses give the empty-state title and loadData,
 * and the base owns the layout, refresh triggers and list adapter. The layout holds a list and two
 * SwipeRefreshLayouts, one around the list and one around the empty state, which share one
 * listener. refresh runs on each onStart, on a pull to refresh, and on vehicle-picker broadcasts
 * received between onStart and onStop. Each subclass's loadData must hide the progress overlay,
 * stop both spinners, and either show the empty layout or set a new ServicesAdapter.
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
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.utils.ScpDateTimeFormatter
import com.veldevan.portalapiclient.models.restrata.RestrataLeasingService

sealed class RestrataLeasingFragment : Fragment() {
    /**
     * Set in onCreateView; subclasses find the list again through the view instead.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Both layouts are assigned in onCreateView before any listener can fire.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyRefreshLayout: SwipeRefreshLayout

    private val vehicleChangedReceiver = object : BroadcastReceiver() {
        // Reloads when another vehicle is picked, showing the progress overlay.
        override fun onReceive(context: Context, receiverIntent: Intent) {
            refresh()
        }
    }
    /**
     * Passes true so a pull does not add the overlay on top of the layout's own spinner.
     */
    private val swipeUpListener = SwipeRefreshLayout.OnRefreshListener { refresh(true) }
    /**
     * Read in onCreateView, after construction, so the subclass's overriding value is already set.
     */
    protected abstract val emptyTitleResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_restrata_leasing_services, container, false)

        view.findViewById<TextView>(R.id.emptyTitle).setText(emptyTitleResId)

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        emptyRefreshLayout = view.findViewById(R.id.emptyRefreshLayout)

        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // An empty adapter lets the list lay out before the first reply arrives.
            adapter = ServicesAdapter(emptyList())
        }

        swipeRefreshLayout.setOnRefreshListener(swipeUpListener)
        emptyRefreshLayout.setOnRefreshListener(swipeUpListener)

        return view
    }

    override fun onStart() {
        super.onStart()
        // Called before registration; onStart follows onCreateView, so requireView in refresh
        // finds the view.
        refresh()
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                vehicleChangedReceiver, IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER")
            )
        }
    }

    override fun onStop() {
        super.onStop()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(vehicleChangedReceiver)
        }
    }

    private fun refresh(swipeToRefresh: Boolean = false) {
        // The overlay is shown only for start and broadcast reloads; a pull relies on the spinner
        // it already shows.
        if (!swipeToRefresh) requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
        loadData()
    }

    protected abstract fun loadData()

    /**
     * Inner so getString can use the fragment's resources; the flags pick which date is shown and
     * which rows appear, and the defaults show the service date with branch, dealer and type rows.
     */
    protected inner class ServicesAdapter(
        val dataSet: List<RestrataLeasingService>,
        val showNextServiceDate: Boolean = false,
        val showBranch: Boolean = true,
        val showDealer: Boolean = true,
        val showType: Boolean = true
    ) : RecyclerView.Adapter<ServicesAdapter.ViewHolder>() {
        // One formatter per adapter; getString needs the fragment attached, which holds when
        // adapters are built in onCreateView or while a view exists.
        private val dateFormat = ScpDateTimeFormatter.forPattern(getString(R.string.restrata_leasing_format_date))

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val branchRow: View = view.findViewById(R.id.branchRow)
            private val dealerRow: View = view.findViewById(R.id.dealerRow)
            private val typeRow: View = view.findViewById(R.id.typeRow)
            private val branch: TextView = view.findViewById(R.id.branch)
            private val date: TextView = view.findViewById(R.id.date)
            private val dealer: TextView = view.findViewById(R.id.dealer)
            private val type: TextView = view.findViewById(R.id.type)

            fun bind(item: RestrataLeasingService) {
                // With showNextServiceDate the next date is used, otherwise the past service date;
                // a null date leaves the text the view held.
                if (showNextServiceDate) item.nextServiceDate?.let { date.text = dateFormat.print(it) }
                else item.serviceDate?.let { date.text = dateFormat.print(it) }

                // Rows are only ever hidden here; the flags are fixed per adapter, so every holder
                // of one adapter shows the same rows.
                if (showBranch) { branch.text = item.branch } else branchRow.visibility = View.GONE
                if (showDealer) { dealer.text = item.dealerId } else dealerRow.visibility = View.GONE
                if (showType) { type.text = item.serviceType } else typeRow.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_restrata_leasing_service, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = dataSet.size

        // position is below getItemCount, so the index is within dataSet.
        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(dataSet[position])
    }
}
