package com.veldevan.aftermarket.app.ar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.location.LocationItem

/**
 * The targets of the AR screen's picker: one row per item, with its name; a tap hands the item to the listener.
 */
class PopupItemsListAdapter(private val listener: ARActivity.PopupItemClickListener) : BaseAdapter() {

    private var items: List<LocationItem> = emptyList()

    fun setData(items: List<LocationItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = (convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.ar_list_item, parent, false)) as TextView
        val item = items[position]
        row.text = item.itemName
        row.setOnClickListener { listener.onItemClicked(item) }
        return row
    }
}
