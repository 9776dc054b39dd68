/*
 * Feeds a RecyclerView with two fixed rows, an info row and a vehicle row, followed by one row per
 * workshop. getItemViewType picks the row kind from the position, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. The vehicle row reads the vehicle selected in
 * the shared PortalApiClient instance, and workshop rows read the list held here, offset by
 * STATIC_ROW_COUNT. setWorkshops swaps that list and tells the RecyclerView what changed. A tap on
 * a workshop row goes to the RDWorkshopsListListener together with the workshop's index in the
 * list.
 */
package com.veldevan.aftermarket.app.diagnostics.workshops

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.diagnostics.RDInfoViewHolder
import com.veldevan.diagnostics.models.RDWorkshop
import com.veldevan.portalapiclient.PortalApiClient

class RDWorkshopsAdapter(private val listListener: RDWorkshopsListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setWorkshops first receives a non-null list; list index i is shown at adapter
     * position i + STATIC_ROW_COUNT.
     */
    private var mWorkshops: List<RDWorkshop>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var itemView: View? = null

        when (viewType) {
            ITEM_TYPE_INFO -> {
                itemView = inflater.inflate(R.layout.item_rd_info, parent, false)
                return RDInfoViewHolder(itemView)
            }
            ITEM_TYPE_VEHICLE -> {
                itemView = inflater.inflate(R.layout.item_rd_vehicle, parent, false)
                return RDWorkshopsAdapter.RDVehicleViewHolder(itemView)
            }
            ITEM_TYPE_WORKSHOP -> {
                itemView = inflater.inflate(R.layout.item_rd_workshop, parent, false)
                return RDWorkshopsAdapter.RDWorkshopViewHolder(itemView)
            }
        }

        // Reached only for a view type other than the three declared ones, which getItemViewType
        // never returns.
        return super.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RDInfoViewHolder) {
            holder.titleTextView.text = MyApplication.getInstance().applicationContext.getString(R.string.rd_workshops_info)
        } else if (holder is RDWorkshopsAdapter.RDVehicleViewHolder) {
            // The vehicle row keeps no state in the adapter, so updateVehicleData only needs to
            // rebind position 1 to pick up a new selection.
            val selectedVehicle = PortalApiClient.getInstance().selectedVehicle
            if (null != selectedVehicle) {
                holder.friendlyNameTextView.text = selectedVehicle.fullFriendlyName
                if (selectedVehicle.vehicle != null) {
                    // Shows make, model and plate, as in "Make Model (Plate)".
                    holder.vehicleDetailsTextView.text = String.format("%s %s (%s)",
                            selectedVehicle.vehicle.make,
                            selectedVehicle.vehicle.model,
                            selectedVehicle.vehicle.licensePlate)
                }
            }
        } else if (holder is RDWorkshopsAdapter.RDWorkshopViewHolder) {
            // Position 2 maps to list index 0, position 3 to index 1, and so on.
            val workshop = mWorkshops?.get(position - STATIC_ROW_COUNT)
            if (workshop != null) {
                holder.titleTextView.text = workshop.description
                // A null address is shown as a single space, so a recycled row does not keep the
                // previous workshop's address.
                holder.addressTextView.text = workshop.address ?: " "
                // The listener is set again on every bind so that it captures this row's workshop
                // and list index, not those of a row the holder showed earlier.
                holder.backgroundLayout.setOnClickListener {
                    listListener.onWorkshopItemClicked(workshop, position - STATIC_ROW_COUNT)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Three workshops give 5 rows; a null list still gives the 2 fixed rows.
        return STATIC_ROW_COUNT + if (mWorkshops != null) mWorkshops!!.size else 0
    }

    fun setWorkshops(workshops: List<RDWorkshop>?) {
        // While no workshops are shown, a non-null list is animated as an insert starting at
        // position 2, and a null list is ignored. Once rows exist, any new value, including null
        // or empty, replaces the list and triggers a full refresh.
        if (mWorkshops == null || mWorkshops!!.isEmpty()) {
            if (workshops != null) {
                mWorkshops = workshops
                notifyItemRangeInserted(STATIC_ROW_COUNT, workshops.size)
            }
        } else {
            mWorkshops = workshops
            notifyDataSetChanged()
        }
    }

    fun updateVehicleData() {
        // Position 1 is the vehicle row, as fixed by getItemViewType.
        notifyItemChanged(1)
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_TYPE_INFO
            1 -> ITEM_TYPE_VEHICLE
            else -> ITEM_TYPE_WORKSHOP
        }
    }

    class RDWorkshopViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val titleTextView: TextView
        val addressTextView: TextView
        val backgroundLayout: LinearLayout

        init {
            titleTextView = parent.findViewById(com.veldevan.heritage.R.id.title_textView)
            addressTextView = parent.findViewById(R.id.address_textView)
            backgroundLayout = parent.findViewById(R.id.background_layout)
        }
    }

    class RDVehicleViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val friendlyNameTextView: TextView
        val vehicleDetailsTextView: TextView

        init {
            friendlyNameTextView = parent.findViewById(R.id.friendlyName_textView)
            vehicleDetailsTextView = parent.findViewById(R.id.vehicleDetails_textView)
        }
    }

    companion object {

        /**
         * Must equal the number of fixed positions handled in getItemViewType.
         */
        private val STATIC_ROW_COUNT = 2
        private val ITEM_TYPE_INFO = 0
        private val ITEM_TYPE_VEHICLE = 1
        private val ITEM_TYPE_WORKSHOP = 2
    }
}
