/*
 * Lists PNTimeRange entries, each as a "start - end" title above a comma-separated list of short
 * weekday names. Taps on a row or its delete button are reported to RuleTimeRangeListListener with
 * the row position. setData replaces the whole list and redraws it, and the listener is expected
 * to act on the same list by position.
 */
package com.veldevan.aftermarket.app.poi.ruleDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RuleDetailsListAdapter(private val clickListener: RuleTimeRangeListListener) : RecyclerView.Adapter<RuleDetailsListAdapter.RuleDetailsViewHolder>() {

    /**
     * The list is held by reference, so a caller's later changes to it show only after another
     * notify.
     */
    private var timeRanges: ArrayList<PNTimeRange> = arrayListOf()
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private var inflater: LayoutInflater? = null

    /**
     * Returns true when the new list has at least one entry, letting the caller decide whether the
     * list is empty.
     */
    fun setData(newData: ArrayList<PNTimeRange>): Boolean {
        timeRanges = newData
        notifyDataSetChanged()
        return timeRanges.count() > 0
    }

    override fun getItemCount(): Int {
        return timeRanges.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleDetailsViewHolder {
        if (inflater == null) {
            inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val view = inflater!!.inflate(R.layout.rule_time_row, parent, false)
        return RuleDetailsViewHolder(view)
    }

    override fun onBindViewHolder(holder: RuleDetailsViewHolder, position: Int) {
        val data = timeRanges[position].formatStartTime() + " - " + timeRanges[position].formatEndTime()
        holder.titleTextView?.text = data
        val days = StringBuilder()
        // Day names follow the device's default locale, and a new formatter and Calendar are made
        // on each bind.
        val dateFormat = SimpleDateFormat("EEE", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // Each day value goes through toInt() into Calendar.DAY_OF_WEEK, where Sunday is 1 and
        // Saturday is 7; for example, days 2 and 4 give "Mon, Wed" in an English locale.
        for (i in 0 until timeRanges[position].days.size) {
            calendar[Calendar.DAY_OF_WEEK] = timeRanges[position].days[i].toInt()
            days.append(dateFormat.format(calendar.time))
            // The comma goes only between names, and a range with no days leaves the details text
            // empty.
            if (i < timeRanges[position].days.count() - 1) {
                days.append(", ")
            }
        }
        holder.detailsTextView?.text = days.toString()
        // Both listeners pass the position captured when the row was bound.
        holder.itemView.setOnClickListener {
            clickListener.onTimeRangeItemClicked(position)
        }
        holder.deleteButton?.setOnClickListener {
            clickListener.onTimeRangeDeleteButtonClicked(position)
        }
    }

    class RuleDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView?
        val detailsTextView: TextView?
        val deleteButton: Button?

        init {
            titleTextView = itemView.findViewById(com.veldevan.heritage.R.id.title_textView)
            detailsTextView = itemView.findViewById(com.veldevan.heritage.R.id.details_textView)
            deleteButton = itemView.findViewById(R.id.delete_button)
        }
    }
}
