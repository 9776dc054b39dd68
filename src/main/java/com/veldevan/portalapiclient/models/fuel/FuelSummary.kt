package com.veldevan.portalapiclient.models.fuel

import com.google.gson.annotations.SerializedName

/** Fuel summary of one month (Month 1 = January): total cost and quantity, last odometer reading. */
class FuelSummary {
    @SerializedName("Month")
    var month: Int = 0
    @SerializedName("Cost")
    var cost: Float = 0f
    @SerializedName("Quantity")
    var quantity: Int = 0
    @SerializedName("Odometer")
    var odometer: Int = 0
}
