/*
 * Records the currency and experience linked to a round. Its creation time is kept as a raw string
 * and parsed into a Joda DateTime on each read, or is null when absent.
 */
package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class GZoneTransaction {
    @SerializedName("Round")
    var round: GZoneRound? = null
    @SerializedName("Currency")
    var currency: Int = 0
    @SerializedName("Experience")
    var experience: Int = 0
    @SerializedName("CreatedOn")
    private var createdOn: String? = null

    val createdOnDateTime: DateTime?
        get() {
            return if (this.createdOn == null) {
                null
            } else DateTime.parse(this.createdOn)
        }
}
