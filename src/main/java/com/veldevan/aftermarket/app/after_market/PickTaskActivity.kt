/*
 * Shows a fixed list of three task labels as a vertical list with dividers and an up button. Back
 * and up both leave through the shared animated close. onCreate configures the RecyclerView first,
 * then loadData attaches the adapter, which binds each string to an inflated TextView row.
 */
package com.veldevan.aftermarket.app.after_market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity

class PickTaskActivity : CustomTransitionActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_task)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        with(recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The divider takes the layout manager's orientation, which is vertical by default for
            // LinearLayoutManager, so rows are separated by horizontal lines.
            addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
        }

        loadData()
    }

    override fun onBackPressed() {
        closeActivityWithAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                closeActivityWithAnimation()
                return true
            }
        }

        // Only the up button is handled; returning false leaves every other item unconsumed.
        return false
    }

    private fun loadData() {
        val adapter = TasksAdapter(listOf(
                "Change engine",
                "Change oil filter",
                "Change rear brake pads"
        ))

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * The adapter holds the list as given, and its size alone sets the row count, so an empty list
     * shows no rows.
     */
    private class TasksAdapter(val data: List<String>) : RecyclerView.Adapter<TasksAdapter.ViewHolder>() {


        private class ViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_task, parent, false) as TextView)

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // Positions run from 0 to data.size - 1, as reported by getItemCount.
            viewHolder.view.text = data[position]
        }
    }
}
