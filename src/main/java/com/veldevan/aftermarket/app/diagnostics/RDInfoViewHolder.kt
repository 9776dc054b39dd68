package com.veldevan.aftermarket.app.diagnostics

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.heritage.R

/**
 * View Holder to show static info in RecyclerView
 */
class RDInfoViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
    /**
     * Expects the item layout to contain a view with id info_textView.
     */
    val titleTextView: TextView = parent.findViewById(R.id.info_textView)

}
