/*
 * Shows every insured vehicle except the one passed in, lets the user switch each on or off, and
 * returns the chosen vehicle ids together with the rule id as an OK result. getActivityIntent
 * builds the start intent from a vehicle id and a rule id. onCreate reads both ids, loads and
 * filters the vehicles through getVehiclesList, and wraps them as SelectableChildItem rows for
 * AssignToVehicleListAdapter. The adapter holds the selection state, and saveAndFinish reads it
 * back when the OK menu action is chosen, so the adapter must be set in onCreate before any menu
 * action runs.
 */
package com.veldevan.aftermarket.app.poi.ruleDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.poi.accordion.models.SelectableChildItem
import com.veldevan.aftermarket.dal.InsuredVehicleTable
import com.veldevan.portalapiclient.models.InsuredVehicle

class AssignToVehicleActivity : AbsBaseActivity() {

    companion object {

        /**
         * These keys are shared by the start intent and the result intent; the result carries the
         * selected ids as an IntArray under SELECTED_VEHICLES_ID_LIST_EXTRA.
         */
        const val VEHICLE_ID_EXTRA: String = "VEHICLE_ID_EXTRA"
        const val RULE_ID_EXTRA: String = "RULE_ID_EXTRA"
        const val SELECTED_VEHICLES_ID_LIST_EXTRA: String = "SELECTED_VEHICLES_ID_LIST_EXTRA"

        fun getActivityIntent(ctx: Context, vehicleId: Int, ruleId: Int): Intent {
            val intent = Intent(ctx, AssignToVehicleActivity::class.java)
            intent.putExtra(VEHICLE_ID_EXTRA, vehicleId)
            intent.putExtra(RULE_ID_EXTRA, ruleId)
            return intent
        }
    }

    /**
     * The vehicle with this id is left out of the list; it stays -1 when the extra is missing, so
     * then only a vehicle whose id is -1 would be excluded.
     */
    private var vehicleId: Int = 0
    private var ruleId: Int = 0
    private lateinit var adapter: AssignToVehicleListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_assign_to_vehicle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra yields -1 for either id, and that -1 rule id is echoed back unchanged in
        // the result.
        vehicleId = intent.getIntExtra(VEHICLE_ID_EXTRA, -1)
        ruleId = intent.getIntExtra(RULE_ID_EXTRA, -1)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(this)

        val vehicles = getVehiclesList()
        // Each row starts from the vehicle's display name and policyVehicleUnitId; the ids in the
        // result come from each item's tag, which the adapter reads.
        val vehicleItems = vehicles.map {
            SelectableChildItem(it.fullFriendlyName, 0, it.policyVehicleUnitId)
        }

        adapter = AssignToVehicleListAdapter(vehicleItems)

        // If the view is missing, the method returns without attaching the adapter, but the
        // adapter is already assigned, so saveAndFinish can still read it.
        val rv = findViewById<RecyclerView>(R.id.recyclerView) ?: return
        rv.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_assign_to_vehicle_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Leaving through Up never calls setResult, so a caller that started this screen for a
            // result receives RESULT_CANCELED.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_ok -> {
                saveAndFinish()
                return true
            }
            else -> false
        }
    }

    /**
     * The rule id is returned so the caller can match the chosen vehicles to the rule; with
     * nothing switched on, the id array is empty.
     */
    private fun saveAndFinish() {
        val resultIntent = Intent()
        resultIntent.putExtra(SELECTED_VEHICLES_ID_LIST_EXTRA, adapter.getSelectedItemsIds())
        resultIntent.putExtra(RULE_ID_EXTRA, ruleId)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    // All insured vehicles except the current one
    private fun getVehiclesList(): List<InsuredVehicle> {
        // The table is disposed right after its rows are read, and filtering then runs on the
        // array already in memory.
        val insuredVehicleTable = InsuredVehicleTable(this)
        val vehicles: Array<InsuredVehicle> = insuredVehicleTable.all
        insuredVehicleTable.dispose()
        return vehicles.filter { iv: InsuredVehicle -> iv.policyVehicleUnitId != vehicleId }
    }
}
