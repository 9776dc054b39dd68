/*
 * Holds one refuelling record that Gson fills from PascalCase JSON keys. Its timestamps are kept
 * as raw strings and read as Joda DateTime values through computed properties. Because the class
 * is Serializable, an entry can also go through Java serialization.
 */
package com.veldevan.portalapiclient.models.fuel

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.joda.time.DateTime

class FuelEntry: Serializable {
    @SerializedName("Id")
    var id: Long? = null
    @SerializedName("SubscriptionId")
    var subscriptionId: Long? = null
    @SerializedName("RefueledOn")
    var refueledOn: String? = null
    @SerializedName("Cost")
    var cost: Float? = null
    @SerializedName("CurrencyCode")
    var currencyCode: String? = null
    @SerializedName("Odometer")
    var odometer: Int? = null
    /**
     * Stays Litre when the JSON has no MeasurementUnit key, because the initializer runs before
     * Gson sets any fields.
     */
    @SerializedName("MeasurementUnit")
    var unit: FuelConfig.Unit = FuelConfig.Unit.Litre
    @SerializedName("GasStation")
    var gasStation: String? = null
    @SerializedName("IsFullTank")
    var isFullTank: Boolean? = null
    @SerializedName("DrivingDistance")
    var drivingDistance: Int? = null
    @SerializedName("CreatedOn")
    var createdOn: String? = null
    @SerializedName("PricePerUnit")
    var pricePerUnit: Float? = null
    @SerializedName("Quantity")
    var quantity: Int = 0

    /**
     * Parses the stored string again on every read and gives null for null or empty text. The
     * setter stores the ISO text from toString, so a value that is set parses back.
     */
    var refueledOnDateTime: DateTime?
    get() {
        return if (this.refueledOn.isNullOrEmpty()) {
            null
        } else {
            DateTime.parse(this.refueledOn)
        }
    }
    set(value) {
        refueledOn = value?.toString()
    }

    val createdOnDateTime: DateTime?
    get() {
        return if (this.createdOn.isNullOrEmpty()) {
            null
        } else {
            DateTime.parse(this.createdOn)
        }
    }

}
