/*
 * Lists the user's service jobs grouped under month headers, with a sliding panel and floating
 * buttons for starting new work. The fragment takes an AfterMarketViewModel scoped to itself and
 * registers as its listener, so request start and stop show and hide a progress overlay. Each
 * non-null list it observes replaces the adapter with a new ServicesAdapter. That adapter flattens
 * jobs into header and data rows. Data rows expand on tap and open details on long press, and new
 * jobs can be dismissed through PortalApiClient or booked through PickWorkshopActivity.
 */
package com.veldevan.aftermarket.app.after_market

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.clans.fab.FloatingActionButton
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.view.sticky_header_recycler_view.StickyHeaderInterface
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceJob
import com.veldevan.portalapiclient.models.Vehicle
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import java.text.SimpleDateFormat
import java.util.ArrayList

class AfterMarketFragment : Fragment(), AfterMarketViewModel.Listener {

    companion object {

        /**
         * Request code passed with startActivityForResult when a new job's book button opens
         * PickWorkshopActivity.
         */
        const val REQUEST_BOOK = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_after_market, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The list's own size does not depend on its contents, so adapter changes don't trigger a
        // layout pass for the RecyclerView itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Divider direction follows the layout manager's orientation, which is vertical by
        // default.
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, (recyclerView.layoutManager as LinearLayoutManager).orientation))

        val expandImage = view.findViewById<ImageView>(R.id.expandImage)

        view.findViewById<SlidingUpPanelLayout>(R.id.slidingLayout).addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {}

            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
                // Only the two settled states swap the arrow icon; dragging or other states leave
                // the current icon.
                when (newState) {
                    SlidingUpPanelLayout.PanelState.EXPANDED -> expandImage.setImageResource(R.drawable.ic_expand_less)
                    SlidingUpPanelLayout.PanelState.COLLAPSED -> expandImage.setImageResource(R.drawable.ic_expand_more)
                    else -> {}
                }
            }
        })

        view.findViewById<FloatingActionButton>(R.id.adHocButton).setOnClickListener {
            startActivity(Intent(context, PickTaskActivity::class.java))
        }

        view.findViewById<FloatingActionButton>(R.id.userDefinedButton).setOnClickListener {
            Toast.makeText(view.context, "User Defined clicked", Toast.LENGTH_SHORT).show()
        }

        val vm = ViewModelProviders.of(this).get(AfterMarketViewModel::class.java)
        vm.listener = this
        // Each emission builds a fresh adapter rather than updating the old one, so any expanded
        // rows return to collapsed.
        vm.serviceJobs.observe(this, { serviceJobs ->
            if (serviceJobs != null) {
                recyclerView.adapter = ServicesAdapter(serviceJobs)
            }
        })

        return view
    }

    override fun onStartRequest() {
        // The first load starts from onCreateView, before the fragment has its view: then nothing changes.
        view?.findViewById<FrameLayout>(R.id.progress)?.visibility = View.VISIBLE
    }

    /**
     * Hides the overlay shown by onStartRequest; with no view yet, the safe calls make this a
     * no-op.
     */
    override fun onStopRequest() {
        view?.findViewById<FrameLayout>(R.id.progress)?.visibility = View.GONE
    }

    /**
     * Turns the job list into one flat list of rows where a header row precedes the first job of
     * each month. The same list also answers the sticky-header queries from StickyHeaderInterface.
     */
    private inner class ServicesAdapter(dataSet: List<ServiceJob>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderInterface {
        /**
         * These values double as RecyclerView view types, so getItemViewType can return an item's
         * type directly.
         */
        private val TYPE_HEADER = 1
        private val TYPE_DATA = 2

        /**
         * Gives the full month name and year in the default locale; the resulting text is both the
         * header label and the key for grouping.
         */
        private val headerDateFormat = SimpleDateFormat("MMMM yyyy")

        private val items: MutableList<Item>

        /**
         * Header items carry only a date and data items only a job. Equality over all three fields
         * is what lets contains() find an existing header.
         */
        private inner class Item internal constructor(val type: Int, val date: String?, val info: ServiceJob?) {

            override fun equals(other: Any?): Boolean {
                if (other is Item) {
                    if (other.type == type && other.date == date && other.info == info) {
                        return true
                    }
                }
                return false
            }
        }

        init {
            items = ArrayList()
            items.clear()
            for (info in dataSet) {
                // A header is added only when no identical month text is already in the list. For
                // example, two jobs in one month followed by one in the next give header, data,
                // data, header, data: five rows.
                val item = Item(
                        TYPE_HEADER,
                        headerDateFormat.format(info.dateCreated),
                        null
                )
                if (!items.contains(item)) {
                    items.add(item)
                }

                items.add(
                        Item(
                                TYPE_DATA,
                                null,
                                info
                        )
                )
            }
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            // Any view type other than header is inflated as a data row.
            if (viewType == TYPE_HEADER) {
                val view = inflater.inflate(R.layout.item_after_market_header, parent, false)
                return HeaderViewHolder(view)
            } else {
                val view = inflater.inflate(R.layout.item_after_market, parent, false)
                return DataViewHolder(view)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (holder is HeaderViewHolder) {
                // By construction, header items always have a date and data items always have a
                // job, so these early returns are not reached for rows built in init.
                val date = item.date ?: return
                holder.bind(date)
            } else if (holder is DataViewHolder) {
                val info = item.info ?: return
                holder.bind(info)
            }
        }

        override fun isHeader(itemPosition: Int): Boolean {
            return items[itemPosition].type == TYPE_HEADER
        }

        /**
         * Walks backward from the given row to the nearest header, stopping before row 0, and
         * falls back to 0. With rows H, D, D, H, D, row 4 gives 3, row 3 gives 3, and row 2 checks
         * 2 and 1, then returns 0.
         */
        override fun getHeaderPositionForItem(itemPosition: Int): Int {
            var itemPosition = itemPosition
            var headerPosition = 0
            while (itemPosition >= 1) {
                if (isHeader(itemPosition)) {
                    headerPosition = itemPosition
                    break
                }
                itemPosition -= 1
            }
            return headerPosition
        }

        override fun bindHeaderData(header: View, headerPosition: Int) {
            (header as TextView).text = items[headerPosition].date
        }

        override fun getHeaderLayout(headerPosition: Int): Int {
            return R.layout.item_after_market_header
        }

        private inner class DataViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

            /**
             * Produces the abbreviated weekday and the day of month on two lines.
             */
            private val dateFormat = SimpleDateFormat("EEE\ndd")

            var collapsedView = view.findViewById<TextView>(R.id.collapsedView)
            var expandedView = view.findViewById<View>(R.id.expandedView)
            var date: TextView = view.findViewById(R.id.date)
            var type: TextView = view.findViewById(R.id.type)
            var vehicle: TextView = view.findViewById(R.id.vehicle)

            var tasks: TextView = view.findViewById(R.id.tasks)
            var deleteButton = view.findViewById<Button>(R.id.deleteButton)
            var bookButton: Button = view.findViewById(R.id.bookButton)

            init {
                // Tapping a row toggles between its collapsed and expanded form
                view.setOnClickListener {
                    if (collapsedView.visibility == View.VISIBLE) {
                        collapsedView.visibility = View.GONE
                        expandedView.visibility = View.VISIBLE
                    } else {
                        collapsedView.visibility = View.VISIBLE
                        expandedView.visibility = View.GONE
                    }
                }
            }

            fun bind(item: ServiceJob) {
                // Holders are recycled, so each bind resets the row to collapsed; otherwise it
                // would keep the expanded state of whatever job it showed before.
                collapsedView.visibility = View.VISIBLE
                expandedView.visibility = View.GONE

                // Only new jobs offer dismiss and book. Listeners are set on every bind so they
                // capture the job now shown, not one from an earlier binding.
                if (item.status == ServiceJob.Status.New) {
                    deleteButton.visibility = View.VISIBLE
                    bookButton.visibility = View.VISIBLE
                    deleteButton.setOnClickListener { showDismissPopup(item) }
                    bookButton.setOnClickListener {
                        startActivityForResult(Intent(context, PickWorkshopActivity::class.java).putExtra("SERVICE_JOB_ID", item.id), REQUEST_BOOK)
                    }
                } else {
                    deleteButton.visibility = View.GONE
                    bookButton.visibility = View.GONE
                }
                date.text = dateFormat.format(item.dateCreated)
                type.text = item.type.name
                setVehicleName(item.vehicle)

                val taskNames = StringBuilder()
                for (task in item.items) {
                    taskNames.append(task.name + "\n")
                }
                // Removes the trailing newline left by the loop. With no task items, lastNewline is -1 and
                // the text stays empty.
                val lastNewline = taskNames.lastIndexOf('\n')
                if (lastNewline >= 0) {
                    taskNames.delete(lastNewline, taskNames.length)
                }
                tasks.text = taskNames.toString()
                collapsedView.text = taskNames.toString()

                // Finished jobs open past details and booked jobs open future details, each
                // receiving the job under "SERVICE_JOB". Returning true consumes the long press
                // for every status, including ones that open nothing.
                view.setOnLongClickListener {
                    val context = view.context
                    when (item.status) {
                        ServiceJob.Status.Finished -> {
                            context.startActivity(Intent(context, PastServiceDetailsActivity::class.java).putExtra("SERVICE_JOB", item))
                        }
                        ServiceJob.Status.Booked -> {
                            context.startActivity(Intent(context, FutureServiceDetailsActivity::class.java).putExtra("SERVICE_JOB", item))
                        }
                        else -> {}
                    }
                    true
                }


            }

            /**
             * Falls back in order: friendly name, then make and model joined by a space with null
             * or blank parts dropped, then the VIN. For example, an empty friendly name with make
             * "A" and a null model shows "A".
             */
            private fun setVehicleName(v: Vehicle) {
                vehicle.text = v.friendlyName

                if (vehicle.text.isNullOrEmpty()) {
                    vehicle.text = listOf(v.make, v.model).filterNot { it.isNullOrBlank() }.joinToString(" ")
                }
                if (vehicle.text.isNullOrEmpty()) {
                    vehicle.text = v.vin
                }
            }

            private fun showDismissPopup(job: ServiceJob) {
                // The API callback can arrive after the fragment has left its activity. The
                // isAdded check makes sure the view model is only looked up while the fragment is
                // still attached. The negative button just closes the dialog.
                AlertDialog.Builder(view.context)
                        .setMessage(R.string.popup_dismiss_service)
                        .setPositiveButton(R.string.button_yes, { _, _ ->
                            // A dismissed job leaves the list through a reload of the upcoming jobs;
                            // a failure shows the server's error.
                            PortalApiClient.getInstance().cancelUpcomingServiceJob(job.id) { response ->
                                if (!response.isSuccessful()) showServerError(response)
                                else if (isAdded) ViewModelProviders.of(this@AfterMarketFragment).get(AfterMarketViewModel::class.java).loadUpcomingServiceJobs()
                            }
                        })
                        .setNegativeButton(R.string.button_no, { _, _ -> })
                        .create()
                        .show()
            }
        }

        private inner class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The header layout's root view is the TextView itself, so the cast holds for views
             * inflated by onCreateViewHolder.
             */
            fun bind(date: String) {
                (view as TextView).text = date
            }
        }
    }
}
