/*
 * RecyclerView adapter that shows one checkbox row per location plus a final row showing the
 * chosen duration. setData replaces the list, the selected id and the duration, then redraws every
 * row. Location rows use view type 1, and the single row at position locations.size uses type 2.
 * Clicks are only passed to the listener. The adapter never changes its own selection, so the
 * screen must call setData again to show a new state.
 */
package com.veldevan.aftermarket.app.poi.ruleDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation
import com.veldevan.aftermarket.utils.NewUtils

class RuleReachAnotherLocationAdapter(private val listener: RuleReachAnotherLocationListener) : RecyclerView.Adapter<RuleReachAnotherLocationAdapter.RuleReachAnotherLocationViewHolder>() {

    /**
     * Created from the first parent's context and reused for every later row.
     */
    private var inflater: LayoutInflater? = null

    private var locations: List<PNLocation> = ArrayList()

    private var selectedLocationId = 0L

    private var duration = 0L

    fun setData(newData: List<PNLocation>, selectedLocation: Long, selectedDuration: Long) : Boolean {
        locations = newData
        selectedLocationId = selectedLocation
        duration = selectedDuration
        notifyDataSetChanged()
        // Only the locations count here; the duration row is always present.
        return !newData.isEmpty()
    }

    // One extra row at the end for defining the duration
    override fun getItemCount(): Int {
        return locations.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 locations, positions 0 to 2 are type 1 and position 3 is type 2.
        return if (position == locations.size) 2 else 1
    }

    /**
     * Both row layouts share this holder, and safe calls in bind skip any view that a layout
     * lacks.
     */
    class RuleReachAnotherLocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView = itemView.findViewById<TextView>(com.veldevan.heritage.R.id.title_textView)
        val checkbox = itemView.findViewById<CheckBox>(R.id.checkbox_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleReachAnotherLocationViewHolder {
        if (inflater == null) {
            inflater = parent.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        if (viewType == 2) {
            return RuleReachAnotherLocationViewHolder(inflater!!.inflate(R.layout.rule_define_time_row, parent, false))
        }
        return RuleReachAnotherLocationViewHolder(inflater!!.inflate(R.layout.rule_another_location_row, parent, false))
    }

    override fun onBindViewHolder(holder: RuleReachAnotherLocationViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == 1) {
            // Type 1 guarantees position is below locations.size, so this index is valid.
            val location = locations[position]
            holder.titleTextView?.text = location.name
            // With a selected id of 0L, no row is checked unless a location has id 0.
            holder.checkbox?.isChecked = location.id == selectedLocationId
            holder.checkbox?.setOnClickListener {
                listener.onLocationClicked(location.id)
            }
            holder.itemView.setOnClickListener {
                // The box flips at once to give feedback; the listener's reload then redraws it
                // from the selected id.
                holder.checkbox?.toggle()
                listener.onLocationClicked(location.id)
            }
        } else {
            // The duration passed here is in milliseconds.
            holder.titleTextView?.text = NewUtils.formatDurationText(duration)
            holder.itemView.setOnClickListener {
                listener.onDefineTimeClicked()
            }
        }
    }
}
