/*
 * Shows each SelectableChildItem as a title with a switch and uses a single view type for every
 * row. Toggling a switch writes straight into the item's selected flag, so the list passed in is
 * itself the selection state. getSelectedItemsIds reads that state back without any separate
 * bookkeeping.
 */
package com.veldevan.aftermarket.app.poi.ruleDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.poi.accordion.models.SelectableChildItem

class AssignToVehicleListAdapter(private val data: List<SelectableChildItem>) :
        RecyclerView.Adapter<AssignToVehicleListAdapter.VehicleViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Ids keep list order; for example, with three items where only the second and third are
     * selected, the result holds those two tags in that order.
     */
    fun getSelectedItemsIds(): IntArray {
        return data.filter { it.selected }.map { it.tag }.toIntArray()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.accordion_selection_view, parent, false)
        return VehicleViewHolder(view)
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView?
        val switch: SwitchCompat?

        init {
            titleTextView = itemView.findViewById(R.id.child_title_text_view)
            switch = itemView.findViewById(R.id.item_switch)
        }

        fun bind(vehicleItem: SelectableChildItem) {
            titleTextView?.text = vehicleItem.name
            // The old listener is cleared first because a recycled view still holds the previous
            // item's listener, and setting isChecked would otherwise write this row's state into
            // that other item.
            switch?.setOnCheckedChangeListener(null)
            switch?.isChecked = vehicleItem.selected
            // The lambda captures the item bound now, so each toggle updates only the row
            // currently shown.
            switch?.setOnCheckedChangeListener { _, isChecked ->
                vehicleItem.selected = isChecked
            }
        }
    }
}
