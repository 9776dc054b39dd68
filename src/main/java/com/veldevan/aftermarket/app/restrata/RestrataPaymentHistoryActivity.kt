/*
 * Shows a read-only list of payment items that the caller passes in through the launching Intent.
 * show() puts the items into the Intent as a parcelable array list extra, and onCreate reads them
 * back and hands them to setData. setData hides the empty view and attaches PaymentsAdapter only
 * when the list has entries. Each row's ViewHolder formats its date with the adapter's shared
 * formatter. Both the back key and the up arrow close through closeActivityWithAnimation.
 */
package com.veldevan.aftermarket.app.restrata

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.utils.ScpDateTimeFormatter
import com.veldevan.portalapiclient.models.restrata.RestrataFinance

class RestrataPaymentHistoryActivity : CustomTransitionActionBarActivity() {

    companion object {

        private const val KEY_ITEMS = "KEY_ITEMS"

        /**
         * items may be null, in which case onCreate gets no list back and the screen is left
         * without an adapter.
         */
        fun show(context: Context, items: ArrayList<RestrataFinance.Item>?) {
            val intent = Intent(context, RestrataPaymentHistoryActivity::class.java)
            intent.putParcelableArrayListExtra(KEY_ITEMS, items)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restrata_payment_history)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // A missing or null extra skips setData entirely.
        intent.getParcelableArrayListExtra<RestrataFinance.Item>(KEY_ITEMS)?.let {
            setData(it)
        }
    }

    /**
     * Replaces the default back handling so that back exits with the same animation as the up
     * arrow.
     */
    override fun onBackPressed() {
        closeActivityWithAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                closeActivityWithAnimation()
                true
            }
            else -> false
        }
    }

    /**
     * An empty list leaves R.id.empty as inflated and sets no adapter, so only a non-empty list
     * hides it.
     */
    private fun setData(items: ArrayList<RestrataFinance.Item>) {
        if (!items.isEmpty()) {
            findViewById<LinearLayout>(R.id.empty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).adapter = PaymentsAdapter(items)
        }
    }

    private inner class PaymentsAdapter(val dataSet: List<RestrataFinance.Item>) :
            RecyclerView.Adapter<PaymentsAdapter.ViewHolder>() {

        /**
         * Built once per adapter and reused by every bind; because the class is inner, getString
         * resolves against the enclosing activity.
         */
        private val dateFormat = ScpDateTimeFormatter.forPattern(getString(R.string.restrata_finance_format_date))

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_restrata_payment_history, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount() = dataSet.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(dataSet[position])
        }

        private inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

            private val date = view.findViewById<TextView>(com.veldevan.heritage.R.id.date)
            private val amount = view.findViewById<TextView>(R.id.amount)

            fun bind(item: RestrataFinance.Item) {

                // A null paymentDateTime sets null text, which a TextView shows as empty, so a
                // recycled row never keeps a previous row's date.
                date.text = item.paymentDateTime?.let {
                    dateFormat.print(it)
                }

                // toInt() drops any fraction toward zero, so 12.99 is shown as 12.
                amount.text = view.context.getString(R.string.restrata_finance_amount_format, item.paymentAmount?.toInt())
            }
        }
    }
}
