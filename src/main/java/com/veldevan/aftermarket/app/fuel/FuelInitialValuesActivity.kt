package com.veldevan.aftermarket.app.fuel

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.databinding.ActivityFuelInitialValuesBinding
import com.veldevan.portalapiclient.PortalApiClient

/**
 * The values the fuel log starts from: the fuel in the tank and the odometer, saved as the vehicle's fuel
 * configuration.
 */
class FuelInitialValuesActivity : CustomTransitionActionBarActivity() {
    private lateinit var binding: ActivityFuelInitialValuesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFuelInitialValuesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.fuel_initial_values_title)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save_button, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            closeActivityWithAnimation()
            true
        }
        R.id.action_save -> {
            save()
            true
        }
        else -> false
    }

    private fun save() {
        val amount = FuelEntryActivity.number(binding.etextAmountValue)
        val odometer = binding.etextOdometerValue.text.toString().trim().toIntOrNull()
        if (amount == null || amount < 0 || odometer == null) {
            Toast.makeText(this, R.string.fuel_initial_values_invalid, Toast.LENGTH_SHORT).show()
            return
        }
        PortalApiClient.getInstance().createFuelConfiguration(amount, odometer) {
            if (it.isSuccessful) {
                closeActivityWithAnimation()
            } else {
                Toast.makeText(this, it.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
