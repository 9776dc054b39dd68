/*
 * Shows location items as clickable rows filtered by a case-insensitive substring of their name,
 * and reports taps to the click listener. setData stores the full list but clears the shown rows,
 * so rows appear only after a filter pass. ValueFilter computes matches from data, and
 * publishResults swaps them into dataToShow. Once data has been set, an empty match shows a single
 * placeholder row. hideItems empties the shown rows and leaves data untouched.
 */
package com.veldevan.aftermarket.app.location

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication

class SearchListAdapter(private val clickListener: SearchListClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * This stays false until setData runs, so filtering before any data arrives shows no
     * placeholder.
     */
    private var dataSetOnce = false
    private var data: ArrayList<LocationItem> = ArrayList()
    private var dataToShow: ArrayList<LocationItem> = ArrayList()

    fun setData(newData: ArrayList<LocationItem>) {
        dataSetOnce = true
        data = newData
        dataToShow.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataToShow.size

    private var inflater: LayoutInflater? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (inflater == null) {
            // The inflater comes from the first parent's context and is reused for every later
            // row.
            inflater = parent.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        val rowView = inflater!!.inflate(R.layout.location_search_row, parent, false)
        return object : RecyclerView.ViewHolder(rowView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.title)?.let {
            it.text = getItem(position).itemName
        }
        holder.itemView.setOnClickListener {
            // position is captured at bind time, so the tap reports the item that was shown when
            // the row was bound.
            clickListener.onSuggestionClicked(getItem(position))
        }
    }

    fun getItem(position: Int): LocationItem {
        return dataToShow[position]
    }

    override fun getFilter(): Filter = valueFilter

    fun hideItems() {
        dataToShow.clear()
        this.notifyDataSetChanged()
    }

    private val valueFilter: Filter by lazy { ValueFilter() }

    private inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // An empty or null constraint keeps every item. For example, "ab" matches "Cab"
            // because both sides are uppercased in the default locale.
            val values: List<LocationItem> = if (!TextUtils.isEmpty(constraint)) {
                data.filter {
                    it.itemName.uppercase(Locale.getDefault()).contains(constraint.toString().uppercase(Locale.getDefault()))
                }
            } else {
                data.map {
                    it
                }
            }
            results.count = values.size
            results.values = ArrayList(values)
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // The results list is a fresh copy of the matches, so adding the placeholder leaves
            // data unchanged.
            dataToShow = results.values as ArrayList<LocationItem>
            // Show a placeholder row when nothing matches
            if (dataSetOnce && dataToShow.isEmpty()) {
                // The placeholder has id "0" and type ASSET. Tapping it still passes it to
                // onSuggestionClicked.
                dataToShow.add(LocationItem("0", MyApplication.getInstance().getString(R.string.search_no_items), LocationItem.Type.ASSET,
                        "","", doubleArrayOf(0.0, 0.0)))
            }
            notifyDataSetChanged()
        }
    }
}
