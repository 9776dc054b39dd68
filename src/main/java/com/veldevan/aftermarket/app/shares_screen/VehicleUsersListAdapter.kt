/*
 * Turns the presenter's person map into a flat RecyclerView list where each person's header row is
 * followed by their own-vehicle rows and then their received-vehicle rows. updateData rebuilds
 * that list wholesale; removeItem deletes one row and drops a header left with nothing under it.
 * Each row's type doubles as its view type, which picks the holder and, for vehicle rows, the
 * icon, tint and which listener method the remove button calls.
 */
package com.veldevan.aftermarket.app.shares_screen

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R

/**
 * Lists shared vehicles grouped under a header per user.
 */
class VehicleUsersListAdapter(private val listClickListener: SharesListClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat rows in display order; indexes here are the adapter positions handed to the listener
     * and later to removeItem.
     */
    private val sharePersonsList: MutableList<VehicleUsersListAdapter.ListItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {

            ITEM_TYPE_HEADER -> SharesHeaderViewHolder(inflater.inflate(R.layout.item_shares_header, parent, false))
            // Both vehicle kinds share one layout and holder; they differ only in what
            // onBindViewHolder sets.
            ITEM_TYPE_MY_VEHICLE, ITEM_TYPE_PERSON_VEHICLE -> VehicleUserViewHolder(inflater.inflate(R.layout.item_shares_vehicle, parent, false))
            else -> super.createViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = sharePersonsList[position]

        if (holder is SharesHeaderViewHolder) {
            holder.header.text = item.userName
        } else {
            holder as VehicleUserViewHolder
            holder.mVehicleNameView.text = item.vehicleName
            val res = holder.itemView.resources

            val imageDrawable: Drawable
            val tintColor: Int
            // Own vehicles get the outgoing-arrow icon in the theme color, received ones the
            // incoming-arrow icon in dark gray.
            if (item.type == ITEM_TYPE_MY_VEHICLE) {
                imageDrawable = res.getDrawable(R.drawable.ic_call_made_black_24dp)
                tintColor = R.color.primary_theme_color
            } else {
                imageDrawable = res.getDrawable(R.drawable.ic_call_received_black_24dp)
                tintColor = R.color.dark_gray
            }
            imageDrawable.setColorFilter(res.getColor(tintColor), PorterDuff.Mode.SRC_ATOP)
            holder.mVehicleImageView.setImageDrawable(imageDrawable)
            // adapterPosition is read at click time rather than the bound position, so the index
            // stays right after earlier rows were removed.
            holder.mRemoveButton.setOnClickListener {
                if (item.type == ITEM_TYPE_MY_VEHICLE) {
                    listClickListener.onMyVehicleRemoveClicked(item.subscriptionId, item.userName, holder.adapterPosition)
                } else {
                    listClickListener.onPersonVehicleRemoveClicked(item.subscriptionId, holder.adapterPosition)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return sharePersonsList.size
    }

    override fun getItemViewType(position: Int): Int {
        return sharePersonsList[position].type
    }

    fun updateData(vehicleUsersList: Map<String, SharePerson>?) {
        vehicleUsersList?.let {
            sharePersonsList.clear()

            for (userEntry in it.entries) {
                // Header rows fill only the user name; onBindViewHolder never reads their vehicle
                // name or id.
                sharePersonsList.add(ListItem(ITEM_TYPE_HEADER, userEntry.key, "", 0))
                // Each map key becomes the row's subscriptionId, which the remove button later
                // hands to the listener.
                for (vehicleEntry in userEntry.value.myVehicles) {
                    val subscriptionId = vehicleEntry.key
                    val vehicleName = vehicleEntry.value
                    sharePersonsList.add(ListItem(ITEM_TYPE_MY_VEHICLE, userEntry.key, vehicleName, subscriptionId))
                }
                for (vehicleEntry in userEntry.value.personVehicles) {
                    val subscriptionId = vehicleEntry.key
                    val vehicleName = vehicleEntry.value
                    sharePersonsList.add(ListItem(ITEM_TYPE_PERSON_VEHICLE, userEntry.key, vehicleName, subscriptionId))
                }
            }

            notifyDataSetChanged()
        }
    }

    fun removeItem(index: Int) {
        // An index at or past the end is ignored.
        if (sharePersonsList.size > index) {
            sharePersonsList.removeAt(index)
            notifyItemRemoved(index)
            // Drop the header too when it no longer has any vehicles under it
            if (sharePersonsList.size <= index || sharePersonsList[index].type == ITEM_TYPE_HEADER) {
                if (sharePersonsList[index - 1].type == ITEM_TYPE_HEADER) {
                    sharePersonsList.removeAt(index - 1)
                    notifyItemRemoved(index - 1)
                }
            }
        }
    }

    private inner class ListItem(val type: Int, val userName: String, val vehicleName: String, val subscriptionId: Int)

    class SharesHeaderViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val header: TextView

        init {
            header = parent.findViewById(R.id.shares_header)
        }
    }

    class VehicleUserViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        var mVehicleImageView: ImageView
        var mVehicleNameView: TextView
        var mRemoveButton: View

        init {
            mVehicleImageView = parent.findViewById(R.id.vehicle_icon)
            mVehicleNameView = parent.findViewById(R.id.vehicle_name)
            mRemoveButton = parent.findViewById(R.id.remove_button)
        }
    }

    companion object {
        /**
         * Returned from getItemViewType and matched in onCreateViewHolder and onBindViewHolder, so
         * the three values must stay distinct.
         */
        private const val ITEM_TYPE_HEADER = 0
        private const val ITEM_TYPE_MY_VEHICLE = 1
        private const val ITEM_TYPE_PERSON_VEHICLE = 2
    }
}
