package com.veldevan.portalapiclient.models.fuel

import com.google.gson.annotations.SerializedName

/**
 * Fuel settings of a vehicle: the initial values (fuel in the tank and odometer) that the log starts from; Unit is
 * the measurement unit of fuel entries.
 */
class FuelConfig {
    @SerializedName("Amount")
    var amount: Float? = null
    @SerializedName("Odometer")
    var odometer: Int? = null

    enum class Unit { Litre }
}
