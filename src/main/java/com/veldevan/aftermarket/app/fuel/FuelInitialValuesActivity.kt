/*
 * Reads the starting fuel amount and odometer from the form and, once both parse, sends them to
 * the portal; up and the save button come from FuelFormActivity.
 */
package com.veldevan.aftermarket.app.fuel

import android.os.Bundle
import android.widget.Toast
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.databinding.ActivityFuelInitialValuesBinding
import com.veldevan.portalapiclient.PortalApiClient

/**
 * The values the fuel log starts from: the fuel in the tank and the odometer, saved as the vehicle's fuel
 * configuration.
 */
class FuelInitialValuesActivity : FuelFormActivity() {
    private lateinit var binding: ActivityFuelInitialValuesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFuelInitialValuesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.fuel_initial_values_title)
    }

    override fun save() {
        // number accepts a point or a comma, so "12,5" reads as 12.5; a blank or non-numeric field
        // gives null.
        val amount = FuelEntryActivity.number(binding.etextAmountValue)
        val odometer = binding.etextOdometerValue.text.toString().trim().toIntOrNull()
        // Zero fuel passes here, though a fuel entry needs more than zero; the odometer must be a
        // whole number, so "12000.5" fails.
        if (amount == null || amount < 0 || odometer == null) {
            Toast.makeText(this, R.string.fuel_initial_values_invalid, Toast.LENGTH_SHORT).show()
            return
        }
        PortalApiClient.getInstance().createFuelConfiguration(amount, odometer) {
            if (it.isSuccessful) {
                // The screen closes without setting a result.
                closeActivityWithAnimation()
            } else {
                // The portal's error message is shown and the form stays open for another try.
                Toast.makeText(this, it.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
