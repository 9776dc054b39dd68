package com.veldevan.aftermarket.app.fuel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.camera.CameraActivity
import com.veldevan.aftermarket.databinding.ActivityFuelEntryBinding
import com.veldevan.portalapiclient.PortalApiClient
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import kotlin.math.roundToInt

/**
 * One refuelling, typed in or read from a scanned receipt (scan opens the camera, then the receipt's fields fill the
 * form), saved with PortalApiClient.addFuelEntry.
 */
class FuelEntryActivity : FuelFormActivity() {
    private lateinit var binding: ActivityFuelEntryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFuelEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.fuel_entry_title)

        binding.etextDateValue.setText(DATE_FORMAT.print(LocalDate.now()))
        // What was left in the tank matters only when it is not filled up.
        binding.switchFullTank.setOnCheckedChangeListener { _, checked ->
            binding.layoutFuelLeft.visibility = if (checked) View.GONE else View.VISIBLE
        }
        binding.switchFullTank.isChecked = true
        binding.btnScan.setOnClickListener {
            val intent = Intent(this, CameraActivity::class.java)
            intent.putExtra(ScannedReceiptActivity.KEY_FIELDS, scannedFields().keys.toTypedArray())
            startActivityWithAnimationForResult(intent, REQUEST_SCAN)
        }
    }

    /** The fields a receipt shows, by their label: the wizard of ScannedReceiptActivity asks for each in turn. */
    private fun scannedFields(): Map<String, EditText> = with(binding) {
        linkedMapOf(
            tvDateLabel.text.toString() to etextDateValue,
            tvAmountLabel.text.toString() to etextAmountValue,
            tvPriceLabel.text.toString() to etextPriceValue,
            tvGasStationLabel.text.toString() to etextGasStationValue,
            tvSellerLabel.text.toString() to etextSellerValue
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null) return
        val values = data.getSerializableExtra(ScannedReceiptActivity.KEY_FIELDS) as Map<String, String>
        for ((label, field) in scannedFields()) {
            val value = values[label]?.trim()
            if (value.isNullOrEmpty()) continue
            // A tapped word or line of the receipt may hold more than the value ("42.50 L"): keep the value.
            field.setText(when (field) {
                binding.etextDateValue -> DATE.find(value)?.value ?: value
                binding.etextAmountValue, binding.etextPriceValue -> NUMBER.find(value)?.value ?: value
                else -> value
            })
        }
    }

    override fun save(): Unit = with(binding) {
        val date = try {
            DATE_FORMAT.parseLocalDate(etextDateValue.text.toString().trim())
        } catch (e: IllegalArgumentException) {
            null
        }
        val amount = number(etextAmountValue)
        val price = number(etextPriceValue)
        val odometer = etextOdometerValue.text.toString().trim().toIntOrNull()
        if (date == null || amount == null || amount <= 0 || price == null || odometer == null) {
            Toast.makeText(this@FuelEntryActivity, R.string.fuel_entry_invalid, Toast.LENGTH_SHORT).show()
            return
        }
        // The portal keeps one text for where the fuel was bought: the seller, then the station.
        val gasStation = listOf(etextSellerValue, etextGasStationValue).map { it.text.toString().trim() }
            .filter { it.isNotEmpty() }.joinToString(", ")
        val client = PortalApiClient.getInstance()
        client.addFuelEntry(amount.roundToInt(), price, odometer, client.userCurrencyCode, gasStation,
            switchFullTank.isChecked, date.toDateTimeAtCurrentTime()) {
            if (it.isSuccessful) {
                setResult(Activity.RESULT_OK)
                closeActivityWithAnimation()
            } else {
                Toast.makeText(this@FuelEntryActivity, it.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        private const val REQUEST_SCAN = 1
        private val DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd")
        private val DATE = Regex("\\d{4}-\\d{2}-\\d{2}")
        private val NUMBER = Regex("\\d+([.,]\\d+)?")

        /** A decimal number with a point or a comma, or null. */
        fun number(field: EditText): Float? = field.text.toString().trim().replace(',', '.').toFloatOrNull()
    }
}
